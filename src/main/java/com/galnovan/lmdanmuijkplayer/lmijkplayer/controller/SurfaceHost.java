package com.galnovan.lmdanmuijkplayer.lmijkplayer.controller;

import android.view.SurfaceHolder;

/**
 * A view that shows video on a surface: it tells its callbacks when the surface comes, changes and
 * goes, and sizes itself to the video.
 */
public interface SurfaceHost {

    void addSurfaceCallback(SurfaceCallback callback);

    /**
     * The host sizes itself to this video size.
     */
    void setVideoSize(int width, int height);

    interface SurfaceHolderRef {
        /**
         * Gives the holder at the time the callback asks for it.
         */
        SurfaceHolder getSurface();
    }

    interface SurfaceCallback {
        /**
         * width and height are the host's size when the surface came.
         */
        void surfaceCreated(SurfaceHolderRef holder, int width, int height);

        void surfaceChanged(SurfaceHolderRef holder, int format, int width, int height);

        void surfaceDestroyed(SurfaceHolderRef holder);
    }
}
