/*
 * ORMLite link table that ties video works to videos by id, and can also be passed as a Parcel.
 */
package com.privetix.paidashicore.domain.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 视频作品视频关联表
 */
@DatabaseTable
public class WorkVideoTable implements Parcelable {
    public static final Creator<WorkVideoTable> CREATOR = new Creator<WorkVideoTable>() {
        @Override
        public WorkVideoTable createFromParcel(Parcel source) {
            return new WorkVideoTable(source);
        }

        @Override
        public WorkVideoTable[] newArray(int size) {
            return new WorkVideoTable[size];
        }
    };

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Together with videoId this forms an ORMLite uniqueCombo, so a video can be linked to the
     * same work only once; the unique constraint rejects a duplicate pair.
     */
    @DatabaseField(uniqueCombo = true)
    private int workId;

    @DatabaseField(uniqueCombo = true)
    private int videoId;

    public WorkVideoTable() {
    }

    /**
     * Reads id, workId and videoId in the order writeToParcel writes them.
     */
    private WorkVideoTable(Parcel in){
        id = in.readInt();
        workId = in.readInt();
        videoId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(workId);
        dest.writeInt(videoId);
    }
}
