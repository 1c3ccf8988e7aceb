/*
 * Drives an IjkMediaPlayer for one render view and turns its callbacks into a numeric play state
 * plus a separate "play wanted" flag for a PlayerListener. prepareFrom releases any old player,
 * builds a new one with fixed options, and starts an asynchronous prepare. The inner
 * MediaPlayerCallbacks then takes over: onPrepared resumes to savedPosition or starts playback,
 * and buffering, seek and completion events move the state. While playing, a 500 ms Timer polls
 * position and duration and keeps savedPosition fresh. Most listener calls are posted to the main
 * thread through MainThreadExecutor.
 */
package com.galnovan.lmdanmuijkplayer.lmijkplayer.controller;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.privetix.framework.throttle.MainThreadExecutor;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.PlayerListener;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Surface callbacks registered at construction record whether a surface exists; play, pause and
 * attachSurface read that before touching the display.
 */
public class IjkPlayerController extends BasePlayerController {

    private IjkMediaPlayer mediaPlayer;
    private Map<String, String> headers;

    /**
     * What the caller asked for (play or not), kept apart from playState so callbacks that arrive
     * later can finish the request, for example onPrepared calling play.
     */
    private boolean playWanted = false;
    /**
     * Numeric state shared with listeners: 1 to 3 are the loading values from notifyPlayState, 4
     * is set on prepare and buffering end, 5 after start, 6 on pause, 7 on completion, 0 on stop
     * or error.
     */
    private int playState = 0;
    /**
     * Resume point in milliseconds, refreshed by the progress timer and by pause; while seeking it
     * is also what getCurrentPosition reports.
     */
    private int savedPosition = 0;
    /**
     * Cached from the last timer tick or from onCompletion, not read live; play compares
     * savedPosition against it to rewind at the end.
     */
    private int duration = 0;
    private int bufferPercent = 0;
    private boolean prepared = false;
    private boolean hasError = false;
    private boolean surfaceReleased = false;
    private Timer progressTimer;
    private TimerTask progressTask;
    private SurfaceHost.SurfaceHolderRef surfaceHolder;
    private MediaPlayerCallbacks mediaCallbacks;

    private int videoWidth = 0;
    private int videoHeight = 0;

    private long prepareStartTime = 0;
    private long preparedTime = 0;

    private boolean seeking = false;

    /**
     * The surface callback is registered here so surfaceHolder is already known by the time the
     * first prepare runs.
     */
    public IjkPlayerController(Context context, SurfaceRenderView renderView) {
        super(context, renderView);
        tag = getClass().getSimpleName();
        this.renderView = renderView;
        setupSurfaceCallback();
    }

    public IjkMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    private void setupSurfaceCallback() {
        renderView.addSurfaceCallback(new SurfaceHost.SurfaceCallback() {

            @Override
            public void surfaceCreated(SurfaceHost.SurfaceHolderRef holder, int width, int height) {
                Log.d(tag, "surfaceCreated");
                // Only the holder is stored; the display is bound later by surfaceChanged or
                // attachSurface.
                surfaceReleased = false;
                surfaceHolder = holder;
            }

            @Override
            public void surfaceChanged(SurfaceHost.SurfaceHolderRef holder, int f, int w,
                                       int h) {
                Log.d(tag, "surfaceChanged: [width,height]: [" + w + "," + h + "]");
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder.getSurface());
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHost.SurfaceHolderRef holder) {
                Log.d(tag, "surfaceDestroyed");
                // Setting the flag makes play fall back to pause and attachSurface do nothing
                // until a new surface is created.
                surfaceReleased = true;
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    @Override
    public void prepare(String url, boolean resume, boolean playWhenReady, PlayerListener listener) {
        // With resume, the savedPosition left by the previous player becomes the start point, and
        // onPrepared seeks there.
        if (resume) {
            prepareFrom(url, savedPosition, playWhenReady, listener);
        } else {
            prepareFrom(url, 0, playWhenReady, listener);
        }
    }

    @Override
    public void prepareFrom(String url, int position, boolean playWhenReady, PlayerListener listener) {

        Log.d(tag, "preparePlayer:" + url);

        // Releasing first means createPlayer, which does nothing while a player exists, always
        // builds a fresh player with freshly bound callbacks.
        release();

        createPlayer();

        if (position <= 0) {
            savedPosition = 0;
            // Runs after createPlayer cleared prepared, so the listener gets (0, 0, 0), or (0,
            // duration, 100) when the previous state was 7.
            sendProgressSnapshot();
        } else {
            savedPosition = position;
        }

        this.listener = listener;
        this.dataSource = url;
        resetState();
        try {
            if (headers == null) {
                mediaPlayer.setDataSource(url);
            } else {
                mediaPlayer.setDataSource(url, headers);
            }
            // Returns at once; the rest of startup happens in MediaPlayerCallbacks.onPrepared.
            mediaPlayer.prepareAsync();

            prepareStartTime = System.currentTimeMillis();

            // Puts the UI into a loading state: 2 (3 while a seek is pending) when playback is
            // wanted, otherwise 1.
            notifyPlayState(playWhenReady);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void notifyPlayState(boolean trigger) {
        if (trigger) {
            applyState(trigger, seeking ? 3 : 2);
        } else {
            applyState(trigger, 1);
        }
    }

    private void applyState(boolean wanted, int state) {
        playWanted = wanted;
        setState(state);
    }

    private void setState(final int i) {
        // Listeners are told only when the state actually changes and a player exists. The posted
        // runnable reports the state that was set, and reads playWanted when it runs.
        if (mediaPlayer != null && playState != i) {
            playState = i;
            if (listener != null) {
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {

                        boolean isPlaying = false;

                        // State 7 is never reported as playing, even if playWanted is still true.
                        if (playWanted && i != 7) {
                            isPlaying = true;
                        }

                        listener.onStateChanged(isPlaying, i);
                    }
                });
            }
        }
    }

    /**
     * The display is detached before the native release, and mediaPlayer is set to null only once
     * release returns normally.
     */
    public void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDisplay(null);
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.gc();
        }
    }

    private void attachSurface() {
        // All three checks are needed: no surface, no player, or a destroyed surface would make
        // setDisplay pointless or invalid.
        if (!surfaceReleased && mediaPlayer != null && surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder.getSurface());
        }
    }

