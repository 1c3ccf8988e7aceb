/*
 * Sets up a horizontal RecyclerView backed by a UserCardsAdapter and refills it on each bind from
 * a CategoryEntity's user list. The adapter's click callback does the navigation itself, passing
 * the tapped user as a parcelable under "userEntity" to UserSpaceNewActivity. Only after that does
 * it notify the optional UserSelectListener.
 */
package com.galnovan.android.presentation.components.category;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.CategoryEntity;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.widget.recyclerView.adapter.UserCardsAdapter;

/**
 * A row of a section's users that scrolls sideways. A tap opens the user's space and then tells
 * the listener which user was chosen.
 */
public class UserHorizontalWidget implements EntityBinder {

    private final Activity activity;
    private final UserCardsAdapter adapter;
    private UserSelectListener listener;

    public UserHorizontalWidget(Context context, Activity activity, View view) {
        this.activity = activity;
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rcy_user_list);
        // Horizontal and not reversed, so users run from left to right in list order.
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new UserCardsAdapter(activity);
        adapter.setOnUserClickListener(new UserCardsAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(UserEntity user) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("userEntity", user);
                Navigator.startActivity(UserHorizontalWidget.this.activity, UserSpaceNewActivity.class, bundle);
                // The user space opens whether or not a listener is set; the listener only hears
                // of the choice afterwards.
                if (listener != null) {
                    listener.onUserSelected(user);
                }
            }
        });
        list.setAdapter(adapter);
    }

    public void setListener(UserSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(IDataEntity entity) {
        // entity must be a CategoryEntity or the cast throws; each bind hands its whole user list
        // to the adapter.
        adapter.setUsers(((CategoryEntity) entity).getUserEntityList());
    }

    public interface UserSelectListener {
        void onUserSelected(UserEntity user);
    }
}
