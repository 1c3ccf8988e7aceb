/*
 * Shows video search results. Each row is a BaseViewHolder over one inflated layout holding a
 * thumbnail, a title and a click count. onBindViewHolder first fills the row through bindVideo,
 * then sets a click listener on the row's container that opens VideoPageActivity with the video at
 * that position.
 */
package com.galnovan.android.presentation.widget.recyclerView.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.activity.SearchActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchAdapter extends RecyclerView.Adapter{
    private List<VideoEntity> videos;
    Context context;
    /**
     * Holds only the card most recently inflated.
     */
    View cardView = null;
    /**
     * This context is cast to SearchActivity when a row is clicked, so it must be one.
     */
    public VideoSearchAdapter(Context context) {
        super();
        videos = new ArrayList<>();
        this.context = context;
    }
    public void setVideos(List<VideoEntity> videos){
        this.videos = videos;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        cardView = inflateCard(parent, R.layout.layout_item_video_search);
        return new BaseViewHolder(cardView);
    }
    private View inflateCard(ViewGroup parent, int cardResourceId){
        return LayoutInflater.from(parent.getContext()).inflate(cardResourceId, parent, false);
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindVideo(holder,position);
        // The view with id ll_video_search must be a LinearLayout; every bind of a recycled row
        // replaces its previous listener.
        final LinearLayout vie = ((LinearLayout) (((BaseViewHolder)holder).getView(R.id.ll_video_search)));
        vie.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                // The video is looked up in the current list when the click happens, at the
                // position passed to this bind.
                args.putParcelable("videoEntity", videos.get(position));
                Navigator.startActivity((SearchActivity)context, VideoPageActivity.class, args);
            }
        });
    }
    public void bindVideo(final RecyclerView.ViewHolder holder, int position){
        VideoEntity w = videos.get(position);
        NetRoundCornerImageView thumbView = (NetRoundCornerImageView) ((BaseViewHolder) holder).getView(R.id.iv_thum_video_search);
        thumbView.setUrl(w.getThumb());
        TextView titleTextView = (TextView) ((BaseViewHolder) holder).getView(R.id.tv_video_search);
        titleTextView.setText(w.getTitle());
        TextView clickNumView = (TextView)((BaseViewHolder) holder).getView(R.id.tv_num_video_search);
        // Appending "" turns the count into a String, so setText takes the CharSequence overload;
        // an int passed straight in would be read as a string resource id.
        clickNumView.setText(w.getClickNum()+"");

    }
    @Override
    public int getItemCount() {
        return videos.size();
    }

    /** The number of rows of data (this list has no other rows). */
    public int getDataCount() {
        return videos.size();
    }
}
