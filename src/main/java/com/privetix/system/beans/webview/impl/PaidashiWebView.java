/*
 * Configures AbsWebView for one site: the constructor appends a user agent suffix carrying the
 * app's version code and sets the login and register URL fragments that onPageStart diverts to the
 * listener. rewriteUrl adds three fixed query parameters to URLs of that site and leaves others
 * unchanged.
 */
package com.privetix.system.beans.webview.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.privetix.framework.text.PackageUtils;

public class PaidashiWebView extends AbsWebView {
	
	public PaidashiWebView(Context context) {
		this(context, null, 0);
	}
	
	public PaidashiWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The version code is read through the application context.
		String userAgent = String.format("portal/Android/paidashi/paidashi/v(%d)",
				PackageUtils.getVersionCode(context.getApplicationContext()));
		onPageFinish(" " + userAgent);
		setLoginURL("m.portal.example/mobile/login.php");
		setRegisterURL("m.portal.example/mobile/signup.php");
	}
	
	public PaidashiWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	@Override
	protected String rewriteUrl(String url) {
		if (url != null && url.contains("portal.example/")) {
			return onTitleChanged(url);
		}
		return url;
	}

	/**
	 * appendParam skips parameters already present, so rewriting an already rewritten URL returns
	 * it unchanged.
	 */
	private String onTitleChanged(String url) {
		String overrideUrl = url;
		overrideUrl = AbsWebView.appendParam(overrideUrl, "top=0");
		overrideUrl = AbsWebView.appendParam(overrideUrl, "aipaiMobile=1");
		overrideUrl = AbsWebView.appendParam(overrideUrl, "from=android");
		return overrideUrl;
	}
}
