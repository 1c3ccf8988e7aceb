/*
 * A compound button that inflates an icon view and a label into itself, then fills them from the
 * icon_guide_btn and label_guide_btn XML attributes when created from a layout file. Code can
 * later change either one through the setters.
 */
package com.galnovan.android.presentation.components.btns;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;

public class SubpageGuideBtn extends LinearLayout {

    View iconView;
    TextView labelView;
    String label;


    public SubpageGuideBtn(Context context) {
        super(context);
    }

    public SubpageGuideBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the inflated children to this LinearLayout, so the lookups
        // below search this view's own subtree.
        View layout = inflate(context, R.layout.layout_btn_second_guide_home, this);
        iconView = layout.findViewById(R.id.v_icon_sec_guide_home);
        labelView = (TextView) layout.findViewById(R.id.tv_label_btn_sec_guide_home);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SubpageGuideBtn, 0, 0);
            // index 0: icon drawable, index 1: label text
            Drawable drawable = array.getDrawable(R.styleable.SubpageGuideBtn_icon_guide_btn);
            // Without an icon attribute, the icon view keeps whatever background the layout gave
            // it.
            if (drawable != null)
                setIcon(drawable);
            // An absent attribute yields null, which setBtnLabel ignores, so the layout's default
            // text stays.
            setBtnLabel(array.getString(R.styleable.SubpageGuideBtn_label_guide_btn));
            array.recycle();
        }
    }


    public void setBtnLabel(String label) {
        // A null or empty label is ignored, leaving both the field and the shown text as they
        // were.
        if (!TextCodec.isEmptyOrNull(label)) {
            this.label = label;
            labelView.setText(label);
        }
    }

    public void setIcon(Drawable icon) {
        // API 16 added setBackground; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16)
            iconView.setBackground(icon);
        else
            iconView.setBackgroundDrawable(icon);
    }

    public void setIcon(int resId) {
        iconView.setBackgroundResource(resId);
    }

}
