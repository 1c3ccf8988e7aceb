/*
 * Works out the measured size for a video view from the video dimensions, the sample aspect ratio,
 * rotation and a scale mode, following Android MeasureSpec rules. Callers set the sizes and scale
 * mode, call doMeasure with the measure specs passed to onMeasure, and then read getMeasuredWidth
 * and getMeasuredHeight.
 */
package com.galnovan.lmdanmuijkplayer.lmijkplayer.controller;

import android.view.View;

import java.lang.ref.WeakReference;

public final class VideoMeasurer {

    private int videoWidth;
    private int videoHeight;
    private int sarNum;
    private int sarDen;
    private int rotation;
    private int scaleMode = 0;
    private int measuredWidth;
    private int measuredHeight;
    private WeakReference<View> viewRef;

    public VideoMeasurer(View view) {
        viewRef = new WeakReference<View>(view);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setVideoSampleAspectRatio(int num, int den) {
        sarNum = num;
        sarDen = den;
    }

    public void doMeasure(int width, int height) {
        // For 90 and 270 degrees the two specs are swapped, so the rest of the method measures in
        // the video's own orientation.
        if (rotation == 90 || rotation == 270) {
            int temp = width;
            width = height;
            height = temp;
        }
        // Fallback when the video size is still unknown: the video size with the spec applied,
        // used as is.
        int mw = View.getDefaultSize(videoWidth, width);
        int mh = View.getDefaultSize(videoHeight, height);
        // Mode 3 fills the given area whatever the aspect ratio.
        if (scaleMode == 3) {
            mh = height;
            mw = width;
        } else
        if (videoWidth > 0 && videoHeight > 0) {
            int w = View.MeasureSpec.getMode(width);
            width = View.MeasureSpec.getSize(width);
            int h = View.MeasureSpec.getMode(height);
            height = View.MeasureSpec.getSize(height);
            // 0x80000000 is MeasureSpec.AT_MOST and 0x40000000 is MeasureSpec.EXACTLY. The
            // aspect-ratio scale modes apply only when both sides are AT_MOST.
            if (w == 0x80000000 && h == 0x80000000){
                float view_ratio = (float)width / (float)height;
                float video_view;
                switch (scaleMode) {
                default:
                    // The sample aspect ratio adjusts the pixel ratio, e.g. 720x576 with a ratio
                    // of 16/15 gives 1.25 × 16/15 ≈ 1.333.
                    video_view = (float)videoWidth / (float)videoHeight;
                    if (sarNum > 0 && sarDen > 0) {
                        video_view = video_view * (float)sarNum / (float)sarDen;
                    }
                    break;
                case 4: // '\004'
                    // Fixed 16:9 target, inverted when the video is rotated.
                    video_view = 1.7777778f;
                    if (rotation == 90 || rotation == 270)
                    {
                        video_view = 1.0f / video_view;
                    }
                    break;

                case 5: // '\005'
                    // Fixed 4:3 target, inverted when the video is rotated.
                    video_view = 1.3333334f;
                    if (rotation == 90 || rotation == 270)
                    {
                        video_view = 1.0f / video_view;
                    }
                    break;
                }
                // True when the video is wider than the available area.
                boolean flag = video_view > view_ratio;
                switch(scaleMode) {
                default:
                    // Fits inside the area but never grows beyond the video's own size.
                    if (flag) {
                        mw = Math.min(videoWidth, width);
                        mh = (int)((float)mw / video_view);
                    } else {
                        mh = Math.min(videoHeight, height);
                        mw = (int)((float)mh * video_view);
                    }
                    break;
                case 0: // '\0'
                case 4: // '\004'
                case 5: // '\005'
                    // Fits inside the area, leaving bars on one side. Example: area 1080x1920 and
                    // video ratio 1.778 give 1080x607.
                    if (flag) {
                        mh = (int)((float)width / video_view);
                        mw = width;
                    } else {
                        mw = (int)((float)height * video_view);
                        mh = height;
                    }
                    break;

                case 1: // '\001'
                    // Fills the area on both sides: the opposite side is derived from the ratio
                    // and can exceed the area, so the view is cropped.
                    if (flag) {
                        mh = height;
                        mw = (int)((float)height * video_view);
                        break;

                    } else {
                        mw = width;
                        mh = (int)((float)width / video_view);
                        break;
                    }
                }
            }else
            if (w == 0x40000000 && h == 0x40000000) {
                // Integer cross-multiplication compares the ratios without division. Example:
                // 1000x1000 with video 1920x1080 gives 1080000 < 1920000, so the size is 1000x562.
                int j = width * videoHeight;
                int k = height * videoWidth;
                if (j < k) {
                    mh = (width * videoHeight) / videoWidth;
                    mw = width;
                } else
                if (j > k) {
                    mw = (height * videoWidth) / videoHeight;
                    mh = height;
                } else {
                    mw = width;
                    mh = height;
                }
            } else
            if (w == 0x40000000) {
                // Width is fixed; height follows the video ratio and is capped only when height is
                // AT_MOST.
                mw = width;
                mh = width * videoHeight / videoWidth;
                if (h == 0x80000000 && mh > height) {
                    mh = height;
                }
            } else
            if (h == 0x40000000) {
                mh = height;
                mw = height * videoWidth / videoHeight;
                if (w == 0x80000000 && mw > width) {
                    mw = width;
                }
            } else {
                // Neither side is exact: starts from the video's natural size and shrinks it,
                // keeping the ratio, to fit any AT_MOST limit.
                int i = videoHeight;
                int l = videoWidth;
                if (h == 0x80000000 && i > height) {
                    i = height;
                    l = (i * videoWidth)/ videoHeight;
                }
                if (w == 0x80000000 && l > width) {
                    l = width;
                    i = (width * videoHeight)/ videoWidth;
                }
                mw = l;
                mh = i;
            }
        }
        measuredWidth = mw;
        measuredHeight = mh;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

}
