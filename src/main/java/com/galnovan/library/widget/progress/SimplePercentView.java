/*
 * Draws a progress bar as two shapes: a rounded background filling the view, and a rounded bar
 * with the same corner radius. The bar grows from the top-left corner to percent of the width for
 * orientation 0, or of the height for any other value. The paints and rects are created on the
 * first onDraw and reused, with their right and bottom edges recomputed from the measured size on
 * every draw. The background colour is fixed once its paint exists, while setPercentageColor and
 * setPercent update the bar and request a redraw.
 */
package com.galnovan.library.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.galnovan.library.R;

public class SimplePercentView extends View {

    final String TAG = "SimplePercentView";

    /**
     * A fraction from 0 to 1 once setPercent has clamped it; the XML value is stored as read.
     */
    private float percent = 0f;
    /**
     * 进度颜色
     */
    private int percentageColor = Color.parseColor("#333333");
    /**
     * 背景颜色
     */
    private int backgroundColor = Color.parseColor("#00000000");

    private Paint progressPaint;
    private Paint backgroundPaint;
    private RectF progressRect;
    private RectF backgroundRect;
    /**
     * Corner radius in pixels, used for both axes of both rects.
     */
    private float radius = 0;

    /**
     * Read in onDraw, where 0 is horizontal and any other value is vertical.
     */
    private int orientation;

    public SimplePercentView(Context context) {
        this(context, null);
    }

    public SimplePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SimplePercentView);
        if (mTypedArray != null) {
            percentageColor = mTypedArray.getColor(R.styleable.SimplePercentView_percentage_color_spv, percentageColor);
            backgroundColor = mTypedArray.getColor(R.styleable.SimplePercentView_bg_color_spv, backgroundColor);
            // With no attribute the bar starts full at 1.
            percent = mTypedArray.getFloat(R.styleable.SimplePercentView_percentage_value_spv, 1f);

            radius = mTypedArray.getDimension(R.styleable.SimplePercentView_radius_spv, radius);
            orientation = mTypedArray.getInt(R.styleable.SimplePercentView_orientation, 0);
        }


    }


    public void setOrientation(int ori) {
        // Values other than 0 and 1, and the current value, are ignored.
        if ((ori == 0 || ori == 1) && orientation != ori) {
            orientation = ori;
            requestLayout();
        }
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i(TAG, "onMeasure:[" + widthMeasureSpec + "," + heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG, "onDraw:[" + getMeasuredWidth() + "," + getMeasuredHeight());
        super.onDraw(canvas);

        // 背景
        if (backgroundRect == null) {
            backgroundRect = new RectF();
            backgroundRect.left = 0f;
            backgroundRect.top = 0f;
        }
        backgroundRect.right = getMeasuredWidth();
        backgroundRect.bottom = getMeasuredHeight();
        if (backgroundPaint == null) {
            backgroundPaint = new Paint();
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(backgroundColor);
        }
        canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint);

        // 进度
        if (progressRect == null) {
            progressRect = new RectF();
            progressRect.left = 0f;
            progressRect.top = 0f;
        }
        if (orientation == 0) {
            // E.g. width 200 and percent 0.25 give a bar 50 wide.
            progressRect.right = getMeasuredWidth() * percent;// 总长*百分比
            progressRect.bottom = getMeasuredHeight();// 同背景高度
        } else {
            progressRect.right = getMeasuredWidth();
            // Vertical bars grow downward from the top edge.
            progressRect.bottom = getMeasuredHeight() * percent;
        }

        if (progressPaint == null) {
            progressPaint = new Paint();
            progressPaint.setStyle(Paint.Style.FILL);
            // Set on creation; setPercentageColor updates this paint after the first draw.
            progressPaint.setColor(percentageColor);
        }
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint);

    }

    /**
     * 获取进度Paint颜色
     */
    public int getPercentageColor() {
        return percentageColor;
    }

    /**
     * 设置进度Paint颜色
     */
    public void setPercentageColor(int percentageColor) {
        this.percentageColor = percentageColor;
        if (progressPaint != null) {
            progressPaint.setColor(percentageColor);
        }
        invalidate();
    }


    /**
     * 获取当前百分比值
     */
    public float getPercent() {
        return percent;
    }

    /**
     * 设置当前百分比值
     */
    public void setPercent(float percent) {
        // Out-of-range input is clamped before the redraw, e.g. 1.5 becomes 1 and -0.2 becomes 0.
        if (percent < 0)
            percent = 0;
        else if (percent > 1f) {
            percent = 1f;
        }
        this.percent = percent;
        invalidate();
    }
}
