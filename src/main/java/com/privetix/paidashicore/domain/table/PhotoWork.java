/*
 * ORMLite-mapped photo work that can also be passed as a Parcel and as an IWork. Only fields
 * marked DatabaseField are stored in the table; description, clips, frameCount and ratio live only
 * in memory and in the parcel. The parcel constructor must read the fourteen values in the exact
 * order writeToParcel writes them, with id near the end rather than first.
 */
package com.privetix.paidashicore.domain.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.privetix.paidashicore.story.domain.mediaclip.PhotoClipVO;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片作品表
 */
@DatabaseTable
public class PhotoWork implements Parcelable, IWork {
    public static final Creator<PhotoWork> CREATOR = new Creator<PhotoWork>() {
        @Override
        public PhotoWork createFromParcel(Parcel source) {
            return new PhotoWork(source);
        }

        @Override
        public PhotoWork[] newArray(int size) {
            return new PhotoWork[size];
        }
    };

    /**
     * 作品id，自增
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * 版本号
     */
    @DatabaseField
    private int version;

    /**
     * 作品名称
     */
    @DatabaseField
    private String title;

    /**
     * 排序
     */
    @DatabaseField
    private int sortOrder;

    /**
     * 创建时间
     */
    @DatabaseField
    private long createTime;

    /**
     * 封面
     */
    @DatabaseField
    private String coverPath;

    /**
     * 作品描述
     */
    private String description;


    /**
     * 作品的所有照片剪辑信息
     */
    private List<PhotoClipVO> clips = new ArrayList<>();

    @DatabaseField
    private String musicPath;

    /**
     * Not a database column; it is kept only through the parcel.
     */
    private int frameCount;

    @DatabaseField
    private String filePath;

    /**
     * Like frameCount, this is not stored in the table and is only carried by the parcel.
     */
    private float ratio;

    /*
        作品状态
     */
    @DatabaseField
    private int status;

    /**
     * Parceled as int 1 or 0; any nonzero value reads back as true.
     */
    @DatabaseField
    private boolean published;

    public PhotoWork() {

    }

    public int getId() {
        return id;
    }

    /*
        获取作品类型
        2:照片作品
     */
    public int getWorkType() {
        return 2;
    }

    /**
     * Matches on id and work type. Because getWorkType is always 2 for this class, two PhotoWorks
     * compare equal exactly when their ids match, and any non-PhotoWork object, null included, is
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PhotoWork) {
            PhotoWork work = (PhotoWork) o;
            if (work != null && work.getId() == this.getId() && work.getWorkType() == this.getWorkType()) {
                return true;
            }
        }
        return false;
    }

    private PhotoWork(Parcel in) {
        version = in.readInt();
        title = in.readString();
        sortOrder = in.readInt();
        createTime = in.readLong();
        coverPath = in.readString();
        description = in.readString();
        // Replaces the default empty list; a null list written by writeList comes back as null
        // rather than empty.
        clips = in.readArrayList(PhotoClipVO.class.getClassLoader());
        musicPath = in.readString();
        frameCount = in.readInt();
        filePath = in.readString();
        status = in.readInt();
        published = in.readInt() != 0;
        id = in.readInt();
        ratio = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeString(title);
        dest.writeInt(sortOrder);
        dest.writeLong(createTime);
        dest.writeString(coverPath);
        dest.writeString(description);
        dest.writeList(clips);
        dest.writeString(musicPath);
        dest.writeInt(frameCount);
        dest.writeString(filePath);
        dest.writeInt(status);
        dest.writeInt(published ? 1 : 0);
        dest.writeInt(id);
        dest.writeFloat(ratio);
    }
}
