/*
 * Wraps an IJK-based playback controller, a danmu overlay and gesture handling in one FrameLayout
 * inflated from a layout. The two-argument constructor finds the child views and builds a
 * ControlsAutoHider. That hider passes player events to the control bar, the tips view, the danmu
 * controller and, later, the gesture controller. setDataSource creates the IjkPlayerController,
 * and startPlaybackWithOptions then builds the gesture controller once, so most public controls do
 * nothing or return defaults until a source is set. An optional PlaybackCallback can veto play and
 * seek requests from taps, gestures, the control bar and the danmu overlay. needToAdjustTime arms
 * a one-time 200 ms rewind before the next play on API 23 and below.
 */
package com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.privetix.framework.text.TextCodec;
import com.galnovan.lmdanmuijkplayer.R;
import com.privetix.framework.text.TimeFormatter;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.controller.IjkPlayerController;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.controller.ControlsAutoHider;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.controller.PlayerGestureController;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.controller.SurfaceRenderView;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.controller.danmu.DanmuController;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.controller.danmu.DanmuPlaybackHost;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.domian.DanmuConfig;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.domian.LMDanmuEntity;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.progressBar.LMPlayerControlBar;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.progressBar.PlayerBarCallback;

import java.io.InputStream;
import java.util.Map;

public class LMDanmuIjkPlayerView extends FrameLayout {
    final String tag = "LMDanmuIjkPlayerView";
    FrameLayout pluginLayerAbove;
    FrameLayout topLayer;
    FrameLayout gestureLayer;

    /**
     * Passes events to listeners and hides views with the controls; created in initControlBar,
     * which must run before initDanmuController and initGestureController because both register on
     * it.
     */
    ControlsAutoHider uiBinder;
    PlayerGestureController gestureController;

    SurfaceRenderView surfaceView;
    protected View rootLayout;
    LMPlayerControlBar controlBar;
    TipsViewOnPlayer tipsView;

    /**
     * Null until setDataSource; replaced, after the old one is stopped, whenever a different URL
     * is set.
     */
    IjkPlayerController mediaPlayer;
    PlaybackCallback callback;
    DanmuController danmuController;
    private int lastWidth;
    private int lastHeight;
    /**
     * Last URL handed to prepare; it starts empty, so the first non-empty URL always prepares, and
     * an empty URL never overwrites it.
     */
    private String currentUrl = "";
    /**
     * Offset passed to prepareFrom when positive; reset to 0 after each prepare, so it applies to
     * one load only.
     */
    public int startPosition = 0;
    /**
     * Arms applySeekCompensation; cleared by every explicit seek, by setFullScreen and by the
     * compensation itself.
     */
    private boolean needToAdjustTime=false;

    /**
     * Builds only the FrameLayout: no layout is inflated, and no child views, controllers or
     * listeners are set up.
     */
    public LMDanmuIjkPlayerView(Context context) {
        super(context);
    }

