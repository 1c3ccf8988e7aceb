/*
 * Shows the discovery list of users as UserCardView rows in a RecyclerView fed by the users list.
 * loadData requests the list and stores the raw JSON array under the request URL. On failure it
 * reparses that stored copy instead. Both paths end in updateEmptyState, which picks the empty,
 * error or hidden state and clears the loading flag. Follow taps are sent as an EventBus request,
 * and sign-in or sign-out events trigger a reload.
 */
package com.galnovan.android.presentation.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.JsonCallback;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.components.cards.UserCardView;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现：推荐的UP主列表，可关注；进入用户空间时带 originType "discovery"。
 * 成功的列表缓存在请求地址下，请求失败时显示缓存。
 */
public class DiscoveryFragment extends ViewPaperFragment {

    /**
     * These are filled by component.inject(this) in injectPresenter; loadData and toggleFollow use
     * them, so injection has to come first.
     */
    @Inject
    HttpClient netService;
    @Inject
    RequestParamsFactory netImpl;
    @Inject
    KeyValueStore netClient;
    @Inject
    ApiUrlBuilder stageRepository;
    @Inject
    UserSession configRepository;

    private RecyclerView recyclerView;
    private UserAdapter adapter;
    /**
     * Backs the adapter; parseUsers refills it in place, and getItemCount and onBindViewHolder
     * read it by position.
     */
    private List<UserEntity> users = new ArrayList<>();

    public static DiscoveryFragment newInstance(String title) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_ARG_KEY, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events arrive for as long as
        // the fragment exists.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    /** A sign-in or sign-out reloads the list, whose follow states and users depend on the account. */
    public void onEventMainThread(ProjectRequest event) {
        // Other ProjectRequest actions on the bus are ignored.
        if (event.getAction().equals("accountevent_login_success_result") || event.getAction().equals("accountevent_login_out_request")) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_discovery, inflater, container, savedInstanceState);
        recyclerView = (RecyclerView) findView(R.id.rv_discovery);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // parseUsers ends in adapter.notifyDataSetChanged, so the adapter must exist before any
        // load completes.
        adapter = new UserAdapter();
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    protected void injectPresenter(View contentView) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View contentView) {
        // The loading state is shown only here, on first content creation; reloads from account
        // events keep the current view until they finish.
        if (emptyView != null) {
            emptyView.showLoading();
        }
        loadData();
    }

    @Override
    protected void loadData() {
        // The flag drops a second request while one is running; only updateEmptyState clears it,
        // and both callbacks call it.
        if (loading) {
            return;
        }
        loading = true;
        // The built URL is also the cache key, so success and failure use the same string.
        final String url = stageRepository.build("http://api.example/api/App_v%1$s/discovery");
        pendingCall = netService.request(url, null, new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                // A missing data object or list leaves users and the cache untouched, yet still
                // counts as success.
                JSONArray list = json.optJSONObject("data") == null ? null
                        : json.optJSONObject("data").optJSONArray("list");
                if (list != null) {
                    netClient.putValue(url, list.toString());
                    parseUsers(list.toString());
                }
                updateEmptyState(true);
            }

            @Override
            protected void onFailure(Throwable error, String statusCode, String errorMessage) {
                handleError(statusCode, errorMessage);
                // With no cached value, parseUsers returns at once and the list shown before the
                // request stays; otherwise the last successful list is shown again.
                parseUsers(netClient.getValue(url));
                updateEmptyState(false);
            }
        });
    }

    private void parseUsers(String listJson) {
        if (TextCodec.isEmptyOrNull(listJson)) {
            return;
        }
        try {
            // users is cleared only after the text parses as an array, so unparsable text keeps
            // the old list; an element that fails midway leaves the users parsed before it.
            JSONArray list = new JSONArray(listJson);
            users.clear();
            for (int i = 0; i < list.length(); i++) {
                UserEntity user = new UserEntity();
                user.parse(list.getJSONObject(i));
                users.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after a parse error too, so the view always reflects users.
        adapter.notifyDataSetChanged();
    }

    private void updateEmptyState(boolean isSuccess) {
        if (emptyView != null) {
            // An empty list after a failure shows the error view, and after a success the empty
            // view; any users hide it.
            if (users.isEmpty()) {
                if (isSuccess) {
                    emptyView.showEmpty();
                } else {
                    emptyView.showError();
                }
            } else {
                emptyView.hide();
            }
        }
        recyclerView.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Clearing the flag last lets the next loadData call through.
        loading = false;
    }

    private void openUserSpace(UserEntity user) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("userEntity", user);
        bundle.putString("originType", "discovery");
        Navigator.startActivity(getActivity(), UserSpaceNewActivity.class, bundle);
    }

    private void toggleFollow(final UserEntity user, final UserCardView card) {
        // A signed-out user is sent to the account screen and no request is posted.
        if (!configRepository.isLoggedIn()) {
            Navigator.startActivity(getActivity(), AccountActivity.class);
            return;
        }
        // The button stays disabled until the response arrives, blocking repeated taps; the
        // callback enables it again first thing, on success or failure.
        card.followButton.setEnabled(false);
        Bundle bundle = new Bundle();
        bundle.putInt("currentFollowStatus", user.getFollowStatus());
        bundle.putInt("myId", configRepository.getUserId());
        bundle.putInt("userId", user.getUid());
        EventBus.post(new ProjectRequest("accountevent_toggle_follow_request", bundle), new Callback2() {
            @Override
            public void onResponse(Response response) {
                card.followButton.setEnabled(true);
                if (response.getStatus().isSuccess()) {
                    // The local state is flipped only on success, from its value before the
                    // request: followed becomes 0, otherwise 1. Only a new follow is tracked.
                    if (user.isFollowed()) {
                        user.setFollowStatus(0);
                        ToastUtils.showShort(getContext(), "取消关注成功");
                    } else {
                        user.setFollowStatus(1);
                        presenter.track(getContext(), configRepository.getUserId(), user.getUid(), "follow");
                        ToastUtils.showShort(getContext(), "关注成功");
                    }
                    card.setFollowImage(user.isFollowed());
                } else {
                    // The state is unchanged here, so the unfollow or follow failure message is
                    // chosen from it.
                    handleResponse((Bundle) response.getData(), user.isFollowed() ? "取消关注失败" : "关注失败");
                }
            }
        });
    }

    class UserAdapter extends RecyclerView.Adapter<UserViewHolder> {
        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            UserCardView card = new UserCardView(parent.getContext(), null);
            card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new UserViewHolder(card);
        }

        @Override
        public void onBindViewHolder(final UserViewHolder holder, int position) {
            // The callback is set again on every bind so that it refers to this holder's card and
            // the user at this position.
            holder.card.bindWithUid(users.get(position), configRepository.getUserId());
            holder.card.setUserCardCallback(new UserCardView.UserCardCallback() {
                @Override
                public void onUserClick(UserEntity userEntity) {
                    openUserSpace(userEntity);
                }

                @Override
                public void onFollowClick(UserEntity userEntity) {
                    toggleFollow(userEntity, holder.card);
                }
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        UserCardView card;

        UserViewHolder(UserCardView card) {
            super(card);
            this.card = card;
        }
    }
}
