/*
 * Shows a ranked list of videos as UpperRankCard rows and routes their taps. setVideos swaps the
 * list on the main thread, and bindItem gives each card its rank plus a callback that opens the
 * user space or video page, or toggles following. A follow toggle sends logged-out users to the
 * login screen; otherwise it posts a request on the EventBus with the current status and flips the
 * user's status and card state when it succeeds. Author, video and new-follow actions are each
 * reported to statsTracker with the page source.
 */
package com.galnovan.android.presentation.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.privetix.framework.throttle.MainThreadExecutor;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.presentation.components.cards.rank.RankCardCallback;
import com.galnovan.android.presentation.components.cards.rank.UpperRankCard;
import com.galnovan.android.utils.LoginErrorHandler;
import com.galnovan.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoRankAdapter extends RecyclerView.Adapter<VideoRankAdapter.VideoRankViewHolder> {

    List<VideoEntity> videos = new ArrayList<>();
    Activity activity;
    UserSession session;
    MvcComponent statsTracker;
    /**
     * Sent with every statsTracker call, along with an action label.
     */
    String pageSource;

    public VideoRankAdapter(Activity activity, UserSession session, String pageSource, MvcComponent statsTracker) {
        this.activity = activity;
        this.session = session;
        this.pageSource = pageSource;
        this.statsTracker = statsTracker;
    }

    public void setVideos(final List<VideoEntity> videos) {
        // Keeps the caller's list as is; the swap and refresh are posted to the main thread so this
        // can be called from a background callback.
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                VideoRankAdapter.this.videos = videos;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public VideoRankViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return inflateItem(parent, i);
    }

    @Override
    public void onBindViewHolder(final VideoRankViewHolder holder, int i) {
        bindItem(holder, i);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public VideoRankViewHolder inflateItem(ViewGroup parent, int viewType) {
        UpperRankCard rankCard = new UpperRankCard(activity, null);

        return new VideoRankViewHolder(rankCard);
    }

    public void bindItem(final VideoRankViewHolder holder, int position) {
        VideoEntity entity = videos.get(position);
        // Ranks start at 1, so position 0 shows rank 1.
        holder.card.bind(position + 1, entity);
        // A new callback is set on every bind, capturing this holder and replacing the one from
        // the card's earlier row.
        holder.card.setRankCardCallback(new RankCardCallback() {
            @Override
            public void onUserClicked(UserEntity userEntity) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("userEntity", userEntity);
                Navigator.startActivity(activity, UserSpaceNewActivity.class, bundle);
                // Reports the author's id with the label "author".
                statsTracker.track(activity, session.getUserId(), userEntity.getUid(), pageSource, "author");
            }

            @Override
            public void onFollowClicked(final UserEntity userEntity) {
                // Logged-out users are sent to AccountActivity with fragmentId 1 and no request is
                // made; the button is never disabled on that path.
                if (!session.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("fragmentId", 1);
                    Navigator.startActivity(activity, AccountActivity.class, bundle);
                    return;
                }

                // Disabled while the request runs, so repeat taps cannot send another one.
                holder.card.followButton.setEnabled(false);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", userEntity.getUid());
                bundle.putInt("myId", session.getUserId());
                // Sends the status from before the toggle; on the response, isFollowed decides the
                // direction.
                bundle.putInt("currentFollowStatus", userEntity.getFollowStatus());
                EventBus.post(new ProjectRequest("accountevent_toggle_follow_request", bundle), new Callback2() {
                    @Override
                    public void onResponse(Response resp) {
                        if (resp.getStatus().isSuccess()) {
                            String msg = "";
                            if (userEntity.isFollowed()) {
                                userEntity.setFollowStatus(0);
                                holder.card.setFollowed(false);
                                msg = "取消关注成功";
                                ToastUtils.showLong(activity, msg);
                            } else {
                                // Tracked only for a new follow, not for unfollowing.
                                statsTracker.track(activity, session.getUserId(), userEntity.getUid(), pageSource, "follow");
                                userEntity.setFollowStatus(1);
                                holder.card.setFollowed(true);
                                msg = "关注成功";
                                ToastUtils.showLong(activity, msg);
                            }
                            holder.card.followButton.setEnabled(true);
                        } else {
                            // On failure the status stays as it was, so isFollowed picks the
                            // matching error string; the response data then goes to
                            // LoginErrorHandler.
                            if (userEntity.isFollowed()) {
                                String message = activity.getResources().getString(R.string.error_cancel_follow_fail);
                                ToastUtils.showLong(activity, message);
                                new LoginErrorHandler(activity).handleResponse((Bundle) resp.getData(), false);
                            } else {
                                String message = activity.getResources().getString(R.string.error_follow_fail);
                                ToastUtils.showLong(activity, message);
                                new LoginErrorHandler(activity).handleResponse((Bundle) resp.getData(), false);
                            }
                            // Both outcomes re-enable the button, so a failed request leaves it
                            // usable.
                            holder.card.followButton.setEnabled(true);
                        }
                    }
                });
            }

            @Override
            public void onVideoClicked(VideoEntity videoEntity) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("videoEntity", videoEntity);
                Navigator.startActivity(activity, VideoPageActivity.class, bundle);
                // Reports the video id here, where the other tracking calls report a user id.
                statsTracker.track(activity, session.getUserId(), videoEntity.getVid(), pageSource, "video");
            }
        });
    }

    public class VideoRankViewHolder extends RecyclerView.ViewHolder {
        UpperRankCard card;

        public VideoRankViewHolder(View itemView) {
            super(itemView);
            card = (UpperRankCard) itemView;
        }
    }

}
