/*
 * Configures AbsWebView for another site: the constructor appends a version-tagged user agent
 * suffix and sets only a login URL, so the register check in onPageStart never matches. rewriteUrl
 * adds three fixed query parameters to URLs of that site.
 */
package com.privetix.system.beans.webview.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.privetix.framework.text.PackageUtils;

public class SmartpixelWebView extends AbsWebView {
	
	public SmartpixelWebView(Context context) {
		this(context, null, 0);
	}
	
	public SmartpixelWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SmartpixelWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		String userAgent =
				String.format("gamesite/Android/smartpixel/smartpixel/v(%d)", PackageUtils.getVersionCode(context.getApplicationContext()));
		onPageFinish(" " + userAgent);
		setLoginURL("http://www.gamesite.example/login");
	}
	
	@Override
	protected String rewriteUrl(String url) {
		if (url != null && url.contains("pixelsite.example/")) {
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
