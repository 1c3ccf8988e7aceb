/*
 * Holds the plan text and picture URLs of a project's first stage. Gson fills it, and it passes
 * between screens as a Parcelable, text first, then list.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first stage of a project: its plan text and pictures (read by Gson).
 */
public class ProjectDetailStage1Entity implements Parcelable, IDataEntity {

    private String introduction;
    private List<String> images;

    public ProjectDetailStage1Entity() {
    }

    protected ProjectDetailStage1Entity(Parcel in) {
        introduction = in.readString();
        // createStringArrayList returns null when a null list was written. So images may be null
        // after a round trip, just as after a Gson read with no images key.
        images = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(introduction);
        // writeStringList writes a null list as a marker, which the constructor reads back as
        // null.
        dest.writeStringList(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProjectDetailStage1Entity> CREATOR = new Creator<ProjectDetailStage1Entity>() {
        @Override
        public ProjectDetailStage1Entity createFromParcel(Parcel in) {
            return new ProjectDetailStage1Entity(in);
        }

        @Override
        public ProjectDetailStage1Entity[] newArray(int size) {
            return new ProjectDetailStage1Entity[size];
        }
    };

    @Override
    public int getType() {
        return TYPE_PROJECT_NEW_ITEM;
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public List<String> getImages() {
        return images;
    }

}
