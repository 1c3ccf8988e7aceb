package com.galnovan.library.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galnovan.library.R;

/**
 * A ring with a dot inside. A selected ring takes the outer selected colour; the current one, set
 * with select(true), also fills its dot with the inner selected colour.
 */
public class CircularRingView extends View {

    /**
     * One paint serves both circles; onDraw sets its colour before each draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Diameter of the dot in pixels. With the default 0, no dot shows.
     */
    private float innerSize;
    private int innerColor;
    private int outerColor;
    private int innerSelectedColor;
    private int outerSelectedColor;
    /**
     * This is only true while the ring is selected, because setSelected(false) clears it.
     */
    private boolean current;

    public CircularRingView(Context context) {
        this(context, null);
    }

    public CircularRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularRingView);
        innerSize = a.getDimension(R.styleable.CircularRingView_bg_size_inner_crv, 0);
        innerColor = a.getColor(R.styleable.CircularRingView_bg_color_inner_crv, Color.WHITE);
        outerColor = a.getColor(R.styleable.CircularRingView_bg_color_outer_crv, Color.LTGRAY);
        innerSelectedColor = a.getColor(R.styleable.CircularRingView_bg_color_inner_selected_crv, Color.WHITE);
        outerSelectedColor = a.getColor(R.styleable.CircularRingView_bg_color_outer_selected_crv, Color.BLUE);
        a.recycle();
    }

    /**
     * This always selects the ring. The argument only decides whether the dot takes the inner
     * selected colour.
     */
    public void select(boolean current) {
        this.current = current;
        setSelected(true);
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        if (!selected) {
            current = false;
        }
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(isSelected() ? outerSelectedColor : outerColor);
        // The ring fits the shorter side: a 40 by 30 view gets radius 15.
        canvas.drawCircle(cx, cy, Math.min(cx, cy), paint);
        paint.setColor(current ? innerSelectedColor : innerColor);
        // Drawn after the ring so the dot sits on top.
        canvas.drawCircle(cx, cy, innerSize / 2f, paint);
    }
}
