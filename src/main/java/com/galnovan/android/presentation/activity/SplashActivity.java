/*
 * Shows the startup screen and moves on only after four separate startup steps have reported in: a
 * fixed delay, the auto-login attempt, the start-screen banner request and the permission checks.
 * Each finished step shifts the shared splashStage bit left and posts it through
 * refreshSplashStatus to statusHandler, so the stage climbs 1, 2, 4, 8, 16 whichever step ends
 * first. At 16 the handler either jumps straight to 32 or shows the fetched banner with a
 * countdown that shifts to 32 when it ends. At 32 it opens the main screen or a launching link. A
 * banner tap skips the countdown and also opens the banner's target.
 */
package com.galnovan.android.presentation.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.JsonCallback;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.privetix.framework.text.DeviceInfo;
import com.privetix.framework.text.TextCodec;
import com.galnovan.android.GalnovanApplication;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.common.navigation.SchemeDispatcher;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.entity.BannerEntity;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.permissions.EasyPermissions;
import com.galnovan.android.permissions.PermissionRequest;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.utils.ChannelUtils;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends NetBaseActivity implements EasyPermissions.PermissionCallbacks {


    String statusText = "";
    private RelativeLayout defaultSplashLayout;
    private NetRoundCornerImageView splashImage;
    private RelativeLayout splashLayout;
    private TextView countdownText;
    @Inject
    HttpClient netRequester;
    @Inject
    RequestParamsFactory netClient;
    @Inject
    LMGTHelper getuiManager;
    @Inject
    KeyValueStore netCache;
    @Inject
    ApiUrlBuilder dataRepository;
    public String startScreenUrl;

    @Inject
    @Named
    SharedPreferences preferences;

    /**
     * Progress counter shared by every startup step. It starts at 1 and each completed step
     * doubles it, so its value counts finished steps, not which ones finished.
     */
    private int splashStage = 1;
    /**
     * Read only by scheduleDelayedStart. afterInjectView schedules before it assigns 4000, so the
     * delay actually used is 3000 ms.
     */
    private long splashDelayMillis = 3000;

    /**
     * Created lazily by getCountdownTimer and set back to null after cancel, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    Timer countdownTimer;
    /**
     * Seconds shown on the banner label; reset to 3 each time the banner is shown at stage 16.
     */
    int countdownSeconds = 3;
    TextView versionText;

    /**
     * Starts empty, so with no server or cached data getImg gives nothing and stage 16 skips the
     * banner.
     */
    BannerEntity bannerEntity = new BannerEntity();


    // Every finished startup step shifts splashStage left; the handler acts on stages 1, 16 and 32
    Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Stage 1 is posted once from afterInjectView before any step has finished, so the
                // views it touches must already be looked up there.
                case 1 << 0: {
                    if (!TextCodec.isEmptyOrNull(DeviceInfo.getDeviceTag(getApplicationContext()))) {
                        versionText.setVisibility(View.GONE);
                    }
                    break;
                }
                case 1 << 4: {
                    // No image means no banner: the stage moves from 16 to 32 in the same pass, so
                    // the main screen follows the fourth step with no countdown.
                    if (bannerEntity.getImg() == null || bannerEntity.getImg().length() == 0) {
                        splashLayout.setVisibility(View.GONE);
                        splashStage = splashStage << 1;
                        refreshSplashStatus(splashStage);
                    } else {
                        splashImage.setUrl(bannerEntity.getImg(), R.drawable.img_404_banner);
                        splashLayout.setVisibility(View.VISIBLE);
                        splashImage.setOnClickListener(bannerClickListener);
                        countdownText.setEnabled(false);
                        countdownSeconds = 3;
                        // First tick after one second and then every second; with countdownSeconds
                        // at 3 the ticks show 3, 2, 1 and the fourth tick, about four seconds in,
                        // advances to 32.
                        getCountdownTimer().purge();
                        getCountdownTimer().schedule(countdownTask, 1000, 1000);
                    }
                    break;
                }
                case 1 << 5: {
                    startMainActivity();
                    break;
                }
                // Stages 2, 4 and 8 only record progress and need no screen change.
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the Timer thread but hops to the UI thread, so the label and the shared stage are
     * only changed there.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The check comes before the decrement, so the label never shows 0. Trace from
                    // 3: it shows 3, 2, 1, then finds 0, stops the timer and moves the stage from
                    // 16 to 32.
                    if (countdownSeconds <= 0) {
                        getCountdownTimer().cancel();
                        getCountdownTimer().purge();
                        // Nulled so a later getCountdownTimer call builds a fresh Timer instead of
                        // handing back the cancelled one.
                        countdownTimer = null;
                        splashStage = splashStage << 1;
                        refreshSplashStatus(splashStage);
                    } else {
                        countdownText.setText(countdownSeconds + "");
                    }
                    countdownSeconds--;
                }
            });

        }
    };

    /**
     * Attached to the banner image only when a banner is shown at stage 16.
     */
    View.OnClickListener bannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The countdown stops and the main screen opens beneath the banner's target.
            getCountdownTimer().cancel();
            countdownTimer = null;
            startMainActivity();
            String bannerUrl = bannerEntity.getImg();
            if (bannerEntity != null) {
                int typeId = bannerEntity.getTypeId();
                String link = bannerEntity.getLink();
                String title = bannerEntity.getTitle();
                Bundle bundle = new Bundle();
                // typeId picks the target. 1 opens a topic page when the link is not blank, 2 a
                // video page keyed by vid, 3 a user space keyed by uid. Any other value leaves
                // just the main screen.
                switch (typeId) {
                    case 1:
                        if (link.trim() != null && link.trim().length() != 0) {
                            bundle.putString("topicLink", link);
                            bundle.putString("description", title);
                            Navigator.startActivity(SplashActivity.this, DynamicTopicActivity.class,bundle);
                        }
                        break;
                    case 2:
                        VideoEntity videoEntity = new VideoEntity();
                        videoEntity.setVid(bannerEntity.getVid());
                        bundle.putParcelable("videoEntity", videoEntity);
                        Navigator.startActivity(SplashActivity.this,VideoPageActivity.class, bundle);
                        break;
                    case 3:
                        UserEntity user = new UserEntity();
                        user.setUid(bannerEntity.getUid());
                        bundle.putParcelable("userEntity", user);
                        Navigator.startActivity(SplashActivity.this,UserSpaceNewActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(activityName, "onCreate");
        // The application is marked as started before the layout is set; views are looked up
        // later, in afterInjectView.
        GalnovanApplication.getInstance().isAppStarted = true;
        setFullScreen();
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void onReload() {

    }

    @Override
    protected void initPresenter(View rootView) {
        presenter.inject(this);
    }


    @Override
    protected void afterInjectView(View rootView) {
        // Views are found first because the stage-1 message sent a few lines below reads
        // versionText.
        defaultSplashLayout = (RelativeLayout) findViewById(R.id.rl_default_splash);
        splashImage = (NetRoundCornerImageView) findViewById(R.id.iv_splash);
        splashLayout = (RelativeLayout) findViewById(R.id.rl_splash);
        countdownText = (TextView) findViewById(R.id.tv_splash);
        versionText = (TextView) findViewById(R.id.tv_version);
        if (userSession != null) {
            Log.i(getLocalClassName(), userSession.getNickname() + "");
        }
        // getSplashBackground gives the same drawable for every channel.
        defaultSplashLayout.setBackgroundResource(getSplashBackground(ChannelUtils.getChannel(this)));
        refreshSplashStatus(splashStage);
        scheduleDelayedStart();
        // tryAutoLogin also starts the banner request, so two of the four steps begin here.
        tryAutoLogin();
        splashDelayMillis = 4000;
        requestStoragePermission();
    }
    @PermissionRequest(requestCode = 3)
    private void requestStoragePermission() {
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "Permission to write external storage and read phone state is needed", 3, perms);
        } else {
            getuiManager.initializeService();
            if(userSession.getUserId()>0) {
                EventBus.post(new ProjectRequest("accountevent_upload_gt_client_id"));
            }
            requestExternalStoragePermission();
        }
    }

    @PermissionRequest(requestCode = 2)
    private void requestExternalStoragePermission() {
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            splashStage = splashStage << 1;
            refreshSplashStatus(splashStage);
        } else {
            EasyPermissions.requestPermissions(this, "read external storage need permission", 2, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showShort(this, "存储权限请求失败，请开启存储权限");
        if (requestCode == 3) {
            requestExternalStoragePermission();
        } else if (requestCode == 2) {
            splashStage = splashStage << 1;
            refreshSplashStatus(splashStage);
        }
    }


    private int getSplashBackground(String channelid) {
        return R.drawable.splash_img_common;
    }


    /**
     * The banner request starts first, as a step of its own. Its URL is built beforehand because
     * the failure path reads startScreenUrl as its cache key. The login part then counts as one
     * step, whether skipped or attempted.
     */
    private void tryAutoLogin() {
        fetchSplashData(buildStartScreenUrl());
        if (preferences != null) {
            int uid = preferences.getInt("userId", 0);
            String token = preferences.getString("token", "");
            // With no saved user id or no token there is nothing to log in with, so the step
            // completes at once.
            if (uid == 0 || TextCodec.isEmptyOrNull(token)) {
                splashStage = splashStage << 1;
                refreshSplashStatus(splashStage);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("uid", uid);
                bundle.putString("token", token);
                EventBus.post(new ProjectRequest("accountevent_auto_login_request", bundle), new Callback2() {
                    @Override
                    public void onResponse(Response response) {
                        // Success and failure both finish the step; the splash waits for an
                        // outcome, not for a logged-in state.
                        if (response.getStatus().isSuccess()) {
                            splashStage = splashStage << 1;
                            refreshSplashStatus(splashStage);
                        } else if (response.getStatus().isFail()) {
                            splashStage = splashStage << 1;
                            refreshSplashStatus(splashStage);
                        }
                    }
                });
            }
        }
    }

    private void scheduleDelayedStart() {
        // Minimum display step: fires once, after splashDelayMillis as read at call time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                splashStage = splashStage << 1;
                refreshSplashStatus(splashStage);
            }
        }, splashDelayMillis);
    }

    private void refreshSplashStatus(int status) {
        // status is only logged. The message carries the current splashStage, which the caller has
        // just shifted, so the handler acts on the value at posting time even if another step
        // shifts again before it runs.
        Log.d(activityName, "refreshSplashStatus" + " " + status);
        Message msg = new Message();
        msg.what = splashStage;
        statusHandler.sendMessage(msg);
    }

    private void startMainActivity() {
        // A uri_scheme extra passed to this activity goes to SchemeDispatcher first. MainActivity
        // opens only when there is no extra or the dispatcher declines it, and the splash finishes
        // in every case.
        Uri data = null;
        if (getIntent() != null) {
            data = getIntent().getParcelableExtra("uri_scheme");
        }
        if (data == null || !SchemeDispatcher.dispatch(this, data)) {
            Log.d(activityName, "startMain ");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    private Timer getCountdownTimer() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        return countdownTimer;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions with this activity as the callback target.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(activityName, "onResume");
    }


    public String buildStartScreenUrl() {
        // Fills the channel into the start-screen endpoint and keeps the result in startScreenUrl,
        // which is also the cache key for the banner data.
        startScreenUrl = dataRepository.build("http://app.videohub.example/api/App_v%1$s/startsrceen", "channel", ChannelUtils.getChannel(this));
        return startScreenUrl;
    }


    private void fetchSplashData(String startScreenUrl) {
        // Either outcome completes the banner step once. A failure shows the error and falls back
        // to the last cached data, leaving bannerEntity empty when there is no cache or it does
        // not parse.
        netRequest = netRequester.request(startScreenUrl, null, new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                handleSplashResponse(jsonObject);
                splashStage = splashStage << 1;
                refreshSplashStatus(splashStage);
            }

            @Override
            protected void onFailure(Throwable throwable, String errorMessage, String rawResponse) {
                showErrorMessage(errorMessage, "");
                String cacheResponse = netCache.getValue(SplashActivity.this.startScreenUrl);
                if (!TextCodec.isEmptyOrNull(cacheResponse)) {
                    try {
                        JSONObject cacheObject = new JSONObject(cacheResponse);
                        parseBanner(cacheObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                splashStage = splashStage << 1;
                refreshSplashStatus(splashStage);
            }
        });
    }


    public void handleSplashResponse(JSONObject jsonObject) {
        try {
            // Only a response whose code is the string 0 is cached and parsed. Anything else
            // leaves the earlier banner data in place, and the caller still completes the step.
            if (jsonObject != null && jsonObject.getString("code").equals("0")) {
                JSONObject object = jsonObject.getJSONObject("data");
                netCache.putValue(this.startScreenUrl, object.toString());
                parseBanner(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseBanner(JSONObject object) {
        try {
            // Parse errors are only logged, so a bad payload cannot stop the startup sequence.
            bannerEntity.parse(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
