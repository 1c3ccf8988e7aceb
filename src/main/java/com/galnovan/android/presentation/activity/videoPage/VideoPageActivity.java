/*
 * Shows one video page: it fetches the video's detail, shows a thumbnail cover with a tabbed pager
 * under it, and starts the danmu player only when the cover is tapped and the network allows it.
 * Control runs from afterInjectView (binds views, reads the VideoEntity extra, requests detail) to
 * refreshContent, then initPlayer (sizes the player, adds the cover and danmu editor board), then
 * on a cover tap to startPlayback and setupTimeSwitcher, which starts the player and fetches the
 * danmu file. The fields networkType and mobileAllowed are shared by the cover tap, the network
 * listener, the player's allowsPlay/allowsSeekTo hooks and the mobile-data dialog, so playback on
 * mobile data waits for the user to confirm. Orientation changes, a player broadcast and back
 * presses move the player between its portrait size and a full-screen size. The stop and destroy
 * callbacks report watch time, play position and time on the page.
 */
package com.galnovan.android.presentation.activity.videoPage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.privetix.framework.beans.net.BinaryCallback;
import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.privetix.framework.text.ScreenUtil;
import com.privetix.framework.text.TextCodec;
import com.privetix.framework.throttle.NetworkUtils;
import com.privetix.framework.throttle.ToastUtil;
import com.galnovan.android.R;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.common.util.DateFormatter;
import com.galnovan.android.common.helper.KeyboardUtil;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.common.util.NetworkMonitor;
import com.galnovan.android.constants.RequestCodes;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.NetBaseActivity;
import com.galnovan.android.presentation.adapter.VideoPagerAdapter;
import com.galnovan.android.presentation.components.DanmuEditFullBoard;
import com.galnovan.android.presentation.components.VideoTimeSwitcher;
import com.galnovan.android.presentation.components.videoshare.VideoShareHelper;
import com.galnovan.android.utils.CustomDialog;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.library.widget.imageView.LMNetImageView;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.domian.LMDanmuEntity;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.LMDanmuIjkPlayerView;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.PlayerListener;
import com.galnovan.utils.LMStringUtil;
import com.umeng.socialize.UMShareAPI;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放页面，采用LMDanmuIjkplayer
 * .presentation.player.LMDanmuIjkPlayerView
 * 播放器，加上ImageView在外面。
 * 增加对视频时间点的记录与显示
 */

public class VideoPageActivity extends NetBaseActivity implements DanmuEditFullBoard.DanmuEditCallback {

    /**
     * Root layout; click() passes it to KeyboardUtil.hide to close the soft keyboard.
     */
    @BindView(R.id.all_layout)
    FrameLayout mAllLayout;
    @BindView(R.id.fl_comment_container_pages)
    FrameLayout mFlContainerPages;
    /**
     * Shown only when a saved watch position exists; removeTimeSwitcher sets this field to null,
     * so the switcher appears at most once per activity instance.
     */
    @BindView(R.id.video_time_switcher)
    VideoTimeSwitcher mVideoTimeSwitcher;
    @BindView(R.id.fl_danmu_editor_container)
    FrameLayout mFlDanmuEditorContainer;
    /**
     * setPageMode shows this cover over the content for modes 1 and 2 and hides it for mode 3.
     */
    @BindView(R.id.view_content_cover_video)
    View mCoverVideoContent;
    /**
     * setPageMode shows this cover only for modes other than 1 and 3.
     */
    @BindView(R.id.view_cover_danmu_editor)
    View mCoverDanmuEditor;
    @BindView(R.id.tl_comment_selector)
    TabLayout mTabLayout;
    @BindView(R.id.vp_comment_switcher)
    ViewPager mViewPager;