    public LMDanmuIjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.lmDanmuIjkplayer);
        View root = inflate(context, R.layout.layout_lm_danmu_ijkplayer, this);
        rootLayout = findViewById(R.id.root_layout);
        surfaceView = (SurfaceRenderView) root.findViewById(R.id.sv_surface_player);
        gestureLayer = (FrameLayout) root.findViewById(R.id.fl_gesture_react_player);
        pluginLayerAbove = (FrameLayout) root.findViewById(R.id.fl_plugin_layer_above_player);
        topLayer = (FrameLayout) root.findViewById(R.id.fl_top_layer_player);
        tipsView = (TipsViewOnPlayer) root.findViewById(R.id.tips_view_player);
        controlBar = (LMPlayerControlBar) root.findViewById(R.id.lm_player_bar);
        // Order matters: initControlBar creates uiBinder, which initDanmuController then registers
        // the danmu controller on.
        this.initControlBar();
        this.initClickListener();
        this.initDanmuController();
    }

    public void setCallback(PlaybackCallback cb) {
        callback = cb;
    }

    public DanmuController getDanmuController(){
        return danmuController;
    }

    public void setNeedToAdjustTime(boolean need){
        this.needToAdjustTime=need;

    }

    /**
     * The danmu overlay draws into pluginLayerAbove and gets player events through uiBinder. Its
     * resume hook restarts the video only if no PlaybackCallback is set or it allows play.
     * canResume reports whether the player currently wants to play.
     */
    private void initDanmuController() {
        danmuController = new DanmuController(getContext(), pluginLayerAbove);
        uiBinder.addListener(danmuController);
        danmuController.setCallback(new DanmuPlaybackHost.PlaybackCallback() {
            @Override
            public void resume() {
                if (callback == null || callback.allowsPlay())
                    mediaPlayer.play();
            }

            @Override
            public boolean canResume() {
                return mediaPlayer != null && mediaPlayer.isPlaying();
            }
        });
    }

    /**
     * Does nothing without a danmu controller; otherwise the stream is handed over as is.
     */
    public void loadDanmu(InputStream in) {
        if (danmuController != null) {
            danmuController.loadDanmaku(in);
        }
    }

    /**
     * 初始化手势面板,显示区域，可滑动区域
     *
     * @param gestureHeight
     */
    private void initGestureController(Activity activity, int width, int gestureHeight) {
        // Built only on the first call, so width and gestureHeight from later startPlayback calls
        // are ignored; setPlayerSize forwards size changes afterwards.
        if (gestureController == null) {
            gestureController = new PlayerGestureController(activity, this.gestureLayer, width, gestureHeight, new PlayerGestureController.PlaybackControl() {

                // A tap from the gesture layer: with the controls visible it toggles play or
                // pause, but a paused player resumes only if the callback allows play, with seek
                // compensation applied first; with the controls hidden it only shows them.
                @Override
                public void hideControls() {
                    if (controlBar.getVisibility() == View.VISIBLE) {
                        if (mediaPlayer.isPlayWanted() || callback == null || callback.allowsPlay()) {
                            if (!mediaPlayer.isPlayWanted()) {
                                applySeekCompensation();
                            }
                            mediaPlayer.togglePlay();
                        }

                    } else {//UI处于隐藏模式,由手势操作，加载UI
                        uiBinder.show();
                    }
                }

                @Override
                public long getCurrentPosition() {
                    return mediaPlayer.getCurrentPosition();
                }

                @Override
                public long getDuration() {
                    return mediaPlayer.getDuration();
                }

                /**
                 * 手势操作，暂停时
                 */
                @Override
                public void pauseForGesture() {
                    uiBinder.showControls(false);
                }

                /**
                 * 手势操作，手势结束
                 */
                @Override
                public void endGesture() {
                    // Runs when a gesture finishes: clears the tips, releases the progress lock
                    // taken in seekTo so the bar follows the player again, and restarts the
                    // auto-hide timer.
                    if (tipsView != null) {
                        tipsView.hideGestureTips();
                    }
                    controlBar.unlockProgress();
                    uiBinder.restartHideTimer();//重新开始隐藏UI
                }

                /**
                 * 手势操作，跳到某个点
                 * @param newPos
                 * @param duration
                 * @param showLabel
                 */
                @Override
                public void seekTo(long newPos, long duration, boolean showLabel) {
                    // Preview only: it locks the bar so player updates don't overwrite the dragged
                    // position and shows the target time; the real seek happens in setProgress.
                    controlBar.lockProgress();
                    controlBar.setProgressRatio(newPos, duration);
                    if (tipsView != null)
                        tipsView.showSeekTips(TimeFormatter.formatTime(newPos), TimeFormatter.formatTime(duration), showLabel);
                }

                /**
                 * 手势操作，跳转进度
                 * @param newProgress
                 * @param duration
                 */
                @Override
                public void setProgress(long newProgress, long duration) {
                    // Seeks unless the callback vetoes the position; unlike the control-bar seek,
                    // this leaves needToAdjustTime unchanged.
                    if (callback == null || callback.allowsSeekTo(newProgress)) {
                        mediaPlayer.seekTo(newProgress);
                    }

                }

                /**
                 * 手势操作，设置声音
                 * @param progress
                 */
                @Override
                public void showVolume(int progress) {
                    if (tipsView != null) {
                        tipsView.showVolumeTips(progress);
                    }
                }

                /**
                 * 手势操作，设置亮度
                 * @param progress
                 */
                @Override
                public void showBrightness(int progress) {
                    if (tipsView != null) {
                        tipsView.showBrightnessTips(progress);
                    }
                }
            });
            this.uiBinder.addListener(gestureController);
        }
    }

    public long getCurrentPosition() {
        // Returns 0 until a player exists and is prepared.
        if (mediaPlayer == null || !mediaPlayer.isPrepared()) return 0;
        return mediaPlayer.getCurrentPosition();
    }

    private void initClickListener() {
        gestureLayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps act only while DanmuConfig's enabled flag is false; setFullScreen sets that
                // flag to the full-screen state, so in full screen a tap does nothing here.
                if (!DanmuConfig.getInstance().enabled) {
                    if (controlBar.getVisibility() == View.VISIBLE) {
                        // Same play, pause or show rule as the gesture hideControls, plus a null
                        // check on the player.
                        if (mediaPlayer != null && (mediaPlayer.isPlayWanted() || callback == null || callback.allowsPlay())) {
                            if (!mediaPlayer.isPlayWanted()) {
                                applySeekCompensation();
                            }
                            mediaPlayer.togglePlay();
                        }
                    } else {
                        uiBinder.show();
                    }
                }
            }
        });
    }

    /**
     * Registers the control bar, and the tips view if it was found, as event listeners, and the
     * control bar as an auto-hidden view. It then routes bar actions to the player through the
     * PlaybackCallback gates.
     */
    private void initControlBar() {
        uiBinder = new ControlsAutoHider();
        uiBinder.addListener(controlBar);
        if (tipsView != null)
            uiBinder.addListener(tipsView);
        uiBinder.addView(controlBar);
        //PlayControlBar功能实现
        controlBar.setILMPlayerBarCallback(new PlayerBarCallback() {
            @Override
            public void onPosterSwitch() {
                // Passes the player's current play intent to the callback.
                if (callback != null)
                    callback.onPlayingChanged(mediaPlayer.isPlayWanted());
            }

            @Override
            public void onDanmuSwitch(boolean isChecked) {
                // Hiding uses GONE, so the overlay takes no layout space while switched off.
                danmuController.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFullscreenEnter() {
                sendPlayerTypeBroadcast("fullScreen");
            }

            @Override
            public void onFullscreenExit() {
                sendPlayerTypeBroadcast("normal");
            }

            @Override
            public void onPlay() {
                // Play from the bar is gated by the callback, and compensation runs before play so
                // the rewind lands before playback resumes.
                if (callback == null || callback.allowsPlay()) {
                    applySeekCompensation();
                    mediaPlayer.play();
                }
            }

            @Override
            public void onPause() {
                mediaPlayer.pause();
            }

            @Override
            public void onSeek(long newPos) {
                // An accepted seek also disarms the pending compensation rewind.
                if (callback == null || callback.allowsSeekTo(newPos)) {
                    mediaPlayer.seekTo(newPos);
                    needToAdjustTime=false;
                }
            }

            @Override
            public boolean canUpdateProgress() {
                // The bar may update progress only once the player is prepared.
                return mediaPlayer != null && mediaPlayer.isPrepared();
            }
        });
    }

    /**
     * Rewinds 200 ms from the current position only on API 23 or lower, only when armed, and only
     * with a prepared player. The flag is cleared whether or not the rewind happens, so it fires
     * at most once per arming. Example: armed at 10000 ms on API 22, the next play starts from
     * 9800 ms.
     */
    private void applySeekCompensation() {
        boolean useSeekCompensation = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M
                && needToAdjustTime
                && mediaPlayer != null
                && mediaPlayer.isPrepared();
        if (useSeekCompensation) {
            long pos = mediaPlayer.getCurrentPosition();
            mediaPlayer.seekTo(pos - 200);
        }
        needToAdjustTime = false;
    }

    /**
     * The mode travels in the type extra: fullScreen from onFullscreenEnter, normal from
     * onFullscreenExit.
     */
    private void sendPlayerTypeBroadcast(String type) {
        Intent intent = new Intent();
        intent.setAction("com.galnovan.danmuplayer");
        intent.putExtra("type", type);
        getContext().sendBroadcast(intent);
    }

    public long getDuration() {
        if (mediaPlayer == null || !mediaPlayer.isPrepared()) return 0;
        return mediaPlayer.getDuration();
    }

    /**
     * Changes only the height; the width is the root layout's current width, which is 0 before the
     * first layout pass. The gesture controller's size is not updated here.
     */
    public void setPlayerSize(int height) {
        Log.i(tag, "setPlayerSize : " + height);
        if (this.rootLayout != null) {
            this.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(rootLayout.getWidth(), height));
        }
    }

    /**
     * Resizes the root layout on every call but forwards the size to the gesture controller only
     * when the pair changes. The pair is recorded even while no gesture controller exists, so
     * repeating that size later does not forward it.
     */
    public void setPlayerSize(int width, int height) {
        Log.i(tag, "setPlayerSize: " + width + "," + height);
        this.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        if (lastWidth != width || lastHeight != height) {
            lastWidth = width;
            lastHeight = height;
            if (this.gestureController != null) {
                this.gestureController.setScreenSize(width, height);
            }
        }
    }

    /**
     * Adds a view that hides and shows with the controls.
     */
    public void attachView(View v) {
        if (this.uiBinder != null)
            this.uiBinder.addView(v);
    }

    public void attachListener(PlayerListener l) {
        if (this.uiBinder != null)
            this.uiBinder.addListener(l);
    }

    public void detachListener(PlayerListener l) {
        if (this.uiBinder != null)
            this.uiBinder.removeListener(l);
    }

    /**
     * Returns null unless the player is prepared and the danmu layer is running; the new danmu is
     * stamped with the current video position.
     */
    public LMDanmuEntity addDanmu(String text, int textColor, String userName) {
        if (mediaPlayer != null && mediaPlayer.isPrepared() && danmuController != null && danmuController.isPlaying())
            return danmuController.sendDanmaku(text, textColor, userName, mediaPlayer.getCurrentPosition());
        else return null;
    }

    public void setDataSource(final String videoUrl, boolean startAutoPlay, Map<String, String> header) {

        // The same URL as the loaded one keeps the current controller. Otherwise a new controller
        // is created, even when the URL is empty and nothing is prepared; the one before it stops playing.
        if (mediaPlayer != null && this.currentUrl.equals(videoUrl)) return;
        // Both stop and stopPlayer run on the old controller before it is replaced.
        if (mediaPlayer != null) { mediaPlayer.stop(); mediaPlayer.stopPlayer(); }
        mediaPlayer = new IjkPlayerController(getContext(), surfaceView);
        mediaPlayer.setHeaders(header);

        // An empty URL skips prepare, so the new controller stays
        // unprepared.
        if (!TextCodec.isEmptyOrNull(videoUrl) && !this.currentUrl.equals(videoUrl)) {
            this.currentUrl = videoUrl;
            // Example: startPosition 30000 with a new URL calls prepareFrom at 30000, and the next
            // load starts from the beginning again.
            if (startPosition > 0)
                mediaPlayer.prepareFrom(videoUrl, startPosition, startAutoPlay, uiBinder);
            else
                mediaPlayer.prepare(videoUrl, startAutoPlay, uiBinder);
            startPosition = 0;
            // Gives the control bar the underlying player object; this is set only when a prepare
            // ran.
            this.controlBar.mediaPlayer = mediaPlayer.getMediaPlayer();
        }

    }

    public void setFullScreen(boolean isFullscreen) {
        // This flag also decides whether gestureLayer taps act; they are handled only when not in
        // full screen.
        DanmuConfig.getInstance().enabled = isFullscreen;
        this.controlBar.setFullscreenUi(isFullscreen);

        // Rewinds 200 ms, not below 0, with no API-level check, once a prepared player is
        // set.
        if (mediaPlayer != null && mediaPlayer.isPrepared())
            mediaPlayer.seekTo(Math.max(0, mediaPlayer.getCurrentPosition() -200));
        needToAdjustTime=false;
    }

    /**
     * Unlike applySeekCompensation, this rewind ignores the API level and the needToAdjustTime
     * flag.
     */
    public void rewindSlightly() {
        if (mediaPlayer != null && mediaPlayer.isPrepared()) {
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 200);
        }
    }

    /**
     * Same as startPlaybackWithOptions with auto-play off.
     */
    public void startPlayback(Activity activity, String url, int width, int gestureHeight, Map<String, String> header) {
        startPlaybackWithOptions(activity, url, width, gestureHeight, false, header);
    }

    /**
     * The source is set before the gesture controller is built, so the gesture callbacks find a
     * player.
     */
    public void startPlaybackWithOptions(Activity activity, String url, int width, int gestureHeight, boolean startAutoPlay, Map<String, String> header) {
        setDataSource(url, startAutoPlay, header);
        initGestureController(activity, width, gestureHeight);
    }

    /**
     * Unlike play from the control bar, this skips PlaybackCallback.allowsPlay.
     */
    public void resume() {
        if (mediaPlayer != null) {
            applySeekCompensation();
            mediaPlayer.play();
        }
    }

    /**
     * Pauses the video and the danmu together.
     */
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            danmuController.pauseDanmaku();
        }
    }

    /**
     * Stops the video and pauses the danmu rather than releasing it.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            danmuController.pauseDanmaku();
        }
    }

    /**
     * Seeks without the callback's allowsSeekTo check and disarms compensation.
     */
    public void seekTo(long pos) {
        mediaPlayer.seekTo(pos);
        needToAdjustTime=false;
    }

    /**
     * Stops the player and releases the danmu controller. The field keeps the stopped controller,
     * so a later setDataSource with the same URL returns early.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stopPlayer();
            danmuController.release();
        }
    }

    /**
     * -1 when no player has been created; otherwise the controller's own state code.
     */
    public int getPlaybackState() {
        return mediaPlayer != null ? mediaPlayer.getState() : -1;
    }

    public boolean isPrepared() {
        return mediaPlayer != null ? mediaPlayer.isPrepared() : false;
    }

    /**
     * Reports the controller's isPlayWanted; false with no player.
     */
    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlayWanted() : false;
    }

    /**
     * Optional gate set by the host: allowsPlay and allowsSeekTo veto user-driven play and seek,
     * and onPlayingChanged receives the play intent when the poster switch fires.
     */
    public interface PlaybackCallback {
        void onPlayingChanged(boolean playing);

        boolean allowsPlay();

        boolean allowsSeekTo(long pos);
    }

}
