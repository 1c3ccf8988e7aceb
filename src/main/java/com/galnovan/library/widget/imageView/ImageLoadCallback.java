/*
 * Callback that reports, per tag, a loaded drawable or a failed load.
 */
package com.galnovan.library.widget.imageView;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {

    void onLoadSucceeded(String tag, Drawable drawable);

    void onLoadFailed(String tag);
}
