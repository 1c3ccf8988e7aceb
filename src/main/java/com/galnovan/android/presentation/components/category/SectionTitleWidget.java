/*
 * Shows a TitleEntity's title in one row and turns a tap anywhere on the row into that entity's
 * category id for the CategoryIdListener. The click handler is attached in the constructor but
 * reads title and listener only at tap time, so bind and setListener may run in either order
 * afterwards.
 */
package com.galnovan.android.presentation.components.category;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.TitleEntity;

/**
 * The title row of a section on a category page; a tap reports the section's category id.
 */
public class SectionTitleWidget implements EntityBinder {

    private final Activity activity;
    private final TextView titleView;
    private TitleEntity title;
    private CategoryIdListener listener;

    public SectionTitleWidget(View view, Activity activity) {
        this.activity = activity;
        titleView = (TextView) view.findViewById(R.id.tv_title_second_category);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before bind or before setListener is dropped rather than failing.
                if (listener != null && title != null) {
                    listener.onCategoryClicked(title.getCategoryId());
                }
            }
        });
    }

    public void setListener(CategoryIdListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(IDataEntity entity) {
        // Only a TitleEntity works here; any other IDataEntity throws ClassCastException.
        title = (TitleEntity) entity;
        titleView.setText(title.getTitle());
    }

    public interface CategoryIdListener {
        void onCategoryClicked(int categoryId);
    }
}
