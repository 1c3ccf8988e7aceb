/*
 * Shows a two-page collection screen: a tab strip on top of a pager whose pages come from
 * CollectionPagerAdapter. afterInjectView looks up both views and wires them together in
 * setupViewPager, so it relies on setContentView having run in onCreate. The "VIDEO" intent extra
 * chooses the starting page: "watch" selects page 0 and "publish" selects page 1. Any other value
 * leaves the pager on its first page. Automatic activity duration tracking is turned off, and
 * session timing is reported from onResume and onPause instead.
 */
package com.galnovan.android.presentation.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.presentation.adapter.CollectionPagerAdapter;
import com.galnovan.android.presentation.widget.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

public class CollectionActivity extends BaseActivity {
	TabLayout tabLayout;
	NoScrollViewPager viewPager;
	private int[] tabTitleResIds = new int[]{R.string.menu_drawer_recent, R.string.menu_drawer_upload};
	CollectionPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.openActivityDurationTrack(false);
		setContentView(R.layout.activity_collection);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initPresenter(View view) {
		presenter.inject(this);

	}

	@Override
	protected void afterInjectView(View view) {
		tabLayout = (TabLayout) findViewById(R.id.tl_tabs);
		viewPager = (NoScrollViewPager) findViewById(R.id.vp_viewpager_collection);
		setupViewPager();
	}

	private void setupViewPager() {
		pagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), this);
		// With a limit of 2, both neighbours of the current page stay loaded, so with two pages
		// neither fragment is torn down when the user switches tabs.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabsFromPagerAdapter(pagerAdapter);
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Selecting a tab moves the pager to the page at the same index, so tab order and
				// page order must match.
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		prepareData();
		// The extras bundle and the "VIDEO" string must both be present, because a launch without
		// them throws here.
		String s=getIntent().getExtras().getString("VIDEO");
		if (s.equals("watch")){
			viewPager.setCurrentItem(0 );
		}

		if (s.equals("publish")){
			viewPager.setCurrentItem(1 );
		}

	}

	private void prepareData() {
	}

	@Override
	protected void onLeftBoxClick() {
		super.onLeftBoxClick();
		finish();
	}
}
