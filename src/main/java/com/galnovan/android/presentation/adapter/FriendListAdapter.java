/*
 * Lists users as rows that open the tapped user's space. setEntities copies the given users into
 * the adapter's own list and refreshes. bindItem fills name, introduction and avatar, sets a click
 * listener and hides the follow icon that the shared row layout carries. Navigation only happens
 * once an activity has been given through setActivity.
 */
package com.galnovan.android.presentation.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.library.widget.imageView.NetCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.FriendViewHolder> {

    Context context;
    Activity activity;
    private List<UserEntity> entities = new ArrayList<>();
    private String defaultIntro;

    public FriendListAdapter(Context context) {
        this.context = context;
        // Default introduction read once from resources through the constructor's context.
        defaultIntro = this.context.getResources().getString(R.string.intro_default_user);
    }

    /**
     * Must be called before row taps can navigate; until then activity is null and taps are
     * ignored.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Copies item by item, so later changes to the caller's list do not affect the rows until this
     * is called again.
     */
    public void setEntities(List<UserEntity> entities) {
        this.entities.clear();
        for (UserEntity entityParent : entities) {
            this.entities.add(entityParent);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /** The number of rows of data (this list has no other rows). */
    public int getDataCount() {
        return entities.size();
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return inflateItem(parent, i);
    }

    @Override
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public FriendViewHolder inflateItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_friends, parent, false);
        return new FriendViewHolder(view);
    }

    public void bindItem(FriendViewHolder holder, int position) {
        final UserEntity entity = entities.get(position);
        holder.nicknameView.setText(entity.getNickname());
        // An empty introduction falls back to the default text, and setting either one also
        // replaces a recycled row's old text.
        if(!entity.getIntroduction().isEmpty()){
            holder.introView.setText(entity.getIntroduction());
        }else{
            holder.introView.setText(defaultIntro);
        }
        holder.avatarView.setUrl(entity.getThumb());
        // The listener captures this row's entity and replaces any listener left on a recycled
        // holder.
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity != null && activity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("userEntity", entity);
                    Navigator.startActivity(activity, UserSpaceNewActivity.class, bundle);
                }
            }
        });
        // INVISIBLE hides the icon but keeps its space in the row layout.
        holder.followIconView.setVisibility(View.INVISIBLE);
    }

    class FriendViewHolder extends RecyclerView.ViewHolder {

        NetCircleImageView avatarView;
        TextView nicknameView;
        TextView introView;
        ImageView followIconView;
        FrameLayout containerView;

        public FriendViewHolder(View view) {
            super(view);
            avatarView = (NetCircleImageView) view.findViewById(R.id.nciv_avatar);
            nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
            introView = (TextView) view.findViewById(R.id.tv_intro);
            followIconView = (ImageView) view.findViewById(R.id.iv_friends);
            containerView = (FrameLayout) view.findViewById(R.id.fl_friends);
        }
    }
}
