/*
 * ORMLite link table that ties photo works to photos by id, and can also be passed as a Parcel.
 */
package com.privetix.paidashicore.domain.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 照片作品照片关联表
 */
@DatabaseTable
public class WorkPhotoTable implements Parcelable {
    public static final Creator<WorkPhotoTable> CREATOR = new Creator<WorkPhotoTable>() {
        @Override
        public WorkPhotoTable createFromParcel(Parcel source) {
            return new WorkPhotoTable(source);
        }

        @Override
        public WorkPhotoTable[] newArray(int size) {
            return new WorkPhotoTable[size];
        }
    };

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Together with photoId this forms an ORMLite uniqueCombo, so a photo can be linked to the
     * same work only once; the unique constraint rejects a duplicate pair.
     */
    @DatabaseField(uniqueCombo = true)
    private int workId;

    @DatabaseField(uniqueCombo = true)
    private int photoId;

    public WorkPhotoTable() {
    }

    /**
     * Reads id, workId and photoId in the order writeToParcel writes them.
     */
    private WorkPhotoTable(Parcel in){
        id = in.readInt();
        workId = in.readInt();
        photoId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(workId);
        dest.writeInt(photoId);
    }
}
