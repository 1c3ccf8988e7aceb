/*
 * Fills a home-section title row from a TitleEntity and opens the category page from a tap. bind
 * sets the text, the left icon and the visibility of the "more" label. openCategory runs on a tap
 * anywhere on the row and reads the entity kept by the last bind, so a tap before any bind does
 * nothing.
 */
package com.galnovan.android.presentation.components.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.TitleEntity;
import com.galnovan.android.presentation.activity.SecondCategoryActivity;

/**
 * The title row of a home section: its icon and name. For a server category (id above 0) a tap
 * opens that category's page, SecondCategoryActivity; the built-in sections open nothing.
 */
public class TitleCategoryWidget implements EntityBinder {

    private final Activity activity;
    private final TextView titleView;
    private final TextView moreView;
    private TitleEntity title;

    public TitleCategoryWidget(Activity activity, View view) {
        this.activity = activity;
        titleView = (TextView) view.findViewById(R.id.tv_title_category);
        moreView = (TextView) view.findViewById(R.id.tv_more_category);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory();
            }
        });
    }

    @Override
    public void bind(IDataEntity entity) {
        title = (TitleEntity) entity;
        titleView.setText(title.getTitle());
        // An icon id of 0 or below becomes 0, which removes the left drawable instead of loading a
        // resource.
        titleView.setCompoundDrawablesWithIntrinsicBounds(title.getIconRes() > 0 ? title.getIconRes() : 0, 0, 0, 0);
        // This uses the same test as openCategory, so the "more" label appears only on rows a tap
        // can open; an id of 0 hides it.
        moreView.setVisibility(title.getCategoryId() > 0 ? View.VISIBLE : View.GONE);
    }

    private void openCategory() {
        if (title == null || title.getCategoryId() <= 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("CATEGORYID", title.getCategoryId());
        bundle.putString("TITLES", title.getTitle());
        Navigator.startActivity(activity, SecondCategoryActivity.class, bundle);
    }
}
