/*
 * Draws a filled circle as a dot over the top-right area of an ImageView, after the image itself.
 * Its size, colour, offsets and visibility are read from XML attributes. Nothing is drawn unless
 * the size is positive and visibility is on, and setDotVisible toggles it at runtime.
 */
package com.galnovan.library.widget.imageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galnovan.library.R;

public class MsgImageView extends ImageView {
    /**
     * Diameter in pixels; the default 0 keeps the dot hidden even when it is marked visible.
     */
    float dotSize = 0;
    /**
     * Offsets in pixels of the dot's edge from the right and top view edges.
     */
    int paddingRight = 2;
    int paddingTop = 2;
    int dotColor = Color.parseColor("#ef341c");
    boolean dotVisible = false;

    public MsgImageView(Context context) {
        this(context, null);
    }

    public MsgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MsgImageView, 0, 0);
            if (null != a) {
                dotSize = a.getDimension(R.styleable.MsgImageView_miv_size_dot, 0);
                paddingRight = a.getDimensionPixelSize(R.styleable.MsgImageView_miv_padding_right_dot, paddingRight);
                paddingTop = a.getDimensionPixelSize(R.styleable.MsgImageView_miv_padding_top_dot, paddingTop);
                dotColor = a.getColor(R.styleable.MsgImageView_miv_color_dot, dotColor);
                dotVisible = a.getBoolean(R.styleable.MsgImageView_miv_visible_dot, false);
                a.recycle();
            }
        }

    }

    /**
     * Created on the first draw that shows the dot and reused afterwards.
     */
    Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode())
            return;

        if (dotSize > 0 && dotVisible) {
            if (null == paint) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
            }
            //横向以右侧为基准,纵向以上侧为基准
            float xStart = getMeasuredWidth() - paddingRight - dotSize / 2;
            // The centre sits half a diameter in from the offsets: width 100, paddingRight 2,
            // paddingTop 2 and dotSize 10 give centre (93, 7) with radius 5.
            float yStart = paddingTop + dotSize / 2;

            paint.setColor(dotColor);
            canvas.drawCircle(xStart, yStart, dotSize / 2, paint);
        }
    }

    public void setDotVisible(boolean visible) {
        // Redraws only on an actual change.
        if (dotVisible != visible) {
            dotVisible = visible;
            invalidate();
        }
    }

}
