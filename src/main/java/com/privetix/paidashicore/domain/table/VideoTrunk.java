/*
 * ORMLite-mapped record of a video segment holding start, end, offset and sort order, which can
 * also be sent as a Parcel.
 */
package com.privetix.paidashicore.domain.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 视频片段表
 */
@DatabaseTable
public class VideoTrunk implements Parcelable {

    public static final Creator<VideoTrunk> CREATOR = new Creator<VideoTrunk>() {
        @Override
        public VideoTrunk createFromParcel(Parcel source) {
            return new VideoTrunk(source);
        }

        @Override
        public VideoTrunk[] newArray(int size) {
            return new VideoTrunk[size];
        }
    };

    /**
     * 片段id，自增
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * 起始时间
     */
    @DatabaseField()
    private int start;

    /**
     * 结束时间
     */
    @DatabaseField()
    private int end;

    @DatabaseField()
    private int offset;

    @DatabaseField()
    private int sortOrder;

    public VideoTrunk() {
    }

    /**
     * Reads start, end, id, offset and sortOrder in the order writeToParcel writes them. Because
     * id is third rather than first, both methods must change together.
     */
    private VideoTrunk(Parcel in) {
        start = in.readInt();
        end = in.readInt();
        id = in.readInt();
        offset = in.readInt();
        sortOrder = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all five persisted fields, including the database id, so a received copy keeps its
     * row identity.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeInt(id);
        dest.writeInt(offset);
        dest.writeInt(sortOrder);

    }
}
