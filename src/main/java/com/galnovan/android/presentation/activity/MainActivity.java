/*
 * Builds the home screen from a tab pager, a search view and a side drawer that shows the
 * signed-in user's profile, follow and fan counts, and menu entries. afterInjectView looks up the
 * views, sets up the pager, search and drawer, paints the login state and starts a version check
 * over the event bus. onResume and the account events handled in onEventMainThread refresh or
 * clear the drawer from userSession. Push events turn the unread dot on the message icon on or
 * off. Most drawer handlers open their screen when the user is logged in and AccountActivity
 * otherwise. A back press closes the drawer, then the search, then lets the current fragment take
 * it, and finally asks for a second press before exiting.
 */
package com.galnovan.android.presentation.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.galnovan.android.R;
import com.galnovan.android.constants.RequestCodes;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;
import com.galnovan.android.mvc.message.EventRequest;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.mvc.message.TokenRequest;
import com.galnovan.android.presentation.adapter.HomePagerAdapter;
import com.galnovan.android.presentation.components.drawer.DrawerLayoutHeader;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.widget.NoScrollViewPager;
import com.galnovan.android.presentation.widget.PriMaterialSearchView;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.library.widget.imageView.MsgImageView;
import com.galnovan.utils.VersionUtil;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

/**
 * 主界面 Tab
 */

public class MainActivity extends BaseActivity {

    TextView nicknameText;
    TextView descriptionText;
    DrawerLayout drawerLayout;
    PriMaterialSearchView searchView;
    @BindView(R.id.menu_ly_version)
    LinearLayout menuVersion;
    TabLayout tabLayout;
    NoScrollViewPager viewPager;
    DrawerLayoutHeader drawerHeader;
    TextView followCountText;
    TextView fansCountText;
    MsgImageView msgImage;
    /**
     * Supplies versionName, shown in the drawer, and latestVersionName, which checkAppVersion
     * compares against it.
     */
    @Inject ApiUrlBuilder versionConfig;
    @BindView(R.id.tv_version_new)
    TextView tvVersionNew;
    /**
     * Holds the comment and unread counts that drive the red dot on msgImage.
     */
    @Inject LMGTHelper unreadStore;

    HomePagerAdapter pagerAdapter;
    /**
     * Fragment of the last selected tab, asked first on a back press; it may still be null, in
     * which case the back press goes straight to handleExit.
     */
    BaseFragment currentFragment;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Icons in tab-position order; addTabIcons pairs entry i with tab i.
     */
    private int[] tabIcons;

    private TextView fansLabel;
    private TextView followLabel;
    private Button recentButton;
    private Button uploadButton;
    private Button profileButton;
    private TextView versionNumText;
    private android.graphics.Bitmap avatarBitmap;
    private android.graphics.Bitmap backgroundBitmap;
    private android.widget.ImageView drawerImage;

