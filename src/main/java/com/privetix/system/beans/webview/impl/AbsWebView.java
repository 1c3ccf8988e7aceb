/*
 * Hosts an ObservableWebView with an optional failure view and sends every navigation the page
 * requests through onPageStart. There, URLs containing the login or register fragment go to the
 * listener instead of loading; others are rewritten by the subclass, then by the listener, and
 * loaded by loadUrl, which picks cache-only mode when offline. Page finish and load errors switch
 * between the web view and the failure view, and errorOccurred latches the first error until the
 * next load or back navigation. onRegisterRequested does back handling, and its goingBack and
 * backNavigation flags let loadUrl skip a page that would reload the URL just left.
 */
package com.privetix.system.beans.webview.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.privetix.framework.throttle.NetworkUtils;
import com.privetix.framework.ui.headerScrollView.ScrollableView;
import com.privetix.system.beans.webview.WebViewListener;

public abstract class AbsWebView extends FrameLayout implements ScrollableView {
	protected ObservableWebView webView;
	/**
	 * Optional; shown on a load error and hidden when a page finishes.
	 */
	protected View faileView;
	/**
	 * Receives full-screen custom views from the page; without it they are tracked but not shown.
	 */
	protected ViewGroup videoViewGroup;
	
	/**
	 * Non-null while a custom view is shown; set together with customViewCallback.
	 */
	private View customView = null;
	private WebChromeClient.CustomViewCallback customViewCallback = null;
	private WebSettings settings;
	private String loginURL;
	private String registerURL;
	private WebViewListener listener;
	private WebChromeClient chromeClient;
	private boolean loadingFlag = false;
	/**
	 * Last URL passed to webView.loadUrl through loadUrl; history navigation does not update it.
	 */
	private String currentUrl;
	private boolean errorOccurred = false;
    /**
     * Set when onRegisterRequested calls goBack; the next onPageStarted turns it into
     * backNavigation.
     */
    private boolean goingBack = false;
    /**
     * True from the start of a back-navigated page until it finishes, fails or another page
     * starts. While true, a load of currentUrl steps back again: if page A redirects to B, going
     * back from B reaches A, whose redirect to B is skipped.
     */
    private boolean backNavigation = false;
	/**
	 * Vertical scroll offset from the web view's callback, read by isAtTop.
	 */
	private int scrollY = 0;
	
	public WebView getWebView() {
		return webView;
	}
	
	/**
	 * Named for a title change, but called when a page finishes; after an error it does nothing
	 * until the next loadUrl() or back navigation clears errorOccurred.
	 */
	private void onTitleChanged(String url) {
		if (!errorOccurred) {
            backNavigation = false;
			loadingFlag = false;
			if (faileView != null) {
				faileView.setVisibility(View.INVISIBLE);
			}
			webView.setVisibility(View.VISIBLE);
			if (listener != null) {
				listener.onPageFinish(url);
			}
		}
	}
	
	/**
	 * Only the first error per load is handled: the failure view replaces the web view and the
	 * listener is told once.
	 */
	private void onLoadError(int errorCode, String description, String failingUrl) {
		if (!errorOccurred) {
            backNavigation = false;
			errorOccurred = true;
			loadingFlag = false;
			if (faileView != null) {
				faileView.setVisibility(View.VISIBLE);
			}
			webView.setVisibility(View.INVISIBLE);
			
			if (listener != null) {
				listener.onLoadError(errorCode, description, failingUrl);
			}
		}
	}
	
	/**
	 * Subclass hook; returning null or an empty string stops the load.
	 */
	protected abstract String rewriteUrl(String url);
	