    /**
     * Client used for the detail, danmu, danmu-post and view-time requests.
     */
    @Inject
    HttpClient netService;
    @Inject
    RequestParamsFactory netRequestFactory;
    /**
     * Builds the request URLs passed to netService.post from the URL templates below.
     */
    @Inject
    ApiUrlBuilder appConfig;
    @Inject
    @Named
    SharedPreferences prefs;
    @Inject
    @Named
    String apiBaseUrl;
    /**
     * Passed to playerView.startPlayback together with the video URL.
     */
    @Inject
    @Named
    Map<String, String> headers;
    /**
     * 视频播放的请求管理
     * */
    RequestHandle videoRequest;
    /**
     * Handle of the danmu file download started in loadDanmu; onDestroy cancels it.
     */
    RequestHandle danmuRequest;
    /**
     * 分享字样组件
     */
    VideoShareHelper shareBoard;
    /**
     * 网络监控
     */
    NetworkMonitor networkMonitor;
    /**
     * Created only when the saved watch time is over 1000; attached to the player as a listener
     * and detached and cleared in removeTimeSwitcher.
     */
    VideoTimeSwitchHider viewTimeRecorder;
    /**
     * Null until setupPager first runs, which is why setPageMode checks it before use.
     */
    VideoPagerAdapter pagerAdapter;
    /**
     * Set from the display width in setupPlayerSize; it is the portrait width and the landscape
     * height.
     */
    private int screenWidth;// 屏幕宽
    /**
     * screenWidth times aspectRatio, truncated to int: a 1080-wide screen gives 1080 * 0.5625 =
     * 607.5, so 607.
     */
    private int playerHeight;// 播放器默认高
    /**
     * Starts as screen height plus status bar height; onConfigurationChanged replaces it with the
     * screen width in landscape, and it is then used as the full-screen player width.
     */
    private int contentOffset;
    private float aspectRatio = 0.5625f;// 播放器高宽比
    /**
     * 接收播放器广播的receiver
     */
    private VideoPageReceiver receiver;
    private DanmuEditFullBoard danmuBoard;
    private LMDanmuIjkPlayerView playerView;
    // 用于阅读计时
    private long startTime;
    // 用于阅读结束计时
    private long endTime;
    /**
     * Stored in onCreate from Build.VERSION.SDK_INT.
     */
    int sdkVersion;
    VideoEntity videoEntity;
    FrameLayout playerContainer;
    FrameLayout coverView;
    LMNetImageView thumbImage;

    ImageView shareButton;
    ImageView backButton;

    EditText danmuInput;
    FrameLayout danmuSendButton;
    RelativeLayout titleBar2;

    /**
     * Holds the isFullscreen value last passed to onPlayingChanged; onHidden resumes the player
     * only when it is true.
     */
    private boolean fullscreenRequested = false;
    /**
     * Set by initPlayer; refreshContent reads it to choose between building the player area and
     * only refreshing the cover.
     */
    private boolean layoutReady = false;
    /**
     * Set only when the view-record response arrives, so recordView calls made before that can
     * each post a record.
     */
    private boolean viewRecorded = false;
    /**
     * 播放器状态，0退出，1create，2resume，3pause，4stop
     */
    private int playState = 0;

    /**
     * 网络类型，0未连接，1wifi，2mobile
     */
    private int networkType = 0;
    /**
     * True only after the user confirms a mobile-data dialog; declining or cancelling any such
     * dialog sets it back to false.
     */
    private boolean mobileAllowed = false;

    /**
     * Wraps a bare video id in a new VideoEntity so callers that know only the id get the same
     * Bundle shape.
     */
    public static Bundle createArgumentsForId(int vid) {
        return createArguments(new VideoEntity(vid));
    }

    /**
     * Stores the entity under "videoEntity", the key afterInjectView reads from the launching
     * Intent, so this Bundle has to go into that Intent's extras.
     */
    public static Bundle createArguments(VideoEntity video_entity) {
        Bundle result = new Bundle();
        result.putParcelable("videoEntity", video_entity);

        return result;
    }

