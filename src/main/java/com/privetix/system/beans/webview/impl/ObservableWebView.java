/*
 * WebView that forwards each scroll offset change to one optional callback after the platform
 * handles it; AbsWebView uses it to track its vertical position.
 */
package com.privetix.system.beans.webview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
	/**
	 * At most one callback; setting another replaces it and null removes it.
	 */
	private OnScrollChangedCallback scrollCallback;
	
	public ObservableWebView(Context context) {
		super(context);
	}
	
	public ObservableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollCallback != null) {
			scrollCallback.onScrolled(l, t);
		}
	}
	
	public OnScrollChangedCallback getOnScrollChangedCallback() {
		return scrollCallback;
	}
	
	/**
	 * Set the callback to be invoked when the page is scrolled.
	 * @param scrollCallback to be invoked whenever the page scrolls.
	 */
	public void setOnScrollChangedCallback(final OnScrollChangedCallback scrollCallback) {
		this.scrollCallback = scrollCallback;
	}
	
	/**
	 * Receives the new horizontal and vertical scroll offsets.
	 */
	public static interface OnScrollChangedCallback {
		public void onScrolled(int l, int t);
	}
}