    public boolean isPlayWanted() {
        return playWanted;
    }

    public int getState() {
        return playState;
    }

    public boolean isStopped() {
        return playState == 0 || playState == 7;
    }

    /**
     * Negative targets are clamped to 0. The (int) cast keeps only values up to Integer.MAX_VALUE
     * milliseconds. Timers stop so a poll cannot overwrite savedPosition with the old position,
     * and seeking stays true until onSeekComplete.
     */
    public void seekTo(long l) {
        if (l < 0)
        {
            l = 0;
        }
        try
        {
            if (mediaPlayer != null)
            {
                seeking = true;
                cancelTimers();
                savedPosition = (int) l;
                attachSurface();
                mediaPlayer.seekTo((int) l);
                return;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public int getCurrentPosition() {
        int i = 0;
        // Returns 0 before prepare finishes or after an error, so callers never see a stale native
        // position.
        if (mediaPlayer != null && prepared && !hasError)
        {
            try
            {
                if (seeking) {
                    i = savedPosition;
                } else {
                    i = (int) mediaPlayer.getCurrentPosition();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return i;
    }

    public boolean isPlaying() {
        boolean flag;
        try
        {
            if (mediaPlayer == null || !prepared || hasError)
            {
                return false;
            }
            flag = mediaPlayer.isPlaying();
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return flag;
    }

    public int getDuration() {
        int i;
        try
        {
            if (mediaPlayer != null) {
                i = (int) mediaPlayer.getDuration();
                return i;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // -1 means there is no player or the native call threw.
        return -1;
    }

    public void togglePlay() {
        if (playWanted) {
            pause();
        } else {
            play();
        }
    }

    public void play() {
        // playWanted is set first so that, if the player is not ready yet, onPrepared later sees
        // the request and calls play.
        playWanted = true;
        if (surfaceReleased) {
            pause();
            return;
        }
        if (hasError) {
            if (!TextUtils.isEmpty(dataSource)) {
                // After an error the whole player is rebuilt from dataSource rather than
                // restarted.
                reprepare(dataSource, true, listener);
            }
            return;
        }else
        if (mediaPlayer != null && prepared) {
            // Rewinds a finished stream, e.g. savedPosition 90000 and duration 90000 seeks to 0
            // before start.
            if (savedPosition > 0 && savedPosition == duration) {
                seekTo(0L);
            }
            attachSurface();
            mediaPlayer.start();
            applyState(true, 5);
            startProgressTimer();
            return;
        }
    }

    public void pause() {
        playWanted = false;
        if (surfaceReleased) {
            applyState(false, 0);
            cancelTimers();
            return;
        }
        if (hasError) {
            applyState(false, 0);
            cancelTimers();
        }else {
        if (mediaPlayer != null)
            if (prepared && isPlaying() || playState == 7) {
                cancelTimers();
                mediaPlayer.pause();
                // Read after pause so a later resume restarts from where the picture stopped.
                savedPosition = getCurrentPosition();
                applyState(false, 6);
            }
            cancelTimers();
            }
    }

    /**
     * Pushes one progress value outside the timer: the finished position at 100% buffer for state
     * 7, the live values when prepared without error, otherwise zeros.
     */
    private void sendProgressSnapshot()
    {
        if (listener != null)
        {
            if (playState == 7)
            {
                notifeProgress(savedPosition, duration, 100);
                return;
            }
            if (mediaPlayer != null && !hasError && prepared)
            {
                notifeProgress((int)mediaPlayer.getCurrentPosition(), getDuration(), bufferPercent);
                return;
            } else
            {
                notifeProgress(0, 0, 0);
                return;
            }
        }
    }

    public void stop() {
        if (hasError) {
            applyState(false, 0);
        } else
        if (mediaPlayer != null && prepared && isPlaying()) {
            mediaPlayer.stop();
            applyState(false, 0);
        }
        cancelTimers();
    }

    /**
     * Options must be applied before setDataSource and prepareAsync, which is why they live here
     * and not in prepareFrom.
     */
    public void createPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new IjkMediaPlayer();
            videoWidth = 0;
            videoHeight = 0;

            int media_codec = 0;
            if(Build.VERSION.SDK_INT < 17) {//4.2版本
                media_codec = 0;
            }else {
                media_codec = 1;
            }
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", media_codec);//1开启硬件解码，0关闭硬件解码

            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            // Keeps the player from starting by itself once prepared, so onPrepared alone decides
            // between resuming, seeking and playing.
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

            // The callback object must exist before bindListeners hands it to the player.
            this.mediaCallbacks = new MediaPlayerCallbacks();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            bindListeners(mediaPlayer);
            // These flags describe a new player, so they are cleared here together with the video
            // size.
            bufferPercent = 0;
            hasError = false;
            prepared = false;
        }
    }

    public void stopPlayer() {
        playWanted = false;
        // Once prepared, the full release path is used, which also detaches the display and clears
        // mediaPlayer.
        if (prepared)
        {
            release();
            return;
        }
        try
        {
            if (mediaPlayer != null)
            {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void startProgressTimer()
    {
        startTimer(500);
    }

    /**
     * Any running timer is cancelled first, so at most one poller exists. The task runs on the
     * Timer's own thread, so it reaches the listener only through notifeProgress, which posts to
     * the main thread.
     */
    private void startTimer(int i)
    {
        cancelTimers();
        progressTimer = new Timer();
        if (progressTask == null) {
            progressTask = new TimerTask() {
                @Override
                public void run()
                {
                    try
                    {
                        // Ticks that come after stop, error or a player swap are skipped, not
                        // reported.
                        if (mediaPlayer == null || playState == 0 || !prepared || hasError) {
                            return;
                        }

                        int curTime = (int) mediaPlayer.getCurrentPosition();
                        int i = getDuration();
                        Log.d(tag, "curTime:" + curTime);
                        notifeProgress(curTime, i, bufferPercent);
                        if (!hasError) {
                            savedPosition = curTime;
                            duration = i;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // A failed poll is reported as state 0.
                        applyState(false, 0);
                    }
                }

            };
            progressTimer.schedule(progressTask, i, 500);

        }
    }

    /**
     * Each call posts its own runnable, so values reach the listener in the order they were
     * posted.
     */
    public void notifeProgress(final int current, final int total, final int percent) {
        if (listener != null) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run()
                {
                    listener.onInfo(current, total, percent);
                }

            });
        }
    }

    /**
     * A cancelled TimerTask cannot be scheduled again, so the task is dropped here and startTimer
     * builds a new one.
     */
    private void cancelTimers()
    {
        if (progressTimer != null)
        {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null)
        {
            progressTask.cancel();
            progressTask = null;
        }
    }

    private void bindListeners(IMediaPlayer player) {
        player.setOnPreparedListener(mediaCallbacks);
        player.setOnBufferingUpdateListener(mediaCallbacks);
        player.setOnCompletionListener(mediaCallbacks);
        player.setOnInfoListener(mediaCallbacks);
        player.setOnErrorListener(mediaCallbacks);
        player.setOnSeekCompleteListener(mediaCallbacks);
        player.setOnVideoSizeChangedListener(mediaCallbacks);
    }


    public boolean isLoading() {
        // True only for the loading states set by notifyPlayState.
        return playState == 1 || playState == 2 || playState == 3;
    }

    private class MediaPlayerCallbacks implements IMediaPlayer.OnBufferingUpdateListener,
            IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
            IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
            IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onBufferingUpdate(IMediaPlayer ijkmediaplayer, int i) {
            if (mediaPlayer != null) {
                bufferPercent = i;
                if (bufferPercent != 100 && savedPosition == mediaPlayer.getCurrentPosition()) {
                    if (playWanted) {
                        notifyPlayState(playWanted);
                    } else {
                        // During a seek the position is expected to stand still, so it is not
                        // reported as a pause.
                        if (!seeking) {
                            applyState(playWanted, 6);
                        }
                    }

                } else if (mediaPlayer.isPlaying()) {
                    applyState(playWanted, 5);
                } else {
                    applyState(playWanted, 6);
                }
            }
        }

        @Override
        public void onCompletion(IMediaPlayer ijkmediaplayer) {
            Log.d(tag, "onCompletion");
            // State 7 is set before the snapshot so it reports savedPosition 0 at 100%. pause then
            // stores the end position, which may equal the cached duration, so the next play
            // rewinds to 0, and the state becomes 6.
            if (mediaPlayer != null) {
                duration = getDuration();
                savedPosition = 0;//not save when completed
                applyState(false, 7);
                sendProgressSnapshot();
                pause();
            }
        }

        @Override
        public boolean onError(IMediaPlayer ijkmediaplayer, final int errorType, final int extCode) {
            boolean flag = false;
            if (mediaPlayer != null) {
                hasError = true;
                Log.e(tag, "onError -->errorType:" + errorType + " , extCode:" + extCode);
                if (listener != null) {
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run()
                        {
                            listener.onError(errorType, extCode);
                        }
                    });
                }
                applyState(false, 0);
                flag = true;
            }
            return flag;
        }

        @Override
        public boolean onInfo(IMediaPlayer ijkmediaplayer, int i, int j) {
            if (mediaPlayer != null) {
                // 701 and 702 are the buffering start and end info codes. Start shows a loading
                // state, and a delayed check forces state 4 if loading still has not ended after
                // 10 seconds.
                if (i == 701) {
                    notifyPlayState(playWanted);

                    MainThreadExecutor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer != null) {
                                if (prepared && isLoading()) {//not get buffer start or end
                                    applyState(playWanted, 4);
                                }
                            }
                        }
                    }, 10 * 1000);
                } else
                if (i == 702) {
                    applyState(playWanted, 4);
                }
            }
            return false;
        }

        @Override
        public void onPrepared(IMediaPlayer ijkmediaplayer) {

            preparedTime = System.currentTimeMillis();
            Long spendTime = preparedTime - prepareStartTime;
            Log.d(tag, "onPrepared, spend time:" + spendTime);

            if (mediaPlayer != null) {
                hasError = false;
                prepared = true;

                // The render view is resized only when the dimensions actually changed.
                if (videoWidth != ijkmediaplayer.getVideoWidth()
                        || videoHeight != ijkmediaplayer.getVideoHeight()) {
                    videoWidth = ijkmediaplayer.getVideoWidth();
                    videoHeight = ijkmediaplayer.getVideoHeight();
                    applyVideoSize();
                }

                // Resume is done only when the gap is over 1500 ms. Example: savedPosition 30000
                // and position 0 leads to a seek and onSeekComplete then calls play. savedPosition
                // 1000 skips the seek and plays from the current position.
                if (savedPosition > 0
                        && Math.abs(getCurrentPosition() - savedPosition) > 1500) {

                    if (playWanted) {
                        attachSurface();
                        mediaPlayer.start();
                    }
                    seekTo(savedPosition);
                } else {
                    // Forcing state 4 also tells listeners that prepare is done;
                    // PlayerGestureController uses state 4 to recompute its seek step.
                    applyState(playWanted, 4);//force
                    sendProgressSnapshot();
                    if (playWanted) {
                        play();
                    }
                }
            }
        }

        @Override
        public void onSeekComplete(IMediaPlayer ijkmediaplayer) {
            seeking = false;
            if (mediaPlayer != null) {
                if (playState == 7) {
                    pause();
                } else
                if (playWanted) {
                    play();
                } else {
                    applyState(playWanted, 6);
                }
            }
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer ijkmediaplayer, int width, int height,
                                       int sar_num, int sar_den) {
            if (mediaPlayer != null) {
                videoWidth = ijkmediaplayer.getVideoWidth();
                videoHeight = ijkmediaplayer.getVideoHeight();
                if (listener != null ) {
                    listener.onVideoSizeChanged(width, height, 0, 1f);
                }
                applyVideoSize();
            }
        }
    }

    private void applyVideoSize() {
        // A zero dimension means the size is not known yet, and the render view is left alone.
        if (videoWidth != 0 && videoHeight != 0) {
            renderView.setVideoSize(videoWidth, videoHeight);
        }
    }

}
