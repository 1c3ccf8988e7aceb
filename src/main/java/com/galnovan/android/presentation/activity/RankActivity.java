/*
 * Shows ranking pages as tabs over a NoScrollViewPager filled by RankPagerAdapter, opening on the
 * index given by the "fragmentId" extra. Automatic page-duration tracking is turned off in
 * onCreate, while onResume and onPause still report to the analytics agent. Choosing a tab moves
 * the pager and logs the tab position together with the user id.
 */
package com.galnovan.android.presentation.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.presentation.adapter.RankPagerAdapter;
import com.galnovan.android.presentation.widget.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

public class RankActivity extends BaseActivity {

  TabLayout tabLayout;
  NoScrollViewPager viewPager;
  RankPagerAdapter pagerAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 禁止默认的页面统计方式
    MobclickAgent.openActivityDurationTrack(false);
    setContentView(R.layout.activity_rank);
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override protected void initPresenter(View rootView) {
    presenter.inject(this);
  }

  @Override protected void afterInjectView(View rootView) {
    tabLayout = (TabLayout) findViewById(R.id.tl_tabs);
    viewPager = (NoScrollViewPager) findViewById(R.id.vp_viewpager_rank);
    setupTabs();
    // With no extra, index 1 is used, so the second page opens.
    int fragmentId = getIntent().getIntExtra("fragmentId", 1);
    viewPager.setCurrentItem(fragmentId);
  }

  private void setupTabs() {
    pagerAdapter = new RankPagerAdapter(getSupportFragmentManager(), this);
    // The offscreen limit equals the page count, so every ranking page stays alive while the user
    // switches tabs.
    viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

    viewPager.setAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        // Because the pager is a NoScrollViewPager, tab selection is the path this listener uses
        // to change pages.
        viewPager.setCurrentItem(tab.getPosition());
        // 记录点击事件
        injectionProvider.logRankTabClick(RankActivity.this, userSession.getUserId(), tab.getPosition());
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  @Override protected void onLeftBoxClick() {
    super.onLeftBoxClick();
    finish();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // finish runs after the default back handling.
    finish();
  }

}