    /**
     * Only the message icon is handled here; any other view id falls through and does nothing.
     */
    View.OnClickListener msgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.miv_msg:
                    if(userSession.isLoggedIn()) {
                        Navigator.startActivity(MainActivity.this,MSGPageActivity.class);
                    } else {
                        Navigator.startActivity(MainActivity.this,AccountActivity.class);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A single Bundle reused by the four drawer handlers below, so keys from earlier clicks stay
     * in it. For example, after onRecentWatchClick and then onIdolClick it carries both
     * VIDEO=watch and FRIENDS=follow.
     */
    Bundle extras = new Bundle();

    {
        tabIcons = new int[]{
                R.drawable.tab_nav_project_drawable,
                R.drawable.tab_nav_activities_drawable,
                R.drawable.tab_nav_home_drawable,
                R.drawable.tab_nav_discovery_drawable
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off Umeng's automatic activity-duration tracking; this activity still reports
        // itself through the onResume and onPause calls.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initPresenter(View presenter) {
        // Hands this activity to the presenter's inject method. The @Inject fields versionConfig
        // and unreadStore are read later in afterInjectView and refreshUserInfo.
        this.presenter.inject(this);
    }

    @Override
    public void afterInjectView(View view){
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_root);
        drawerHeader = (DrawerLayoutHeader) findViewById(R.id.dlh_drawer_layout);
        drawerImage = (ImageView)findViewById(R.id.iv_drawer);
        // Nickname and description are looked up under the passed view; the rest are looked up in
        // the whole activity layout.
        nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
        descriptionText = (TextView) view.findViewById(R.id.tv_description);
        searchView = (PriMaterialSearchView) findViewById(R.id.search_view);
        tabLayout = (TabLayout) findViewById(R.id.tl_tabs);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        followCountText = (TextView) findViewById(R.id.menu_tv_num_follow);
        fansCountText = (TextView) findViewById(R.id.menu_tv_num_fans);
        fansLabel = (TextView) findViewById(R.id.menu_tv_fans);
        followLabel = (TextView) findViewById(R.id.menu_tv_follow);
        versionNumText = (TextView) findViewById(R.id.menu_tv_num_version);
        recentButton = (Button) findViewById(R.id.menu_btn_recent);
        uploadButton = (Button) findViewById(R.id.menu_btn_upload);
        profileButton = (Button) findViewById(R.id.menu_btn_profile);
        msgImage = (MsgImageView) findViewById(R.id.miv_msg);
        msgImage.setOnClickListener(msgClickListener);
        // Setup must follow the lookups above, because each step uses those fields.
        // updateLoginState needs nicknameText, descriptionText and msgImage.
        setupViewPager();
        setupSearch();
        setupDrawer();
        updateLoginState();
        versionNumText.setText(versionConfig.versionName);
        checkAppVersion();
    }

    /**
     * 检测应用版本
     */
    private void checkAppVersion() {
        // Posts a version-check event. On success, the "new" badge and the clickability of the
        // version row both follow the result of comparing the installed and latest version names.
        // onVersionMenuClick acts only while the badge is visible.
        EventRequest request = new EventRequest("appconfigureevent_version_check");
        EventBus.post(request, new Callback2() {
            @Override
            public void onResponse(Response response) {
                if(response.getStatus().isSuccess()) {
                    if (VersionUtil.checkIFNeed2UpdateByVersionName(versionConfig.versionName, versionConfig.latestVersionName)) {
                        tvVersionNew.setVisibility(View.VISIBLE);
                        menuVersion.setClickable(true);
                    } else {
                        tvVersionNew.setVisibility(View.GONE);
                        menuVersion.setClickable(false);
                    }
                } else {
                    // A failed check shows the error carried in the response data, with an empty
                    // fallback message.
                    showErrorFromBundle((Bundle) response.getData(), "");
                }
            }
        });
    }
    public void updateLoginState() {
        if(!userSession.isLoggedIn()) {
            // Logged out, the nickname slot shows the login and register labels joined by "/" and
            // the description is hidden.
            nicknameText.setText(getResources().getString(R.string.label_log_in_account) + "/" + getResources().getString(R.string.label_register_account));
            descriptionText.setVisibility(View.GONE);
            android.graphics.drawable.Drawable drawable = getResources().getDrawable(R.drawable.btn_message);
            // MULTIPLY scales the icon's alpha by 0x22 (34 of 255, about 13 percent), so the
            // message icon looks faded while logged out.
            drawable.setColorFilter(0x22ffffff, PorterDuff.Mode.MULTIPLY);
            msgImage.setImageDrawable(drawable);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
            android.graphics.drawable.Drawable drawable = getResources().getDrawable(R.drawable.btn_message);
            // Opaque white under MULTIPLY leaves every channel unchanged, restoring the icon's
            // normal look.
            drawable.setColorFilter(0xffffffff, PorterDuff.Mode.MULTIPLY);
            msgImage.setImageDrawable(drawable);
        }
    }
    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
        // The drawer data is refreshed on every return to this screen, so changes made in other
        // activities show up here.
        if(userSession.isLoggedIn()) {
            refreshUserInfo();
        } else {
            clearUserInfo();
        }
        updateLoginState();
    }

    private void setupViewPager() {
        pagerAdapter = new HomePagerAdapter(
                getSupportFragmentManager(),
                this);

        // Keeps up to 4 pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Selecting a tab moves the pager, sets the title bar's left label to that page's title,
        // logs the position with the user id, and records the page's fragment for back-press
        // handling.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 选中当前tab
                viewPager.setCurrentItem(tab.getPosition());
                titleBar.setLabelLeftBox(pagerAdapter.getTitle(tab.getPosition()));

                injectionProvider.trackTabSelected(MainActivity.this, userSession.getUserId(), tab.getPosition());
                setCurrentFragment(pagerAdapter.getFragment(tab.getPosition()));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs after setupWithViewPager, because the tabs that receive custom views exist only
        // from that point.
        addTabIcons();

        // Opens on page index 1, the second tab, rather than the first.
        viewPager.setCurrentItem(1);
    }

    private void addTabIcons() {
        // Stops at whichever is shorter, the icon array or the tab count. With 4 icons and 3 tabs,
        // only 3 custom views are set.
        for (int i = 0; i < tabIcons.length && i < tabLayout.getTabCount(); i++) {
            ImageView tabItem = new ImageView(this);
            tabItem.setImageResource(tabIcons[i]);
            tabLayout.getTabAt(i).setCustomView(tabItem);
        }
    }

