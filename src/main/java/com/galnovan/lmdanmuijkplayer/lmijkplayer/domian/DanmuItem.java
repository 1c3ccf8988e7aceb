/*
 * Parcelable record for one danmaku item; DanmuController sorts lists of these newest first by
 * timeStamp.
 */
package com.galnovan.lmdanmuijkplayer.lmijkplayer.domian;

import android.os.Parcel;
import android.os.Parcelable;

public class DanmuItem implements Parcelable {

    public String userId;
    public String userName;
    public String content;
    public int time;
    public int color;
    public long timeStamp;
    public int type;

    public DanmuItem() {

    }

    /**
     * Reads fields in exactly writeToParcel's order (userName, content, timeStamp, time, type,
     * color, userId); changing one side without the other shifts every later field.
     */
    protected DanmuItem(Parcel in) {
        userName = in.readString();
        content = in.readString();
        timeStamp = in.readLong();
        time = in.readInt();
        type = in.readInt();
        color = in.readInt();
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.userName);
        parcel.writeString(this.content);
        parcel.writeLong(this.timeStamp);
        parcel.writeInt(this.time);
        parcel.writeInt(this.type);
        parcel.writeInt(this.color);
        parcel.writeString(this.userId);
    }

    /**
     * Required by Parcelable to rebuild items and arrays from a Parcel.
     */
    public static final Parcelable.Creator<DanmuItem> CREATOR = new Parcelable.Creator<DanmuItem>() {
        public DanmuItem createFromParcel(Parcel parcel) {
            return new DanmuItem(parcel);
        }

        public DanmuItem[] newArray(int size) {
            return new DanmuItem[size];
        }
    };

}
