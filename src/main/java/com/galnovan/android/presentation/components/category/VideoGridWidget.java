/*
 * Rebuilds a two-column grid of video cards from a CategoryEntity on each bind, using plain
 * horizontal LinearLayouts as rows and one VideoCardsCommon per inflated item. All cards share one
 * click listener. It opens VideoPageActivity with the card's bundle and then hands the bundle and
 * the title from the last bind to the VideoSelectListener.
 */
package com.galnovan.android.presentation.components.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.CategoryEntity;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;

import java.util.List;

/**
 * A section's videos, two cards a row with 16:9 thumbnails. A tap opens the video page and then
 * tells the listener, with the section's title as the source of the choice.
 */
public class VideoGridWidget implements EntityBinder {

    private static final int COLUMNS = 2;

    private final Activity activity;
    private final LinearLayout gridLayout;
    private VideoSelectListener listener;
    private String sectionTitle = "";

    public VideoGridWidget(Activity activity, View view) {
        this.activity = activity;
        this.gridLayout = (LinearLayout) view.findViewById(R.id.ly_grid_video);
    }

    public void setListener(VideoSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(IDataEntity entity) {
        CategoryEntity category = (CategoryEntity) entity;
        sectionTitle = category.getTitle();
        List<VideoEntity> videos = category.getVideoEntityList();
        // Clears the cards of the previous bind, so rebinding replaces the grid rather than adding
        // to it.
        gridLayout.removeAllViews();
        // Column width in pixels is the screen width less the grid's side padding, split in two.
        // For a 1080 px screen with 24 px padding on each side it is (1080 - 48) / 2 = 516, and
        // the thumbnail height below becomes 516 * 9 / 16 = 290 after integer division.
        int width = (activity.getResources().getDisplayMetrics().widthPixels - gridLayout.getPaddingLeft() - gridLayout.getPaddingRight()) / COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < videos.size(); i++) {
            // A new row starts at indexes 0, 2, 4 and so on; index 0 always makes one, so row is
            // never null when a card is added.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                gridLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            View item = LayoutInflater.from(activity).inflate(R.layout.layout_item_video_category, row, false);
            VideoCardsCommon card = new VideoCardsCommon(item);
            card.bind(videos.get(i));
            card.resizeThumb(LinearLayout.LayoutParams.MATCH_PARENT, width * 9 / 16);
            card.setVideoClickListener(videoClickListener);
            // Zero width with weight 1 gives each card an equal share of the row.
            row.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // An odd last row keeps its card at half width.
        if (row != null && row.getChildCount() < COLUMNS) {
            // With three videos the second row holds one card, so the spacer gets weight 2 - 1 = 1
            // and matches that card's share; with no videos row stays null and nothing is added.
            row.addView(new View(activity), new LinearLayout.LayoutParams(0, 0, COLUMNS - row.getChildCount()));
        }
    }

    /**
     * Read at tap time, so a listener or section title set after the cards were made still
     * applies.
     */
    private final VideoCardsCommon.VideoClickListener videoClickListener = new VideoCardsCommon.VideoClickListener() {
        @Override
        public void onVideoClicked(Bundle bundle) {
            Navigator.startActivity(activity, VideoPageActivity.class, bundle);
            if (listener != null) {
                listener.onVideoSelected(bundle, sectionTitle);
            }
        }
    };

    public interface VideoSelectListener {
        void onVideoSelected(Bundle extra, String recType);
    }
}
