/*
 * Plays a video URL through a MediaPlayer that renders into a SurfaceView centred inside this
 * layout, with a PlayerControlView overlay added on first attach to a window. A player is built
 * only when a source is set and the surface exists: setVideoSource stores the URL and
 * surfaceCreated replays it if it came first, while surfaceDestroyed releases the player. After
 * asynchronous preparation, onPrepared seeks back to lastPosition and reports READY. play() starts
 * a timer whose task posts progress updates to the main thread every 200 ms while playing. After
 * construction every status change goes through setStatus, which informs the control view and then
 * the listener.
 */
package com.privetix.system.beans.player.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.privetix.framework.text.TimeFormatter;
import com.privetix.framework.throttle.MainThreadExecutor;
import com.privetix.system.beans.player.PlayerEventListener;
import com.privetix.system.beans.player.VideoPlayerStatus;
import com.privetix.system.control.VideoPlayerControl;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放器视图.
 */
public class VideoPlayer extends RelativeLayout implements OnBufferingUpdateListener, OnCompletionListener,
	OnErrorListener, OnInfoListener, OnPreparedListener, SurfaceHolder.Callback, VideoPlayerControl {

    /**
     * Null until setupPlayer and again after releasePlayer; prepared is true only while this holds
     * a prepared player, so checking isPrepared() first implies it is non-null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Kept so surfaceCreated can load a source that was set before the surface existed, or reload
     * it after the surface was recreated.
     */
    private String videoSource;
    /**
     * Filled by the size-changed callback; updateVideoLayout does nothing while this or
     * videoHeight is still zero.
     */
    private int videoWidth;
    private int videoHeight;
    private PlayerEventListener playerListener;
    private VideoPlayerStatus status;
    private SurfaceHolder surfaceHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed; setVideoSource only builds a player while
     * it is true.
     */
    private boolean surfaceReady;
    private PlayerControlView controlView;
    private String style;
    private RelativeLayout container;
    private boolean fullScreen;
    private ViewGroup fullScreenParent;
    private ViewGroup originalParent;
    /**
     * Set by seekTo only when the seek reaches the player and cleared on seek completion, so the
     * post-seek handling runs only for seeks started here.
     */
    private boolean seeking;
    /**
     * When set, the next handled seek completion calls play() after posting pauseRunnable.
     */
    private boolean resumeAfterSeek;
    private SurfaceView surfaceView;
    /**
     * Requested orientation saved on entering full screen and restored on leaving.
     */
    private int originalOrientation;
    private boolean prepared;
    private boolean hideAllViews = false;
    /**
     * Together with hideAllViews, switches off tap-to-toggle on the picture.
     */
    private boolean versionPlayFlag;

    /* video playing time show thread */
    private class ProgressTask extends TimerTask {
	@Override
	public void run() {
	    MediaPlayer player = mediaPlayer;
	    if (isPrepared() && player != null) {
		try {
		    if (player.isPlaying()) {
			MainThreadExecutor.post(progressRunnable);
		    }
		} catch (IllegalStateException e) {
		    e.printStackTrace();
		}
	    }
	}
    }

    /**
     * Initial delay and period of the progress task, in milliseconds.
     */
    private final int progressInterval = 200;
    private ProgressTask progressTask;
    /**
     * Last position in ms seen by progressRunnable; onPrepared seeks to it and getHeadTime falls
     * back to it while not prepared.
     */
    private int lastPosition = 0;

    /**
     * One Timer for the view's lifetime; tasks are cancelled and purged, the timer itself is kept.
     */
    private Timer timer = new Timer();

    public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	status = VideoPlayerStatus.IDLE;

	/* 添加中心播放显示区 */
	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
		RelativeLayout.LayoutParams.MATCH_PARENT);
	container = new RelativeLayout(context);
	addView(container, params);
	container.setGravity(Gravity.CENTER);

	/* 添加播放视图 */
	surfaceView = new SurfaceView(getContext());
	container.addView(surfaceView);
	surfaceHolder = surfaceView.getHolder();
	surfaceHolder.addCallback(this);
	surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	container.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// A tap toggles playback unless both hideAllViews and versionPlayFlag are true, and only
		// once prepared; hidden controls alone still allow toggling.
		if (!hideAllViews || !versionPlayFlag) {
		    if (isPrepared()) {
			if (isPlaying()) {
			    pause();
			} else {
			    play();
			}
		    }
		}
	    }
	});
    }

    /* 更新播放状态 */
    public void setStatus(VideoPlayerStatus status) {
	this.status = status;
	if (controlView != null) {
	    controlView.updateStatus(status, true);
	}

	if (playerListener != null) {
	    playerListener.onStatusChanged(status);
	}
    }

    public VideoPlayer(Context context) {
	this(context, null, 0);
	// Only the one-argument constructor paints the background black.
	this.setBackgroundColor(Color.BLACK);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
	this(context, attrs, 0);
    }

    /**
     * Safe to call before the control view exists, because createControlView applies hideAllViews
     * when it builds it.
     */
    public void setHideAllView(boolean b) {
	hideAllViews = b;
	if (controlView != null) {
	    controlView.setVisibility(b ? GONE : VISIBLE);
	}
    }

    @Override
    protected void onAttachedToWindow() {
	super.onAttachedToWindow();
	// Built once on first attach, so it picks up a style given earlier by setStyle; later
	// reattachments, such as the moves in setFullScreen, reuse it.
	if (controlView == null) {
	    createControlView();
	}
    }

    private void createControlView() {
	controlView = new PlayerControlView(getContext(), style);
	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
		RelativeLayout.LayoutParams.MATCH_PARENT);
	addView(controlView, params);
	controlView.setMediaPlayer(this);
	if (hideAllViews) {
	    controlView.setVisibility(GONE);
	}
    }

    /* 更新画面尺寸 */
    public void updateVideoLayout() {
	if (videoHeight > 0 && videoWidth > 0) {
	    float videoRatio = (float) videoWidth / videoHeight;

	    int containerWidth = getWidth();
	    int containerHeight = getHeight();
	    float containerRatio = (float) containerWidth / containerHeight;

	    int targetHeight;
	    if (videoRatio < containerRatio) {
		targetHeight = containerHeight;
	    } else {
		// Integer arithmetic; multiplying before dividing keeps precision, and the result is
		// truncated.
		targetHeight = videoHeight * containerWidth / videoWidth;
	    }

	    float targetWidth;
	    if (videoRatio < containerRatio) {
		targetWidth = containerHeight * videoRatio;
	    } else {
		targetWidth = containerWidth;
	    }

	    ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
	    params.width = (int) targetWidth;
	    params.height = targetHeight;
	    surfaceView.setLayoutParams(params);
	}
    }

    public boolean isPaused() {
	return status.equals(VideoPlayerStatus.PAUSE);
    }

    public boolean isPlaying() {
	return status.equals(VideoPlayerStatus.PLAY);
    }

    public boolean isPrepared() {
	return prepared;
    }

    /**
     * Cancels any previous task first so repeated play() calls don't stack tasks posting updates.
     */
    private void startProgressTimer() {
	stopProgressTimer();
	progressTask = new ProgressTask();
	timer.schedule(progressTask, progressInterval, progressInterval);
    }

    private void stopProgressTimer() {
	if (progressTask != null) {
	    progressTask.cancel();
	    progressTask = null;
	}
	// Removes cancelled tasks from the timer's queue.
	timer.purge();
    }

    /**
     * Posted after a seek completes; it pauses the player only if status is PAUSE, but tells the
     * listener onPaused either way.
     */
    private Runnable pauseRunnable = new Runnable() {
	@Override
	public void run() {
	    if (isPaused()) {
		mediaPlayer.pause();
	    }
	    if (playerListener != null) {
		playerListener.onPaused();
	    }
	}
    };

    /**
     * Runs on the main thread and checks state again, since it may change between post and run.
     * Progress is a fraction: 30000 ms of 120000 ms gives 0.25, which is 250 on a seek bar with
     * max 1000.
     */
    private Runnable progressRunnable = new Runnable() {
	@Override
	public void run() {
	    if (isPrepared() && isPlaying()) {
		int currentPosition = mediaPlayer.getCurrentPosition();
		float progress = (float) currentPosition / mediaPlayer.getDuration();
		lastPosition = currentPosition;

		int controlMax = controlView.seekBar.getMax();
		controlView.seekBar.setProgress((int) (controlMax * progress));
		controlView.headTimeLabel.setText(TimeFormatter.formatTime(getHeadTime()));
		if (playerListener != null) {
		    playerListener.onProgress(progress);
		}
	    }
	}
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
	System.out.println("player surfaceCreated");
	// Because releasePlayer clears prepared, a surface recreated after destruction reloads the
	// stored source here.
	surfaceReady = true;
	if (videoSource != null && !isPrepared()) {
	    setVideoSource(videoSource);
	}
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	System.out.println("player surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
	System.out.println("player surfaceDestroyed");
	// The player is bound to this surface, so it is released; lastPosition survives for the seek
	// in onPrepared.
	surfaceReady = false;
	releasePlayer();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

	// False means the info event is not handled here.
	return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
	// The error code goes to the listener as a string; returning false lets MediaPlayer go on to
	// call onCompletion.
	return playerListener != null ? playerListener.onError("" + what) : false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
	// Goes back to the last known position, which matters after a reload caused by surface
	// recreation.
	// Set before the seek, so seekTo() calls the player as well as telling the listener about the
	// progress.
	prepared = true;
	seekTo(lastPosition);
	controlView.durationLabel.setText(TimeFormatter.formatTime(mp.getDuration()));
	setStatus(VideoPlayerStatus.READY);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
	if (playerListener != null) {
	    playerListener.onCompletion();
	}
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
	if (playerListener != null) {
	    playerListener.onBufferingUpdate(percent);
	}
	// A buffering update moves the status to BUFFERING only while not playing.
	if (!isPlaying()) {
	    setStatus(VideoPlayerStatus.BUFFERING);
	}
    }

    /**
     * Without a surface this only stores the URL. Otherwise each call discards any current player
     * and builds a new one; exceptions are printed and the player stays unprepared, and onPrepared
     * follows only when asynchronous preparation succeeds.
     */
    public void setVideoSource(String url) {
	this.videoSource = url;
	if (surfaceReady) {
	    setupPlayer();
	    try {
		mediaPlayer.setDataSource(url);
		// The display must be attached before preparing so the first frames render onto this
		// surface.
		mediaPlayer.setDisplay(surfaceHolder);
		mediaPlayer.prepareAsync();
	    } catch (IllegalArgumentException e) {
		e.printStackTrace();
	    } catch (IllegalStateException e) {
		e.printStackTrace();
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Releasing first also sets status to IDLE; this view is then registered as each listener of
     * the new player.
     */
    private void setupPlayer() {
	releasePlayer();
	mediaPlayer = new MediaPlayer();
	mediaPlayer.setOnBufferingUpdateListener(this);
	mediaPlayer.setOnPreparedListener(this);
	mediaPlayer.setOnCompletionListener(this);
	mediaPlayer.setOnErrorListener(this);
	mediaPlayer.setOnInfoListener(this);
	mediaPlayer.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {

	    @Override
	    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		videoWidth = mediaPlayer.getVideoWidth();
		videoHeight = mediaPlayer.getVideoHeight();
		updateVideoLayout();
		if (playerListener != null) {
		    playerListener.onVideoSizeChanged(width, height);
		}
	    }
	});
	mediaPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener() {

	    @Override
	    public void onSeekComplete(MediaPlayer mp) {
		// Only seeks flagged by seekTo are handled.
		if (seeking) {
		    seeking = false;
		    // Posted rather than run directly so the pause happens on the main thread.
		    MainThreadExecutor.post(pauseRunnable);
		    if (resumeAfterSeek) {
			resumeAfterSeek = false;
			play();
		    }
		}
	    }
	});
    }

    @Override
    public void play() {
	// No-op until prepared; restarts the progress timer on every call.
	if (isPrepared()) {
	    mediaPlayer.start();
	    setStatus(VideoPlayerStatus.PLAY);
	    startProgressTimer();
	}
    }

    @Override
    public void pause() {
	// The progress timer keeps running, but ProgressTask posts only while the player is playing.
	if (isPrepared()) {
	    mediaPlayer.pause();
	    setStatus(VideoPlayerStatus.PAUSE);
	}
    }

    @Override
    public void seekTo(int msec) {
	if (isPrepared()) {
	    seeking = true;
	    mediaPlayer.seekTo(msec);
	}
	if (playerListener != null && getDuration() > 0) {
	    float progress = (float) msec / getDuration();
	    playerListener.onProgress(progress);
	}

    }

    public VideoPlayerStatus getStatus() {
	return status;
    }

    @Override
    public long getDuration() {
	// Zero before preparation, which also keeps the division in seekTo from running.
	return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    /**
     * Listener and control view see IDLE on every call, even when no player existed.
     */
    private void releasePlayer() {
	if (mediaPlayer != null) {
	    mediaPlayer.stop();
	    mediaPlayer.release();
	    mediaPlayer = null;
	    prepared = false;
	}
	if (progressTask != null) {
	    progressTask.cancel();
	    timer.purge();
	}
	setStatus(VideoPlayerStatus.IDLE);

    }

    public void setPlayerEventListener(PlayerEventListener playerListener) {
	this.playerListener = playerListener;
    }

    /* 1，修改全屏状态 2，移动视图 3，屏幕旋转 */
    @Override
    public void setFullScreen(boolean full) {
	fullScreen = full;

	Activity activity = (Activity) getContext();

	/* 切换前强制暂停 */
	pause();
	if (full) {
	    if (fullScreenParent == null) {
		fullScreenParent = (ViewGroup) activity.findViewById(android.R.id.content);
	    }

	    originalParent = (ViewGroup) getParent();
	    originalParent.removeView(this);
	    fullScreenParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

	    originalOrientation = activity.getRequestedOrientation();
	    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	    resumeAfterSeek = true;
	} else {
	    activity.setRequestedOrientation(originalOrientation);

	    fullScreenParent.removeView(this);
	    originalParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

	}

	if (controlView != null) {
	    controlView.setFullScreen(fullScreen);
	}

	if (playerListener != null) {
	    playerListener.onFullScreenChanged(fullScreen);
	}
    }

    /**
     * Live position once prepared, otherwise the last position recorded by the progress updates.
     */
    public int getHeadTime() {
	return isPrepared() ? mediaPlayer.getCurrentPosition() : lastPosition;
    }

    /* videoView的父视图，用于全屏显示 */
    public void setFullScreenView(ViewGroup fullScreenViewGroup) {
	fullScreenParent = fullScreenViewGroup;
    }

    /* 显示样式（默认或无控制UI） */
    public void setStyle(String style) {
	this.style = style;
    }

    public void setVideoRotation(int videoRotation) {
    }

    public int getVideoRotation() {
	return 0;
    }

    public void setVersionPlayFlag(boolean versionPlayFlag) {
	this.versionPlayFlag = versionPlayFlag;
    }

    public void setVolume(float leftVolume, float rightVolume) {
	if (mediaPlayer != null) {
	    mediaPlayer.setVolume(leftVolume, rightVolume);
	}
    }

    public int getRealVideoWidth() {
	return 0;
    }


    public int getRealVideoHeight() {
	return 0;
    }


    /**
     * Checks only for a player, not for preparation.
     */
    public int getCurrentPosition() {
	return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }
}
