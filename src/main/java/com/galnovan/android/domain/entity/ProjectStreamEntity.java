/*
 * Holds one progress post, made of text plus an optional list of image strings, as a Parcel-able
 * value object that reports its kind to typed lists through getType. Reading and writing follow
 * one fixed field order. The JSON parse hook is empty, so data arrives through setters, the Parcel
 * constructor or direct filling of the fields.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One progress post of a project (read by Gson). positionType marks the first (1) and last (2)
 * post of the list.
 */
public class ProjectStreamEntity implements Parcelable, IDataEntity {

    private int id;
    private String content;
    private List<String> images;
    private int addTime;
    /**
     * Values other than the two marked ones, such as 0, are stored as given; nothing here limits
     * the range.
     */
    private int positionType;

    public ProjectStreamEntity() {
    }

    protected ProjectStreamEntity(Parcel in) {
        id = in.readInt();
        content = in.readString();
        // createStringArrayList pairs with writeStringList, so a list written as null on the
        // sending side comes back as null, not as an empty list.
        images = in.createStringArrayList();
        addTime = in.readInt();
        positionType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeStringList(images);
        dest.writeInt(addTime);
        dest.writeInt(positionType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProjectStreamEntity> CREATOR = new Creator<ProjectStreamEntity>() {
        @Override
        public ProjectStreamEntity createFromParcel(Parcel in) {
            return new ProjectStreamEntity(in);
        }

        @Override
        public ProjectStreamEntity[] newArray(int size) {
            return new ProjectStreamEntity[size];
        }
    };

    @Override
    public int getType() {
        return TYPE_PROJECT_STREAM;
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the field itself, not a copy; it is null when no list was ever set.
     */
    public List<String> getImages() {
        return images;
    }

    public int getAddTime() {
        return addTime;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

}
