/*
 * Network-aware base fragment that runs a small view-state machine over the empty view, the
 * refresh layout and an optional content view. loadData checks the cache key and connectivity,
 * switches to the content state and calls the subclass's requestData. Subclasses report results
 * through switchState or applyState, which pick a show method by state code. Each show method sets
 * state and loading and toggles the three views, using isDataEmpty to choose between a full-page
 * placeholder and keeping existing content visible.
 */
package com.galnovan.android.presentation.fragment;

import android.view.View;

import com.privetix.framework.text.TextCodec;
import com.privetix.framework.throttle.NetworkUtils;
import com.galnovan.android.R;
import com.galnovan.android.utils.ToastUtils;

/**
 * description: 网络连接基础类
 */
public abstract class NetBaseFragment extends BaseFragment {
    /** NET VARIABLES */
    // 0 reset, 1 refreshing, 2 content, 3 no data, 4 load failed, 5 no more
    protected int state = 0x00;

    /**
     * When true, checkNetwork refuses to load unless getCacheKey returns a non-empty key.
     */
    protected boolean useCache = true;

    /**
     * Optional; subclasses set it through setContentView, and each visibility change skips it
     * while it is null.
     */
    private View contentView;

    /**
     * Called by loadData only after checkNetwork passes and the state has switched to content.
     */
    protected abstract void requestData();

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    protected abstract String getCacheKey();

    protected abstract boolean isDataEmpty();

    @Override
    protected void loadData() {
        // Only when there is no network but isDataEmpty() is true does the load-failed state apply;
        // with no network and no data nothing changes.
        if (checkNetwork()) {
            switchState(2);
            requestData();
        } else if (isDataEmpty()) {
            switchState(4);
        }
    }


    /**
     * Example: with useCache true and an empty key it returns false without a toast. With a key,
     * or with useCache false, and no connection, it shows the offline tip and returns false. Only
     * a connected device returns true.
     */
    protected boolean checkNetwork() {
        boolean result = false;
        if (useCache && TextCodec.isEmptyOrNull(getCacheKey())) {
            return false;
        }
        if(!NetworkUtils.isConnected(getContext())) {
            ToastUtils.showShort(getContext(), R.string.tips_network_offline);
        }
        else{
            result = true;
        }
        return result;
    }


    protected void showContent() {
        // Set first so that the nested switchState(2) reached through startRefresh and loadData
        // finds state already 2 and does not re-enter this method; loading stays true until a
        // later show method resets it.
        state = 2;
        // isDataEmpty() true leads to the loading or empty view with the content hidden; false shows
        // the content view.
        if (isDataEmpty()) {
            if (emptyView != null) {
                emptyView.showLoading();
            } else if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                startRefresh();
            }
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        } else {
            if (refreshLayout != null) {
                if (!refreshLayout.isRefreshing()) {
                    startRefresh();
                }
            } else if (emptyView != null) {
                emptyView.hide();
            }
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
        }
        loading = true;
    }

    /**
     * 没有内容可供显示
     */
    protected void showNoData() {
        // Cleared only here, the first time a no-data result arrives.
        firstLoad = false;
        if (isDataEmpty()) {
            // With isDataEmpty() true, no-data is shown as no-more; otherwise the plain reset plus
            // state 3 is used.
            showNoMore();
        } else {
            showNoDataView();
        }
    }

    protected void showNoMore() {
        if (emptyView != null) {
            emptyView.showEmpty();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        loading = false;
        state = 5;
    }


    protected void showNoDataView() {
        // resetState stores 0 first, which is then overwritten with 3, and the content view is
        // made visible whatever isDataEmpty returns.
        resetState();
        loading = false;
        state = 3;
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    protected void showLoadFailed() {
        // With no empty view, only the spinner and the loading flag are reset below, and no toast
        // is shown.
        state = 4;
        if (emptyView != null) {

            if (isDataEmpty()) {//没有数据，在页面中提示
                emptyView.showError();
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
            } else { //有数据直接弹Toast
                emptyView.hide();
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
                ToastUtils.showShort(getContext(), R.string.tips_load_failed);
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
    }

    protected void resetState() {
        state = 0x00;
        if (emptyView != null) {
            emptyView.hide();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (contentView != null) {
            contentView.setVisibility(isDataEmpty() ? View.GONE : View.VISIBLE);
        }
        loading = false;
    }

    protected void showRefreshing() {
        loading = true;
        // Only the flags change; no view is touched.
        state = 1;
    }

    protected void applyState(int newState, boolean force) {
        // Unless forced, a request for the current state is ignored. showNoData stores 5 or 3
        // itself, so with empty data switchState(3) ends in state 5, and a later switchState(3)
        // runs again.
        if (force || state != newState) {
            switch (newState) {
                case 2:
                    showContent();
                    break;
                case 3:
                    showNoData();
                    break;
                case 4:
                    showLoadFailed();
                    break;
                case 1:
                    showRefreshing();
                    break;
                case 5:
                    showNoMore();
                    break;
                // Code 0 and any unknown code reset the views.
                default://0x00
                    resetState();
                    break;
            }
        }
    }

    protected void switchState(int newState) {
        applyState(newState, false);
    }

}
