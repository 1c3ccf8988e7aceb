/*
 * Runs a video detail page. It takes a VideoEntity from the launching intent, requests its
 * details, and on success fills that same entity, builds the player area (cover, danmu board) and
 * binds the text and author card. Tapping the cover checks the network type: on wifi it plays at
 * once, and on mobile data a dialog asks first and stores the answer in mobileDataAllowed, which
 * the player's allowsPlay and allowsSeekTo callbacks and a network monitor read later. Starting
 * playback attaches listeners, posts view and click events, may offer a jump to the recorded
 * position, then fetches the danmu file as bytes for the player. Rotation and a broadcast resize
 * the player from the sizes saved in setupPlayerLayout, onStop reports watched time, and onDestroy
 * cancels requests, releases the player and records position and time on page.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.galnovan.android.common.util.DateFormatter;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.common.util.NetworkMonitor;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.NetBaseActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.components.DanmuEditFullBoard;
import com.galnovan.android.presentation.components.VideoTimeSwitcher;
import com.galnovan.android.presentation.components.videoshare.VideoShareHelper;
import com.galnovan.android.presentation.components.cards.UserCardView;
import com.galnovan.android.presentation.components.cards.project.ProjectCard;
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
 * Implements the danmu board callback so the full-size board can report send, show, hide and login
 * actions back to this activity.
 */
public class VideoPageActivityOri extends NetBaseActivity implements DanmuEditFullBoard.DanmuEditCallback {

