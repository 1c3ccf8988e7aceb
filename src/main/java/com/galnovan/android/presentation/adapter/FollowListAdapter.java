/*
 * Lists followed users and lets each row open that user's space or toggle following. setData
 * copies the given users into the adapter's own list, marks each as followed and refreshes;
 * bindItem draws a row through the holder and wires two click handlers. The follow icon posts a
 * toggle request on the EventBus carrying the current follow status. Its callback flips the
 * entity's status on success or hands the error data to LoginErrorHandler on failure, then
 * restores the icon and shows a toast. The activity used for navigation, errors and toasts can be
 * swapped through setActivity.
 */
package com.galnovan.android.presentation.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.utils.LoginErrorHandler;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.library.widget.imageView.NetCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FollowListAdapter extends RecyclerView.Adapter<FollowListAdapter.FollowViewHolder> {
    private int count;
    private String defaultIntro;
    private List<UserEntity> entities = new ArrayList<>();
    private List<UserEntity> initialEntities = new ArrayList<>();
    Activity activity;
    UserSession session;

    public FollowListAdapter(Activity activity, UserSession session, List<UserEntity> initialEntities) {
        this.activity = activity;
        this.session = session;
        this.initialEntities = initialEntities;
        // Read once here; used for rows whose introduction is empty.
        defaultIntro = this.activity.getResources().getString(R.string.intro_default_user);
    }

    /**
     * Replaces the activity used by click handlers and request callbacks; while it is null, row
     * taps do nothing.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Copies into the adapter's own list, so clearing it never touches the caller's list.
     */
    public void setData(List<UserEntity> entities) {
        this.entities.clear();
        for (UserEntity entityParent : entities) {
            // Every incoming user is set to status 1, which the icon state and the toggle request
            // then read; this changes the caller's entity objects too.
            entityParent.setFollowStatus(1);
            this.entities.add(entityParent);
        }
        this.count = entities.size();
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
    public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FollowViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public FollowViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_friends, parent, false);
        return new FollowViewHolder(view);
    }

    public void bindItem(final FollowViewHolder holder, final int position) {
        final UserEntity entity = entities.get(position);
        holder.bindEntity(entity);
        // Each bind installs new listeners that capture this row's entity, replacing those from
        // the holder's earlier use.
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
        holder.followIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the response arrives, so repeat taps cannot send a second request
                // in the meantime.
                holder.followIconView.setEnabled(false);
                Bundle bundle = new Bundle();
                // The request carries the status from before the toggle; the callback then flips
                // it, e.g. 1 becomes 0 on success.
                bundle.putInt("currentFollowStatus", entity.getFollowStatus());
                bundle.putInt("myId", session.getUserId());
                bundle.putInt("userId", entity.getUid());
                EventBus.post(new ProjectRequest("accountevent_toggle_follow_request", bundle), new Callback2() {
                    @Override
                    public void onResponse(Response resp) {
                        String msg = null;
                        if (resp.getStatus().isSuccess()) {
                            if (entity.getFollowStatus() == 1) {
                                msg = "取消关注成功";
                                // Updates the captured entity, so a list replaced or reordered
                                // while the request was running does not matter.
                                entity.setFollowStatus(0);
                            } else {
                                msg = "关注成功";
                                entity.setFollowStatus(1);
                            }
                        } else {
                            // On failure the status is left unchanged, so the message names the
                            // direction that was attempted.
                            if (entity.getFollowStatus() == 1) {
                                msg = "取消关注失败";
                            } else {
                                msg = "关注失败";
                            }
                            new LoginErrorHandler(activity).handleResponse((Bundle) resp.getData(), false);
                        }
                        // Runs on both outcomes, so the icon is usable again and its selected
                        // state matches the entity.
                        holder.followIconView.setEnabled(true);
                        holder.followIconView.setSelected(entity.isFollowed());
                        ToastUtils.showShort(activity, msg);
                    }
                });
            }
        });
    }

    /**
     * Finds the row's views once by id in the layout_item_friends layout.
     */
    class FollowViewHolder extends RecyclerView.ViewHolder {

        NetCircleImageView avatarView;
        TextView nicknameView;
        TextView introView;
        ImageView followIconView;
        FrameLayout containerView;

        public FollowViewHolder(View itemView) {
            super(itemView);
            avatarView = (NetCircleImageView) itemView.findViewById(R.id.nciv_avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            introView = (TextView) itemView.findViewById(R.id.tv_intro);
            followIconView = (ImageView) itemView.findViewById(R.id.iv_friends);
            containerView = (FrameLayout) itemView.findViewById(R.id.fl_friends);
        }

        private void bindEntity(UserEntity entity) {
            nicknameView.setText(entity.getNickname());
            avatarView.setUrl(entity.getThumb());
            // Empty introductions fall back to the default text; setting one or the other every
            // time also overwrites a recycled row's old text.
            if(!entity.getIntroduction().isEmpty()){
                introView.setText(entity.getIntroduction());
            }else{
                introView.setText(defaultIntro);
            }
            followIconView.setSelected(entity.isFollowed());
        }
    }
}
