/*
 * Player control strip that shows playback time plus buffered and played progress on a SeekBar,
 * and holds play, fullscreen and two danmu toggle buttons. Player events arrive through
 * onStateChanged, onInfo and onError and set the button states and progress. Clicks and drags go
 * to the PlayerBarCallback given to setILMPlayerBarCallback. Progress writes and seek dispatch
 * happen only while that callback is set and its canUpdateProgress returns true. Dragging also
 * needs the public mediaPlayer field assigned. lockProgress and unlockProgress share the seeking
 * flag that stops onInfo from moving the bar.
 */
package com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.progressBar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnovan.lmdanmuijkplayer.R;
import com.privetix.framework.text.TimeFormatter;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.PlayerListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LMPlayerControlBar extends LinearLayout implements PlayerListener {
    final String TAG = LMPlayerControlBar.class.getSimpleName();

    protected ImageView fullscreenButton, playButton, danmuPosterButton, danmuSwitchButton;
    private SeekBar seekBar;
    private TextView headTimeText, durationText;
    private boolean fullscreenEnabled = true;
    PlayerBarCallback barCallback;


    /**
     * Unlike the two-argument constructor, this one inflates nothing, so every view field stays
     * null.
     */
    public LMPlayerControlBar(Context context) {
        super(context);
    }

    public LMPlayerControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.lm_player_bar);
        inflate(context, R.layout.layout_lmplayer_bar, this);
        fullscreenButton = (ImageView) findViewById(R.id.iv_btn_fullscreen);
        fullscreenButton.setOnClickListener(clickListener);
        fullscreenButton.setSelected(false);

        playButton = (ImageView) findViewById(R.id.iv_togglebtn_player);
        danmuPosterButton = (ImageView) findViewById(R.id.iv_btn_danmu_poster_switch);
        danmuPosterButton.setOnClickListener(clickListener);
        danmuSwitchButton = (ImageView) findViewById(R.id.iv_btn_danmu_switch);
        danmuSwitchButton.setOnClickListener(clickListener);

        seekBar = (SeekBar) findViewById(R.id.skbProgress);
        seekBar.setOnSeekBarChangeListener(new SeekListener());
        headTimeText = (TextView) findViewById(R.id.tvHeadTime);
        durationText = (TextView) findViewById(R.id.tvDuration);
        // Selected means playing: a click flips the selection and asks the callback to pause or
        // play; with no callback the click does nothing, and onStateChanged may later overwrite
        // the selection.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (barCallback != null) {
                    if (playButton.isSelected()) {
                        playButton.setSelected(false);
                        barCallback.onPause();
                    } else {
                        playButton.setSelected(true);
                        barCallback.onPlay();
                    }
                }
            }
        });
    }

    //reset progress
    private void resetProgress() {
        // Clearing the cached position makes the next onInfo with any nonzero position count as a
        // change.
        position = 0;
        seekBar.setProgress(0);
    }

    /**
     * lock progress
     */
    public void lockProgress() {
        // While seeking is true, onInfo still updates the buffer bar but skips position, progress,
        // head time and duration.
        seeking = true;
    }

    /**
     * unlock progress
     */
    public void unlockProgress() {
        seeking = false;
    }

    private void setBufferProgress(int progress) {
        seekBar.setSecondaryProgress(progress);
    }

    protected void setPlayButtonChecked(boolean checked) {
        playButton.setSelected(checked);
    }

    /* 播放状态 */
    private int playState = 0;
    private long position = 0;
    private long duration = 0;
    public IMediaPlayer mediaPlayer;
    private boolean seeking = false;

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // A repeated state is ignored. States 0 and 7 clear progress and show paused, 1 and 6 show
        // paused, 2 and 5 show playing, and any other value is only recorded; playWhenReady is not
        // read.
        if (playState == playbackState)
            return;
        playState = playbackState;
        switch (playState) {
            case 0:
            case 7:
                resetProgress();
                setPlayButtonChecked(false);
                break;
            case 1:
                setPlayButtonChecked(false);
                break;
            case 2:
                setPlayButtonChecked(true);
                break;
            case 5:
                setPlayButtonChecked(true);
                break;
            case 6:
                setPlayButtonChecked(false);
                break;
        }
    }

    public void setFullscreenUi(boolean isFullsreen) {
        // toggleFullscreen reads this selection to choose between enter and exit.
        fullscreenButton.setSelected(isFullsreen);
        if (isFullsreen) {
            danmuPosterButton.setVisibility(View.VISIBLE);
            danmuSwitchButton.setVisibility(View.VISIBLE);
        } else {
            danmuPosterButton.setVisibility(View.GONE);
            danmuSwitchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onError(int i, int position) {
        // Zeroing duration makes the next setDuration redraw its text even if the value is
        // unchanged.
        duration = 0;
        resetProgress();
    }

    @Override
    public void onInfo(int pst, int percent, int buffered) {
        // if not seek, set the progress
        setBufferProgress(buffered);
        // The percent argument serves as the total length: with max 1000, pst 30000 and percent
        // 120000 the bar goes to 1000 * 30000 / 120000 = 250, computed in long, and percent also
        // becomes the duration text.
        if (pst != position && !seeking) {
            position = pst;
            //set play process ui
            setProgressValue(percent > 0 ? (int) (seekBar.getMax() * position / percent) : 0, seekBar.getMax());
            updateHeadTime(position);
            setDuration(percent);
        }
    }

    public void setProgressValue(int progress, int total) {
        if (barCallback != null && barCallback.canUpdateProgress()) {
            int newProgress = progress;
            // Rescales to the bar's max with integer division, e.g. max 1000 and progress 50 of
            // total 100 give 500.
            if (total != seekBar.getMax()) {
                newProgress = seekBar.getMax() * progress / total;
            }
            seekBar.setProgress(newProgress);
        }
    }

    public void setProgressRatio(long position, long duration) {
        if (barCallback != null && barCallback.canUpdateProgress()) {
            // Clamped to [0, 1] before scaling: 45000 of 60000 with max 1000 gives round(0.75 *
            // 1000) = 750, and a position past the end pins the bar at max.
            float ratio = position * 1.0f / duration;
            if (ratio > 1)
                ratio = 1;
            else if (ratio < 0)
                ratio = 0;
            seekBar.setProgress(Math.round(ratio * seekBar.getMax()));
            updateHeadTime(position);
        }
    }

    public void updateHeadTime(long pst) {
        Log.d(TAG, "updateTimeTxt:" + pst);
        headTimeText.setText(TimeFormatter.formatTime(pst));
    }

    public void setDuration(long duration) {
        if (this.duration != duration) {
            this.duration = duration;
            durationText.setText(TimeFormatter.formatTime(this.duration));
        }
    }

    /**
     * Does nothing while barCallback is null, like the other handlers.
     */
    public void toggleFullscreen() {
        if (barCallback == null)
            return;
        // Only the callback is told; the button's selection changes when setFullscreenUi is
        // called.
        if (fullscreenButton.isSelected()) {    //退出全屏
            barCallback.onFullscreenExit();
        } else {// 进入全屏
            barCallback.onFullscreenEnter();
        }
    }

    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_btn_fullscreen) {
                if (fullscreenEnabled) {
                    toggleFullscreen();
                }
            } else if (id == R.id.iv_btn_danmu_switch) {
                if (barCallback != null) {
                    // The callback gets the selection before it is flipped, so the first click on
                    // an unselected button passes false.
                    barCallback.onDanmuSwitch(v.isSelected());
                    v.setSelected(!v.isSelected());
                }
            } else if (id == R.id.iv_btn_danmu_poster_switch) {
                if (barCallback != null)
                    barCallback.onPosterSwitch();
            }
        }
    };

    class SeekListener implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (barCallback != null && mediaPlayer != null && barCallback.canUpdateProgress()) {
                // Maps bar units to media time: max 1000, progress 250 and duration 120000 give
                // 30000, kept for onStopTrackingTouch; fromUser is not checked, so programmatic
                // progress changes also land here.
                this.progress = (int) (progress * mediaPlayer.getDuration() / seekBar.getMax());
                updateHeadTime(this.progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (barCallback != null && mediaPlayer != null && barCallback.canUpdateProgress()) {
                // Seeks to the last value onProgressChanged stored, or 0 if it never stored one.
                barCallback.onSeek(progress);
            }
        }
    }


    public void setILMPlayerBarCallback(PlayerBarCallback barCallback) {
        this.barCallback = barCallback;
    }

}
