package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the umeng social SDK's shared image (served by no registry): an image by its URL.
 */
public class UMImage {

    private final String url;

    /**
     * Only a URL here; the SDK's class also takes a file, resource or bitmap.
     */
    public UMImage(Context context, String url) {
        this.url = url;
    }
}
