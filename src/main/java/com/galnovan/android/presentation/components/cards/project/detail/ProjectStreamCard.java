package com.galnovan.android.presentation.components.cards.project.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovan.android.common.util.DateFormatter;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectStreamEntity;
import com.galnovan.android.presentation.activity.PhotoViewActivity;
import com.galnovan.android.presentation.components.cards.BaseCard;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;

import java.util.ArrayList;

/**
 * One post of a project's progress stream: its date, text and photos, three a row. A tap on a
 * photo opens the photo viewer at that photo.
 */
public class ProjectStreamCard extends BaseCard {

    private static final int PHOTOS_PER_ROW = 3;

    private final TextView timeView;
    private final TextView contentView;
    private final LinearLayout photoLayout;
    private final int padding;
    private ProjectStreamEntity entity;

    public ProjectStreamCard(Context context) {
        super(context);
        padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding / 2, padding, padding / 2);
        timeView = new TextView(context);
        timeView.setTextColor(0xFF999999);
        root.addView(timeView);
        contentView = new TextView(context);
        contentView.setTextColor(0xFF333333);
        contentView.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(contentView);
        photoLayout = new LinearLayout(context);
        photoLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(photoLayout);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void bindViews(View view) {
    }

    @Override
    public void setDataEntity(IDataEntity entity) {
        this.entity = (ProjectStreamEntity) entity;
        bindData();
    }

    @Override
    protected void bindData() {
        timeView.setText(DateFormatter.format("yyyy.MM.dd  HH:mm", entity.getAddTime() * 1000L));
        contentView.setText(entity.getContent());
        photoLayout.removeAllViews();
        if (entity.getImages() == null) {
            return;
        }
        final ArrayList<String> urls = new ArrayList<>(entity.getImages());
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        // The card's own padding and the list's side margins, then a gap after each photo.
        int size = (getResources().getDisplayMetrics().widthPixels - 4 * padding - PHOTOS_PER_ROW * gap) / PHOTOS_PER_ROW;
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            if (i % PHOTOS_PER_ROW == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(0, gap / 2, 0, gap / 2);
                photoLayout.addView(row);
            }
            NetRoundCornerImageView photo = new NetRoundCornerImageView(context);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photo.setUrl(urls.get(i));
            final int position = i;
            photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("postion", position);
                        bundle.putStringArrayList("urls", urls);
                        Navigator.startActivity((Activity) context, PhotoViewActivity.class, bundle);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = gap;
            row.addView(photo, params);
        }
    }
}
