/*
 * Extends PaidashiWebView with back handling that checks the current URL before the usual back
 * steps.
 */
package com.privetix.system.beans.webview.impl;

import android.content.Context;
import android.util.AttributeSet;

import java.net.URLDecoder;

public class RecnowWebView extends PaidashiWebView {
	
	public RecnowWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected String rewriteUrl(String url) {
		// Delegates unchanged to the parent's rewrite.
		return super.rewriteUrl(url);
	}
	
	@Override
	public void onRegisterRequested() {
		// For a URL holding the previous-URL marker, the first 19 characters are dropped, the rest
		// is URL-decoded and routed through onPageStart as a new navigation.
		if (getURL().contains("privetix-vw://prevUrl/")) {
			String prevUrl = getURL().substring(19);
			String realUrl = URLDecoder.decode(prevUrl);
			onPageStart(realUrl);
		} else if (getURL().contains("http://m.portal.example/mobile/sdk/index_appId-") && getURL().contains("index=1")) {
			onBackPressed();
		} else if (getURL().contains("http://m.portal.example/mobile/sdk/user_action-address_bid-")
				&& getURL().contains("index=1")) {
			onBackPressed();
		} else {
			super.onRegisterRequested();
		}
		
	}
}
