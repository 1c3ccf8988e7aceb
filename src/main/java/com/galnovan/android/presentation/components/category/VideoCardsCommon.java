/*
 * Binds one VideoEntity into a card view and reports taps to a VideoClickListener as a Bundle.
 * bind fills the thumbnail, title and click count, and resizeThumb lets the parent size the
 * thumbnail after inflation. The click handler is set in the constructor and reads the bound video
 * at tap time.
 */
package com.galnovan.android.presentation.components.category;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;

/**
 * One video card (layout_item_video_category): thumbnail with its play count, and title. A tap
 * hands the listener the video under "videoEntity".
 */
public class VideoCardsCommon {

    private final NetRoundCornerImageView thumbView;
    private final TextView numView;
    private final TextView titleView;
    private VideoEntity video;
    private VideoClickListener listener;

    public VideoCardsCommon(View view) {
        thumbView = (NetRoundCornerImageView) view.findViewById(R.id.nrciv_thumb_video_category);
        numView = (TextView) view.findViewById(R.id.tv_num_video_category);
        titleView = (TextView) view.findViewById(R.id.tv_title_video_category);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent before bind or without a listener; each tap builds a new Bundle,
                // so the receiver may pass it on, for example to an activity start.
                if (listener != null && video != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("videoEntity", video);
                    listener.onVideoClicked(bundle);
                }
            }
        });
    }

    public void bind(VideoEntity video) {
        this.video = video;
        thumbView.setUrl(video.getThumb());
        titleView.setText(video.getTitle());
        // The click count is written as a plain decimal, so 12345 shows as "12345", with no
        // grouping or units.
        numView.setText(String.valueOf(video.getClickNum()));
    }

    public void resizeThumb(int width, int height) {
        // Changes the thumbnail's existing layout params and sets them back, so the new size takes
        // effect on the next layout; width and height may be pixel sizes or LayoutParams constants
        // such as MATCH_PARENT.
        ViewGroup.LayoutParams params = thumbView.getLayoutParams();
        params.width = width;
        params.height = height;
        thumbView.setLayoutParams(params);
    }

    public void setVideoClickListener(VideoClickListener listener) {
        this.listener = listener;
    }

    public interface VideoClickListener {
        void onVideoClicked(Bundle bundle);
    }
}
