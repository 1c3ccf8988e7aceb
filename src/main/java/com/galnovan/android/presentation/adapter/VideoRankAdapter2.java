/*
 * Shows a list of VideoEntity items as rank cards in a RecyclerView, one VideoRankCard per row,
 * built in code. setVideos swaps in the list and redraws every row. onBindViewHolder fills the
 * card for its position and gives it a callback. A video click opens VideoPageActivity with the
 * entity as a Parcelable extra, then reports the click through the MvcComponent with the session
 * user id and the video id. Follow and user clicks do nothing.
 */
package com.galnovan.android.presentation.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.presentation.components.cards.rank.RankCardCallback;
import com.galnovan.android.presentation.components.cards.rank.VideoRankCard;

import java.util.ArrayList;
import java.util.List;

public class VideoRankAdapter2 extends RecyclerView.Adapter<VideoRankAdapter2.RankViewHolder> {

    Activity activity;
    List<VideoEntity> videos = new ArrayList<>();

    public VideoRankAdapter2(Activity activity, UserSession sessionManager, MvcComponent presenter) {
        this.activity = activity;
        this.sessionManager = sessionManager;
        this.presenter = presenter;
    }


    UserSession sessionManager;
    MvcComponent presenter;



    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up only after
     * another notify call. A null list makes getItemCount throw.
     */
    public void setVideos(List<VideoEntity> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is built with null attributes and is not attached to parent; RecyclerView adds
        // it itself.
        VideoRankCard card = new VideoRankCard(activity, null);

        RankViewHolder holder = new RankViewHolder(card);
        return holder;
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, int position) {
        VideoEntity video = videos.get(position);
        holder.card.bind(position, video);
        // Holders are recycled, so each bind sets a fresh callback that replaces the one from the
        // card's previous position.
        holder.card.setRankCardCallback(new RankCardCallback() {
            @Override
            public void onFollowClicked(UserEntity user) {

            }

            @Override
            public void onUserClicked(UserEntity user) {

            }

            @Override
            public void onVideoClicked(VideoEntity video) {
                Bundle extra = new Bundle();
                extra.putParcelable("videoEntity", video);
                Navigator.startActivity(activity, VideoPageActivity.class, extra);
                // The report runs after the navigation request and reads the user id from the
                // session at click time.
                presenter.reportClick(activity, sessionManager.getUserId(), video.getVid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class RankViewHolder extends RecyclerView.ViewHolder {

        public RankViewHolder(View itemView) {
            super(itemView);
            // Only safe because onCreateViewHolder always passes a VideoRankCard as the item view.
            card = (VideoRankCard) itemView;

        }

        VideoRankCard card;
    }
}
