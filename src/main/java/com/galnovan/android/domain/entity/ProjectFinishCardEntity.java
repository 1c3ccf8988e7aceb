/*
 * Holds one finished video of a project. Gson fills it, and it passes between screens as a
 * Parcelable, with three ints and two strings written and read in one fixed order.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One finished work (a video) of a project (read by Gson); state 1 marks it on the video's
 * thumbnail.
 */
public class ProjectFinishCardEntity implements Parcelable, IDataEntity {

    private int videoId;
    private String name;
    private String imageIco;
    /**
     * Unlike ActivitiesProjectEntity, which keeps clickVolume as a String, this class keeps it as
     * an int, so the two need parsing to be compared.
     */
    private int clickVolume;
    private int state;

    public ProjectFinishCardEntity() {
    }

    protected ProjectFinishCardEntity(Parcel in) {
        // Must match writeToParcel's order: videoId, name, imageIco, clickVolume, state. A new
        // field has to go in at the same place on both sides.
        videoId = in.readInt();
        name = in.readString();
        imageIco = in.readString();
        clickVolume = in.readInt();
        state = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoId);
        dest.writeString(name);
        dest.writeString(imageIco);
        dest.writeInt(clickVolume);
        dest.writeInt(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by name when an Intent or Bundle holding this card is unparceled.
     */
    public static final Creator<ProjectFinishCardEntity> CREATOR = new Creator<ProjectFinishCardEntity>() {
        @Override
        public ProjectFinishCardEntity createFromParcel(Parcel in) {
            return new ProjectFinishCardEntity(in);
        }

        @Override
        public ProjectFinishCardEntity[] newArray(int size) {
            return new ProjectFinishCardEntity[size];
        }
    };

    @Override
    public int getType() {
        return TYPE_PROJECT_FINISH_ITEM;
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getName() {
        return name;
    }

    public String getImageIco() {
        return imageIco;
    }

    public int getClickVolume() {
        return clickVolume;
    }

    public int getState() {
        return state;
    }

}
