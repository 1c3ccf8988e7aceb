/*
 * Turns drags on a control view into seeking, volume or screen brightness changes, and only while
 * DanmuConfig's enabled flag is set. touchListener passes events to a GestureDetector whose
 * GestureListener fixes a mode on the first scroll of each touch and then routes every scroll
 * delta to one handler. Seeking builds up a target in seekTarget, previews it through
 * PlaybackControl.seekTo, and commits it with setProgress when the finger lifts. As a
 * PlayerListener, it recomputes the seek step whenever the player reports state 4.
 */
package com.galnovan.lmdanmuijkplayer.lmijkplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.galnovan.lmdanmuijkplayer.util.ScreenBrightness;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.domian.DanmuConfig;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.PlayerListener;

public class PlayerGestureController implements PlayerListener {

    final String TAG = "PlayerGestureController";
    final int GESTURE_NONE = 0;
    final int GESTURE_SEEK = 1;
    final int GESTURE_VOLUME = 2;
    final int GESTURE_BRIGHTNESS = 3;

    Activity activity;
    private PlaybackControl playbackControl;
    private int screenWidth;
    private AudioManager audioManager;
    private GestureDetector gestureDetector;
    private View targetView;
    private int scrollThreshold;
    /**
     * Scroll distance added up by the volume and brightness handlers; it is cleared on each new
     * touch and after every step so a step needs fresh movement.
     */
    private float accumulatedDelta;
    /**
     * Set when a touch is classified as a seek; together with seekTarget it decides on finger lift
     * whether to commit a seek.
     */
    private boolean horizontalScroll = false;
    public boolean gestureEnabled = false;

    public PlayerGestureController(Activity activity, View controlView, int screenWidth, int scrollThreshold, PlaybackControl playbackControl) {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.scrollThreshold = scrollThreshold;
        this.playbackControl = playbackControl;
        this.targetView = controlView;
        initGestures();
    }

    /**
     * Needed after the view width changes, because both the volume/brightness split and the seek
     * scale divide by screenWidth.
     */
    public void setScreenSize(int screenWidth, int scrollThreshold) {
        this.screenWidth = screenWidth;
        this.scrollThreshold = scrollThreshold;
    }

