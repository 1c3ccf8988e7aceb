/*
 * Shows the user protocol by loading a fixed web page into a WebView once injection has finished.
 */
package com.galnovan.android.presentation.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.galnovan.android.R;
import com.galnovan.android.domain.ApiUrlBuilder;

import javax.inject.Inject;

public class UserProtocolActivity extends BaseActivity {

    @Inject
    ApiUrlBuilder apiUrlBuilder;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
    }

    private void initViews(){
        webView = (WebView) findViewById(R.id.wv_user_protocol);
    }

    private void loadProtocolPage(){
        // JavaScript is turned on before loading so the page's scripts run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://m.videohub.example/userprotocol/index.html");
    }

    @Override
    protected void initPresenter(View rootView) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View rootView) {
        // initViews must run first, since loadProtocolPage uses the webView field it sets.
        initViews();
        loadProtocolPage();
    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        finish();
    }
}