    /**
     * Attached in startPlayback: playback states 7 and 0 let the screen sleep, and every other
     * state keeps it on.
     */
    private PlayerListener playerCallback = new PlayerListener() {
        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == 7 || playbackState == 0) {
                setKeepScreenOn(false);
            } else {
                setKeepScreenOn(true);
            }
        }

        @Override
        public void onVideoSizeChanged(int i, int i1, int i2, float v) {

        }

        @Override
        public void onError(int i, int i1) {

        }

        @Override
        public void onInfo(int i, int i1, int i2) {

        }
    };

    /**
     * Records startTime for the page-duration report in onDestroy and registers the player
     * broadcast receiver, which onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_page);
        startTime = DateFormatter.currentTime();

        IntentFilter myIntentFilter = new IntentFilter();
        // VideoPageReceiver only sees intents sent with this action.
        myIntentFilter.addAction("com.galnovan.danmuplayer");
        receiver = new VideoPageReceiver();
        registerReceiver(receiver, myIntentFilter);
        sdkVersion = android.os.Build.VERSION.SDK_INT;
        playState = 1;

    }


    @Override
    protected void initPresenter(View emptyView) {
        presenter.inject(this);
    }

    /**
     * Wires the views and their clicks, then reads the video from the Intent and starts the detail
     * request; the player container stays hidden until initPlayer shows it after the detail
     * arrives.
     */
    @Override
    protected void afterInjectView(View content) {

        playerView = (LMDanmuIjkPlayerView) findViewById(R.id.lmDanmuIjkplayer);
        danmuInput = (EditText) findViewById(R.id.et_danmu_player);
        danmuSendButton = (FrameLayout) findViewById(R.id.fl_btn_danmu_post);
        playerContainer = (FrameLayout) findViewById(R.id.fl_player_container);
        playerContainer.setVisibility(View.GONE);
        titleBar2 = (RelativeLayout) findViewById(R.id.rl_title_bar_video);
        backButton = (ImageView) findViewById(R.id.iv_btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        shareButton = (ImageView) findViewById(R.id.iv_btn_share);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareVideo();
            }
        });

        mCoverVideoContent.setVisibility(View.GONE);


        danmuSendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sendDanmu();
            }
        });

        Intent intent = getIntent();
        // getVid is called on this entity right after, so the launching Intent has to carry a
        // VideoEntity under "videoEntity".
        videoEntity = (VideoEntity) intent.getParcelableExtra("videoEntity");
        loadVideoInfo();
        // Attached before playback starts, so this reporter is already registered when
        // startPlayback begins the stream.
        playerView.attachListener(new PlayerStatusReporter(this, videoEntity.getVid(), injectionProvider));
        danmuInput.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Order matters: setupCoverView creates thumbImage, which showCover then loads, and
     * setupPlayerSize registers the player callback whose onPlayingChanged needs the board made by
     * setupDanmuBoard. Each call adds another cover view and danmu board to the container.
     */
    private void initPlayer() {
        layoutReady = true;

        playerContainer.setVisibility(View.VISIBLE);
        setupPlayerSize();
        setupCoverView();
        setupDanmuBoard();

        showCover();
    }

    /**
     * Loads the thumbnail and rebuilds the comment pager each time it runs; it does nothing while
     * videoEntity is null.
     */
    private void showCover() {
        if (videoEntity != null) {
            thumbImage.setUrl(videoEntity.getThumb());
            setupPager();
            mFlContainerPages.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Makes a new adapter from the current videoEntity; setting the off-screen limit to the page
     * count keeps every page alive, so switching tabs does not recreate them.
     */
    private void setupPager() {
        pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), this, videoEntity);
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Syncs the pager with the tapped tab; the unselected and reselected events are ignored.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Posts a view record for a logged-in user once; guests post nothing.
     */
    private void recordView() {
        if (userSession.isLoggedIn() && !viewRecorded) {
            int vid = videoEntity.getVid();
            Bundle params = new Bundle();
            params.putInt("myId", userSession.getUserId());
            params.putInt("videoId", vid);
            EventBus.post(new ProjectRequest("accountevent_add_view_recode", params), new Callback2() {
                @Override
                public void onResponse(Response response) {
                    viewRecorded = true;
                }
            });
        }
    }

    /**
     * Posts a click update for the video whether or not the user is logged in, and ignores the
     * response.
     */
    private void recordClick() {
        int vid = videoEntity.getVid();
        Bundle params = new Bundle();
        params.putInt("videoId", vid);
        EventBus.post(new ProjectRequest("accountevent_update_click", params), new Callback2() {
            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Acts only on follow-toggle successes whose peerID is this video's uploader, so follows of
     * other users leave the entity unchanged.
     */
    public void onEventMainThread(ProjectRequest message) {

        if (message.getAction().equals("accountevent_toggle_follow_success")) {
            Bundle data = (Bundle) message.getData();
            int peerId = data.getInt("peerID");
            if (peerId == videoEntity.getUserEntity().getUid()) {
                int followState = data.getInt("followState");
                updateFollowState(followState);
            }
        }

    }

    /**
     * Copies the new follow state into the uploader entity only when the uploader is not the
     * current user and the state actually differs.
     */
    public void updateFollowState(int followState) {
        if (videoEntity.getUserEntity().getUid() != userSession.getUserId()) {
            if (videoEntity.getUserEntity().getFollowStatus() != followState) {
                videoEntity.getUserEntity().setFollowStatus(followState);
            }
        }
    }

    /**
     * Inflates the cover over the player; a tap checks the network type: "none" shows a toast and
     * does not play, "wifi" starts playback at once, and any other type asks first and starts only
     * on confirm.
     */
    private void setupCoverView() {

        coverView = (FrameLayout) getLayoutInflater().inflate(R.layout.layout_cover_video, null);
        thumbImage = (LMNetImageView) coverView.findViewById(R.id.niv_thumb_video);
        playerContainer.addView(coverView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        coverView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String netType = NetworkUtils
                        .getNetworkType(VideoPageActivity.this);
                if (netType.equals("none")) {
                    networkType = 0;
                    ToastUtils.showShort(VideoPageActivity.this, R.string.error_network_invalid);
                } else if (netType.equals("wifi")) {
                    networkType = 1;

                    startPlayback();

                } else {
                    networkType = 2;
                    CustomDialog dialog = new CustomDialog(VideoPageActivity.this);
                    dialog.setTitle(R.string.warn_title_dialog);
                    dialog.setMessage(R.string.warn_msg_mobile_net_play_video_dialog);
                    dialog.setListener(new CustomDialog.DialogActionListener() {

                        @Override
                        public void onDecline(DialogInterface dialog) {
                            mobileAllowed = false;
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mobileAllowed = false;
                        }

                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            mobileAllowed = true;

                            startPlayback();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Starts the network monitor first so later network switches are caught during playback, then
     * records position 0, attaches the title bar and state listener, and calls setupTimeSwitcher,
     * which starts the stream. Hiding the cover and showing the danmu editor come last.
     */
    private void startPlayback() {
        initNetworkMonitor();
        recordView();

        injectionProvider.recordPlayPosition(this, userSession.getUserId(), videoEntity.getVid(), 0);
        injectionProvider.track(this, "videoPlay", videoEntity.getVid(), userSession.getUserId());
        playerView.attachView(titleBar2);
        playerView.attachListener(playerCallback);
        recordClick();
        setupTimeSwitcher();
        coverView.setVisibility(View.GONE);
        mFlDanmuEditorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Creates and registers the monitor only once, since startPlayback can run again; onDestroy
     * unregisters it.
     */
    private void initNetworkMonitor() {
        if (networkMonitor == null) {
            networkMonitor = new NetworkMonitor();
            networkMonitor.register(this);
            networkMonitor.setListener(new NetworkMonitor.Listener() {
                @Override
                public void onWifi() {// wifi
                    networkType = 1;
                }

                @Override
                public void onMobile(String carrier) {// mobile
                    // Only a switch from wifi or offline to mobile counts: for example wifi to
                    // mobile while playing with mobileAllowed false pauses and asks; later mobile
                    // callbacks do nothing because networkType is already 2.
                    if (networkType != 2) {// switched to the mobile network, stop the
                        // video
                        if (!mobileAllowed) {
                            if (playerView != null && playerView.isPlaying()) {
                                playerView.pause();
                                showMobileDialogNoSeek();
                            }
                        }
                    }
                    networkType = 2;
                }

                @Override
                public void onOffline() {// offline
                    networkType = 0;
                }
            });
        }
    }

    /**
     * Shows the resume-position switcher only when the saved time is over 1000: a saved 1500 shows
     * it, 800 does not. Playback and the danmu download start in both cases.
     */
    private void setupTimeSwitcher() {

        if (videoEntity.getViewTimeRecordedMilliSec() > 1000) {//记录的观看时间超过1秒，再显示
            viewTimeRecorder = new VideoTimeSwitchHider(this, mVideoTimeSwitcher, videoEntity.getViewTimeRecordedMilliSec());
            playerView.attachListener(viewTimeRecorder);

            mVideoTimeSwitcher.setCallback(new VideoTimeSwitcher.SwitcherCallback() {
                @Override
                public void onRefresh() {
                    removeTimeSwitcher();
                }

                @Override
                public void onSwitch() {
                    // Seeks to the saved position, then removes the switcher and logs the tap.
                    playerView.seekTo(videoEntity.getViewTimeRecordedMilliSec());
                    removeTimeSwitcher();
                    injectionProvider.logClick(VideoPageActivity.this, "click_switch_video_time", userSession.getUserId(), videoEntity.getVid());

                }

                @Override
                public void onClose() {
                    removeTimeSwitcher();
                    injectionProvider.logClick(VideoPageActivity.this, "click_close_video_time_switcher", userSession.getUserId(), videoEntity.getVid());

                }
            });
        }

        playerView.startPlayback(this, videoEntity.getVideoURL(), screenWidth, playerHeight, headers);
        loadDanmu();
    }

    /**
     * Hides the switcher, detaches its listener and clears both fields; each switcher callback
     * path calls it once.
     */
    private void removeTimeSwitcher() {
        viewTimeRecorder.hide();
        mVideoTimeSwitcher.setVisibility(View.GONE);
        playerView.detachListener(viewTimeRecorder);
        mVideoTimeSwitcher = null;
        viewTimeRecorder = null;
    }

    /**
     * Sizes the container and player to screenWidth by playerHeight and registers the playback
     * hooks; the two allow hooks block play or seek with a dialog when the network is not wifi and
     * mobile data has not been accepted.
     */
    private void setupPlayerSize() {
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        playerHeight = (int) (screenWidth * aspectRatio);
        contentOffset = ScreenUtil.getScreenHeight(this)
                + getStatusBarHeight();
        LinearLayout.LayoutParams parames = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
        parames.width = screenWidth;
        parames.height = playerHeight;
        playerContainer.setLayoutParams(parames);
        playerView.setPlayerSize(screenWidth, playerHeight);
        playerView.setCallback(new LMDanmuIjkPlayerView.PlaybackCallback() {
            @Override
            public void onPlayingChanged(boolean isFullscreen) {
                if (danmuBoard != null) {
                    fullscreenRequested = isFullscreen;
                    playerView.pause();
                    danmuBoard.showMode(userSession.isLoggedIn() ? 2 : 1);
                }
            }

            @Override
            public boolean allowsPlay() {
                if (networkType != 1 && !mobileAllowed) {
                    showMobileDialogNoSeek();
                    return false;
                }

                return true;
            }

            @Override
            public boolean allowsSeekTo(long position) {
                if (networkType != 1 && !mobileAllowed) {
                    // The blocked seek position goes into the dialog so that confirming can resume
                    // and then jump there.
                    showMobileDialog(position);
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Passes -1 so that confirming resumes without seeking.
     */
    private void showMobileDialogNoSeek() {
        showMobileDialog(-1);
    }

    /**
     * Decline clears mobileAllowed and stops the player; cancel only clears it and leaves the
     * player as it was; confirm sets it, resumes, and seeks only for a position above 0, so -1 and
     * 0 never seek.
     */
    private void showMobileDialog(final long position) {
        CustomDialog dialog = new CustomDialog(VideoPageActivity.this);
        dialog.setTitle(R.string.warn_title_dialog);
        dialog.setMessage(R.string.warn_msg_mobile_net_play_video_dialog);
        dialog.setListener(new CustomDialog.DialogActionListener() {

            @Override
            public void onDecline(DialogInterface dialog) {
                mobileAllowed = false;
                playerView.stop();
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                mobileAllowed = false;
            }

            @Override
            public void onConfirm(DialogInterface dialog) {
                mobileAllowed = true;
                playerView.resume();
                if (position > 0) {
                    playerView.seekTo(position);
                }
            }
        });
        dialog.show();
    }

    /**
     * Pauses the player if it exists; onPause and onStop both use it.
     */
    public void hideStateViews() {
        if (playerView != null) {
            playerView.pause();
        }
    }

    private void loadVideoInfo() {
        loadVideoDetail(true);
    }

    /**
     * The loading flag picks the mode: true shows the spinner, toasts a parse error and makes
     * refreshContent rebuild the player area; false (the refresh from onActivityResult) is silent
     * and only redraws the cover once the layout is ready.
     */
    private void loadVideoDetail(final boolean loading) {
        if (loading) showLoading();

        RequestParams params = netRequestFactory.create();
        params.addParam("videoId", videoEntity.getVid());
        // myId is sent only for a logged-in user, so guests get the detail without per-user data.
        if (userSession.isLoggedIn()) {
            params.addParam("myId", userSession.getUserId());
        }
        videoRequest = netService.post(appConfig.build("http://app.videosite.example/api/App_v%1$s/getOneVideoNew"), params,
                new SimpleJsonHandler(0) {

                    @Override
                    protected void onSuccess(JSONObject response) {
                        try {
                            // data, data.videoData and data.userData are read with getJSONObject,
                            // so a missing one throws JSONException and ends in the catch below;
                            // eventData is read with optString, so its absence does not fail the
                            // parse.
                            JSONObject netData = response
                                    .getJSONObject("data");
                            JSONObject videoData = netData
                                    .getJSONObject("videoData");
                            JSONObject userData = netData
                                    .getJSONObject("userData");

                            String eventData = netData.optString("eventData");

                            // Parses into the same entity the activity holds, so every later
                            // reader of videoEntity sees the fresh detail.
                            videoEntity.parse(videoData,
                                    userData, eventData);

                            refreshContent(loading);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (loading) {
                                ToastUtils.showShort(VideoPageActivity.this, getResources()
                                        .getString(R.string.toast_fail_client_empty));
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable,
                                             String errorMessage, String errorCode) {
                        showErrorMessage(errorMessage, errorCode);
                    }
                });
    }

    /**
     * Downloads the danmu file for the video as raw bytes and hands it to the player as a stream.
     */
    private void loadDanmu() {

        danmuRequest = netService.request(videoEntity.getDanmuPath(),
                new BinaryCallback() {
                    @Override
                    public void onSuccess(byte[] binaryData) {
                        super.onSuccess(binaryData);

                        ByteArrayInputStream stream = new ByteArrayInputStream(
                                binaryData);
                        loadDanmuStream(stream);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        // A failed download still calls loadDanmuStream, with a null stream.
                        loadDanmuStream((InputStream) null);
                    }
                });
    }

    /**
     * Portrait restores the screenWidth by playerHeight size and shows the share button; landscape
     * sizes the player contentOffset wide and screenWidth tall and hides the share button. The
     * inherited fullScreen flag set here is what onBackPressed reads.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (playerView != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                playerView.setFullScreen(false);
                shareButton.setVisibility(View.VISIBLE);
                resizePlayer(screenWidth, playerHeight);
                fullScreen = false;

            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                playerView.setFullScreen(true);
                contentOffset = ScreenUtil.getScreenWidth(this);
                resizePlayer(contentOffset, screenWidth);
                fullScreen = true;
                shareButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        playState = 2;

    }

    /**
     * Pauses playback, stops keeping the screen on and sets the player's need-to-adjust-time flag.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.setNeedToAdjustTime(true);
        }
        playState = 3;
        hideStateViews();
        setKeepScreenOn(false);
    }

    /**
     * For a video with a known duration, reports the watch time in whole seconds: duration 60000
     * and position 30500 leave 29500 > 1000, so 30 is sent; within the last second, or before the
     * player is prepared, it sends 0.
     */
    @Override
    protected void onStop() {
        super.onStop();
        playState = 4;
        hideStateViews();
        if (shareBoard != null) {
            shareBoard.setVisible(false);
        }
        setKeepScreenOn(false);
        if (playerView != null && playerView.getDuration() > 0) {
            if (playerView.isPrepared() && playerView.getDuration() - playerView.getCurrentPosition() > 1000) {
                addViewTime((int) (playerView.getCurrentPosition() / 1000));
            } else {
                addViewTime(0);
            }
        }
    }

    /**
     * Cancels both pending requests, releases the player and unregisters the receiver and network
     * monitor. It then stores the last play position for the video and reports the time since
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        playState = 0;
        if (videoRequest != null) {
            videoRequest.cancel();
            videoRequest = null;
        }
        if (danmuRequest != null) {
            danmuRequest.cancel();
            danmuRequest = null;
        }
        // The position is read before release so it reflects where playback stood.
        long playbackPosition = playerView.getCurrentPosition();
        if (playerView != null) {
            playerView.release();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (networkMonitor != null) {
            networkMonitor.unregister(this);
        }
        injectionProvider.recordPlayPosition(this, userSession.getUserId(), videoEntity.getVid(), playbackPosition);
        endTime = DateFormatter.currentTime();
        injectionProvider.recordViewDuration(this, userSession.getUserId(), videoEntity.getVid(), (endTime - startTime));

    }

    /**
     * Back first closes an open danmu board, then leaves full screen, and only then finishes;
     * before initPlayer has made the board it finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (danmuBoard != null) {
            if (danmuBoard.isShowing()) {
                danmuBoard.hide();
            } else if (playerView != null && fullScreen) {
                quitFullScreen();
            } else {
                super.onBackPressed();
                finish();
            }
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Sends the title bar's left button through the same back order as the hardware back key.
     */
    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();

        onBackPressed();
    }

    /**
     * Clears the input even when the text is blank; a guest is logged as a "login" danmu action
     * and sent to AccountActivity, with the typed text left in place.
     */
    private void sendDanmu() {
        if (userSession.isLoggedIn()) {
            String text = danmuInput.getText().toString().trim();
            danmuInput.setText("");
            if (!TextCodec.isEmptyOrNull(text)) {
                postDanmu(text);
            }
        } else {
            injectionProvider.logDanmuAction(this, videoEntity.getVid(), "login");
            Navigator.startActivity(this, AccountActivity.class);
        }
    }

    /**
     * Adds the danmu to the player first and posts it only when the player returns an entity; a
     * failed post leaves the local danmu on screen and shows the error.
     */
    private void postDanmu(String text) {
        if (!TextCodec.isEmptyOrNull(text)) {
            LMDanmuEntity danmu = playerView.addDanmu(text, userSession.getUserId(), userSession.getNickname());
            // addDanmu gives null while the video or the danmu is not running (e.g. paused).
            if (danmu == null) return;
            // The request body comes from the danmu entity plus the video id and user id.
            RequestParams params = netRequestFactory.create(danmu.toRequestParams(videoEntity.getVid(), userSession.getUserId()));
            netService.post(appConfig.build("http://app.videosite.example/api/App_v%1$s/addBarage"),
                    params, new SimpleJsonHandler() {
                        @Override
                        protected void onSuccess(JSONObject response) {
                            // A successful post is logged as an "append" danmu action.
                            injectionProvider.logDanmuAction(VideoPageActivity.this, videoEntity.getVid(), "append");
                        }

                        @Override
                        protected void onFailure(Throwable throwable,
                                                 String errorMessage, String errorCode) {
                            showErrorMessage(errorMessage, errorCode);
                        }
                    });
        }
    }

    /**
     * Lays the editor board over the whole player container, makes this activity its callback, and
     * starts it hidden.
     */
    private void setupDanmuBoard() {
        danmuBoard = new DanmuEditFullBoard(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        playerContainer.addView(danmuBoard, lp);
        danmuBoard.callback = this;
        danmuBoard.hide();
    }

    @Override
    public void onSend(String text) {
        // Text sent from the full-screen board takes the same path as the inline send button.
        postDanmu(text);
    }

    /**
     * Restores the title bar and resumes playback only when the board was opened from a
     * full-screen playing change.
     */
    @Override
    public void onHidden() {
        titleBar2.setVisibility(View.VISIBLE);
        if (fullscreenRequested && playerView != null) {
            playerView.resume();
        }
    }

    @Override
    public void onShown() {
        // Hides the title bar while the board covers the player.
        titleBar2.setVisibility(View.GONE);
    }

    /**
     * Checks in order: an empty mobile number, an empty password, then the phone format, toasting
     * the first failure. Only valid input posts the login event, and a successful login switches
     * the board to mode 2, the mode used for logged-in users.
     */
    @Override
    public void onLogin(String mobile, String password) {
        if (TextCodec.isEmptyOrNull(mobile) || TextCodec.isEmptyOrNull(password)) {
            if (TextCodec.isEmptyOrNull(mobile)) {
                ToastUtil.showSuccessToast(
                        this,
                        getResources().getString(R.string.add_mobile_account));
            } else if (TextCodec.isEmptyOrNull(password)) {
                ToastUtil.showSuccessToast(
                        this,
                        getResources().getString(R.string.add_password));
            }
        }
        else if (!LMStringUtil.checkIFPhoneNumLegal(mobile)) {
            ToastUtil.showSuccessToast(this,
                    getResources().getString(R.string.mobile_account_format));

        } else {

            Bundle params = new Bundle();
            params.putString("account", mobile);
            params.putString("password", password);

            EventBus.post(new ProjectRequest("accountevent_login_request", params), new Callback2() {

                @Override
                public void onResponse(Response response) {

                    if (response.getStatus().isSuccess()) {
                        danmuBoard.showMode(2);
                    } else if (response.getStatus().isFail()) {
                        Bundle failData = (Bundle) response.getData();
                        // The failure toast shows the "msg" value of the response data when that
                        // data is present.
                        if (failData != null) {
                            ToastUtil.showErrorToast(VideoPageActivity.this,
                                    failData.getString("msg"));
                        }
                    }
                }
            });
        }
    }


    /**
     * Skips the load when the player view has not been bound yet.
     */
    private void loadDanmuStream(InputStream stream) {
        if (playerView != null) {
            playerView.loadDanmu(stream);
        }
    }

    /**
     * Cancels any pending detail request before starting a new one with the spinner.
     */
    @Override
    public void onReload() {
        if (videoRequest != null) {
            videoRequest.cancel();
        }
        loadVideoInfo();
    }

    /**
     * The share helper is built once, on the first successful detail load; the player area is
     * built when loading is true or has not been built yet, and otherwise only the cover and pager
     * are refreshed.
     */
    private void refreshContent(boolean loading) {
        if (shareBoard == null) {
            shareBoard = new VideoShareHelper(this,
                    findViewById(R.id.share_board), videoEntity,
                    userSession, injectionProvider);
        }
        onLoadFinished();
        if (loading || !layoutReady) {
            initPlayer();
        } else {
            showCover();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
    }

    @Override
    public void showError() {
        super.showError();
    }

    private void goBack() {
        onBackPressed();
    }

    /**
     * Does nothing until a detail load has created the share helper.
     */
    private void shareVideo() {
        if (shareBoard != null) {
            shareBoard.setVisible(true);
        }
    }

    /**
     * Passes every result to UMShareAPI so share flows can finish; a REFRESH_VIDEO result also
     * reloads the detail silently.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 页面需要刷新
        if (requestCode == RequestCodes.REFRESH_VIDEO) {
            loadVideoDetail(false);
        }
    }

    /**
     * Leaving full screen clears the window full-screen flag and asks for portrait; entering sets
     * the flag and asks for landscape.
     */
    @Override
    protected void toggleFullScreen() {
        Log.i(getLocalClassName(),
                "toggleFullScreen isCurrentFull:" + isFullScreen());
        if (!isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Sends the view time only for a logged-in user; success is ignored and failure shows the
     * error message.
     */
    private void addViewTime(int viewTime) {
        if (userSession.isLoggedIn()) {
            RequestParams params = netRequestFactory.create();
            params.addParam("videoId", videoEntity.getVid());
            params.addParam("myId", userSession.getUserId());
            params.addParam("viewTime", viewTime);
            netService.post(appConfig.build("http://app.videosite.example/api/App_v%1$s/addviewtime"), params,
                    new SimpleJsonHandler() {
                        @Override
                        protected void onSuccess(JSONObject response) {
                        }

                        @Override
                        protected void onFailure(Throwable throwable,
                                                 String errorMessage, String errorCode) {
                            showErrorMessage(errorMessage, errorCode);
                        }
                    });
        }

    }

    /**
     * Gives the container and the player view the same size so they stay in step.
     */
    private void resizePlayer(int width, int height) {

        ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
        params.height = height;
        params.width = width;
        playerContainer.setLayoutParams(params);
        playerView.setPlayerSize(width, height);
    }


    /**
     * The page counts as empty only while no VideoEntity is held.
     */
    @Override
    protected boolean isContentEmpty() {
        return videoEntity == null;
    }

    /**
     * Returns the page to mode 3 and hides the keyboard.
     */
    @OnClick()
    public void click(View view) {
        setPageMode(3);
        KeyboardUtil.hide(mAllLayout);
    }


    /**
     * Mode 3 hides both covers and the keyboard; mode 1 shows the content cover and hides the
     * editor cover; any other mode shows both and sets the player's need-to-adjust-time flag. Each
     * mode value is passed on to pagerAdapter.setCommentCount when the adapter exists.
     */
    public void setPageMode(int mode) {
        if (mode == 3) {
            mCoverVideoContent.setVisibility(View.GONE);
            mCoverDanmuEditor.setVisibility(View.GONE);
            hideKeyboard();
            if (pagerAdapter != null) {
                pagerAdapter.setCommentCount(mode);
            }
        } else {
            if (mode == 1) {
                mCoverDanmuEditor.setVisibility(View.GONE);
                if (pagerAdapter != null) {
                    pagerAdapter.setCommentCount(mode);
                }
            } else {
                mCoverDanmuEditor.setVisibility(View.VISIBLE);
                if (pagerAdapter != null) {
                    pagerAdapter.setCommentCount(mode);
                }
                if (playerView != null) {
                    playerView.setNeedToAdjustTime(true);
                }
            }
            mCoverVideoContent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The keyboard appearing puts the page into mode 1.
     */
    @Override
    protected void onKeyboardShown() {
        super.onKeyboardShown();
        setPageMode(1);
    }

    /**
     * Reads the "type" extra, so each broadcast needs extras: "fullScreen" sizes the player to
     * contentOffset by screenWidth, sets page mode 3 and enters full screen; any other value
     * restores the portrait size and leaves full screen.
     */
    private class VideoPageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getExtras().getString("type");
            Log.i("Recevier1", "接收到:" + type);
            if (type.equals("fullScreen")) {
                resizePlayer(contentOffset, screenWidth);
                setPageMode(3);
                setFullScreen();
            } else {
                resizePlayer(screenWidth, playerHeight);
                quitFullScreen();
            }
        }
    }
}
