/*
 * Builds the overlay drawn on top of a video: a title bar with a back button, a state bar holding
 * a play/pause button and a loading spinner, and a control bar with a seek bar and two time
 * labels. The layout comes from one of two XML files, chosen by a style string. Taps and drags are
 * forwarded to the VideoPlayerControl given to setMediaPlayer, which must be set before the user
 * touches anything. The player pushes each status through updateStatus, which shows every bar,
 * swaps the center icon and can schedule a hide three seconds later. showControls and the delayed
 * hide share the hidePending flag: clearing it cancels a hide that is already posted.
 */
package com.privetix.system.beans.player.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privetix.framework.text.TimeFormatter;
import com.privetix.framework.throttle.MainThreadExecutor;
import com.privetix.system.R;
import com.privetix.system.beans.player.VideoPlayerStatus;
import com.privetix.system.control.VideoPlayerControl;

/**
 * play controller view class
 * 
 */
public class PlayerControlView extends RelativeLayout {
    /**
     * These are package-private so the owning player in the same package can write the seek bar
     * and time labels directly.
     */
    ImageView      backButton;
    SeekBar        seekBar;
    ImageView      playPauseButton;
    ProgressBar    loadingBar;
    TextView       headTimeLabel;
    TextView       durationLabel;
    FrameLayout    titleBar, stateBar;
    LinearLayout   controlBar;

    private boolean            seeking;
    private VideoPlayerControl mediaPlayer;
    /**
     * Starts at IDLE, so the constructor's first updateStatus shows the play icon.
     */
    private VideoPlayerStatus status = VideoPlayerStatus.IDLE;
    private boolean            fullScreen;
    /**
     * Set when a hide is scheduled and cleared by showControls; the delayed runnable hides nothing
     * once it is false.
     */
    private boolean            hidePending;

    public PlayerControlView(Context context, String style) {
        super(context);
        View view = null;
        // Only the exact string "2" selects the green layout; null or any other value uses the
        // default one.
        if (style != null && style.equals("2")) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.media_player_controller_green,
                    this, true);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.media_player_controller,
                    this, true);
        }
        backButton = (ImageView) view.findViewById(R.id.title_button_back);
        seekBar = (SeekBar) view.findViewById(R.id.progressBar);
        playPauseButton = (ImageView) view.findViewById(R.id.btn_pause_play);
        loadingBar = (ProgressBar) view.findViewById(R.id.loading);
        headTimeLabel = (TextView) view.findViewById(R.id.headTimeLabel);
        durationLabel = (TextView) view.findViewById(R.id.durationLabel);
        titleBar = (FrameLayout) view.findViewById(R.id.layout_titlebar);
        stateBar = (FrameLayout) view.findViewById(R.id.layout_state);
        controlBar = (LinearLayout) view.findViewById(R.id.layout_ctrlbar);
        bindListeners();
        setGravity(Gravity.CENTER);
        // Runs with autoHide, so a new overlay shows every bar and then hides them after three
        // seconds.
        updateStatus(status, true);
    }

    public void setMediaPlayer(final VideoPlayerControl player) {
        mediaPlayer = player;
    }

    private void bindListeners() {
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button always leaves full screen, whatever the current mode.
                mediaPlayer.setFullScreen(false);
            }
        });

        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play or pause is chosen from the last status pushed through updateStatus, not by
                // asking the player.
                if (status == VideoPlayerStatus.PLAY)
                    mediaPlayer.pause();
                else
                    mediaPlayer.play();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the player's own setProgress calls arrive with fromUser
                // false, so they never seek the video back.
                if (fromUser) {
                    // Example: progress 500 of max 1000 on a 120000 ms video gives curP 0.5 and
                    // currentTime 60000, which is shown and passed to seekTo.
                    float curP = (float) progress / seekBar.getMax();
                    int currentTime = (int) (mediaPlayer.getDuration() * curP);
                    headTimeLabel.setText(TimeFormatter.formatTime(currentTime));
                    mediaPlayer.seekTo(currentTime);
                }
            }
        });

    }

    public void setFullScreen(boolean fullScreen) {
        // Re-running updateStatus makes the title bar follow the new mode and restarts the hide
        // timer.
        this.fullScreen = fullScreen;
        updateStatus(status, true);
    }

    /**
     * Every call first shows all bars, then chooses the icon; only BUFFERING swaps the button for
     * the spinner.
     */
    public void updateStatus(VideoPlayerStatus status, boolean autoHide) {
        this.status = status;
        showControls();
        loadingBar.setVisibility(View.GONE);
        playPauseButton.setVisibility(View.VISIBLE);

        switch (status) {
            case STOP:
                // Resource 0 clears the icon, so a stopped player shows an empty button.
                playPauseButton.setImageResource(0);
                break;
            case IDLE:
            case PAUSE:
                playPauseButton.setImageResource(R.drawable.video_player_play_center);
                break;
            case PLAY:
                playPauseButton.setImageResource(R.drawable.video_player_pause_center);
                break;
            case READY:
                playPauseButton.setImageResource(R.drawable.video_player_play_center);
                break;
            case BUFFERING:
                loadingBar.setVisibility(View.VISIBLE);
                playPauseButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (autoHide) {
            scheduleHide();
        }
    }

    /**
     * Earlier posted runnables are not removed. Whichever fires first while hidePending is true
     * hides the bars: calls at 0 s and 2 s both leave the flag set, so the hide happens at 3 s,
     * not 5 s.
     */
    private void scheduleHide() {
        hidePending = true;
        MainThreadExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hidePending) {
                    titleBar.setVisibility(View.GONE);
                    // The state bar hides only while playing, so a paused video keeps its play
                    // button. The control bar hides only in full screen.
                    if (status.equals(VideoPlayerStatus.PLAY)) {
                        stateBar.setVisibility(View.GONE);
                    }
                    if (fullScreen) {
                        controlBar.setVisibility(View.GONE);
                    }
                    hidePending = false;
                }
            }
        }, 3000);
    }

    private void showControls() {
        hidePending = false;

        // The title bar, which holds the back button, is shown only in full screen.
        if (fullScreen) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
        controlBar.setVisibility(View.VISIBLE);
        stateBar.setVisibility(View.VISIBLE);
    }
}
