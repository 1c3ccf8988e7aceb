/*
 * Plays a video path with a MediaPlayer rendered into a TextureView inside a centered container,
 * and adds a PlayerControlView overlay the first time the view is attached. A source can only be
 * prepared once the surface texture exists. setVideoSource stores the path and, if the surface is
 * ready, builds a fresh player and prepares it asynchronously; otherwise onSurfaceTextureAvailable
 * repeats the call later. onPrepared sets prepared, applies any pendingSeek and reports READY.
 * play starts a Timer task that posts progress updates to the main thread every 200 ms. Status
 * lives in one field and changes through setStatus, which forwards it to the overlay and the
 * listener. Full screen moves this view between its parent and the activity's content view.
 */
package com.privetix.system.beans.player.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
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
 * The view registers itself as the MediaPlayer's buffering, completion, error, info and prepared
 * listener, and as the TextureView's surface listener.
 */
@SuppressLint("NewApi")
public class RotationVideoPlayer extends RelativeLayout implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, TextureView.SurfaceTextureListener,
		VideoPlayerControl {
	/**
	 * Hides the overlay; together with versionPlay it also disables tap-to-toggle on the video.
	 */
	private boolean hideAllViews = false;
	private String videoSource;
	private String style;

	private int videoWidth;
	private int videoHeight;
	private boolean prepared;
	/**
	 * Position to seek to once prepared. pause also stores the current position here, and
	 * onPrepared applies it.
	 */
	private int pendingSeek;

	private PlayerControlView controlView;

	private MediaPlayer mediaPlayer;
	/**
	 * True from onSurfaceTextureAvailable until onSurfaceTextureDestroyed.
	 */
	private boolean surfaceReady;

	private TextureView textureView;
	private RelativeLayout container;
	private Surface surface;

	private PlayerEventListener playerListener;
	private boolean versionPlay;
	/**
	 * Rotation in degrees, starting at 0; resetVideoSize treats only 0 and 180 as upright.
	 */
	private int videoRotation;
	private int realVideoHeight;
	private int realVideoWidth;
	private VideoPlayerStatus status;
	/**
	 * Set by seekTo and cleared on seek completion; while it is set, play retries later instead of
	 * starting.
	 */
	private boolean seeking;
	/**
	 * 200 ms is used both as the play retry delay and as the progress timer's delay and period.
	 */
	private final int seekDelay = 200;
	private ViewGroup originalParent;
	private int savedOrientation;

	private boolean fullScreen;
	private ViewGroup fullScreenParent;
	public void setVersionPlayFlag(boolean _versionPlay) {
		this.versionPlay = _versionPlay;
	}

	/**
	 * Kept so each new MediaPlayer built by initPlayer gets the last requested volume.
	 */
	private float volumeLeft = 1.0f;
	private float volumeRight = 1.0f;
	/**
	 * Set on entering full screen; the next seek completion rewinds and starts playback.
	 */
	private boolean restartAfterSeek;

	public void setVolume(float left, float right) {
		volumeLeft = left;
		volumeRight = right;
		if (mediaPlayer != null) mediaPlayer.setVolume(left, right);
	}

	public int getRealVideoWidth() {
		return realVideoWidth;
	}
	public int getRealVideoHeight() {
		return realVideoHeight;
	}



	public int getCurrentPosition() {
		// Returns 0 while no player exists.
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}

	public void setHideAllView(boolean hide) {
		this.hideAllViews = hide;
		if (controlView != null)
			controlView.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	/**
	 * Releases any old player, which also reports IDLE, so each source gets a fresh player with
	 * every listener attached again.
	 */
	private void initPlayer() {
		releasePlayer();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.reset();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer
				.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
					@Override
					public void onVideoSizeChanged(MediaPlayer mp, int width,
							int height) {
						// The sizes are read from the player rather than from the callback
						// arguments, then the texture view is refitted.
						videoWidth = mediaPlayer.getVideoWidth();
						videoHeight = mediaPlayer.getVideoHeight();
						resetVideoSize();
					}
				});
		mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				Log.d("seek over","time=" + mediaPlayer.getCurrentPosition());
				// A seek started by seekTo posts pauseRunnable when it finishes, which pauses the
				// player only if the status is PAUSE.
				if (seeking) {
					seeking = false;
					MainThreadExecutor.post(pauseRunnable);
				}
				// After the full screen switch, pauseAndRewind's seek lands here; the player
				// rewinds again and plays from the start.
				if (restartAfterSeek) {
					restartAfterSeek = false;
					mp.seekTo(0);
					play();
				}
			}
		});
		mediaPlayer.setVolume(volumeLeft, volumeRight);
	}
	
	private Runnable pauseRunnable = new Runnable() {
		@Override
		public void run() {
			// Reads the stored status, not the player, so it pauses only when PAUSE was the last
			// status set.
			if (isPaused()) {
				mediaPlayer.pause();
				if (playerListener != null) {
					playerListener.onPaused();
				}
			}
		}
	};

	public boolean isPaused() {
		return status.equals(VideoPlayerStatus.PAUSE);
	}

	public RotationVideoPlayer(Context context) {
		this(context, null);
	}

	public RotationVideoPlayer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RotationVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		status = VideoPlayerStatus.IDLE;
		setBackgroundColor(Color.parseColor("#000000"));

		container = new RelativeLayout(context);
		addView(container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setGravity(Gravity.CENTER);

		textureView = new TextureView(getContext());
		// The texture view starts at a fixed 600 by 2000 pixels until resetVideoSize gives it the
		// fitted size.
		container.addView(textureView, 600, 2000);
		textureView.setSurfaceTextureListener(this);
	
		initPlayer();
		container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored only when hideAllViews and versionPlay are both set; before
				// preparation a tap does nothing.
				if (hideAllViews && versionPlay)
					return;
				if (isPrepared()) {
					if (isPlaying()) {
						pause();
					} else {
						play();
					}
				}
			}
		});
	}

	/**
	 * Fits the video into the available area. For 0 or 180 degrees it uses the grandparent's size
	 * when there is one, else its own. Example: a 1920x1080 video in a 1080x1920 area gives
	 * ratioVideo 1.78 and ratioCtrl 0.56, so the width becomes 1080 and the height 1080*1080/1920
	 * = 607. The scale is computed against the current laid-out size, before the new layout params
	 * take effect.
	 */
	public void resetVideoSize() {

		if (videoRotation == 0 || videoRotation == 180) {
			if (videoHeight > 0 && videoWidth > 0) {
				// 根据视频尺寸来计算比例是否适配
				float ratioVideo = (float) videoWidth / (float) videoHeight;
				int ctrlWidth = getWidth();
				int ctrlHeight = getHeight();
				if (getParent() != null && getParent().getParent() != null) {
					ctrlWidth = ((View) getParent().getParent()).getWidth();
					ctrlHeight = ((View) getParent().getParent()).getHeight();
				}
				float ratioCtrl = (float) ctrlWidth / (float) ctrlHeight;
				realVideoHeight = ratioVideo < ratioCtrl ? ctrlHeight
						: (videoHeight * ctrlWidth) / videoWidth;
				realVideoWidth = (int) (ratioVideo < ratioCtrl ? (ctrlHeight * ratioVideo)
						: ctrlWidth);		
				ViewGroup.LayoutParams p = textureView.getLayoutParams();
				p.width = realVideoWidth;
				p.height = realVideoHeight;
				textureView.setLayoutParams(p);
				textureView.setScaleX((float) realVideoWidth
						/ textureView.getWidth());
				textureView.setScaleY((float) realVideoHeight
						/ textureView.getHeight());
				Log.d("@@@@",videoRotation+"--scaleX=" + (float) realVideoWidth
						/ textureView.getWidth() + "scaleY="
						+ (float) realVideoWidth / textureView.getHeight());
			}
		} else {
			// For 90 or 270 degrees the view fills this layout's own size. If that already equals
			// the texture's size and a grandparent exists, the height is reduced by one pixel so
			// the requested size differs.
			realVideoHeight = getHeight();
			realVideoWidth = getWidth();
			if (getParent()!=null && getParent().getParent()!=null && realVideoHeight == textureView.getHeight() && realVideoWidth == textureView.getWidth()) {
				realVideoHeight--;
			}
			ViewGroup.LayoutParams p = textureView.getLayoutParams();
			p.width = realVideoWidth;
			p.height = realVideoHeight;
			textureView.setLayoutParams(p);
			// X and Y are swapped here because the view is turned a quarter turn.
			textureView.setScaleX((float) realVideoHeight
					/ textureView.getWidth());
			textureView.setScaleY((float) realVideoWidth
					/ textureView.getHeight());
			Log.d("@@@@",videoRotation+"----scaleX=" + (float) realVideoHeight
					/ textureView.getWidth() + "scaleY="
					+ (float) realVideoWidth / textureView.getHeight());
		}
		Log.d("@@@@ resetVideoSize", 
				"textureview width="+textureView.getWidth()+
				"==============textureview height="+textureView.getHeight());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The overlay is built only once, on first attach, so setStyle must be called before then
		// to take effect.
		if (controlView == null) {
			createControlView();
		}
	}

	private void createControlView() {
		controlView = new PlayerControlView(getContext(), style);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(controlView, params);
		controlView.setMediaPlayer(this);
		if (hideAllViews)
			controlView.setVisibility(View.GONE);
	}

	public int getVideoRotation() {
		return videoRotation;
	}

	public void setVideoRotation(int rotation) {
		// Nothing happens without a player or when the rotation is unchanged.
		if (mediaPlayer != null && rotation != videoRotation) {
			videoRotation = rotation;
			textureView.setRotation(rotation);
			resetVideoSize();
		}
	}

	/**
	 * Fits the video at the given rotation and swaps the bounds for 90 and 270. Example: a
	 * 1920x1080 video, rotation 0, in a 1080x1920 view gives ratio 0.5625, width 1080 and height
	 * 607, which is below 1920 and so kept. The new RelativeLayout params replace any earlier
	 * layout params.
	 */
	private void applyRotation(int rotation) {
		double ratio = (double) mediaPlayer.getVideoHeight()
				/ (double) mediaPlayer.getVideoWidth();
		int maxWidth;
		int maxHeight;
		if (rotation == 90 || rotation == 270) {
			// noinspection SuspiciousNameCombination
			maxWidth = getHeight();
			// noinspection SuspiciousNameCombination
			maxHeight = getWidth();
		} else {
			maxWidth = getWidth();
			maxHeight = getHeight();
		}
		int width = maxWidth;
		int height = (int) ((double) width * ratio);
		if (height >= maxHeight) {
			height = maxHeight;
			width = (int) ((double) height / ratio);
		}
		float sx = (float) width / (float) textureView.getMeasuredWidth();
		float sy = (float) height / (float) textureView.getMeasuredHeight();
		textureView.setRotation(rotation);
		ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				width, height);
		textureView.setLayoutParams(layoutParams);
	}

	public void setVideoSource(String path) {
		this.videoSource = path;
		// Without a surface only the path is stored; onSurfaceTextureAvailable retries.
		if (surfaceReady) {
			initPlayer();
			try {
				mediaPlayer.setDataSource(path);
				mediaPlayer.setSurface(surface);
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

	public boolean isPrepared() {
		return prepared;
	}

	@Override
	public void play() {
		if (isPrepared()) {
			// While a seek is in progress, play posts itself again every 200 ms until the seek
			// completes.
			if (seeking) {
				MainThreadExecutor.postDelayed(new Runnable() {
					@Override
					public void run() {
						play();
					}
				}, seekDelay);
			} else {
				mediaPlayer.start();
				setStatus(VideoPlayerStatus.PLAY);
				startProgressTimer();
			}
		}
	}

	/**
	 * One Timer thread is shared by every progress task; its tasks run off the main thread, so
	 * they post the UI work.
	 */
	private Timer timer = new Timer();
	private ProgressTimerTask progressTask;
	/**
	 * Last position seen by progressRunnable; getHeadTime returns it while the player is not
	 * prepared.
	 */
	private int lastPosition = 0;

	private void startProgressTimer() {
		// Any earlier task is cancelled first, so at most one progress task runs.
		cancelProgressTimer();
		progressTask = new ProgressTimerTask();
		timer.schedule(progressTask, seekDelay, seekDelay);
	}

	private void cancelProgressTimer() {
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
		timer.purge();
	}

	/**
	 * Every change restarts the overlay's hide timer, because autoHide is always true here.
	 */
	public void setStatus(VideoPlayerStatus status) {
		this.status = status;
		if (controlView != null) {
			controlView.updateStatus(status, true);
		}
		if (playerListener != null) {
			playerListener.onStatusChanged(status);
		}
	}

	@Override
	public void pause() {
		// The status changes only if the player was actually playing, but the current position is
		// stored in pendingSeek either way.
		if (mediaPlayer != null && isPrepared()) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				setStatus(VideoPlayerStatus.PAUSE);
			}
			pendingSeek = mediaPlayer.getCurrentPosition();
		}
	}

	public void pauseAndRewind() {
		if (mediaPlayer != null && isPrepared()) {
			// This pauses and calls seekTo on the MediaPlayer directly, so the seeking flag stays
			// clear and the completed seek does not post pauseRunnable.
			mediaPlayer.pause();
			mediaPlayer.seekTo(0);
			setStatus(VideoPlayerStatus.PAUSE);
		}
	}

	@Override
	public void seekTo(final int timestamp) {
		Log.d("@@@@", "seek "+timestamp+"-----------"+isPrepared());
		// Unprepared, the timestamp is kept for onPrepared. Prepared, the seek starts, seeking is
		// set and the pending value is cleared. The listener gets a fraction, for example 30000 of
		// 120000 gives 0.25; it is skipped while the duration is 0.
		seeking = false;
		if (isPrepared()) {
			mediaPlayer.seekTo(timestamp);
			seeking = true;
			pendingSeek = 0;
			Log.d("playerseek",mediaPlayer.getCurrentPosition()+" ================= "+timestamp);
		} else {
			pendingSeek = timestamp;
		}
		if (playerListener != null && getDuration() > 0) {
			float pos = (float) timestamp / (float) getDuration();
			playerListener.onProgress(pos);
		}
	}

	public VideoPlayerStatus getStatus() {
		return status;
	}

	@Override
	public long getDuration() {
		// Returns 0 before preparation, which also suppresses the progress callback in seekTo.
		return isPrepared() ? mediaPlayer.getDuration() : 0;
	}

	public int getHeadTime() {
		return isPrepared() ? mediaPlayer.getCurrentPosition() : lastPosition;
	}

	@Override
	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		// The context must be an Activity; originalParent is recorded on entering full screen.
		Activity activity = (Activity) (getContext());
		pauseAndRewind();

		if (fullScreen) {
			if (videoRotation != 0) {
				applyRotation(0);
				videoRotation = 0;
			}
			if (fullScreenParent == null) {
				fullScreenParent = (ViewGroup) activity
						.findViewById(android.R.id.content);
			}
			if (videoWidth > videoHeight) {
				savedOrientation = activity.getRequestedOrientation();
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			originalParent = (ViewGroup) getParent();
			originalParent.removeView(this);
			fullScreenParent.addView(this, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// The rewind started by pauseAndRewind finishes later; onSeekComplete sees this flag
			// and plays from the start.
			restartAfterSeek = true;
		} else {
			if (videoWidth > videoHeight) {
				activity.setRequestedOrientation(savedOrientation);
			}
			fullScreenParent.removeView(this);
			originalParent.addView(this, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}

		if (controlView != null) {
			controlView.setFullScreen(fullScreen);
		}
		if (playerListener != null) {
			playerListener.onFullScreenChanged(fullScreen);
		}
	}

	public void setPlayerEventListener(PlayerEventListener listener) {
		this.playerListener = listener;
	}

	private void releasePlayer() {
		// Releasing also reports IDLE through setStatus, so the overlay and the listener are told
		// even when no player existed.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.setSurface(null);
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

	/**
	 * Runs on the timer thread. The player is read into a local because it can be set to null; an
	 * IllegalStateException from isPlaying is caught and printed.
	 */
	private class ProgressTimerTask extends TimerTask {
		@Override
		public void run() {
			if (isPrepared()) {
				try {
					MediaPlayer mp = mediaPlayer;
					if (mp != null && mp.isPlaying()) {
						MainThreadExecutor.post(progressRunnable);
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs on the main thread and needs the overlay to exist. Example: position 30000 of 120000
	 * gives progress 0.25, so a seek bar with max 100 is set to 25.
	 */
	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			if (isPrepared() && isPlaying()) {
				int pos = mediaPlayer.getCurrentPosition();
				float progress = (float) pos / mediaPlayer.getDuration();
				lastPosition = (int) pos;
				int max = controlView.seekBar.getMax();
				controlView.seekBar.setProgress((int) (max * progress));
				controlView.headTimeLabel.setText(TimeFormatter
						.formatTime(getHeadTime()));
				Log.d("@@@@","handleProgress="+pos+"========progress="+progress+"----------max="+max+"-=-=-=-="+(max*progress));
				if (playerListener != null) {
					playerListener.onProgress(progress);
				}
			}

		}
	};

	public void setFullScreenView(ViewGroup fullScreenView) {
		// Overrides the activity content view as the full screen parent.
		this.fullScreenParent = fullScreenView;
	}

	public void setStyle(String _style) {
		style = _style;
	}

	public boolean isPlaying() {
		// Reads the stored status, not MediaPlayer.isPlaying.
		return status.equals(VideoPlayerStatus.PLAY);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The listener gets an empty message. Returning false, which also happens with no
		// listener, makes MediaPlayer call onCompletion as well.
		return playerListener != null ? playerListener.onError("") : false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Uses the overlay, which is created on attach. The pending seek runs before READY is
		// reported, so even seekTo(0) sets seeking and a play right after waits for that seek.
		controlView.durationLabel.setText(TimeFormatter.formatTime(mp
				.getDuration()));
		prepared = true;
		seekTo(pendingSeek);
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
		// A buffering update sets BUFFERING unless playing, which also reschedules the control bar hide.
		if (!isPlaying()) {
			setStatus(VideoPlayerStatus.BUFFERING);
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
			int width, int height) {
		// A surface from an earlier texture is released before the new one replaces it.
		if (surface != null) {
			surface.release();
			surface = null;
		}
		surface = new Surface(surfaceTexture);
		surfaceReady = true;
		// A source stored before the surface existed, or before a recreated texture, is prepared
		// now.
		if (videoSource != null && !isPrepared()) {
			setVideoSource(videoSource);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
		Log.d("@@@@","onSurfaceTextureSizeChangedwidth="+width+"------- height="+height+"---textview.width="+textureView.getWidth()+"---height="+textureView.getHeight());
		// The buffer is resized to the video's size, and the texture view is refitted to the new
		// bounds.
		surface.setDefaultBufferSize(videoWidth, videoHeight);
		resetVideoSize();
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		surfaceReady = false;
		if (this.surface != null) {
			// The player is released before its surface, so it no longer draws into a released
			// surface; returning true lets the framework release the texture.
			releasePlayer();
			this.surface.release();
			this.surface = null;
		}
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
}