	/**
	 * Called for every navigation the page requests, and public. Matching is a substring test and
	 * the login check wins over the register check; empty URLs are ignored. Without a listener the
	 * subclass rewrite is loaded directly, otherwise the listener has the last say.
	 */
	public void onPageStart(String url) {
		if (TextUtils.isEmpty(url) == false) {
			if (!TextUtils.isEmpty(getLoginURL()) && url.contains(getLoginURL())) {
				if (listener != null) {
					listener.onLoginRequested();
				}
			} else if (!TextUtils.isEmpty(getRegisterURL()) && url.contains(getRegisterURL())) {
				if (listener != null) {
					listener.onRegisterRequested();
				}
			} else {
				String rewriteUrl = rewriteUrl(url);
				if (!TextUtils.isEmpty(rewriteUrl)) {
					if (listener == null) {
						loadUrl(rewriteUrl);
					} else {
						String overrideUrl = listener.rewriteUrl(rewriteUrl);
						if (!TextUtils.isEmpty(overrideUrl)) {
							loadUrl(overrideUrl);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Loading currentUrl again during back navigation steps back instead; otherwise the URL is
	 * recorded, the cache mode chosen for this load, and the error latch cleared before loading.
	 */
	private void loadUrl(String url) {
        if (backNavigation && url.equals(currentUrl)) {
            onRegisterRequested();
        } else {
            currentUrl = url;
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                // Offline, only cached content is used, so an uncached page ends in
                // onReceivedError.
                settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            } else {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }
            webView.requestFocus();
            errorOccurred = false;
            webView.loadUrl(url);
        }
	}
	
	public String getURL() {
		return currentUrl;
	}
	
	@Override
	public Drawable getBackground() {
		// Null until the constructor has created webView.
		return webView != null ? webView.getBackground() : null;
	}
	
	@Override
	public void setBackgroundColor(int color) {
		// Colours only the web view, not this frame.
		webView.setBackgroundColor(color);
	}
	
	/**
	 * Back handling in order: close a custom view, else go back in history, else pass back to the
	 * listener.
	 */
	public void onRegisterRequested() {
		if (customView != null) {
			chromeClient.onHideCustomView();
		} else if (webView.canGoBack()) {
            goingBack = true;
			webView.goBack();
		} else {
			onBackPressed();
		}
	}
	
	protected void onBackPressed() {
		if (listener != null) {
			listener.onBackPressed();
		}
	}
	
	public String getTitle() {
		return webView.getTitle();
	}
	
	public AbsWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		webView = new ObservableWebView(context);
		addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		final WebViewClient webViewClient = new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				onPageStart(url);
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
                // Any page start ends an earlier back navigation; if this start came from goBack,
                // a new one begins and the error latch is cleared so the restored page can be
                // shown.
                if (backNavigation){
                    backNavigation = false;
                }
                if (goingBack) {
                    goingBack = false;
                    backNavigation = true;
                    errorOccurred = false;
                }
				if (listener != null) {
					listener.onPageStart(url);
				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				onTitleChanged(url);
				webView.requestFocus();
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				onLoadError(errorCode, description, failingUrl);
			}
		};
		webView.setWebViewClient(webViewClient);
		
		chromeClient = new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// One custom view at a time: a second request is dismissed at once through its own
				// callback.
				if (customView != null) {
					callback.onCustomViewHidden();
				} else {
					view.setBackgroundColor(Color.BLACK);
					if (videoViewGroup != null) {
						videoViewGroup.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						videoViewGroup.setClickable(true);
					}
					customView = view;
					customViewCallback = callback;
					if (listener != null) {
						listener.onCustomViewShown();
					}
				}
			}
			
			@Override
			public void onHideCustomView() {
				if (customView != null) {
					if (videoViewGroup != null) {
						videoViewGroup.removeView(customView);
						videoViewGroup.setClickable(false);
					}
					customView = null;
					// Non-null here, since it is set together with customView.
					customViewCallback.onCustomViewHidden();
					if (listener != null) {
						listener.onCustomViewHidden();
					}
				}
			}
			
			@Override
			public View getVideoLoadingProgressView() {
				return new ProgressBar(getContext());
			}
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (listener != null) {
					listener.onTitleChanged(title);
				}
			}
		};
		webView.setWebChromeClient(chromeClient);
		
		// Hands the download URL to an external app with ACTION_VIEW; NEW_TASK lets this start
		// from a non-activity context, and startActivity throws ActivityNotFoundException if
		// nothing handles it.
		webView.setDownloadListener(new DownloadListener() {
			
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
			}
		});
		
		webView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Takes focus on press and release so page inputs can get the keyboard; returning
				// false leaves the event to the WebView.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		
		webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
			@Override
			public void onScrolled(int l, int t) {
				scrollY = t;
			}
		});
		
		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setDomStorageEnabled(true);
        if (faileView != null) {
            faileView.setVisibility(View.INVISIBLE);
        }
	}
	
	public String getUserAgent() {
		return settings.getUserAgentString();
	}
	
	/**
	 * Appends the suffix to the current user agent; every non-empty call appends again, and null
	 * or empty suffixes are ignored.
	 */
	public void onPageFinish(String userAgentSuffix) {
		if (!TextUtils.isEmpty(userAgentSuffix)) {
			String currentUserAgent = settings.getUserAgentString();
			settings.setUserAgentString(currentUserAgent + userAgentSuffix);
		}
	}
	
	public void setLoginURL(String url) {
		this.loginURL = url;
	}
	
	public String getLoginURL() {
		return loginURL;
	}
	
	public void setRegisterURL(String url) {
		this.registerURL = url;
	}
	
	public String getRegisterURL() {
		return registerURL;
	}
	
	public void setListener(WebViewListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The view must be non-null. It replaces any earlier failure view, is detached from a previous
	 * parent, added last so it draws above the web view, and starts hidden.
	 */
	public void setFaileView(View faileView) {
		if (this.faileView != null) {
			removeView(this.faileView);
		}
		this.faileView = faileView;
		if (this.faileView.getParent() != null) {
			((ViewGroup) this.faileView.getParent()).removeView(this.faileView);
		}
		addView(this.faileView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.faileView.setVisibility(INVISIBLE);
	}
	
	public void setVideoViewGroup(ViewGroup videoViewGroup) {
		this.videoViewGroup = videoViewGroup;
	}
	
	/**
	 * Adds param unless "?param" or "&param" is already present, joining with "&" when the URL has
	 * "?": "a.html?x=1" plus "top=0" gives "a.html?x=1&top=0", and a second call returns it
	 * unchanged.
	 */
	public static String appendParam(String url, String param) {
		if (!(url.contains("?" + param) || url.contains("&" + param))) {
			if (url.contains("?")) {
				url += "&" + param;
			} else {
				url += "?" + param;
			}
		}
		return url;
	}
	
	@Override
	public boolean isAtTop() {
		// Zero offset counts as top; each check is logged.
		boolean isAtTop = scrollY == 0;
		Log.i("webView", "is top:" + isAtTop);
		return isAtTop;
	}
	
}
