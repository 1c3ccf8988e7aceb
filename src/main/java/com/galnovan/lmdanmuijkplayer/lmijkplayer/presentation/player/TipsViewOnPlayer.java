/*
 * Overlay that shows gesture feedback (seek, volume, brightness) and a status view (play icon,
 * loading bar or error text) in two separate layers. The layers exclude each other: showing a
 * gesture tip hides the status layer. Hiding the gesture tips shows the last status view again if
 * one was active. A two-bit mask tracks which layer is logically active. onStateChanged maps
 * playback state codes to status views and acts only when the code changes.
 */
package com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnovan.lmdanmuijkplayer.R;

public class TipsViewOnPlayer extends LinearLayout implements PlayerListener {
    LinearLayout gestureTipsLayer;
    FrameLayout statusLayer;
    ImageView brightnessIcon;
    ImageView volumeIcon;
    ImageView seekIcon;
    ImageView playIcon;
    ProgressBar loadingBar;
    TextView tipText;
    TextView infoText;
    /**
     * Starts at 0, so an initial state 0 is ignored until a different state arrives.
     */
    private int lastState = 0;
    /**
     * Gesture icon currently shown inside gestureTipsLayer.
     */
    View currentPanel;
    /**
     * Status view shown inside statusLayer; starts as playIcon.
     */
    View currentStatusView;
    /**
     * Bits for visibilityFlags: typeOne marks gesture tips as active, typeTwo marks a status view
     * as active.
     */
    final int typeOne = 1, typeTwo = 2;
    private int visibilityFlags = 0;
    /**
     * When true, state 0 leaves the status view alone; states 1, 2, 4, 5 and 7 reset it to false.
     */
    private boolean skipNextShow = false;


    public TipsViewOnPlayer(Context context) {
        super(context);
    }

    public TipsViewOnPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = inflate(context, R.layout.layout_tips_view_player, this);
        gestureTipsLayer = (LinearLayout) findViewById(R.id.ly_tips_gesture);
        statusLayer = (FrameLayout) findViewById(R.id.fl_tips_status);
        seekIcon = (ImageView) root.findViewById(R.id.iv_icon_seek_tips_view_player);
        brightnessIcon = (ImageView) root.findViewById(R.id.iv_icon_brightness_tips_view_player);
        volumeIcon = (ImageView) root.findViewById(R.id.iv_icon_volume_tips_view_player);
        playIcon = (ImageView) root.findViewById(R.id.iv_doll_play);
        currentStatusView = playIcon;
        loadingBar = (ProgressBar) root.findViewById(R.id.pb_loading_view);
        infoText = (TextView) root.findViewById(R.id.tv_info_msg);
        tipText = (TextView) root.findViewById(R.id.tv_tips_view_player);
    }

    /**
     * 显示进度条
     * @param newPosition
     * @param duration
     * @param viewMode
     */
    public void showSeekTips(String newPosition, String duration, boolean viewMode) {
        // Text reads position/duration, for example 01:20/05:00; the seek icon is selected when
        // viewMode is false.
        showTipView(seekIcon);
        tipText.setText(newPosition + "/" + duration);
        seekIcon.setSelected(!viewMode);
        gestureTipsLayer.setVisibility(View.VISIBLE);
    }

    /**
     * 显示声音条
     * @param progress
     */
    public void showVolumeTips(int progress) {
        showTipView(volumeIcon);
        tipText.setText(progress + "%");
        // The selected icon state marks 0 percent.
        volumeIcon.setSelected(progress == 0);
    }

    /**
     * 显示亮度条
     * @param progress
     */
    public void showBrightnessTips(int progress) {
        showTipView(brightnessIcon);
        tipText.setText(progress + "%");
        gestureTipsLayer.setVisibility(View.VISIBLE);
    }

    /**
     * 显示当前画面
     * @param v
     */
    public void showCurrentView(View v) {
        // Swaps visibility only when the view changes, so passing the same view leaves its
        // visibility alone. While a gesture tip is active the status layer stays hidden, but the
        // view is still remembered and flagged so hideGestureTips can bring it back.
        if (this.currentStatusView != null && this.currentStatusView != v) {
            this.currentStatusView.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
        }
        currentStatusView = v;
        if (!isStatusFlag()) {
            this.statusLayer.setVisibility(View.VISIBLE);
        }
        setPanelFlag(true);
    }

    /**
     * 隐藏状态页面
     */
    public void hideStatus() {
        this.statusLayer.setVisibility(View.GONE);
        setPanelFlag(false);
    }

    /**
     * Shows v as the only gesture icon, hides the status layer and sets the gesture bit. The
     * status bit is left as is, so the status view returns when hideGestureTips runs.
     */
    public void showTipView(View v) {
        if (this.currentPanel != null && this.currentPanel != v) {
            this.currentPanel.setVisibility(View.GONE);
        }
        currentPanel = v;
        currentPanel.setVisibility(View.VISIBLE);
        gestureTipsLayer.setVisibility(View.VISIBLE);
        statusLayer.setVisibility(View.GONE);
        setStatusFlag(true);
    }

    public void hideGestureTips() {
        this.gestureTipsLayer.setVisibility(View.GONE);
        setStatusFlag(false);
        // Restores the status layer only if a status view was active before the gesture.
        if (isPanelFlag() && this.currentStatusView != null) {
            showCurrentView(this.currentStatusView);
        }
    }

    /**
     * 监听到状态改变
     */
    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // Repeated codes are ignored. Codes 1 and 2 show the loading bar, 0 and 7 show the play
        // icon, 5 hides the status layer, and 6 clears the gesture tips and shows the play icon.
        // Code 4 and any unlisted code change no view.
        if (this.lastState != playbackState) {
            this.lastState = playbackState;
            switch (this.lastState) {
                case 0:
                    if (!skipNextShow) {
                        showCurrentView(playIcon);
                    }
                    break;

                case 1:
                case 2:
                    skipNextShow = false;
                    showCurrentView(loadingBar);
                    break;

                case 4:
                    skipNextShow = false;
                    break;

                case 5:
                    skipNextShow = false;
                    hideStatus();
                    break;

                case 6:
                    hideGestureTips();
                    showCurrentView(playIcon);
                    break;
                case 7:
                    skipNextShow = false;
                    showCurrentView(playIcon);
                    break;
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    /**
     * The code -10000 picks the load_error_msg_network string, and any other code picks
     * cannot_play_video; the text then replaces the current status view.
     */
    @Override
    public void onError(int what, int extra) {
        String msg = what == -10000 ? getContext().getResources().getString(R.string.load_error_msg_network) : getContext().getResources().getString(R.string.cannot_play_video);
        infoText.setText(msg);
        showCurrentView(infoText);
    }

    @Override
    public void onInfo(int framework_err, int what, int extra) {

    }

    private void setStatusFlag(boolean flag) {
        if (flag) {
            this.visibilityFlags |= this.typeOne;
        } else {
            this.visibilityFlags &= ~this.typeOne;
        }
    }

    private void setPanelFlag(boolean flag) {
        if (flag) {
            this.visibilityFlags |= this.typeTwo;
        } else {
            this.visibilityFlags &= ~this.typeTwo;
        }
    }

    public boolean isStatusFlag() {
        return (this.visibilityFlags & this.typeOne) != 0;
    }

    public boolean isPanelFlag() {
        return (this.visibilityFlags & this.typeTwo) != 0;
    }
}
