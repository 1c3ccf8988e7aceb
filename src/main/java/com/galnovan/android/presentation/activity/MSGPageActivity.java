package com.galnovan.android.presentation.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;
import com.galnovan.android.mvc.message.TokenRequest;
import com.galnovan.android.presentation.adapter.MSGPagerAdapter;

import javax.inject.Inject;

/**
 * 消息：评论、私信、通知三页；打开时刷新未读数，评论与私信的未读数显示在页签上。
 */
public class MSGPageActivity extends BaseActivity {
    @Inject
    LMGTHelper unreadManager;

    TabLayout tabLayout;
    ViewPager viewPager;
    MSGPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_page);
    }

    @Override
    protected void initPresenter(View view) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View view) {
        tabLayout = (TabLayout) findViewById(R.id.tl_tabs);
        viewPager = (ViewPager) findViewById(R.id.vp_viewpager_msg);
        pagerAdapter = new MSGPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        showUnreadCounts(unreadManager.getCommentCount(),
                unreadManager.getUnreadCount() - unreadManager.getCommentCount());
        unreadManager.checkUnreadMessages();
    }

    /**
     * 个推未读计数更新
     */
    @Override
    protected void onEventMessage(TokenRequest request) {
        if (LMGTHelper.EVENT_MSG_UNREAD.equals(request.getAction()) && request.getData() instanceof Bundle) {
            Bundle counts = (Bundle) request.getData();
            showUnreadCounts(counts.getInt("comment"), counts.getInt("chat"));
        }
    }

    private void showUnreadCounts(int commentCount, int chatCount) {
        setTabCount(0, commentCount);
        setTabCount(1, chatCount);
    }

    private void setTabCount(int position, int count) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            String title = pagerAdapter.getTitle(position);
            tab.setText(count > 0 ? title + "(" + count + ")" : title);
        }
    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        finish();
    }
}