    private void setupSearch() {
        searchView.setVoiceSearch(false);
        searchView.setEllipsize(true);

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // The submitted query goes to SearchActivity under the key "SEARCH" and is logged
                // with the source "search".
                Bundle bundle = new Bundle();
                bundle.putString("SEARCH",query);
                Navigator.startActivity(MainActivity.this,
                        SearchActivity.class,bundle);
                injectionProvider.logSearch(MainActivity.this, userSession.getUserId(),query,"search");

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    // 刷新用戶信息
    private void refreshUserInfo() {
        // Prefixing with "" turns the numeric counts into text for setText.
        followCountText.setText("" + userSession.getFollowSum());
        fansCountText.setText("" + userSession.getFansSum());

        drawerHeader.bindUser(userSession.toUserEntity(), false);

        // 如果未读数为零，主动获取一次
        if(unreadStore.getCommentCount() == 0) {
            unreadStore.checkUnreadMessages();
        }

        // The dot reflects the unread count held in unreadStore at this moment.
        msgImage.setDotVisible(unreadStore.getUnreadCount() > 0 ? true : false);


    }

    // 清空用户信息
    private void clearUserInfo() {
        // Any drawer bitmaps are recycled before the header is unbound and the counts are blanked.
        if(avatarBitmap != null) {
            avatarBitmap.recycle();
        }
        if(backgroundBitmap != null) {
            backgroundBitmap.recycle();
        }
        drawerHeader.unbindUser();
        drawerImage.setVisibility(View.GONE);
        followCountText.setText("");
        fansCountText.setText("");
    }

    /**
     * 账户相关事件
     */
    public void onEventMainThread(ProjectRequest request) {
        // Account actions are compared as strings; unknown actions are ignored. Only the logout
        // action is handled while logged out; the others apply only while logged in.
        if(userSession.isLoggedIn()) {
            if (request.getAction().equals("accountevent_login_success_result")) {
                refreshUserInfo();
            } else if (request.getAction().equals("accountevent_personal_info_modify_success")) {
                drawerHeader.setNickname(userSession.getNickname());
                drawerHeader.setIntro(userSession.getIntroduction());
            } else if (request.getAction().equals("accountevent_personal_info_avatar_modify_success")) {
                drawerHeader.setAvatarImageURL(userSession.getPortraitImage());
            } else if(request.getAction().equals("accountevent_refresh_follow_num")) {
                followCountText.setText("" + userSession.getFollowSum());
            }
        } else {
            if (request.getAction().equals("accountevent_login_out_request")) {
                clearUserInfo();
            }
        }
    }

    /**
     * 来自个推 未读计数
     */
    @Override
    protected void onEventMessage(TokenRequest request) {
        if(request.getAction().equals("gtmsgevent_event_msg_unread")) {
            // The dot needs both a logged-in user and an unread count above zero.
            msgImage.setDotVisible(userSession.isLoggedIn() && unreadStore.getUnreadCount() > 0 ? true : false);
        }
    }

    private void setupDrawer() {

        // 抽屉整体滑动
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(final View drawerView, float slideOffset) {
                // Shifts the main content (child 0) with the drawer. For example, a 300 px drawer
                // at slideOffset 0.5 moves the content 150 px to the right.
                drawerLayout.getChildAt(0).setTranslationX(drawerView.getMeasuredWidth() * slideOffset);
                drawerLayout.getChildAt(0).invalidate();
            }
            @Override
            public void onDrawerOpened(View drawerView) {
            }
            @Override
            public void onDrawerClosed(View drawerView) {
            }
            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // A tap on the drawer avatar follows the same login check as openProfile.
        drawerHeader.setOnAvatarClickListener(new DrawerLayoutHeader.AvatarClickListener() {
            @Override
            public void onAvatarClick() {
                openProfile();
            }
        });
    }

    public void openProfile() {
        if(userSession.isLoggedIn()) {
            // start profile
            Navigator.startActivityForResult(MainActivity.this, ProfileActivity.class, RequestCodes.REQUEST_PROFILE);
        } else {
            Navigator.startActivity(MainActivity.this, AccountActivity.class);
        }
    }
    @Override
    public void onBackPressed() {
        // Child 1 of the drawer layout is taken as the drawer panel, and child 0 as the content,
        // as in onDrawerSlide.
        if(drawerLayout.isDrawerOpen(drawerLayout.getChildAt(1))) {
            drawerLayout.closeDrawers();
        } else if (isSearchViewOpen()) {
            closeSearch();
        } else if(currentFragment == null || !currentFragment.interceptBackPressed()){
            handleExit();
        }
    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @OnClick(R.id.iv_search_main)
    void onSearchClick() {
        searchView.showSearch();
    }

    @OnClick(R.id.iv_project_create_page_nav_main)
    void onProjectCreatePageNavClick() {
        Navigator.startActivity(this,ProjectCreateActivity.class);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result leaves the header as it is.
        if(requestCode == RequestCodes.REQUEST_PROFILE && resultCode == RequestCodes.RESULT_PROFILE_CHANGED) {
            drawerHeader.setNickname(userSession.getNickname());
            drawerHeader.setIntro(userSession.getIntroduction());
            drawerHeader.setAvatarImageURL(userSession.getPortraitImage());
        }
    }

    /**
     * check search view open
     */
    public boolean isSearchViewOpen() {
        return searchView.isSearchOpen();
    }

    /**
     * close search view
     */
    public void closeSearch() {
        searchView.closeSearch();
    }

    /**
     * 菜单——版本
     */
    @OnClick(R.id.menu_ly_version)
    void onVersionMenuClick(){
        // The row does nothing unless checkAppVersion found a newer version and showed the badge.
        // When it did, the release page opens in an external viewer through ACTION_VIEW.
        if(tvVersionNew.getVisibility() == View.VISIBLE){
            Uri uri = Uri.parse("http://app.example/?action=1");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    @OnClick(R.id.menu_btn_project_fav)
    void onProjectFavClick() {
        if(userSession.isLoggedIn()) {
            Bundle bundle = new Bundle();
            // Favourites and releases open the same UserProjectActivity; only the title passed
            // under titleExtraKey differs.
            bundle.putString(UserProjectActivity.titleExtraKey, getString(R.string.menu_drawer_project_fav));
            Navigator.startActivity(MainActivity.this, UserProjectActivity.class,bundle);
        } else {
            Navigator.startActivity(MainActivity.this, AccountActivity.class);
        }
    }

    @OnClick(R.id.menu_btn_project_release)
    void onProjectReleaseClick() {
        if(userSession.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString(UserProjectActivity.titleExtraKey, getString(R.string.menu_drawer_project_release));
            Navigator.startActivity(MainActivity.this, UserProjectActivity.class,bundle);
        }else{
            Navigator.startActivity(MainActivity.this, AccountActivity.class);
        }
    }
    public void onRecentWatchClick(View view) {
        if(userSession.isLoggedIn()) {
            extras.putString("VIDEO", "watch");
            Navigator.startActivity(this, CollectionActivity.class, extras);
        } else {
            Navigator.startActivity(this, AccountActivity.class);
        }
    }
    public void onUploadCatalogClick(View view) {
        if(userSession.isLoggedIn()) {
            extras.putString("VIDEO", "publish");
            Navigator.startActivity(this, CollectionActivity.class, extras);
        } else {
            Navigator.startActivity(this, AccountActivity.class);
        }
    }
    public void onIdolClick(View view) {
        if(userSession.isLoggedIn()) {
            extras.putString("FRIENDS", "follow");
            Navigator.startActivity(this, FriendsActivity.class, extras);
        }else{
            Navigator.startActivity(this, AccountActivity.class);
        }
    }

    public void onFansClick(View view) {
        if(userSession.isLoggedIn()) {
            extras.putString("FRIENDS", "fans");
            Navigator.startActivity(this, FriendsActivity.class, extras);
        }else{
            Navigator.startActivity(this, AccountActivity.class);
        }
    }
    public void onSettingClick(View view) {
        Bundle bundle = new Bundle();
        // Settings opens with flag "main" and an empty account, whether or not the user is logged
        // in.
        bundle.putString("flag", "main");
        bundle.putString("account", "");
        Navigator.startActivity(this, SettingActivity.class, bundle);
    }
    public void onProfileClick(View view) {
        if(userSession.isLoggedIn()) {
            Navigator.startActivity(this, ProfileActivity.class);
        }else{
            Navigator.startActivity(this, AccountActivity.class);
        }
    }

    // 意见反馈
    public void onFeedbackClick(View view){
        Navigator.startActivity(this,FeedBackActivity.class);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the avatar bitmap is recycled here.
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
        }

    }
    public void handleExit() {
        // Two presses within 2000 ms exit. For example, a press at 10000 ms with the last at 0
        // shows the toast and stores 10000; a press at 11500 ms (gap 1500) finishes; a press at
        // 12500 ms instead (gap 2500) shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showShort(this, "再按一次退出");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    public void setCurrentFragment(BaseFragment fragment) {
        this.currentFragment = fragment;
    }
}
