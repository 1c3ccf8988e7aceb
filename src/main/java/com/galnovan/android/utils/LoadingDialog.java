/*
 * Progress dialog without a title whose box is sized to a square one fifth of the screen width.
 * Both constructors build the view the same way but use different styles. Only the second one sets
 * whether the dialog can be cancelled.
 */
package com.galnovan.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.galnovan.android.R;

public class LoadingDialog extends Dialog {
    /**
     * Applied to the dialog by the two-argument constructor.
     */
    boolean cancelable = false;
    private FrameLayout dialogView;
    private RelativeLayout progressLayout;

    /**
     * Cancelability stays at Dialog's default here.
     */
    public LoadingDialog(Context context){
        super(context, R.style.dialogProgress);
        initView(context);
    }

    public LoadingDialog(Context context, boolean cancelable){
        super(context, R.style.loadingDialogStyle);
        initView(context);
        this.cancelable = cancelable;
        setCancelable(cancelable);
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    protected void initView(Context context){
        // Called before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_dialog_progress);
        dialogView = (FrameLayout)findViewById(R.id.view_dialog);
        progressLayout = (RelativeLayout)findViewById(R.id.rl_dialog_progess);
        resizeDialog(context);

    }
    /*改变dialog大小*/
    private void resizeDialog(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The cast needs the box's parent in the layout to be a RelativeLayout. Both sides are
        // screenWidth / 5, so a 1080-pixel-wide screen gives a 216 by 216 box.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dialogView.getLayoutParams();
        lp.height = screenWidth / 5;
        lp.width = screenWidth / 5;
        dialogView.setLayoutParams(lp);
    }

}
