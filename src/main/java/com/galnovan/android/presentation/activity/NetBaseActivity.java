/*
 * Base for screens that load data over the network. It tracks a load state and switches between an
 * optional empty/error view, an optional pull-to-refresh spinner and a main content view.
 * initInjection finds the two optional views and sends reload taps and pull-to-refresh to
 * onReload, which subclasses override to fetch. switchState maps state codes to the show methods,
 * each of which records its own loadState. isContentEmpty, overridden by subclasses, decides
 * whether content stays visible. Pending requests are cancelled in onDestroy.
 */
package com.galnovan.android.presentation.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.mvc.core.Event;
import com.privetix.framework.throttle.NetworkUtils;
import com.galnovan.android.R;
import com.galnovan.android.presentation.widget.CustomEmptyView;
import com.galnovan.android.utils.ToastUtils;

public abstract class NetBaseActivity extends BaseActivity {

	/**
	 * State codes: 0 default, 1 initial loading, 2 loading, 3 content, 4 error, 5 empty.
	 */
	protected int loadState = 0;

	protected boolean autoLoad = true;

	/**
	 * Set true only by showLoading and showInitialLoading; every other state method sets it false.
	 */
	protected boolean contentLoaded = false;
	protected boolean pendingLoad = true;

	protected Event requestHandle;
	protected RequestHandle netRequest;

	protected CustomEmptyView emptyView;
	protected SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Stays null until setMainContentView is called; every visibility change below is skipped
	 * while it is null.
	 */
	private View mainContentView;


	public void setMainContentView(View view) {
		mainContentView = view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs after the base onCreate, so subclasses can rely on whatever the base set
		// up.
		initData();
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {

	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	protected void initInjection(View presenter) {
		super.initInjection(presenter);

		// Either view may be missing from a layout; each use below checks for null, so screens may
		// have one, both or neither.
		emptyView = (CustomEmptyView) findViewById(R.id.ev_empty);
		if (emptyView != null) {
			emptyView.setOnReloadOnClickListener(new CustomEmptyView.ReloadListener() {
				@Override
				public void onReload() {
					NetBaseActivity.this.onReload();
				}
			});
		}
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Pull-to-refresh calls onReload directly; the spinner is already showing, so
					// startRefresh is not needed.
					onReload();
				}
			});
			swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red_theme));
		}
	}

	public void onRequestError(Event act, String errMsg) {
	}

	public void onNetworkError() {
	}

	/**
	 * 数据重新加载
	 */
	public void onReload() {
	}

	@Override
	protected void showErrorFromBundle(Bundle bundle, String defaultErrMsg) {
		// Shows this class's error state before the base class reports the message from the
		// bundle.
		showError();
		super.showErrorFromBundle(bundle, defaultErrMsg);
	}

	/**
	 * check network
	 */
	protected boolean checkNetwork() {
		boolean networkOK = true;
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showShort(this, R.string.tips_network_offline);
			networkOK = false;
		}
		return networkOK;
	}

	/**
	 * 显示加载状态
	 */
	public void showLoading() {
		// When isContentEmpty() is true, the empty view's spinner is preferred and the content is
		// hidden. Otherwise the refresh spinner is preferred and the content stays visible.
		// startRefresh also calls onReload, so a load starts from here.
		loadState = 2;
		if (isContentEmpty()) {
			if (emptyView != null) {
				emptyView.showLoading();
			} else if (swipeRefreshLayout != null) {
				// Only starts a refresh, and so onReload, when the spinner is not already running,
				// which avoids a second load.
				if (!swipeRefreshLayout.isRefreshing())
					startRefresh();
			}

			if (mainContentView != null)
				mainContentView.setVisibility(View.GONE);
		} else {
			if (swipeRefreshLayout != null) {
				if (!swipeRefreshLayout.isRefreshing())
					startRefresh();
			} else if (emptyView != null) {
				emptyView.showLoading();
			}

			if (mainContentView != null)
				mainContentView.setVisibility(View.VISIBLE);
		}
		contentLoaded = true;
	}

	public void switchState(int state) {
		switchState(state, false);
	}

	public void switchState(int state, boolean forceSwitch) {
		// A repeated state is ignored unless forced. For example, switchState(4) while loadState
		// is 4 does nothing, but switchState(4, true) runs showError again.
		if (!forceSwitch && loadState == state) {
			return;
		}
		switch (state) {
			case 1:
				showInitialLoading();
				break;
			// 加载中
			case 2:
				showLoading();
				break;
			case 3:
				onLoadFinished();
				break;
			case 4:
				showError();
				break;
			// Any other code, including 5 from hideAllStates, goes to showDefaultState, which
			// resets loadState to 0.
			default:
				showDefaultState();
				break;
		}
	}

	/**
	 * 显示错误信息
	 */
	public void showError() {
		loadState = 4;

		// The error view replaces the content only when isContentEmpty() is true. Otherwise the
		// content is kept on screen and a toast is shown instead.
		if (emptyView != null) {
			if (isContentEmpty()) {
				emptyView.showError();
				if (mainContentView != null)
					mainContentView.setVisibility(View.GONE);
			} else {
				emptyView.hide();
				if (mainContentView != null)
					mainContentView.setVisibility(View.VISIBLE);
				ToastUtils.showShort(this, R.string.tips_load_failed);
			}
		}
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}

		contentLoaded = false;
	}

	/**
	 * True while there is nothing to show. The base always returns true; subclasses override it
	 * to choose which branch the state methods take.
	 */
	protected boolean isContentEmpty() {
		return true;
	}

	public void resetToDefault() {
		hideAllStates();
	}

	public void onLoadFinished() {
		pendingLoad = false;
		if (isContentEmpty()) {
			hideAllStates();
		} else {
			showContentView();
		}
	}

	/**
	 * 显示空数据状态
	 */
	protected void hideAllStates() {
		if (emptyView != null) {
			emptyView.showEmpty();
		}
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}

		if (mainContentView != null)
			mainContentView.setVisibility(View.GONE);

		contentLoaded = false;
		// Code 5 has no case in switchState, so it is reachable only through hideAllStates or
		// onLoadFinished.
		loadState = 5;
	}

	protected void showContentView() {
		hideStateViews();

		contentLoaded = false;
		loadState = 3;

		if (mainContentView != null)
			mainContentView.setVisibility(View.VISIBLE);
	}

	protected void showDefaultState() {
		loadState = 0;
		hideStateViews();
		if (isContentEmpty()) {
			if (mainContentView != null)
				mainContentView.setVisibility(View.GONE);
		} else {
			if (mainContentView != null)
				mainContentView.setVisibility(View.VISIBLE);
		}
		contentLoaded = false;
	}


	private void hideStateViews() {
		if (emptyView != null) {
			emptyView.hide();
		}

		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	public void showInitialLoading() {
		contentLoaded = true;
		loadState = 1;
	}

	protected void startRefresh() {
		if (swipeRefreshLayout != null) {
			// Places the spinner between 0 and 100 px from the top before it is shown, so a
			// refresh started from code is visible.
			swipeRefreshLayout.setProgressViewOffset(false, 0, 100);
			swipeRefreshLayout.setRefreshing(true);
		}

		onReload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		cancelRequests();
	}

	public void cancelRequests() {
		if (requestHandle != null) {
			requestHandle.cancel();
			requestHandle = null;
		}

		// A paused network request is left running and its handle is kept; only an active one is
		// cancelled and cleared.
		if (netRequest != null && !netRequest.isPaused()) {
			netRequest.cancel();
			netRequest = null;
		}
	}
}
