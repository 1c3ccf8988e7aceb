package com.galnovan.android.presentation.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.presentation.adapter.SearchPagerAdapter;
import com.galnovan.android.presentation.widget.NoScrollViewPager;
import com.galnovan.android.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Search screen with a video tab (0) and an "up" tab (1) over a NoScrollViewPager. The keyword
 * from the "SEARCH" extra fills the input and reaches the pager adapter after setup. A keyboard
 * search action with a new non-empty keyword logs the search for the current tab, updates the
 * adapter filter and hides the keyboard. wasSignedIn records the login state at startup, and
 * onResume switches to tab 1 the first time it finds the user logged in afterwards.
 */
public class SearchActivity extends BaseActivity {

  TabLayout tabLayout;
  NoScrollViewPager viewPager;
  Context context;
  private EditText searchInput;
  SearchPagerAdapter pagerAdapter;

  private int[] tabTitles = new int[] {R.string.search_video, R.string.search_up};
  /**
   * Login state when the view was set up; onResume compares it with the current state.
   */
  private boolean wasSignedIn;
  /**
   * Last keyword sent to the adapter; new input is compared against it so that unchanged input
   * does nothing.
   */
  private String keyword;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MobclickAgent.openActivityDurationTrack(true);
    setContentView(R.layout.activity_search);
    context = this;
  }

  @Override protected void initPresenter(View rootView) {
    presenter.inject(this);
  }

  @Override protected void afterInjectView(View rootView) {
    tabLayout = (TabLayout) findViewById(R.id.tl_tabs);
    viewPager = (NoScrollViewPager) findViewById(R.id.vp_viewpager_search);
    searchInput = (EditText) findViewById(R.id.et_search);
    wasSignedIn = userSession.isLoggedIn();
    setupSearch();
  }

  /**
   * Expects the launching intent to carry extras, because the keyword is read straight from
   * getExtras().
   */
  private void setupSearch() {
    // 获取搜索关键字
    keyword = getIntent().getExtras().getString("SEARCH");
    // 设置搜索关键字输入为传递的关键字内容
    searchInput.setText(keyword);
    // 进入页面时隐藏软键盘
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    // 根据内容配置search pager adapter
    pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), this, keyword);
    // The offscreen limit equals the page count, so both result pages stay alive.
    viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());

      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    // 默认搜索视频
    viewPager.setCurrentItem(0);
    // 监听软键盘搜索按钮的点击
    searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      // Returns false for empty or unchanged input, so those actions are not consumed. Example:
      // keyword "cat" and input " cat " give "cat" after trimming, which is equal, so nothing
      // happens. A new keyword returns the result of hiding the keyboard.
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String input = v.getText().toString().trim();
        // 输入为空时提示搜索关键字
        if (TextCodec.isEmptyOrNull(input)) {
          ToastUtils.showShort(SearchActivity.this, "搜索内容？");
          return false;
        }
        // 内容未改变时不作响应
        else if (input.equals(keyword)) {
          return false;
        }
        // 输入有效，保存关键字并触发搜索
        keyword = input;
        // The current tab is read before the filter update and set again afterwards, so the user
        // stays on the same tab.
        int currentItem = viewPager.getCurrentItem();
        // 记录搜索事件
        if (currentItem == 0) {
          // Tab 0 is logged as "video" and any other tab as "up".
          injectionProvider.logSearch(SearchActivity.this, userSession.getUserId(), keyword, "video");
        } else {
          injectionProvider.logSearch(SearchActivity.this, userSession.getUserId(), keyword, "up");
        }
        pagerAdapter.updateFilter(keyword);
        viewPager.setCurrentItem(currentItem);
        // 关闭键盘显示
        InputMethodManager inputManager =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean result = inputManager.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), 0);
        return result;
      }
    });
    // 发送搜索关键字
    viewPager.post(new Runnable() {
      @Override public void run() {
        // Posted to the pager's queue, so the keyword is sent after setupSearch has returned and
        // not during it.
        pagerAdapter.updateKeyword(keyword);
      }
    });
  }

  @Override protected void onLeftBoxClick() {
    super.onLeftBoxClick();
    finish();
  }

  @Override protected void onRightBoxClick() {
    super.onRightBoxClick();
    // 右侧清空搜索关键字
    searchInput.setText("");
  }

  @Override public void onResume() {
    super.onResume();
    // Switches to tab 1 once, the first time a login is seen after startup; setting wasSignedIn
    // keeps later resumes from switching again.
    if (!wasSignedIn && userSession.isLoggedIn()) {
      viewPager.setCurrentItem(1);
      wasSignedIn = true;
    }
    MobclickAgent.onResume(this);
  }

  @Override public void onPause() {
    super.onPause();
	  MobclickAgent.onPause(this);
  }
}
