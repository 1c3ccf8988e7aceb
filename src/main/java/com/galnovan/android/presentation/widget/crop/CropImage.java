package com.galnovan.android.presentation.widget.crop;

import android.app.Activity;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

/**
 * Crops an image from source into destination on soundcloud android-crop's screen; the result
 * comes back to the starting activity under Crop.REQUEST_CROP (6709). The crop keeps a square
 * unless setFixAspectRatio(false) frees it.
 */
public class CropImage {

    private final Uri source;
    private final Uri destination;
    private boolean fixAspectRatio = true;

    private CropImage(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static CropImage of(Uri source, Uri destination) {
        return new CropImage(source, destination);
    }

    public CropImage configure() {
        return this;
    }

    public CropImage setFixAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        return this;
    }

    public void start(Activity activity) {
        Crop crop = Crop.of(source, destination);
        if (fixAspectRatio) {
            crop.asSquare();
        }
        crop.start(activity);
    }
}
