/*
 * Tip bar that shows a time message built from the tips_time_switch string resource, with a switch
 * button and a close button. Button clicks are routed to the SwitcherCallback through ButterKnife
 * bindings. refresh lets the owner trigger onRefresh on demand. The callback is optional, and each
 * call checks it for null first.
 */
package com.galnovan.android.presentation.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnovan.android.R;

public class VideoTimeSwitcher extends LinearLayout {



    public interface SwitcherCallback{
        void onRefresh();
        void onSwitch();
        void onClose();
    }

    String timeFormat;

    SwitcherCallback callback;


    public void setCallback(SwitcherCallback callback) {
        this.callback = callback;
    }

    /**
     * Only the two-argument constructor inflates the layout and binds views. After this one,
     * tvTimeTips and timeFormat are null, and setTimeFormatStr would throw.
     */
    public VideoTimeSwitcher(Context context) {
        super(context);
    }

    public VideoTimeSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeFormat = context.getResources().getString(R.string.tips_time_switch);
        View layout = inflate(context, R.layout.layout_tips_video_time_switch, this);
        // inflate with this as root returns this view, so binding the layout binds this object's
        // fields and click methods.
        ButterKnife.bind(layout);
    }

    public void setTimeFormatStr(String str){
        // str is inserted into the resource format string through String.format.
        tvTimeTips.setText(String.format(timeFormat, str));
    }



    @BindView(R.id.tv_tips_video_time_switch)
    TextView tvTimeTips;
    @OnClick(R.id.iv_close_video_time_switch)
    void onCloseClick(){
        if(callback != null){
            callback.onClose();
        }
    }
    @OnClick(R.id.tv_btn_video_time_switch)
    void onSwitchClick(){
        if(callback != null){
            callback.onSwitch();
        }
    }

    public void refresh(){
        if(callback != null){
            callback.onRefresh();
        }
    }


}
