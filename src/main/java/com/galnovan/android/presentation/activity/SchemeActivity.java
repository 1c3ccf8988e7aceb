/*
 * Receives URI intents and finishes at once. When the application is not started yet, it opens
 * SplashActivity and passes the URI in a bundle under "uri_scheme"; otherwise SchemeDispatcher
 * handles the URI directly. Without any URI it only opens the splash screen, and only when the
 * application has not started.
 */
package com.galnovan.android.presentation.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galnovan.android.GalnovanApplication;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.common.navigation.SchemeDispatcher;

public class SchemeActivity extends BaseActivity {

  @BindView(R.id.tv_data)
  TextView mTextView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scheme);
  }

  @Override
  protected void initPresenter(View rootView) {

  }

  @Override
  protected void afterInjectView(View rootView) {
    Uri uri_scheme;
    if (getIntent() != null && getIntent().getData() != null) {
      uri_scheme = getIntent().getData();
      // 应用未启动时先进入启动页
      if (!GalnovanApplication.getInstance().isAppStarted) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri_scheme", uri_scheme);
        Navigator.startActivity(this, SplashActivity.class, bundle);
      } else {
        SchemeDispatcher.dispatch(this, uri_scheme);
      }
    } else {
      if (!GalnovanApplication.getInstance().isAppStarted) Navigator.startActivity(this, SplashActivity.class);
    }
    // Reached on every branch, so this activity never stays on screen.
    finish();
  }
}
