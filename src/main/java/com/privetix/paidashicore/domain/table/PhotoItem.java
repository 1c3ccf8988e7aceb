/*
 * ORMLite-mapped photo row that can also travel between Android components as a Parcel. The
 * database assigns id, and the parcel constructor and writeToParcel must read and write the same
 * four fields in the same order.
 */
package com.privetix.paidashicore.domain.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 照片表
 */
@DatabaseTable
public class PhotoItem implements Parcelable {

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel source) {
            return new PhotoItem(source);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };

    /**
     * 照片id，自增
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * 照片的文件路径
     */
    @DatabaseField
    private String path;

    /**
     * Persisted column, exposed through getRatio and carried in the parcel after timestamp.
     */
    @DatabaseField
    private float ratio;

    /**
     * 照片时间
     */
    @DatabaseField
    private long timestamp;

    public float getRatio() {
        return ratio;
    }

    public PhotoItem() {
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Two PhotoItems are equal when their ids match, so unsaved items that still hold the default
     * id 0 all compare equal; any other object falls back to identity comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PhotoItem) {
            PhotoItem item = (PhotoItem) o;
            return id == item.getId();
        }
        return super.equals(o);
    }

    /**
     * Reads id, path, timestamp and ratio in exactly the order writeToParcel writes them.
     */
    private PhotoItem(Parcel in) {
        id = in.readInt();
        path = in.readString();
        timestamp = in.readLong();
        ratio = in.readFloat();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
        dest.writeLong(timestamp);
        dest.writeFloat(ratio);
    }
}
