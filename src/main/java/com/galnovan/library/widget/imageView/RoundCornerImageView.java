/*
 * Clips an ImageView's drawing to a rectangle whose four corners can each be rounded or square,
 * using an offscreen mask. onLayout sizes a full bounds rectangle and four quadrant rectangles.
 * draw paints a white rounded rectangle as the mask and fills quadrants for corners that stay
 * square. It then draws the view in a second layer whose SRC_IN paint keeps pixels only where the
 * mask is opaque. Corner flags and radius come from XML attributes and can be changed by the
 * setters, which invalidate to redraw.
 */
package com.galnovan.library.widget.imageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galnovan.library.R;

public class RoundCornerImageView extends ImageView {
    //画圆角弧所需要的矩形
    private final RectF bounds = new RectF();
    /**
     * Quadrant rectangles: with width 200 and height 100, topRightRect is (100, 0, 200, 50).
     */
    private final RectF topRightRect = new RectF();
    private final RectF bottomRightRect = new RectF();
    private final RectF topLeftRect = new RectF();
    private final RectF bottomLeftRect = new RectF();

    //设置圆角矩形的圆弧半径
    private float cornerRadius = 20;
    //控制四个角中各个角是否为圆角
    private boolean leftTopAngle, leftBottomAngle, rightTopAngle, rightBottomAngle;

    /**
     * 圆角图片的画笔
     */
    private final Paint imagePaint = new Paint();
    /**
     * Opaque mask paint; its alpha defines the area that the image layer is kept inside.
     */
    private final Paint cornerPaint = new Paint();

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        // 读取配置文件
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RoundCornerImageView, 0, 0);
        boolean allAngle = ta.getBoolean(R.styleable.RoundCornerImageView_all_angle, false);
        // all_angle gives every corner a default, and each per-corner attribute read next
        // overrides it.
        leftBottomAngle = leftTopAngle = rightBottomAngle = rightTopAngle = allAngle;

        leftBottomAngle = ta.getBoolean(R.styleable.RoundCornerImageView_leftBottom_angle, leftBottomAngle);
        leftTopAngle = ta.getBoolean(R.styleable.RoundCornerImageView_leftTop_angle, leftTopAngle);
        rightBottomAngle = ta.getBoolean(R.styleable.RoundCornerImageView_rightBottom_angle, rightBottomAngle);
        rightTopAngle = ta.getBoolean(R.styleable.RoundCornerImageView_rightTop_angle, rightTopAngle);

        // Replaces the field's initial 20; without the attribute the radius is 10 pixels.
        cornerRadius = ta.getDimension(R.styleable.RoundCornerImageView_corner_radius, 10);

        initPaints();
    }

    private void initPaints() {
        imagePaint.setAntiAlias(true);
        // SRC_IN scales each drawn pixel by the alpha already beneath it, so the image survives
        // only inside the mask.
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(Color.WHITE);
    }

    public void setRectAdius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    /**
     * The int here is a dimension resource id resolved through getResources, not a pixel value.
     */
    public void setAngle(int cornerRadius, boolean leftTopAngle, boolean leftBottomAngle, boolean rightTopAngle, boolean rightBottomAngle) {
        this.leftTopAngle = leftTopAngle;
        this.leftBottomAngle = leftBottomAngle;
        this.rightTopAngle = rightTopAngle;
        this.rightBottomAngle = rightBottomAngle;
        this.cornerRadius = getResources().getDimension(cornerRadius);
        invalidate();
    }

    /**
     * An int argument picks the resource-id overload; use the float overload for a radius in
     * pixels.
     */
    public void setAllAngle(int cornerRadius) {
        setAngle(cornerRadius, true, true, true, true);
    }
    public void setAllAngle(float cornerRadius) {
        setAngle(cornerRadius, true, true, true, true);
    }

    public void setAngle(float cornerRadius, boolean leftTopAngle, boolean leftBottomAngle, boolean rightTopAngle, boolean rightBottomAngle) {
        this.leftTopAngle = leftTopAngle;
        this.leftBottomAngle = leftBottomAngle;
        this.rightTopAngle = rightTopAngle;
        this.rightBottomAngle = rightBottomAngle;
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();

        // draw depends on these rectangles, so they are rebuilt on each layout.
        bounds.set(0, 0, width, height);
        topRightRect.set((float) (width * 1.0 / 2), 0, width, (float) (height * 1.0 / 2));
        bottomRightRect.set((float) (width * 1.0 / 2), (float) (height * 1.0 / 2), width, height);
        topLeftRect.set(0, 0, (float) (width * 1.0 / 2), (float) (height * 1.0 / 2));
        bottomLeftRect.set(0, (float) (height * 1.0 / 2), (float) (width * 1.0 / 2), height);
    }

    //裁剪图片，canvas的saveLayer和restore方法是在前景和背景之间进行操作的，
    // 在两个方法中间，所有的操作本次背景上都是没有显示的，画的东西是以透明背景为依托，画而不显示，
    // restore之后，会将该次的透明背景和之前的背景进行叠加显示
    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, cornerPaint, Canvas.ALL_SAVE_FLAG);
        //先画一个圆角矩形
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, cornerPaint);
        //画未设置的圆角矩形
        if (!leftTopAngle) {
            // Filling a quadrant covers that corner's arc and leaves it square, as long as the
            // radius is at most half the shorter side.
            canvas.drawRect(topLeftRect, cornerPaint);
        }
        if (!leftBottomAngle) {
            canvas.drawRect(bottomLeftRect, cornerPaint);
        }
        if (!rightTopAngle) {
            canvas.drawRect(topRightRect, cornerPaint);
        }
        if (!rightBottomAngle) {
            canvas.drawRect(bottomRightRect, cornerPaint);
        }
        // Everything super.draw paints goes into this layer, which is composited onto the mask
        // with imagePaint's SRC_IN mode on restore.
        canvas.saveLayer(bounds, imagePaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

}
