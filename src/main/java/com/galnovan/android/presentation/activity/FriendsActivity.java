package com.galnovan.android.presentation.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.presentation.adapter.FriendsPagerAdapter;

/**
 * 关注与粉丝两页；extra "FRIENDS" 为 "follow" 时打开关注页，为 "fans" 时打开粉丝页。
 */
public class FriendsActivity extends BaseActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    FriendsPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
    }

    @Override
    protected void initPresenter(View view) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View view) {
        tabLayout = (TabLayout) findViewById(R.id.tl_tabs);
        viewPager = (ViewPager) findViewById(R.id.vp_viewpager_friends);
        pagerAdapter = new FriendsPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        String page = getIntent().getStringExtra("FRIENDS");
        viewPager.setCurrentItem("fans".equals(page) ? 1 : 0);
    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        finish();
    }
}
