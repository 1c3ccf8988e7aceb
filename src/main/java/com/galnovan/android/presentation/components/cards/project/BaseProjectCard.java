/*
 * Serves as the base for project cards. A subclass constructor calls inflateLayout, which inflates
 * a layout into the card, binds its annotated fields and then calls onViewInflated. After that,
 * setDataEntity supplies the data that bindData shows.
 */
package com.galnovan.android.presentation.components.cards.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galnovan.android.domain.entity.IDataEntity;

public abstract class BaseProjectCard extends FrameLayout {

    protected abstract void bindData();

    protected abstract void onViewInflated(View view);

    public BaseProjectCard(Context context) {
        this(context, null);
    }

    public BaseProjectCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setDataEntity(IDataEntity entity);

    protected void inflateLayout(int resId) {
        // Passing this as the root attaches the layout to the card and returns the card itself, so
        // bind fills the subclass's annotated fields.
        View view = inflate(getContext(), resId, this);
        ButterKnife.bind(view);
        onViewInflated(view);
    }
}
