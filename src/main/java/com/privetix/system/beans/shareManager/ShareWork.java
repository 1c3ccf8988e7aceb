/*
 * Abstract Parcelable holder of public fields describing content to share, with TYPE_PHOTO and
 * TYPE_VIDEO as the two values defined for type.
 */
package com.privetix.system.beans.shareManager;

import android.os.Parcelable;

public abstract class ShareWork implements Parcelable {
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_VIDEO = "video";
    public String title;
    public String shareContent;
    public String photoPath;
    public String videoPath;
    public String targetUrl;
    public String type;
}
