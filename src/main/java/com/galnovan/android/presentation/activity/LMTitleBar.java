package com.galnovan.android.presentation.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovan.android.R;

/**
 * 标题栏：左侧返回/标题框(leftBox) 与右侧操作框(right_box)，两者由布局给出；
 * 点击由 BaseActivity 转给 onLeftBoxClick / onRightBoxClick。
 */
public class LMTitleBar extends RelativeLayout {

    public LMTitleBar(Context context) {
        super(context);
    }

    public LMTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelLeftBox(String label) {
        View leftBox = findViewById(R.id.leftBox);
        if (leftBox instanceof TextView) {
            ((TextView) leftBox).setText(label);
        }
    }
}
