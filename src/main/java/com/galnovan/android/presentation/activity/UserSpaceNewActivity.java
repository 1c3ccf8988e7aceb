/*
 * Shows a user's profile page. It has a header with avatar, nickname, introduction and follow and
 * fan counts, a blurred copy of the avatar as the backdrop, and two fragment tabs for that user's
 * projects and published work. The UserEntity arrives in the launching Intent; for the signed-in
 * user the header is filled from UserSession, otherwise the profile is fetched over HttpClient
 * behind a loading dialog. Following is toggled by posting a request on EventBus, and a
 * ProjectRequest success event received in onEventMainThread updates the button and fan count.
 */
package com.galnovan.android.presentation.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.JsonCallback;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Response;
import com.privetix.framework.mvc.core.Callback2;
import com.galnovan.android.R;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.fragment.collection.UserPublishFragment;
import com.galnovan.android.presentation.fragment.project.TaProjectFragment;
import com.galnovan.android.utils.LoadingDialog;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.android.utils.blur.BitmapBlurUtil;
import com.galnovan.library.widget.imageView.ImageLoadCallback;
import com.galnovan.library.widget.imageView.NetCircleImageView;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSpaceNewActivity extends NetBaseActivity {

    @BindView(R.id.civ_avatar_user_space)
    NetCircleImageView mCivAvatarUserSpace;
    @BindView(R.id.tv_intro_user_space)
    TextView mTvIntroduction;
    @BindView(R.id.tv_follow_user_sum)
    TextView mTvFollowUserSpace;
    @BindView(R.id.tv_fans_user_sum)
    TextView mTvFansUserSpace;
    @BindView(R.id.iv_user_space)
    ImageView mIvUserSpace;
    @BindView(R.id.user_space_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.user_space_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolBarLayout;
    @BindView(R.id.tv_intro_user_name)
    TextView mUserName;
    @BindView(R.id.toolBar_but)
    TextView mBtnFollow;

    /**
     * Pages and titles are parallel lists that the adapter pairs by position: index 0 is projects,
     * index 1 is published work.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private FragmentPagerAdapter pagerAdapter;
    private UserPublishFragment publishFragment;
    private TaProjectFragment projectFragment;

    /**
     * Uid of the profile shown. It is compared with userSession.getUserId() to tell one's own page
     * from another user's.
     */
    private int userId;
    @Inject
    HttpClient netService;
    @Inject
    RequestParamsFactory netServiceImpl;
    RequestHandle netRequest4; //获取用户信息
    @Inject
    KeyValueStore netConfig;
    @Inject
    ApiUrlBuilder userRepository;

    private String userInfoUrl;


    /**
     * Read with "" as the default, so the equals checks in the follow callback get an empty string
     * rather than null when the extra is absent; it is also passed to both fragments.
     */
    String originType;
    /**
     * Profile on display. refreshUserViews, parseUserInfo and updateFollowState mutate it in
     * place, and the header reads everything from it.
     */
    UserEntity user;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_space_new);
    }

    @Override
    protected void initPresenter(View view) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View view) {
        // Requires a "userEntity" Parcelable extra; without it user is null and the next line
        // throws.
        user = this.getIntent().getParcelableExtra("userEntity");
        userId = user.getUid();
        originType = getIntent().getExtras().getString("originType","");
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.btn_back_white);
        this.setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // userId and originType must be set above before this call, because initViewPager copies
        // them into the fragments' arguments.
        initViewPager();
        refreshUserViews();
    }

    /**
     * On one's own page, the Intent's entity is overwritten with session values and shown at once,
     * with no request. For anyone else, a loading dialog is shown, the profile is fetched, and the
     * follow button gets its listener, so that button only responds on other users' pages.
     */
    private void refreshUserViews() {
        if(userId == userSession.getUserId()) {        //如果看的是自己
            user.setIntroduction(userSession.getIntroduction());
            user.setNickname(userSession.getNickname());
            user.setThumb(userSession.getPortraitImage());
            user.setNumFans(userSession.getFansSum());
            user.setNumFollow(userSession.getFollowSum());
            showUserInfo();                          //重新display a Page.
        } else {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            requestUserInfo(fetchUserInfo(userId));  //网络请求获取.
            mBtnFollow.setOnClickListener(followClickListener);
        }
    }

    /**
     * Does nothing when user is null. Counts become text by appending "", so 12 fans shows as
     * "12". On one's own page the button is INVISIBLE but keeps its space; otherwise status 1
     * gives the unfollow label and any other value the follow label.
     */
    private void showUserInfo() {
        if (user != null) {
            mTvIntroduction.setText(user.getIntroduction());
            mUserName.setText(user.getNickname());
            mTvFollowUserSpace.setText(user.getNumFollow()+"");
            mTvFansUserSpace.setText(user.getNumFans()+ "");
            if (userId == userSession.getUserId()) {
                mBtnFollow.setVisibility(View.INVISIBLE);
            } else {
                if (user.getFollowStatus() == 1) {
                    mBtnFollow.setText("取消关注");    //1为关注   更新UI
                } else {
                    mBtnFollow.setText("关注");
                }
            }
            loadAvatar();
        }
    }
    /**
     * Loads the thumb URL into the circular avatar. On success the avatar bitmap is blurred, drawn
     * at alpha 90 of 255 with a colour filter, and shown in mIvUserSpace as a backdrop; on failure
     * the backdrop is hidden with GONE.
     */
    private void loadAvatar() {
        mCivAvatarUserSpace.setUrlWithCallback(user.getThumb(), new Callback() {
            @Override
            public void onSuccess() {
                // Assumes the loaded avatar is a BitmapDrawable; any other drawable type would
                // make this cast throw.
                Bitmap bitmap = ((BitmapDrawable) mCivAvatarUserSpace.getDrawable()).getBitmap();
                if (null != bitmap) {
                    Bitmap renameBp = BitmapBlurUtil.blur(UserSpaceNewActivity.this, bitmap);
                    BitmapDrawable localDrawable1 = new BitmapDrawable(getResources(), renameBp);//图片资源
                    localDrawable1.setAlpha(90); //透明度
                    // With DST_ATOP the filter colour lies under the blurred image and shows
                    // through wherever the image is transparent.
                    localDrawable1.setColorFilter(Color.parseColor("#FFD1C8C8"), PorterDuff.Mode.DST_ATOP);//颜色过滤 灰色
                    mIvUserSpace.setImageDrawable(localDrawable1);
                    mIvUserSpace.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
                mIvUserSpace.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Repeats loadAvatar's blur-and-tint steps on whatever bitmap the avatar view currently holds;
     * imageLoadCallback calls it after a load.
     */
    private void blurAvatarToBackground() {
        Bitmap bitmap = ((BitmapDrawable) mCivAvatarUserSpace.getDrawable()).getBitmap();
        if (null != bitmap) {

            Bitmap renameBp = BitmapBlurUtil.blur(UserSpaceNewActivity.this, bitmap);
            BitmapDrawable localDrawable1 = new BitmapDrawable(getResources(), renameBp);//图片资源
            localDrawable1.setAlpha(90); //透明度
            localDrawable1.setColorFilter(Color.parseColor("#FFD1C8C8"), PorterDuff.Mode.DST_ATOP);//颜色过滤 灰色
            mIvUserSpace.setImageDrawable(localDrawable1);
            mIvUserSpace.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Both fragments share one Bundle, so each gets the same userId and originType. The project
     * fragment is added first to match the first title.
     */
    private void initViewPager() {
        publishFragment = new UserPublishFragment();
        projectFragment = new TaProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userId",userId);
        bundle.putString("originType",originType);
        publishFragment.setArguments(bundle);
        projectFragment.setArguments(bundle);
        //将两个fragment放入集合
        fragments = new ArrayList<>();
        fragments.add(projectFragment);
        fragments.add(publishFragment);
        //写定两个标题分别对应每一个fragement
        tabTitles = new ArrayList<>();
        tabTitles.add("TA的企划");
        tabTitles.add("TA的作品");
        //修改 标题的模式
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //设置tablayout
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(1)));

        pagerAdapter = new Find_tab_Adapter(getSupportFragmentManager(), fragments, tabTitles);
        //设置pageradapter
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public void onReload() {

    }

    /**
     * Failures are ignored, so the backdrop stays as it was.
     */
    private ImageLoadCallback imageLoadCallback = new ImageLoadCallback() {
        @Override
        public void onLoadSucceeded(String s, Drawable drawable) {
            blurAvatarToBackground();
        }

        @Override
        public void onLoadFailed(String s) {
        }
    };


    /**
     * Handles only the toggle-success action, and only when peerID equals this page's uid, so
     * follow changes for other users are ignored. A missing Bundle key reads as 0.
     */
    public void onEventMainThread(ProjectRequest event) {
        if (event.getAction().equals("accountevent_toggle_follow_success")) {
            Bundle bundle = (Bundle) event.getData();
            if (bundle.getInt("peerID") == user.getUid()) {
                int newFollowState = bundle.getInt("followState");
                updateFollowState(newFollowState);
            }
        }

    }
    /**
     * When signed in, the button is disabled until the EventBus reply arrives. The reply only
     * picks a toast and tracking; the state and fan count change through onEventMainThread. When
     * signed out, AccountActivity opens with request code 1.
     */
    View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (userSession.isLoggedIn()) {
                mBtnFollow.setEnabled(false);
                Bundle bundle = new Bundle();
                bundle.putInt("currentFollowStatus", user.getFollowStatus());
                bundle.putInt("myId", userSession.getUserId());
                bundle.putInt("userId", user.getUid());
                EventBus.post(new ProjectRequest("accountevent_toggle_follow_request", bundle), new Callback2() {


                    @Override
                    public void onResponse(Response response) {
                        if (response.getStatus().isSuccess()) {
                            String followMsg = "关注成功";
                            // Tracking runs only when isFollowed is false at reply time, and only
                            // for originType "discovery" or "dynamicTopic", each with its own
                            // argument order.
                            if (user.isFollowed()) {
                                followMsg = "取消关注成功";
                            } else {
                                if (originType.equals("discovery")) {
                                    injectionProvider.track(UserSpaceNewActivity.this,userSession.getUserId(),user.getUid(),"follow");   //第二个参数是本人id，第三个参数是被关注者的id
                                } else if (originType.equals("dynamicTopic")) {
                                    injectionProvider.track(UserSpaceNewActivity.this,"authorFollow",user.getUid(),userSession.getUserId());
                                }
                            }
                            ToastUtils.showShort(UserSpaceNewActivity.this, followMsg);
                        } else {
                            String errMsg = "关注失败";
                            if (user.isFollowed()) {
                                errMsg = "取消关注失败";
                            }
                            showErrorFromBundle((Bundle) response.getData(), errMsg);
                        }
                        // The button is re-enabled after any reply, success or failure.
                        mBtnFollow.setEnabled(true);
                    }
                });
            } else {
                Navigator.startActivityForResult(UserSpaceNewActivity.this, AccountActivity.class,1);
            }

        }
    };
    /**
     * A state equal to the stored one is ignored, so a repeated event cannot count a fan twice.
     * Otherwise, 41 fans with new state 1 becomes 42, and 42 with state 0 becomes 41.
     */
    private void updateFollowState(int newFollowState) {
        if (newFollowState != user.getFollowStatus()) {    //代表 接口改变的关注状态跟我保存的状态不一样。
            user.setFollowStatus(newFollowState);
            int numFans;
            if (newFollowState == 1) {      //关注
                mBtnFollow.setText("取消关注");
                numFans = user.getNumFans() + 1;
            } else {
                mBtnFollow.setText("关注");
                numFans = user.getNumFans() - 1;
            }
            user.setNumFans(numFans);
            mTvFansUserSpace.setText(numFans + "");
            mBtnFollow.setEnabled(true);
        }
    }

    /**
     * Builds the URL from a template that embeds userId and fixed paging (page 1, size 10),
     * keeping the result in userInfoUrl as well as returning it.
     */
    public String fetchUserInfo(int userId) {
        userInfoUrl = userRepository.build("http://app.service.example/api/App_v%1$s/getUserInformation?userId=" + userId + "&page=1&pageSize=10");
        return userInfoUrl;
    }
    /**
     * The handle is kept in netRequest4. Success hands over to parseUserInfo, which dismisses the
     * dialog itself; failure dismisses it here.
     */
    private void requestUserInfo(String url) {
        netRequest4 = netService.request(url,  null, new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject data) {
                parseUserInfo(data);
            }

            @Override
            protected void onFailure(Throwable throwable, String errorCode, String errorType) {
                loadingDialog.dismiss();
                showErrorMessage(errorCode, errorType);
            }
        });
    }
    public void parseUserInfo(JSONObject data) {
        try {
            // Only code "0" counts as success. Another code, a null body, or a JSONException
            // leaves the header unchanged but still reaches the dismiss below.
            if (data != null && data.getString("code").equals("0")) {
                JSONObject resultJson = data.getJSONObject("data");
                user.parse(resultJson);
                showUserInfo();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingDialog.dismiss();
    }
}
