/*
 * A frame that inflates layout_title_cate_project and shows a title in its tv_title text view. The
 * title text and an optional text size come from XML attributes, and the constructor reads both,
 * inflates, and then applies them.
 */
package com.galnovan.android.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galnovan.android.R;

public class TextViewWithDivideLine extends FrameLayout {
    private String title = "title";
    private TextView titleView;
    private int titleSize;
    @BindView(R.id.ly_root_title_cate_project)
    LinearLayout mLyRoot;

    public TextViewWithDivideLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextViewWithDivideLine);
        if (ta != null) {
            // getString returns null when title_divide_line is not set, and that null also
            // replaces the "title" initial value.
            title = ta.getString(R.styleable.TextViewWithDivideLine_title_divide_line);
            // 0 keeps the layout's own text size; any other value, such as 18, is applied as 18sp
            // in applyTextSize.
            titleSize = ta.getInt(R.styleable.TextViewWithDivideLine_title_size_divide_line, 0);
            ta.recycle();
        }
        final View view = inflate(getContext(), R.layout.layout_title_cate_project, this);
        titleView =  view.findViewById(R.id.tv_title);
        setTitle(title);
        applyTextSize();
    }

    public TextViewWithDivideLine(Context context) {
        this(context, null);
    }

    public String getTitle() {
        return title;
    }

    /**
     * The int is passed to TextView.setText as a string resource id. The title field is not
     * updated, so getTitle still returns the last String that was set.
     */
    public void setTitle(int title) {
        if (titleView != null) {
            titleView.setText(title);
            invalidate();
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(this.title);
            invalidate();
        }
    }

    private void applyTextSize() {
        if (titleView != null) {
            if (titleSize != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            }
            invalidate();
        }

    }
}
