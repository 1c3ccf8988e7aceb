/*
 * A touch listener that drags and pinch-zooms the image in the static imageView by rewriting its
 * image matrix. mode tracks the gesture: 0 for none, 1 for a drag started by ACTION_DOWN, and 2
 * for a pinch once a second finger lands more than 10 units away. savedMatrix holds the image
 * matrix at the start of a gesture. Each move rebuilds currentMatrix from savedMatrix plus the
 * total offset or scale since that start, so changes do not pile up from event to event. imageView
 * must be assigned before any touch arrives.
 */
package com.galnovan.android.mvc.message;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 *
 *
 * 拖动，缩放
 *
 */

public class ImageZoomTouchListener implements View.OnTouchListener{

    private int mode=0;// 无状态
    private PointF startPoint = new PointF();
    private Matrix currentMatrix = new Matrix();
    private Matrix savedMatrix= new Matrix();
    private float startSpan;
    private PointF midPoint;
    /**
     * Static, so every listener instance drives the same ImageView; it must be set before the
     * first touch.
     */
    public static ImageView imageView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event){
        // Masking drops the pointer index bits, so a second finger arriving shows up as
        // ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN://手指放下屏幕时触发
                mode = 1;//拖动
                savedMatrix.set(imageView.getImageMatrix());
                startPoint.set(event.getX() , event.getY());
                break;
            case MotionEvent.ACTION_UP://手指离开屏幕时触发
            case MotionEvent.ACTION_POINTER_UP://副点离开屏幕时触发
                // After a finger lifts, mode 0 ignores further moves until a new ACTION_DOWN
                // restarts a drag.
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE://手指在屏幕上移动时触发
                if(mode == 1){
                    float moveDx = event.getX() - startPoint.x;
                    float moveDy = event.getY() - startPoint.y;
                    // Reset to the snapshot first, so the translation is the total offset. For
                    // example, a drag that started at (100,100) and is now at (130,90) translates
                    // by (30,-10).
                    currentMatrix.set(savedMatrix);
                    currentMatrix.postTranslate(moveDx, moveDy);
                }else if(mode == 2){
                    float endSpan = spacing(event);
                    if (endSpan > 10f) {
                        // Scale is the ratio of the current span to the starting span. For
                        // example, spans of 100 and 150 give 1.5, applied about the midpoint.
                        float scale = endSpan / startSpan;
                        currentMatrix.set(savedMatrix);
                        currentMatrix.postScale(
                                scale,
                                scale,
                                midPoint.x,
                                midPoint.y);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = spacing(event);
                // The pinch, midPoint and the snapshot only start when the span is above 10,
                // matching the threshold in the move case; closer fingers keep the drag.
                if(startSpan > 10f){
                    mode = 2;
                    midPoint = midPointOf(event);
                    savedMatrix.set(imageView.getImageMatrix());
                }
                break;
        }

        // Applied after every event, including down and up, using whatever currentMatrix last
        // held.
        imageView.setImageMatrix(currentMatrix);
        // Returning true consumes the event, so later events of the gesture keep arriving here.
        return true;
    }

    private float spacing(MotionEvent event) {
        // Uses pointer indices 0 and 1, so it is called only in cases where two pointers are down.
        // For example, points (0,0) and (30,40) are 50 apart.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    private PointF midPointOf(MotionEvent event) {
        // This is the average of the two pointers; for example, (0,0) and (30,40) give (15,20).
        float x = event.getX(1) + event.getX(0);
        float y = event.getY(1) + event.getY(0);
        return new PointF(x / 2, y / 2);
    }
}
