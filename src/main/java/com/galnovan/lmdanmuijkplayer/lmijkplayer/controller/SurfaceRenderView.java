package com.galnovan.lmdanmuijkplayer.lmijkplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's video surface (sv_surface_player). It measures itself to the video through
 * VideoMeasurer and hands its surface to every callback; a callback added while the surface
 * exists is told at once.
 */
public class SurfaceRenderView extends SurfaceView implements SurfaceHost, SurfaceHolder.Callback {

    private final VideoMeasurer measurer = new VideoMeasurer(this);
    private final List<SurfaceCallback> callbacks = new ArrayList<>();
    private final SurfaceHolderRef holderRef = new SurfaceHolderRef() {
        @Override
        public SurfaceHolder getSurface() {
            return getHolder();
        }
    };
    /**
     * Lets a callback added later be replayed the current surface. It turns false again once the
     * surface is destroyed.
     */
    private boolean surfaceExists = false;
    /**
     * Format and size of the last surfaceChanged, kept for the replay. The format stays 0 until
     * the first surfaceChanged.
     */
    private int format;
    private int surfaceWidth;
    private int surfaceHeight;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void addSurfaceCallback(SurfaceCallback callback) {
        callbacks.add(callback);
        if (surfaceExists) {
            // A callback added after the surface exists still gets created and then changed, in
            // that order.
            callback.surfaceCreated(holderRef, surfaceWidth, surfaceHeight);
            callback.surfaceChanged(holderRef, format, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void setVideoSize(int width, int height) {
        measurer.setVideoSize(width, height);
        // The surface buffer takes the video size, and requestLayout makes onMeasure run again
        // with it.
        getHolder().setFixedSize(width, height);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measurer.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measurer.getMeasuredWidth(), measurer.getMeasuredHeight());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceExists = true;
        // This is the view's size until surfaceChanged reports the surface's own.
        surfaceWidth = getWidth();
        surfaceHeight = getHeight();
        // Iterates a copy so a callback may add another during dispatch.
        for (SurfaceCallback callback : new ArrayList<>(callbacks)) {
            callback.surfaceCreated(holderRef, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.format = format;
        surfaceWidth = width;
        surfaceHeight = height;
        for (SurfaceCallback callback : new ArrayList<>(callbacks)) {
            callback.surfaceChanged(holderRef, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Callbacks stay registered and are told again when a new surface comes.
        surfaceExists = false;
        for (SurfaceCallback callback : new ArrayList<>(callbacks)) {
            callback.surfaceDestroyed(holderRef);
        }
    }
}
