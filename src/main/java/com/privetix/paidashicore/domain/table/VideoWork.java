/*
 * ORMLite-mapped video work that can also be passed as a Parcel and as an IWork. Columns marked
 * DatabaseField go to the table, while title, sortOrder, ratio and the attached ShilianEntity are
 * kept only in memory and in the parcel. writeToParcel and the parcel constructor move twenty-two
 * values in one fixed order, and both route path through getPath and setPath.
 */
package com.privetix.paidashicore.domain.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.privetix.framework.util.StringUtil;
import com.privetix.paidashicore.domain.ShilianEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 视频作品表
 */
@DatabaseTable
public class VideoWork implements Parcelable, IWork {
    public static final Creator<VideoWork> CREATOR = new Creator<VideoWork>() {
        @Override
        public VideoWork createFromParcel(Parcel source) {
            return new VideoWork(source);
        }

        @Override
        public VideoWork[] newArray(int size) {
            return new VideoWork[size];
        }
    };

    /**
     * 作品名称
     */
    private String title;

    /**
     * 工作状态
     */
    @DatabaseField
    private int status;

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
     * 音乐路径
     */
    @DatabaseField
    private String musicPath;


    /**
     * 作品描述
     */
    @DatabaseField
    private String description;


    /**
     * 作品最终导出视频的宽度
     */
    @DatabaseField
    private int width;

    /**
     * 作品最终导出视频的高度
     */
    @DatabaseField
    private int height;

    /**
     * 排序
     */
    private int sortOrder;

    @DatabaseField
    private String thumbnailPath;

    /**
     * 视频时长，毫秒
     */
    @DatabaseField
    private int durationMs;

    @DatabaseField
    private String tag;

    @DatabaseField
    private String filterName;

    @DatabaseField
    private String extra;

    /**
     * Persisted, and parceled as 1 or 0.
     */
    @DatabaseField
    private boolean published;


    /**
     * 作品id，自增
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Not a database column, so it survives only through the parcel, and a row loaded from the
     * table has ratio 0.
     */
    private float ratio;

    /**
     * 作品是否展示
     */
    @DatabaseField
    private boolean hidden;

    /**
     * 是否有背景音乐
     */
    @DatabaseField
    private boolean hasBgm;

    /**
     * 作品说明
     */
    @DatabaseField
    private String remark;

    /**
     * 实录
     */
    private ShilianEntity entity;

    /**
     * 作品导出的文件路径
     */
    @DatabaseField
    private String path;

    public VideoWork() {
    }

    /**
     * Returns durationMs, which the field comment gives in milliseconds; for example, 3500 means a
     * 3.5 s video.
     */
    public int getDuration() {
        return durationMs;
    }

    public int getId() {
        return id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Turns a path that StringUtil.isEmpty reports as empty into null, so callers need only a null
     * check for a work with no exported file.
     */
    public String getPath() {
        return !StringUtil.isEmpty(path) ? path : null;
    }

    /*
        获取作品类型
        1:视频作品
     */
    public int getWorkType() {
        return 1;
    }

    /**
     * getWorkType is always 1 here, so equality reduces to matching ids; any non-VideoWork object,
     * null included, is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof VideoWork) {
            VideoWork work = (VideoWork) o;
            if (work != null && work.getId() == this.getId() && work.getWorkType() == this.getWorkType()) {
                return true;
            }
        }
        return false;
    }

    private VideoWork(Parcel in) {
        title = in.readString();
        status = in.readInt();
        createTime = in.readLong();
        coverPath = in.readString();
        musicPath = in.readString();
        description = in.readString();
        width = in.readInt();
        height = in.readInt();
        tag = in.readString();
        sortOrder = in.readInt();
        thumbnailPath = in.readString();
        durationMs = in.readInt();
        filterName = in.readString();
        extra = in.readString();
        published = in.readInt() != 0;
        id = in.readInt();
        ratio = in.readFloat();
        hidden = in.readInt() != 0;
        // Goes through setPath to match writeToParcel, which sent getPath, so an empty path on the
        // writing side arrives as null.
        setPath(in.readString());
        // Any nonzero int reads back as true.
        hasBgm = in.readInt() == 0 ? false : true;
        remark = in.readString();
        // A null entity written by writeParcelable reads back as null; the ShilianEntity class
        // loader lets the parcel find its Creator.
        entity = in.readParcelable(ShilianEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeLong(createTime);
        dest.writeString(coverPath);
        dest.writeString(musicPath);
        dest.writeString(description);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(tag);
        dest.writeInt(sortOrder);
        dest.writeString(thumbnailPath);
        dest.writeInt(durationMs);
        dest.writeString(filterName);
        dest.writeString(extra);
        dest.writeInt(published ? 1 : 0);
        dest.writeInt(id);
        dest.writeFloat(ratio);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeString(getPath());
        dest.writeInt(hasBgm ? 1 : 0);
        dest.writeString(remark);
        dest.writeParcelable(entity, flags);
    }
}
