/*
 * Callbacks AbsWebView raises for page start and finish, titles, load errors, custom views, back
 * handling and login or register pages; rewriteUrl returning an empty string cancels a load.
 */
package com.privetix.system.beans.webview;

public interface WebViewListener {
	public void onPageStart(String url);
	public void onTitleChanged(String title);
	public void onPageFinish(String url);
	public String rewriteUrl(String url);
	public void onLoadError(int errorCode, String errorDescription, String failingUrl);
	public void onCustomViewShown();
	public void onCustomViewHidden();
	public void onRegisterRequested();
	public void onBackPressed();
	public void onLoginRequested();
}
