/*
 * Base for card views that inflate a layout into themselves, bind annotated child views with
 * ButterKnife, then let the subclass finish setup in bindViews; setDataEntity feeds data in, and
 * subclasses show it in bindData.
 */
package com.galnovan.android.presentation.components.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galnovan.android.domain.entity.IDataEntity;

public abstract class BaseCard<CB extends BaseCard.CardCallback> extends FrameLayout {
    protected CB callback;
    protected Context context;
    boolean contentInflated = false;

    public void setCardCallback(CB callback) {
        this.callback = callback;
    }

    public interface CardCallback {

    }

    public BaseCard(Context context) {
        this(context, null);
    }

    public BaseCard(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    protected void setContentView(int layoutResId) {
        // Inflating with this card as root returns the card itself, so the bind below fills the
        // subclass's annotated fields before bindViews uses them.
        View view = inflate(getContext(), layoutResId, this);
        ButterKnife.bind(view);
        contentInflated = true;
        bindViews(view);
    }

    protected abstract void bindViews(View view);

    public abstract void setDataEntity(IDataEntity entity);

    protected abstract void bindData();
}