    private void initGestures() {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(activity, gestureListener);
        targetView.setOnTouchListener(touchListener);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private boolean firstScroll = false;
        private int gestureMode;

        public void setGestureMode(int gestureMode) {
            this.gestureMode = gestureMode;
        }

        public int getGestureMode() {
            return this.gestureMode;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (DanmuConfig.getInstance().enabled) {
                // Each touch starts with no accumulated distance and a fresh mode decision.
                accumulatedDelta = 0;
                firstScroll = true;
            }
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            Log.i(TAG, "onScroll-->distanceX:" + distanceX + "-->distanceY:" + distanceY);

            if (!DanmuConfig.getInstance().enabled) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            float x1 = e2.getX() - e1.getX();

            if (firstScroll) {
                // 以触摸屏幕后移动的第一个像素来判断是否是横向移动
                gestureMode = detectGestureMode(e1, e2, distanceX, distanceY);
                firstScroll = false;
            }

            switch (gestureMode) {
                case GESTURE_SEEK:
                    // GestureDetector gives distanceX as the previous x minus the current x, so
                    // the sign is flipped to make a rightward drag positive.
                    seekByScroll(-distanceX);
                    break;
                case GESTURE_VOLUME:
                    adjustVolume(distanceY);
                    break;
                case GESTURE_BRIGHTNESS:
                    adjustBrightness(distanceY);
                    break;
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        private int detectGestureMode(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 判断行为模式是滑动音量， 还是滑动亮度， 还是滑动进度
            float mOldX = e1.getX();
            int judgeValue;
            // Ties go to seeking. Otherwise a vertical drag starting right of 3/5 of the width
            // controls volume, and any other vertical drag controls brightness.
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                judgeValue = GESTURE_SEEK;
                horizontalScroll = true;
            } else {
                judgeValue = (mOldX > screenWidth * 3.0 / 5) ? GESTURE_VOLUME : GESTURE_BRIGHTNESS;
            }
            return judgeValue;
        }
    }

    long seekStep;
    /**
     * -1 means no seek is in progress; the first seek scroll of a touch sets it from the current
     * position.
     */
    private long seekTarget = -1;

    /**
     * A full-width swipe moves by half the duration if that is over 40 s, otherwise by the whole
     * duration. Example: 60000 gives a half of 30000, which is not over 40000, so the step is
     * 60000; 120000 gives 60000.
     */
    public void computeSeekStep() {
        seekStep = (long) Math.floor(0.5 * (playbackControl.getDuration()));
        seekStep = seekStep > 40 * 1000 ? seekStep : playbackControl.getDuration();
    }

    @Override
    public void onStateChanged(boolean isGoingPlay, int state) {
        // State 4 is sent once prepare finishes, when getDuration first has a value.
        if (state == 4) {
            computeSeekStep();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int width_scale_value, float height_scale_value) {

    }

    @Override
    public void onError(int type, int code) {

    }

    @Override
    public void onInfo(int type, int extra, int what) {

    }

    private void seekByScroll(float distanceX) {
        // Moves under 4 px are ignored, which filters jitter.
        if (Math.abs(distanceX) < 4) {
            return;
        }

        playbackControl.pauseForGesture();

        // Example: 108 px on a 1080 px screen with a 60000 ms step adds 6000 ms to the target.
        float tmp = distanceX / screenWidth;
        Log.d(TAG, "modifyProgress:" + distanceX + "-- percent: " + tmp);

        Log.d(TAG, "getCurrentPosition:" + playbackControl.getCurrentPosition());
        if (seekTarget == -1) {
            seekTarget = playbackControl.getCurrentPosition();
        }
        seekTarget = seekTarget + (long) Math.floor(seekStep * tmp);

        // Clamped to the range 0 to duration.
        if (seekTarget > playbackControl.getDuration()) {
            seekTarget = playbackControl.getDuration();
        } else if (seekTarget < 0) {
            seekTarget = 0;
        }

        Log.d(TAG, "seekTime:" + seekTarget);

        // The last argument is true for forward drags.
        playbackControl.seekTo(seekTarget, playbackControl.getDuration(), distanceX > 0);
    }

    private void adjustVolume(float distanceY) {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        accumulatedDelta += distanceY;

        // Moving the volume one step needs accumulated distance of about scrollThreshold /
        // maxVolume pixels. For example, a threshold of 300 and a maximum of 15 means 20 px per
        // step; dragging up (positive distance) raises the volume.
        if (Math.abs(accumulatedDelta * maxVolume) >= scrollThreshold) {
            if (accumulatedDelta > 0) {// 音量增加
                currentVolume++;
            } else {// 音量减小
                currentVolume--;
            }
            accumulatedDelta = 0;
            if (currentVolume <= 0) {
                currentVolume = 0;
            } else if (currentVolume >= maxVolume) {
                currentVolume = maxVolume;
            }

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

            // Integer percent, e.g. volume 7 of 15 gives 46.
            int percent = currentVolume * 100 / maxVolume;

            playbackControl.showVolume(percent);
        }
    }

    private void adjustBrightness(float distanceY) {

        if (activity == null) {
            return;
        }

        accumulatedDelta += distanceY;

        // The fixed factor 45 means one 0.1 brightness step needs about scrollThreshold / 45
        // pixels. The result stays between 0.1 and 1.
        if (Math.abs(accumulatedDelta * 45) >= scrollThreshold) {
            float currentBrightness = ScreenBrightness.getBrightness(activity);
            float mtmp;
            if (accumulatedDelta > 0) {// 增加亮度
                mtmp = (float) (currentBrightness + 0.1);
            } else {// 降低亮度
                mtmp = (float) (currentBrightness - 0.1);
            }
            accumulatedDelta = 0;
            if (mtmp <= 0.1f) {
                mtmp = 0.1f;
            } else if (mtmp >= 1) {
                mtmp = 1;
            }
            ScreenBrightness.setBrightness(activity, mtmp);
            Log.e(this.getClass().getSimpleName(), "brightness = " + mtmp);
            // Example: brightness 0.55 is shown as 55.
            int progress = (int) Math.floor(mtmp * 100f);
            this.playbackControl.showBrightness(progress);
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            final int aciton = event.getAction();
            Log.i("onTouch", aciton + "");

            if (!DanmuConfig.getInstance().enabled) {
                return false;
            }

            // When the finger lifts, a pending seek is committed and cleared. A touch that was not
            // a volume or brightness drag, such as a tap, hides the controls and returns false
            // before reaching the detector. Otherwise the mode is cleared for the next touch.
            if (aciton == MotionEvent.ACTION_UP || aciton == MotionEvent.ACTION_CANCEL) {
                playbackControl.endGesture();
                if (horizontalScroll && seekTarget != -1) {
                    playbackControl.setProgress(seekTarget, playbackControl.getDuration());
                    seekTarget = -1;
                } else if (!(gestureListener.getGestureMode() == GESTURE_VOLUME || gestureListener.getGestureMode() == GESTURE_BRIGHTNESS)) {
                    playbackControl.hideControls();
                    return false;
                }
                gestureListener.setGestureMode(GESTURE_NONE);
            }

            // Every other event, including the lift after a volume or brightness drag, still
            // reaches the detector.
            gestureDetector.onTouchEvent(event);

            return DanmuConfig.getInstance().enabled;
        }

    };

    private boolean touchPending = false;

    private GestureListener gestureListener = new GestureListener();

    /**
     * Implemented by the hosting player UI; the gesture code changes playback and shows feedback
     * only through these calls.
     */
    public interface PlaybackControl {
        void hideControls();

        void showVolume(int percent);

        void setProgress(long progress, long duration);

        void seekTo(long targetMilliseconds, long duration, boolean plsEndGesture);

        long getCurrentPosition();

        void showBrightness(int percent);

        long getDuration();

        void pauseForGesture();

        void endGesture();
    }

}