    /**
     * playerContainer is GONE until showContent runs; coverView and danmuBoard are added into it
     * at runtime, each sized to fill it.
     */
    FrameLayout playerContainer, coverView, danmuPostButton;
    FrameLayout infoModule;
    EditText danmuEditText;
    LinearLayout danmuEditor;
    private LMDanmuIjkPlayerView player;
    TextView titleView, watchedCountView, uploadTimeView, introView;
    UserCardView userCardView;
    RelativeLayout titleBar3;
    LMNetImageView thumbView;
    ImageView backButton, shareButton;
    VideoShareHelper shareBoard;
    private DanmuEditFullBoard danmuBoard;
    /**
     * Non-null only from setupTimeSwitcher, when a recorded time above 1000 ms exists, until
     * hideTimeSwitcher clears it.
     */
    VideoTimeSwitchHider timeSwitcherCallback;
    VideoEntity videoEntity;
    /**
     * Kept so onReload and onDestroy can cancel requests still in flight.
     */
    RequestHandle videoRequest, danmuRequest;
    String originType;
    View coverTextEditor;
    @Inject
    @Named
    SharedPreferences sharedPreferences;
    @Inject
    @Named
    String namedString;
    @Inject
    @Named
    Map<String, String> headers;
    NetworkMonitor networkMonitor;
    /**
     * Height-to-width ratio of the portrait player: a 1080 px wide screen gives 1080 * 0.5625 =
     * 607.5, cast to 607 px.
     */
    private float aspectRatio = 0.5625f;
    /**
     * screenWidth and playerHeight hold the portrait player size from setupPlayerLayout;
     * fullScreenHeight is used as the width of the landscape player.
     */
    private int screenWidth, playerHeight, fullScreenHeight;
    private ScreenSwitchReceiver screenSwitchReceiver;
    @Inject
    HttpClient httpClient;
    @Inject
    RequestParamsFactory requestParamsFactory;
    @Inject
    ApiUrlBuilder apiUrlBuilder;
    /**
     * Remembers whether the player was playing when the danmu board opened, so onHidden resumes
     * only in that case.
     */
    private boolean danmuShowing = false;
    /**
     * contentLoaded2 becomes true once showContent has built the player area; viewRecordSent
     * blocks further view records after the first response.
     */
    private boolean contentLoaded2 = false, viewRecordSent = false;
    /**
     * lifecycleState is set to 1 in onCreate, 2 in onResume, 3 in onPause, 4 in onStop and 0 in
     * onDestroy.
     */
    private int lifecycleState = 0, networkType = 0; //0 no network; 1 wifi; 2 mobile
    /**
     * Becomes true only when the user confirms a mobile-data dialog, and false again on decline or
     * cancel.
     */
    private boolean mobileDataAllowed = false;
    /**
     * Both come from DateFormatter.now(); onDestroy reports their difference as the time spent on
     * the page.
     */
    private long enterTime, leaveTime;
    int sdkVersion;
    @BindView(R.id.pc)
    ProjectCard mProjectCard;
    @BindView(R.id.video_time_switcher)
    VideoTimeSwitcher mVideoTimeSwitcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_page);

        // Start of the on-page duration that onDestroy reports.
        enterTime = DateFormatter.now();

        // The receiver reacts to broadcasts of this action that carry a "type" extra and switches
        // the player between full and normal size; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();//创建IntentFilter对象
        filter.addAction("com.galnovan.danmuplayer");
        screenSwitchReceiver = new ScreenSwitchReceiver();
        registerReceiver(screenSwitchReceiver, filter);

        sdkVersion = android.os.Build.VERSION.SDK_INT;

        lifecycleState = 1;

    }

    @Override
    protected void initPresenter(View _rootView) {
        presenter.inject(this);
    }

    /**
     * Looks up the views, wires the click listeners, then reads the intent and starts the detail
     * request, so every view used by the response handlers is found first.
     */
    @Override
    protected void afterInjectView(View _rootView) {
        player = (LMDanmuIjkPlayerView) findViewById(R.id.lmDanmuIjkplayer);
        infoModule = (FrameLayout) findViewById(R.id.fl_video_info_module_parent);
        titleView = (TextView) findViewById(R.id.tv_title_video_player_page);
        watchedCountView = (TextView) findViewById(R.id.tv_num_watched_player_page);
        uploadTimeView = (TextView) findViewById(R.id.tv_upload_time_player_page);
        introView = (TextView) findViewById(R.id.tv_intro_video_player);
        danmuEditor = (LinearLayout) findViewById(R.id.ly_danmu_editor_player);
        danmuEditText = (EditText) findViewById(R.id.et_danmu_player);
        danmuPostButton = (FrameLayout) findViewById(R.id.fl_btn_danmu_post);
        playerContainer = (FrameLayout) findViewById(R.id.fl_player_container);
        // Hidden until the detail request succeeds and showContent makes it visible.
        playerContainer.setVisibility(View.GONE);
        titleBar3 = (RelativeLayout) findViewById(R.id.rl_title_bar_video);

        backButton = (ImageView) findViewById(R.id.iv_btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        shareButton = (ImageView) findViewById(R.id.iv_btn_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });
        userCardView = (UserCardView) findViewById(R.id.userCardView);

        // Overlay shown while the keyboard is up; a tap on it closes the keyboard.
        coverTextEditor = findViewById(R.id.cover_texteditor);
        coverTextEditor.setVisibility(View.GONE);
        coverTextEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        danmuEditText.setOnFocusChangeListener(focusChangeListener);

        // The launching intent must carry extras, including a parcelable "videoEntity", whose vid
        // is read by loadVideo and by the next statement.
        Bundle extras = getIntent().getExtras();
        originType = extras.getString("originType", "");

        danmuPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDanmu();
            }
        });

        // The response of requestVideoData is parsed into this same object, so every later read
        // sees the server's data.
        videoEntity = getIntent().getParcelableExtra("videoEntity");
        loadVideo();

        // This reporter is attached before playback; the state listener and time switcher are
        // attached later in startPlayback.
        player.attachListener(new PlayerStatusReporter(this, videoEntity.getVid(),
                injectionProvider));

    }

    /**
     * 显示视频内容
     */
    private void showContent() {
        contentLoaded2 = true;
        playerContainer.setVisibility(View.VISIBLE);
        setupPlayerLayout();
        addCoverView();
        addDanmuBoard();
        bindVideoInfo();
    }

    private void bindVideoInfo() {
        if (videoEntity != null) {
            titleView.setText(videoEntity.getTitle());
            // Concatenating with "" passes a String, because setText with an int would treat the
            // number as a resource id.
            watchedCountView.setText("" + videoEntity.getClickNum());
            uploadTimeView.setText(videoEntity.getUploadFormatFullTime());
            introView.setText(videoEntity.getDescription());
            userCardView.bindWithUid(videoEntity.getUserEntity(), userSession.getUserId());
            thumbView.setUrl(videoEntity.getThumb());
            // The project card is shown only when the entity has one; nothing here hides it again.
            if (videoEntity.getProjectCardEntity() != null) {
                mProjectCard.setDataEntity(videoEntity.getProjectCardEntity());
                mProjectCard.setVisibility(View.VISIBLE);
            }
            // Set on every bind so the author card's callbacks always read the current
            // videoEntity.
            setUserCardCallbacks();
        }
    }

    /**
     * Sends at most one view record per activity and only for logged-in users; the flag is set on
     * any response, whatever its status.
     */
    private void addViewRecord() {
        if (userSession.isLoggedIn() && !viewRecordSent) {
            int vid = videoEntity.getVid();
            Bundle bundle = new Bundle();
            bundle.putInt("myId", userSession.getUserId());
            bundle.putInt("videoId", vid);
            EventBus.post(new ProjectRequest("accountevent_add_view_recode", bundle), new Callback2() {
                @Override
                public void onResponse(Response _response) {
                    viewRecordSent = true;
                }
            });

        }
    }

    /**
     * Posted on every startPlayback call; the response is ignored.
     */
    private void updateClickCount() {
        int vid = videoEntity.getVid();
        Bundle bundle = new Bundle();
        bundle.putInt("videoId", vid);
        EventBus.post(new ProjectRequest("accountevent_update_click", bundle), new Callback2() {
            @Override
            public void onResponse(Response _response) {
            }
        });
    }

    /**
     * 用户关注状态发生变化
     */
    public void onEventMainThread(ProjectRequest _response) {
        String action = _response.getAction();
        if (action.equals("accountevent_toggle_follow_success")) {
            Bundle bundle = (Bundle) _response.getData();
            if (bundle.getInt("peerID") == videoEntity.getUserEntity().getUid())
                updateFollowState(bundle.getInt("followState"));
        }
    }

    /**
     * @param _followState 关注状态
     */
    public void updateFollowState(int _followState) {
        //排除对自己的动态更新
        if (videoEntity.getUserEntity().getUid() != (userSession.getUserId())) {
            if (videoEntity.getUserEntity().getFollowStatus() != _followState) {
                videoEntity.getUserEntity().setFollowStatus(_followState);
                userCardView.setFollowImage(_followState == 1);
            }
        }
    }

    /**
     * onUserClick opens the author's space and reports an "author" action; onFollowClick toggles
     * the follow state or asks for login.
     */
    private void setUserCardCallbacks() {
        userCardView.setUserCardCallback(new UserCardView.UserCardCallback() {
            @Override
            public void onUserClick(UserEntity userEntity) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("userEntity", userEntity);
                Navigator.startActivity(VideoPageActivityOri.this, UserSpaceNewActivity.class, bundle);
                injectionProvider.reportVideoAction(VideoPageActivityOri.this, userSession.getUserId(), videoEntity.getVid(), "author");
            }

            @Override
            public void onFollowClick(UserEntity userEntity) {
                if (userSession.isLoggedIn()) {
                    // The button stays disabled until the response arrives, so a second tap cannot
                    // send an overlapping toggle.
                    userCardView.followButton.setEnabled(false);
                    Bundle bundle = new Bundle();
                    int followStatus = videoEntity.getUserEntity().getFollowStatus();
                    bundle.putInt("currentFollowStatus", followStatus);
                    bundle.putInt("myId", userSession.getUserId());
                    int peerId = videoEntity.getUserEntity().getUid();
                    bundle.putInt("userId", peerId);
                    EventBus.post(new ProjectRequest("accountevent_toggle_follow_request", bundle), new Callback2() {
                        @Override
                        public void onResponse(Response _response) {
                            String msg = "";
                            // On success the local state flips from its current value: followed
                            // (1) becomes 0 with an unfollow toast, and 0 becomes 1, which is also
                            // reported and tracked. On failure the current state is written back
                            // unchanged.
                            if (_response.getStatus().isSuccess()) {
                                if (videoEntity.getUserEntity().isFollowed()) {
                                    videoEntity.getUserEntity().setFollowStatus(0);
                                    msg = "取消关注成功";
                                    userCardView.setFollowImage(false);
                                } else {
                                    videoEntity.getUserEntity().setFollowStatus(1);
                                    msg = "关注成功";
                                    userCardView.setFollowImage(true);
                                    injectionProvider.reportVideoAction(VideoPageActivityOri.this, userSession.getUserId(), videoEntity.getVid(), "follow");
                                    injectionProvider.track(VideoPageActivityOri.this,
                                            "videoFollow",
                                            videoEntity.getVid(), userSession.getUserId());
                                }
                            } else {
                                if (videoEntity.getUserEntity().isFollowed()) {
                                    videoEntity.getUserEntity().setFollowStatus(1);
                                    msg = "取消关注失败";
                                    userCardView.setFollowImage(true);
                                } else {
                                    videoEntity.getUserEntity().setFollowStatus(0);
                                    msg = "关注失败";
                                    userCardView.setFollowImage(false);
                                }
                            }
                            ToastUtils.showLong(VideoPageActivityOri.this, msg);
                            userCardView.followButton.setEnabled(true);
                        }
                    });
                } else {
                    // Request code 1 brings the user back through onActivityResult, which
                    // refetches the details without rebuilding the player area.
                    Navigator.startActivityForResult(VideoPageActivityOri.this, AccountActivity.class, 1);
                }
            }
        });
    }

    /**
     * Inflates a new cover for each call and gates playback on the network type string: "none"
     * only shows a toast, "wifi" plays, and any other value counts as mobile and asks first.
     */
    private void addCoverView() {
        coverView = (FrameLayout) getLayoutInflater().inflate(R.layout.layout_cover_video, null);
        thumbView = (LMNetImageView) coverView.findViewById(R.id.niv_thumb_video);
        playerContainer.addView(coverView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String networkTypeNew = NetworkUtils.getNetworkType(VideoPageActivityOri.this);
                if (networkTypeNew.equals("none")) {
                    networkType = 0;
                    ToastUtils.showShort(VideoPageActivityOri.this, R.string.error_network_invalid);
                } else if (networkTypeNew.equals("wifi")) {
                    networkType = 1;
                    startPlayback();
                } else {
                    networkType = 2;
                    // Confirming allows mobile data and starts playback; declining or cancelling
                    // leaves the cover in place.
                    final CustomDialog dialog = new CustomDialog(VideoPageActivityOri.this);
                    dialog.setTitle(R.string.warn_title_dialog);
                    dialog.setMessage(R.string.warn_msg_mobile_net_play_video_dialog);
                    dialog.setListener(new CustomDialog.DialogActionListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            mobileDataAllowed = true;
                            startPlayback();
                        }

                        @Override
                        public void onDecline(DialogInterface dialog) {
                            mobileDataAllowed = false;
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mobileDataAllowed = false;
                        }
                    });
                    dialog.show();
                }

            }
        });
    }

    /**
     * 开始视频播放
     */
    private void startPlayback() {
        initNetworkMonitor();
        addViewRecord();
        // Records position 0 at the start; onDestroy records the real position later.
        injectionProvider.recordPlayPosition(this, userSession.getUserId(), videoEntity.getVid(), 0L);
        injectionProvider.track(this,
                "videoPlay",
                videoEntity.getVid(), userSession.getUserId());
        player.attachView(titleBar3);
        player.attachListener(playerStateListener);
        updateClickCount();
        setupTimeSwitcher();
        coverView.setVisibility(View.GONE);
        danmuEditor.setVisibility(View.VISIBLE);
    }

    /**
     * The monitor is created and registered once; later calls do nothing, and onDestroy
     * unregisters it.
     */
    private void initNetworkMonitor() {
        if (networkMonitor == null) {
            networkMonitor = new NetworkMonitor();
            networkMonitor.register(this);
            networkMonitor.setCallback(new NetworkMonitor.Callback() {
                @Override
                public void onWifi() {
                    networkType = 1;
                }

                @Override
                public void onNetworkChanged(String _type) {
                    // Pauses and asks only when the type was not already mobile, mobile data has
                    // not been allowed, and the player is playing; networkType becomes 2 whatever
                    // _type holds.
                    if (networkType != 2 && !mobileDataAllowed) {
                        if (player != null && player.isPlaying()) {
                            player.pause();
                            showMobileDataDialog();
                        }
                    }
                    networkType = 2;
                }

                @Override
                public void onNoNetwork() {
                    networkType = 0;
                }
            });
        }
    }

    /**
     * A recorded time above 1000 ms shows the switcher: 90000 lets onSwitch seek to 90000 ms,
     * while exactly 1000 shows nothing. Playback and the danmu load start in either case.
     */
    private void setupTimeSwitcher() {
        if (videoEntity.getViewTimeRecordedMilliSec() > 1000) {
            timeSwitcherCallback = new VideoTimeSwitchHider(this, mVideoTimeSwitcher, videoEntity.getViewTimeRecordedMilliSec());
            player.attachListener(timeSwitcherCallback);
            mVideoTimeSwitcher.setCallback(new VideoTimeSwitcher.SwitcherCallback() {
                @Override
                public void onRefresh() {
                    hideTimeSwitcher();
                }

                @Override
                public void onSwitch() {
                    player.seekTo(videoEntity.getViewTimeRecordedMilliSec());
                    hideTimeSwitcher();
                    injectionProvider.logClick(VideoPageActivityOri.this, "click_switch_video_time", userSession.getUserId(), videoEntity.getVid());
                }

                @Override
                public void onClose() {
                    hideTimeSwitcher();
                    injectionProvider.logClick(VideoPageActivityOri.this, "click_close_video_time_switcher", userSession.getUserId(), videoEntity.getVid());
                }
            });
        }
        // Starts at the portrait size from setupPlayerLayout and sends the injected headers with
        // the video request.
        player.startPlayback(this, videoEntity.getVideoURL(), screenWidth, playerHeight, headers);
        loadDanmu();
    }

    /**
     * Detaches the listener so it gets no more player events, then drops both references.
     */
    private void hideTimeSwitcher() {
        timeSwitcherCallback.hide();
        mVideoTimeSwitcher.setVisibility(View.GONE);
        player.detachListener(timeSwitcherCallback);
        mVideoTimeSwitcher = null;
        timeSwitcherCallback = null;
    }

    /**
     * Saves the portrait size for later rotations, e.g. 1080 wide gives 607 tall; fullScreenHeight
     * is the screen height plus the status bar height.
     */
    private void setupPlayerLayout() {
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        playerHeight = (int) (screenWidth * aspectRatio);
        fullScreenHeight = ScreenUtil.getScreenHeight(this) + getStatusBarHeight();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = playerHeight;
        playerContainer.setLayoutParams(layoutParams);
        player.setPlayerSize(screenWidth, playerHeight);
        player.setCallback(new LMDanmuIjkPlayerView.PlaybackCallback() {
            @Override
            public void onPlayingChanged(boolean playing) {
                // When the board exists, the playing state is stored for onHidden, the player is
                // paused and the board opens in mode 2 for logged-in users or mode 1 otherwise.
                if (danmuBoard != null) {
                    danmuShowing = playing;
                    player.pause();
                    danmuBoard.showMode(userSession.isLoggedIn() ? 2 : 1);
                }
            }

            @Override
            public boolean allowsPlay() {
                // Play is refused, and the dialog shown, unless the network is wifi or mobile data
                // was allowed.
                if (networkType != 1 && !mobileDataAllowed) {
                    showMobileDataDialog();
                    return false;
                }
                return true;
            }

            @Override
            public boolean allowsSeekTo(long _seekTime) {
                if (networkType != 1 && !mobileDataAllowed) {
                    // Passes the wanted seek time so that confirming the dialog can still seek
                    // there.
                    showMobileDataDialog(_seekTime);
                    return false;
                }
                return true;
            }
        });
    }

    private void showMobileDataDialog() {
        showMobileDataDialog(-1);
    }

    /**
     * Confirm resumes and seeks only when _seekTime > 0, so the -1 from the no-argument overload
     * resumes only. Decline stops the player, and cancel leaves it as it is.
     */
    private void showMobileDataDialog(final long _seekTime) {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.warn_title_dialog);
        dialog.setMessage(R.string.warn_msg_mobile_net_play_video_dialog);
        dialog.setListener(new CustomDialog.DialogActionListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                mobileDataAllowed = true;
                player.resume();
                if (_seekTime > 0)
                    player.seekTo(_seekTime);
            }

            @Override
            public void onDecline(DialogInterface dialog) {
                mobileDataAllowed = false;
                player.stop();
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                mobileDataAllowed = false;
            }
        });
        dialog.show();
    }

    private PlayerListener playerStateListener = new PlayerListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int sarNum, float sarDen) {

        }

        @Override
        public void onStateChanged(boolean _playing, int _state) {
            // The screen stays on for every state except 0 and 7.
            if (_state != 7 && _state != 0) {
                setKeepScreenOn(true);
            } else {
                setKeepScreenOn(false);
            }
        }

        @Override
        public void onError(int _what, int _extra) {

        }

        @Override
        public void onInfo(int what, int extra, int lastState) {

        }
    };

    /**
     * Called from onPause and onStop to pause playback.
     */
    public void hideStateViews() {
        if (player != null) {
            player.pause();
        }
    }

    private void loadVideo() {
        requestVideoData(true);
    }

    /**
     * 加载视频详情数据
     *
     * @param _refreshContent 是否刷新视频内容
     */
    private void requestVideoData(final boolean _refreshContent) {

        // In refresh mode the loading view hides the info module until onLoadFinished or
        // showError.
        if (_refreshContent)
            showLoading();

        RequestParams requestParams = requestParamsFactory.create();
        requestParams.addParam("videoId", videoEntity.getVid());
        // myId is sent only for logged-in users.
        if (userSession.isLoggedIn()) {
            requestParams.addParam("myId", userSession.getUserId());
        }
        videoRequest = httpClient.post(
                apiUrlBuilder.build("http://app.videoapp.example/api/App_v%1$s/getOneVideoNew"),
                requestParams,
                new SimpleJsonHandler(0) {
                    @Override
                    protected void onSuccess(JSONObject _json) {
                        try {
                            // The response must hold data.videoData, data.userData and
                            // data.eventData; a missing key throws JSONException, which shows an
                            // error only in refresh mode.
                            JSONObject result = _json.getJSONObject("data");
                            JSONObject vd = result.getJSONObject("videoData");
                            JSONObject ud = result.getJSONObject("userData");
                            String eventData = result.getString("eventData");
                            videoEntity.parse(vd, ud, eventData);
                            showContentOrDetail(_refreshContent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (_refreshContent)
                                showLoadError(null);
                        }

                    }

                    @Override
                    protected void onFailure(Throwable _error, String _content, String _errorMessage) {
                        // Transport failures show the error in both modes, including the rebind
                        // after login.
                        showLoadError(_errorMessage);
                    }
                });
    }


    /**
     * 加载弹幕
     */
    private void loadDanmu() {
        // The danmu file is fetched as raw bytes; on error a null stream is still handed to the
        // player.
        danmuRequest = httpClient.request(videoEntity.getDanmuPath(), new BinaryCallback() {
            @Override
            public void onSuccess(byte[] _data) {
                super.onSuccess(_data);
                ByteArrayInputStream inputStream = new ByteArrayInputStream(_data);
                feedDanmuStream(inputStream);
            }

            @Override
            public void onError(int _code, String _message) {
                super.onError(_code, _message);
                feedDanmuStream((InputStream) null);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the saved portrait size and shows the share button; landscape uses the
        // current ScreenUtil screen width as width and the portrait screenWidth as height, and
        // hides the share button.
        if (player != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                player.setFullScreen(false);
                shareButton.setVisibility(View.VISIBLE);
                setPlayerSize(screenWidth, playerHeight);
                fullScreen = false;
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                player.setFullScreen(true);
                fullScreenHeight = ScreenUtil.getScreenWidth(this);
                setPlayerSize(fullScreenHeight, screenWidth);
                fullScreen = true;
                shareButton.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the player is asked to rewind slightly, when it exists.
        if (player != null)
            player.rewindSlightly();
        lifecycleState = 2;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is paused and the keyboard closed whenever the activity leaves the
        // foreground.
        lifecycleState = 3;
        hideStateViews();
        hideKeyboard();
        setKeepScreenOn(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleState = 4;
        hideStateViews();
        hideKeyboard();
        if (shareBoard != null) {
            shareBoard.setVisible(false);
        }
        setKeepScreenOn(false);
        if (player != null) {
            // A report is sent only when the duration is known. For example, with a duration of
            // 120000 ms, position 119500 is within 1000 ms of the end and reports 0, while
            // position 45678 reports 45 seconds.
            if (player.getDuration() > 0) {
                //视频已经播放完
                if (!player.isPrepared() || player.getDuration() - player.getCurrentPosition() <= 1000) {
                    reportViewTime(0);
                } else {
                    reportViewTime((int) (player.getCurrentPosition() / 1000));
                }
            }
        }
    }

    /**
     * Cancels both requests, releases the player and unregisters the receiver and monitor, then
     * records the last position and the time on page in milliseconds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleState = 0;

        if (videoRequest != null) {
            videoRequest.cancel();
            videoRequest = null;
        }

        if (danmuRequest != null) {
            danmuRequest.cancel();
            danmuRequest = null;
        }

        // Read before release so the position reflects the last playback point.
        long position = player.getCurrentPosition();
        if (player != null)
            player.release();

        if (screenSwitchReceiver != null) {
            unregisterReceiver(screenSwitchReceiver);
        }

        if (networkMonitor != null) {
            networkMonitor.unregister(this);
        }
        injectionProvider.recordPlayPosition(this, userSession.getUserId(), videoEntity.getVid(), position);
        leaveTime = DateFormatter.now();
        injectionProvider.recordViewDuration(this, userSession.getUserId(), videoEntity.getVid(), (leaveTime - enterTime));
    }

    /**
     * The first back press closes an open danmu board, the next leaves full screen, and only then
     * is the activity finished.
     */
    @Override
    public void onBackPressed() {
        if (danmuBoard != null) {
            if (danmuBoard.isShowing()) {
                danmuBoard.hide();
            } else {
                if (player != null && fullScreen) {
                    quitFullScreen();
                } else {
                    super.onBackPressed();
                    finish();
                }
            }
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        onBackPressed();
    }

    /**
     * Logged-in users get the field trimmed and cleared and the keyboard closed, and only
     * non-empty text is posted. Others are logged as "login" and sent to the account screen
     * without a request code, so no refetch follows.
     */
    private void sendDanmu() {
        if (userSession.isLoggedIn()) {
            String content = danmuEditText.getText().toString().trim();
            danmuEditText.setText("");
            hideKeyboard();
            if (!TextCodec.isEmptyOrNull(content))
                postDanmu(content);
        } else {
            injectionProvider.logDanmuAction(this, videoEntity.getVid(), "login");
            Navigator.startActivity(this, AccountActivity.class);
        }
    }

    /**
     * The danmu is added to the player first and then posted; a failed post is ignored, so the
     * local danmu stays on screen. A successful post logs "append".
     */
    private void postDanmu(String content) {
        if (!TextCodec.isEmptyOrNull(content)) {
            LMDanmuEntity danmuEntity = player.addDanmu(content, userSession.getUserId(), userSession.getNickname());
            RequestParams requestParams = requestParamsFactory.create(danmuEntity.toRequestParams(videoEntity.getVid(), userSession.getUserId()));
            httpClient.post(apiUrlBuilder.build("http://app.videoapp.example/api/App_v%1$s/addBarage"), requestParams, new SimpleJsonHandler() {
                @Override
                protected void onSuccess(JSONObject _json) {
                    injectionProvider.logDanmuAction(VideoPageActivityOri.this, videoEntity.getVid(), "append");
                }

                @Override
                protected void onFailure(Throwable _error, String _content, String _errorMessage) {

                }
            });
        }
    }

    /**
     * The board fills the player container, reports to this activity and starts hidden.
     */
    private void addDanmuBoard() {
        danmuBoard = new DanmuEditFullBoard(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerContainer.addView(danmuBoard, layoutParams);
        danmuBoard.callback = this;
        danmuBoard.hide();
    }

    @Override
    public void onSend(String content) {
        postDanmu(content);
    }

    @Override
    public void onHidden() {
        titleBar3.setVisibility(View.VISIBLE);
        if (danmuShowing && player != null)
            player.resume();
    }

    @Override
    public void onShown() {
        titleBar3.setVisibility(View.GONE);
    }

    /**
     * Both fields must be non-empty and the account must pass the phone-number check before the
     * login request is sent. When both are empty, only the account message is shown.
     */
    @Override
    public void onLogin(String account, String password) {
        if (!TextCodec.isEmptyOrNull(account) && !TextCodec.isEmptyOrNull(password)) {
            if (!LMStringUtil.checkIFPhoneNumLegal(account)) {
                //账号类型不对手机号
                ToastUtil.showSuccessToast(this, getResources().getString(R.string.mobile_account_format));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("password", password);
                EventBus.post(new ProjectRequest("accountevent_login_request", bundle), new Callback2() {
                    @Override
                    public void onResponse(Response _response) {
                        if (_response.getStatus().isSuccess()) {
                            // Switches the board to mode 2, the same mode onPlayingChanged uses
                            // for logged-in users.
                            danmuBoard.showMode(2);
                        } else if (_response.getStatus().isFail()) {
                            Bundle bundle = (Bundle) _response.getData();
                            if (bundle != null) {
                                String msg = bundle.getString("msg");
                                ToastUtil.showErrorToast(VideoPageActivityOri.this, msg);
                            }
                        }
                    }
                });
            }
        } else if (TextCodec.isEmptyOrNull(account)) {
            ToastUtil.showSuccessToast(this, getResources().getString(R.string.add_mobile_account));
        } else if (TextCodec.isEmptyOrNull(password)) {
            ToastUtil.showSuccessToast(this, getResources().getString(R.string.add_password));
        }
    }

    /**
     * Danmu data that arrives when player is null is dropped.
     */
    private void feedDanmuStream(InputStream _inputStream) {
        if (player != null) {
            player.loadDanmu(_inputStream);
        }
    }

    private class ScreenSwitchReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A "type" of "fullScreen" switches to the landscape size, and any other value
            // switches to the portrait size; the intent must carry extras.
            String type = intent.getExtras().getString("type");
            Log.i("Recevier1", "接收到:" + type);
            if (type.equals("fullScreen")) {
                setPlayerSize(fullScreenHeight, screenWidth);
                setFullScreen();
            } else {
                setPlayerSize(screenWidth, playerHeight);
                quitFullScreen();
            }
        }

    }

    @Override
    public void onReload() {
        // Cancels a pending detail request before starting a full refresh, so two responses cannot
        // race.
        if (videoRequest != null) {
            videoRequest.cancel();
        }
        loadVideo();
    }

    /**
     * 显示加载错误，无错误信息时提示数据为空
     */
    private void showLoadError(String _errorMessage) {
        showError();
        // Whitespace-only messages count as missing.
        if (_errorMessage != null && _errorMessage.trim().length() != 0) {
            ToastUtils.showShort(this, _errorMessage);
        } else {
            ToastUtils.showShort(this, "数据为空");
        }
    }

    /**
     * The share helper is built once, with the first loaded entity. The player area is rebuilt on
     * refresh or if it was never built; otherwise, as after login, only the info is rebound.
     */
    private void showContentOrDetail(boolean _refreshContent) {
        if (shareBoard == null) {
            shareBoard = new VideoShareHelper(
                    this,
                    findViewById(R.id.share_board),
                    videoEntity,
                    userSession,
                    injectionProvider);
        }

        onLoadFinished();
        if (_refreshContent || !contentLoaded2) {
            showContent();
        } else {
            bindVideoInfo();
        }
    }

    @Override
    public void showLoading() {
        // infoModule follows the base class: hidden while loading or in error, shown after
        // onLoadFinished.
        super.showLoading();
        infoModule.setVisibility(View.GONE);

    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        infoModule.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        super.showError();
        infoModule.setVisibility(View.GONE);
    }

    @Override
    protected void onKeyboardShown() {
        super.onKeyboardShown();
        // Shows the overlay that closes the keyboard on tap.
        coverTextEditor.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        // Also restores the title bar and removes the keyboard overlay.
        titleBar3.setVisibility(View.VISIBLE);
        coverTextEditor.setVisibility(View.GONE);
    }

    private void onBackClick() {
        onBackPressed();
    }

    private void onShareClick() {
        // shareBoard exists only after the first successful detail load.
        if (shareBoard != null)
            shareBoard.setVisible(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share library first; code 1 comes from the login screen
        // opened by onFollowClick.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            //来自用户登录Activity
            requestVideoData(false);
        }
    }

    @Override
    protected void toggleFullScreen() {
        Log.i(getLocalClassName(), "toggleFullScreen isCurrentFull:" + isFullScreen());
        // Changes only the window flag and the requested orientation; the rotation that follows
        // reaches onConfigurationChanged, which resizes the player.
        if (!isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Sent only for logged-in users, with the time in seconds as computed in onStop; the response
     * is ignored.
     */
    private void reportViewTime(int time) {
        if (userSession.isLoggedIn()) {
            RequestParams requestParams = requestParamsFactory.create();
            requestParams.addParam("videoId", videoEntity.getVid());
            requestParams.addParam("myId", userSession.getUserId());
            requestParams.addParam("viewTime", time);
            httpClient.post(apiUrlBuilder.build("http://app.videoapp.example/api/App_v%1$s/addviewtime"), requestParams, new SimpleJsonHandler() {
                @Override
                protected void onSuccess(JSONObject _json) {
                }

                @Override
                protected void onFailure(Throwable _error, String _content, String _errorMessage) {
                }
            });
        }
    }

    /**
     * Uses the generic ViewGroup params so it works whatever the container's parent is; the
     * container and the player always get the same size.
     */
    private void setPlayerSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        playerContainer.setLayoutParams(layoutParams);
        player.setPlayerSize(width, height);
    }

}
