/*
 * Variant of the MVP user ranking that changes only the endpoint, so the parent's whole load,
 * cache and event flow runs against a different URL and cache key.
 */
package com.galnovan.android.presentation.fragment.rank;

import android.os.Bundle;
import android.view.View;

import com.galnovan.android.presentation.fragment.BaseFragment;

/**
 * 新人榜fragment
 */
public class NewGuyRankFragment extends MVPUserRankFragment {

    @Override
    protected void injectPresenter(View view) {
        super.injectPresenter(view);
        component.inject(this);
    }

    @Override
    protected String buildRequestUrl() {
        String request;

        String urlTemplate = "http://app.videohub.example/api/App_v%1$s/mengxin";
        request = mUrlBuilder.build(urlTemplate);
        mRequestUrl = request;
        return request;

    }

    /**
     * Sets mUserId directly and stores the id under the title key, as the parent's newInstance
     * does.
     */
    public static NewGuyRankFragment newInstance2(String id) {
        NewGuyRankFragment rankFragment = new NewGuyRankFragment();
        rankFragment.mUserId = id;
        Bundle args = new Bundle();
        args.putString(BaseFragment.TITLE_ARG_KEY, id);
        rankFragment.setArguments(args);
        return rankFragment;
    }


}
