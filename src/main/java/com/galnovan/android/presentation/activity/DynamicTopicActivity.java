/*
 * Shows a topic page in a WebView, loaded from the "topicLink" extra and titled with the
 * "description" extra, with a progress bar that follows the load. Navigation inside the page is
 * intercepted. Links whose query marks a video or an author open the native video page or user
 * space for that id and record a tracking event. Every other link loads in the same WebView. Back
 * walks the WebView history before closing the screen, and the WebView is paused and resumed
 * together with the activity. afterInjectView must bind the views before initWebView reads the
 * extras and configures the WebView.
 */
package com.galnovan.android.presentation.activity;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;

import javax.inject.Inject;
import javax.inject.Named;

public class DynamicTopicActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;

    String topicLink;
    String description;
    String imageUrl;
    @Inject
    ApiUrlBuilder topicRepository;
    @Inject
    @Named
    String userAgentSuffix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_topic);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reloads the current page whenever the screen stops, so the user comes back to a fresh
        // load of the same URL.
        webView.reload();
    }

    private void bindViews() {
        webView = (WebView) findViewById(R.id.wv_dynamic_topic);
        progressBar = (ProgressBar)findViewById(R.id.pb_dynamic);
    }

    private void initWebView() {
        Bundle bundle=getIntent().getExtras();
        // The extras bundle and "topicLink" must be present, or the trim below throws.
        topicLink = bundle.getString("topicLink");
        description=bundle.getString("description");
        imageUrl=bundle.getString("img");
        titleBar.setLabelLeftBox(description);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Turns off file access. On API 16 and up it also stops file: pages from reaching other
        // files or any other origin.
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        // The injected suffix is appended to the WebView's default user agent rather than
        // replacing it.
        settings.setUserAgentString(settings.getUserAgentString()+userAgentSuffix);

        if (topicLink.trim() != null) {
            webView.loadUrl(topicLink);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // urlType=1 opens a video page, urlType=2 a user space; the id is the second query pair
                if (url != null) {
                    if (url.contains("urlType=1&urlId")) {
                        // Example: "page?urlType=1&urlId=42" splits on "&" into "page?urlType=1"
                        // and "urlId=42", and the second piece split on "=" gives 42. This only
                        // works when urlType is the first query pair, and parseInt throws if the
                        // id is not numeric.
                        String[] array1 = url.split("&");
                        String[] array2 = array1[1].split("=");
                        VideoEntity videoEntity = new VideoEntity();
                        videoEntity.setVid(Integer.parseInt(array2[1]));
                        Bundle mbundle = new Bundle();
                        mbundle.putParcelable("videoEntity", videoEntity);
                        mbundle.putString("originType","dynamicTopic");
                        Navigator.startActivity(DynamicTopicActivity.this, VideoPageActivity.class, mbundle);
                        // Tracking records the kind of target, its id and the current user's id.
                        injectionProvider.track(DynamicTopicActivity.this,"video",Integer.parseInt(array2[1]),userSession.getUserId());
                    }else  if (url.contains("urlType=2&urlId")) {
                        String[] array1=url.split("&");
                        // Author links are parsed the same way as video links, with the user id
                        // taken from the second "&" piece.
                        String[] array2=array1[1].split("=");
                        UserEntity userEntity=new UserEntity();
                        userEntity.setUid(Integer.parseInt(array2[1]));
                        Bundle mbundle=new Bundle();
                        mbundle.putParcelable("userEntity",userEntity);
                        mbundle.putString("originType","dynamicTopic");
                        Navigator.startActivity(DynamicTopicActivity.this, UserSpaceNewActivity.class,mbundle);
                        injectionProvider.track(DynamicTopicActivity.this,"author",Integer.parseInt(array2[1]),userSession.getUserId());
                    } else {
                        // Because this method returns true, the WebView never loads a URL on its
                        // own. Non-matching links are loaded here explicitly, and null URLs are
                        // ignored.
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                // The alpha is set back to full at the start of every page.
                progressBar.setAlpha(1.0f);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and otherwise shows the current percentage.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isFinish = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is handled on key up and always consumed. It steps back in the page history
                // if there is any and otherwise closes the screen. All other keys go to the
                // superclass.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                isFinish = true;
                break;
            default:
                isFinish = super.onKeyUp(keyCode, event);
                break;
        }
        return isFinish;
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void initPresenter(View view) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View view) {
        bindViews();
        initWebView();
    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        finish();
    }
}
