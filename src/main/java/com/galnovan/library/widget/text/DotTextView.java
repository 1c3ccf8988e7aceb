/*
 * Draws a filled circle near the top-right corner of a TextView, over the normal text. It shows
 * only when dotVisible is true, dotSize is above 0 and the view is not in edit mode. Size, padding
 * and colour come from XML attributes or the setters, which call invalidate so onDraw reads the
 * new values.
 */
package com.galnovan.library.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galnovan.library.R;

/**
 * 右上角可显示小红点的TextView
 */
public class DotTextView extends TextView {

    Paint paint;

    /**
     * 标识是否显示小红点
     */
    boolean dotVisible = false;

    //小红点size
    float dotSize = 0;
    /**
     * Pixel defaults used when the attribute is absent; dotSize starts at 0, so no dot appears
     * until a size is given.
     */
    int dotPaddingRight = 2;
    int dotPaddingTop = 2;
    int dotColor = Color.parseColor("#ef341c");
    public DotTextView(Context context, AttributeSet atr) {
        super(context, atr);
        if (atr != null) {
            TypedArray ta = context.obtainStyledAttributes(atr, R.styleable.DotTextView, 0, 0);
            if (ta != null) {
                dotSize = ta.getDimension(R.styleable.DotTextView_dtv_size_dot, 0);
                dotPaddingRight = ta.getDimensionPixelSize(R.styleable.DotTextView_dtv_padding_right_dot, dotPaddingRight);
                dotPaddingTop = ta.getDimensionPixelSize(R.styleable.DotTextView_dtv_padding_top_dot, dotPaddingTop);
                dotColor = ta.getColor(R.styleable.DotTextView_dtv_color_dot, dotColor);
                ta.recycle();
            }
        }
    }

    public void setDotSize(float dotSize) {
        this.dotSize = dotSize;
        invalidate();
    }

    public void setDotPaddingRight(int dotPaddingRight) {
        this.dotPaddingRight = dotPaddingRight;
        // Padding only matters when a dot has a size, so no redraw is asked for while the size is
        // 0.
        if (dotSize > 0)
            invalidate();
    }

    public void setDotPaddingTop(int dotPaddingTop) {
        this.dotPaddingTop = dotPaddingTop;
        // Like the other padding setter, redraws only when a dot has a size.
        if (dotSize > 0)
            invalidate();
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
        // Colour only matters when a dot has a size, so no redraw is asked for while the size is
        // 0.
        if (dotSize > 0)
            invalidate();
    }

    /**
     * Sets all four values together and always redraws, whatever dotSize is.
     */
    public void setParam(float dotSize, int dotPaddingTop, int dotPaddingRight, int dotColor) {
        this.dotSize = dotSize;
        this.dotPaddingTop = dotPaddingTop;
        this.dotPaddingRight = dotPaddingRight;
        this.dotColor = dotColor;
        invalidate();
    }

    public DotTextView(Context context) {
        // Delegates with null attributes, so the field defaults stay.
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInEditMode() && dotSize > 0 && dotVisible) {
            // The Paint is created on the first draw that shows a dot and then reused; colour is
            // set on every draw so setDotColor takes effect.
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
            }

            // The centre sits half the size in from the padded right and top edges; e.g. width
            // 100, size 8, padding 2 gives centre (94, 6), radius 4.
            float x = getMeasuredWidth() - dotPaddingRight - dotSize / 2;
            float y = dotPaddingTop + dotSize / 2;
            paint.setColor(dotColor);
            canvas.drawCircle(x, y, dotSize / 2, paint);
        }
    }

    public void setDotVisible(boolean visible) {
        // Repeated calls with the same value cause no redraw.
        if (dotVisible != visible) {
            dotVisible = visible;
            invalidate();
        }
    }
}
