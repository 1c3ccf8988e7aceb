/*
 * Shared base for the ranking tabs. It inflates a common layout, finds its recycler view, and
 * holds the injected network, cache, URL and session objects, together with the VideoEntity list
 * that subclasses fill. It registers with the EventBus in onCreate and unregisters in onDestroy.
 * It turns two account actions into the onLogout and onLoginSuccess hooks, which do nothing here.
 */
package com.galnovan.android.presentation.fragment.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.mvc.EventBus;
import com.galnovan.android.R;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.fragment.main.ViewPaperFragment;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 排行父类
 */
public abstract class BaseRankFragment extends ViewPaperFragment {
    /**
     * Found in onCreateView, so it stays null until the view exists.
     */
    protected CustomRecyclerView mRecyclerView;
    @Inject
    protected HttpClient mNetClient;
    @Inject
    protected RequestParamsFactory mNetSender;
    @Inject
    protected KeyValueStore mCache;
    @Inject
    protected ApiUrlBuilder mUrlBuilder;
    @Inject
    protected UserSession mAccount;
    /**
     * Subclasses set this when they build a request URL and use it as their cache key.
     */
    protected String mRequestUrl;
    protected RequestHandle mRequest;
    protected List<VideoEntity> mVideos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_base_rank, inflater, container, savedInstanceState);
        mRecyclerView = (CustomRecyclerView) findView(R.id.rcy_rank);
        return rootView;
    }

    /**
     * 跟新数据事件
     */
    public void onEventMainThread(ProjectRequest event) {
        // Only the logout-request and login-success actions are handled, and other actions are
        // ignored. A subclass that overrides this method without calling super skips both hooks.
        if (event.getAction().equals("accountevent_login_out_request")) {
            onLogout();
        } else if (event.getAction().equals("accountevent_login_success_result")) {
            onLoginSuccess();
        }
    }

    protected void onLoginSuccess() {
    }

    protected void onLogout() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }
}
