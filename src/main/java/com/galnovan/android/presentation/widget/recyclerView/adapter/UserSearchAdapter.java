/*
 * Lists users found by search as UserCardView rows and turns card taps into navigation or follow
 * changes. Each bind installs a fresh UserCardCallback. A card tap opens UserSpaceNewActivity with
 * the user in the extras. A follow tap posts a toggle request on the EventBus when the session is
 * logged in, or opens AccountActivity otherwise. A successful reply flips the follow status on the
 * UserEntity held in the list and updates the card's icon, and the follow button stays disabled
 * while a request is out.
 */
package com.galnovan.android.presentation.widget.recyclerView.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.components.cards.UserCardView;
import com.galnovan.android.utils.LoginErrorHandler;
import com.galnovan.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UserSearchAdapter extends RecyclerView.Adapter {
    private List<UserEntity> users;
    Activity activity ;
    UserSession session;
    /**
     * Holds only the card most recently inflated by onCreateViewHolder.
     */
    View cardView = null;
    public UserSearchAdapter(Activity activity, UserSession session){
        super();
        this.activity = activity;
        users = new ArrayList<>();
        this.session = session;
    }
    public void setUsers(List<UserEntity> users){
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a UserCardView, because the holder casts itemView to it.
        cardView = inflateCard(parent, R.layout.layout_user_card_search);
        return new UserCardViewHolder(cardView);
    }

    private View inflateCard(ViewGroup parent, int cardResourceId){
        return LayoutInflater.from(parent.getContext()).inflate(cardResourceId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserEntity user = users.get(position);
       final UserCardViewHolder viewHolder = (UserCardViewHolder) holder;
        viewHolder.userCardView.bindWithVideoCount(user);
        // Replaced on every bind, so a recycled card acts for the user it shows now rather than
        // the one it was first bound to.
        viewHolder.userCardView.setUserCardCallback(new UserCardView.UserCardCallback() {
            @Override
            public void onUserClick(UserEntity user) {
                Bundle args = new Bundle();
                args.putParcelable("userEntity",user);
                Navigator.startActivity(activity, UserSpaceNewActivity.class, args);
            }

            @Override
            public void onFollowClick(final UserEntity user) {
                if (session.isLoggedIn()){
                    // Disabled until the reply arrives so a second tap cannot post another toggle
                    // for the same user; it is re-enabled at the end of onResponse on success and
                    // failure alike.
                    viewHolder.userCardView.followButton.setEnabled(false);
                    Bundle args = new Bundle();
                    args.putInt("userId", user.getUid());
                    args.putInt("myId", session.getUserId());
                    args.putInt("currentFollowStatus", user.getFollowStatus());
                    EventBus.post(new ProjectRequest("accountevent_toggle_follow_request", args), new Callback2() {
                        @Override
                        public void onResponse(Response response) {
                            if (response.getStatus().isSuccess()) {
                                // Checked before the status is overwritten, so the branch reflects
                                // the state before the toggle: a followed user is set to 0 and an
                                // unfollowed one to 1.
                                if (user.isFollowed()) {
                                    user.setFollowStatus(0);
                                    ToastUtils.showLong(activity, "取消关注成功");
                                } else {
                                    user.setFollowStatus(1);
                                    ToastUtils.showLong(activity, "关注成功");
                                }
                                viewHolder.userCardView.setFollowImage(user.isFollowed());                          //改变图标样式
                            } else {
                                // On failure the status is left as it was. The toast text depends
                                // on which direction was attempted. LoginErrorHandler then handles
                                // login codes from the response data with its own toast turned
                                // off, so the data must be a Bundle carrying a "code" string.
                                if (user.isFollowed()) {
                                    String repeatCancelErrorMsg = activity.getResources().getString(R.string.error_cancel_follow_fail);
                                    ToastUtils.showLong(activity,repeatCancelErrorMsg);
                                    new LoginErrorHandler(activity).handleResponse((Bundle) response.getData(), false);
                                } else {
                                    String repeatFollowErrorMsg = activity.getResources().getString(R.string.error_follow_fail);
                                    ToastUtils.showLong(activity,repeatFollowErrorMsg);
                                    new LoginErrorHandler(activity).handleResponse((Bundle) response.getData(), false);
                                }
                            }
                            viewHolder.userCardView.followButton.setEnabled(true);
                        }
                    });
                }else {
                    // No follow request is sent on this path, so after logging in the user has to
                    // tap follow again.
                    Navigator.startActivityForResult(activity, AccountActivity.class, 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /** The number of rows of data (this list has no other rows). */
    public int getDataCount() {
        return users.size();
    }
    class UserCardViewHolder extends RecyclerView.ViewHolder{
        UserCardView userCardView;
        public UserCardViewHolder(View itemView) {
            super(itemView);
            // The cast relies on the root of layout_user_card_search being a UserCardView.
            userCardView = (UserCardView) itemView;
        }
    }
}
