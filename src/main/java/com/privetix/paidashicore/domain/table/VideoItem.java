/*
 * ORMLite-mapped video row, with size, duration, bitrate, audio flag and file paths, that can also
 * be passed between Android components as a Parcel. Getters expose most fields. The parcel
 * constructor and writeToParcel must handle the same ten values in the same order, which starts
 * with timestamp rather than id.
 */
package com.privetix.paidashicore.domain.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class VideoItem implements Parcelable {

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel source) {
            return new VideoItem(source);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    /**
     * 视频id，自增
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * 视频时常
     */
    @DatabaseField
    private int duration;

    /**
     * 视频宽度
     */
    @DatabaseField
    private int width;

    /**
     * 视频高度
     */
    @DatabaseField
    private int height;

    /**
     * 视频标题
     */
    @DatabaseField
    private String name;

    /**
     * 视频的文件路径
     */
    @DatabaseField
    private String path;


    /**
     * 视频封面文件路径
     */
    @DatabaseField
    private String coverPath;


    /**
     * 是否包含声音
     */
    @DatabaseField
    private boolean hasAudio;


    /**
     * Persisted, and parceled first, ahead of all other fields.
     */
    @DatabaseField
    private long timestamp;

    /**
     * Persisted column, read through getBitrate and written last in the parcel.
     */
    @DatabaseField
    private int bitrate;

    public int getBitrate() {
        return bitrate;
    }

    public VideoItem() {
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }


    public String getCoverPath() {
        return coverPath;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    /**
     * Equal when ids match, so two unsaved items with the default id 0 compare equal; other
     * objects fall back to identity comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof VideoItem) {
            VideoItem item = (VideoItem) o;
            return id == item.getId();
        }
        return super.equals(o);
    }

    public int getDuration() {
        return duration;
    }


    public int getHeight() {
        return height;
    }

    /**
     * The order here mirrors writeToParcel: timestamp, width, height, name, path, coverPath, id,
     * duration, hasAudio, bitrate.
     */
    private VideoItem(Parcel in) {
        timestamp = in.readLong();
        width = in.readInt();
        height = in.readInt();
        name = in.readString();
        path = in.readString();
        coverPath = in.readString();
        id = in.readInt();
        duration = in.readInt();
        // Only the value 1 reads back as true, matching the 1 or 0 that writeToParcel writes.
        hasAudio = in.readInt() == 1 ? true : false;
        bitrate = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(coverPath);
        dest.writeInt(id);
        dest.writeInt(duration);
        dest.writeInt(hasAudio ? 1 : 0);
        dest.writeInt(bitrate);
    }
}
