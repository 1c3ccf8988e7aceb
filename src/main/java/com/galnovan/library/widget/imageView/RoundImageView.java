/*
 * ImageView that draws its drawable through a BitmapShader in one of two shapes. Image type 0, the
 * default, is a circle ringed by a border. Type 1 is a rounded rectangle inset by the border.
 * onMeasure squares the view for type 0 and sets the diameter that onDraw and updateShader read,
 * while onSizeChanged or setImageType builds the two rects that type 1 draws. Each draw turns the
 * drawable into a bitmap, rebuilds the shader with a scale matrix, and paints the border shape
 * before the image shape on top of it.
 */
package com.galnovan.library.widget.imageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.galnovan.library.R;

/**
 * 综合 圆角图形设置，圆边描边设置
 */
public class RoundImageView extends ImageView {

    /**
     * Side of the square image area for type 0, set in onMeasure; onDraw halves it for the inner
     * radius and updateShader scales the bitmap to it.
     */
    private int diameter;

    // 圆角半径、描边宽度
    private int cornerRadius;
    public int border;
    // 描边颜色
    public int borderColor;
    // 显示类型
    private int imageType;
    // 受约束边界、非约束边界
    public RectF innerRect, outerRect;

    public Paint borderPaint, imagePaint;
    public BitmapShader shader;
    public Matrix shaderMatrix;


    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Defaults when an attribute is absent: a 6dp corner radius, no border, a white border
        // colour and image type 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundImageView_cornerRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
        border = ta.getDimensionPixelSize(R.styleable.RoundImageView_border,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        borderColor = ta.getColor(R.styleable.RoundImageView_borderColor, Color.WHITE);
        imageType = ta.getInt(R.styleable.RoundImageView_imageType, 0);
        ta.recycle();

        shaderMatrix = new Matrix();
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Type 0 forces a square: the smaller measured side becomes the diameter and the border is
        // added on both sides, e.g. 100x80 with border 4 gives diameter 80 and an 88x88 view.
        if (imageType == 0) {
            diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(diameter + border * 2, diameter + border * 2);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The shader is rebuilt on every draw so a changed drawable or size is picked up;
        // nothing is drawn while there is no drawable.
        if (getDrawable() == null) {
            return;
        }
        updateShader();

        int r;
        if (imageType == 1) {
            // The outer rect fills the view and the inner rect is inset by the border on each
            // side, with the same corner radius, so the uncovered band shows the border colour.
            canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, borderPaint);
            canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, imagePaint);
        } else {
            // E.g. diameter 80 and border 4 give r 40 and center 44; the border circle has radius
            // 44 and the image circle 40, leaving a 4px ring.
            r = diameter / 2;
            int center = border + r;

            canvas.drawCircle(center, center, center, borderPaint);
            canvas.drawCircle(center, center, r, imagePaint);

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (imageType == 1) {
            // Rects are rebuilt here for type 1 on a size change; switching to type 1 later
            // builds them in setImageType.
            outerRect = new RectF(0, 0, w, h);
            innerRect = new RectF(border, border, w - border, h - border);
        }
    }

    private void updateShader() {
        Bitmap image = drawableToBitmap(getDrawable());
        shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1f;

        if (imageType == 0) {
            // Type 0 scales the shorter bitmap side to the diameter, e.g. a 200x300 bitmap with
            // diameter 80 gives scale 0.4; the matrix only scales, so the image is anchored at the
            // top-left corner.
            int bitmapWidth = Math.min(image.getWidth(), image.getHeight());

            scale = 1f * diameter / bitmapWidth;
        } else if (imageType == 1) {
            if (image.getWidth() != getWidth() || image.getHeight() != getHeight()) {
                float scaleX = getWidth() * 1f / image.getWidth();
                float scaleY = getHeight() * 1f / image.getHeight();

                // Taking the larger ratio makes the bitmap cover both sides, e.g. a 100x50 view
                // and a 200x200 bitmap give scaleX 0.5 and scaleY 0.25, so 0.5 is used and the
                // extra height is cut off.
                if (scaleX >= scaleY) {
                    scale = scaleX;
                } else {
                    scale = scaleY;
                }
            }
        }

        shaderMatrix.setScale(scale, scale);
        shader.setLocalMatrix(shaderMatrix);
        imagePaint.setShader(shader);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Non-bitmap drawables are rasterised at intrinsic size; a drawable reporting -1 or 0
            // here is rasterised at the view size instead.
            final int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(1, getWidth());
            final int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, getHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }

        return bitmap;
    }

    /* ==  参数set方法  == */


    public void setCornerRadius(int cornerRadius) {
        // Takes dp and stores pixels, redrawing only when the converted value differs, e.g. 6 at
        // density 2 gives 12px.
        int radius = dpToPx(cornerRadius);
        if (this.cornerRadius != radius) {
            this.cornerRadius = radius;
            invalidate();
        }
    }

    public void setBorder(int border) {
        // Also in dp; onDraw uses the new width at once, while the type 0 size and the type 1
        // rects pick it up at the next measure or size change.
        int b = dpToPx(border);
        if (this.border != b) {
            this.border = b;
            invalidate();
        }
    }

    public void setBorderColor(int color) {
        borderColor = color;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setImageType(int type) {
        if (this.imageType != type) {
            this.imageType = type;
            // Any value other than 0 or 1 is stored as 0.
            if (this.imageType != 1 && this.imageType != 0)
                this.imageType = 0;
            if (this.imageType == 1) {
                // The rects come from the current size, which is 0x0 before the first layout;
                // requestLayout follows because type 0 measures differently.
                outerRect = new RectF(0, 0, getWidth(), getHeight());
                innerRect = new RectF(border, border, getWidth() - border, getHeight() - border);
            }
            requestLayout();
        }
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
