/*
 * Groups the four parts of a project detail: a header plus three stage entities, which Gson maps
 * from the JSON keys normal, new, ing and finish. writeToParcel writes the four parts in a fixed
 * order and the Parcel constructor reads them back in that order, so the whole tree moves between
 * components in one call. parse leaves the fields untouched, so values come from Gson, the setters
 * or a parcel.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectDetailEntity implements Parcelable, IDataEntity {

    /**
     * SerializedName ties each field to its JSON key, so renaming a field does not change the key
     * Gson reads.
     */
    @SerializedName("normal")
    private ProjectDetailHeaderEntity mProjectDetailHeaderEntity;
    @SerializedName("new")
    private ProjectDetailStage1Entity mStage1Entity;
    @SerializedName("ing")
    private ProjectDetailStage2Entity mStage2Entity;
    @SerializedName("finish")
    private ProjectDetailStage3Entity mStage3Entity;

    /**
     * Each part is read with its own class's loader so readParcelable can locate that class's
     * CREATOR. A part written as null reads back as null.
     */
    protected ProjectDetailEntity(Parcel in) {
        mProjectDetailHeaderEntity = in.readParcelable(ProjectDetailHeaderEntity.class.getClassLoader());
        mStage1Entity = in.readParcelable(ProjectDetailStage1Entity.class.getClassLoader());
        mStage2Entity = in.readParcelable(ProjectDetailStage2Entity.class.getClassLoader());
        mStage3Entity = in.readParcelable(ProjectDetailStage3Entity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the constructor: header, stage 1, stage 2, stage 3. writeParcelable
        // records each object's class name before its fields, and it writes a null marker for a
        // null part.
        dest.writeParcelable(mProjectDetailHeaderEntity, flags);
        dest.writeParcelable(mStage1Entity, flags);
        dest.writeParcelable(mStage2Entity, flags);
        dest.writeParcelable(mStage3Entity, flags);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {

    }

    public ProjectDetailHeaderEntity getProjectDetailHeaderEntity() {
        return mProjectDetailHeaderEntity;
    }

    public void setProjectDetailHeaderEntity(ProjectDetailHeaderEntity projectDetailHeaderEntity) {
        mProjectDetailHeaderEntity = projectDetailHeaderEntity;
    }

    public ProjectDetailStage1Entity getStage1Entity() {
        return mStage1Entity;
    }

    public void setStage1Entity(ProjectDetailStage1Entity stage1Entity) {
        mStage1Entity = stage1Entity;
    }

    public ProjectDetailStage2Entity getStage2Entity() {
        return mStage2Entity;
    }

    public void setStage2Entity(ProjectDetailStage2Entity stage2Entity) {
        mStage2Entity = stage2Entity;
    }

    public ProjectDetailStage3Entity getStage3Entity() {
        return mStage3Entity;
    }

    public void setStage3Entity(ProjectDetailStage3Entity stage3Entity) {
        mStage3Entity = stage3Entity;
    }

    public static final Creator<ProjectDetailEntity> CREATOR = new Creator<ProjectDetailEntity>() {
        @Override
        public ProjectDetailEntity createFromParcel(Parcel in) {
            return new ProjectDetailEntity(in);
        }

        @Override
        public ProjectDetailEntity[] newArray(int size) {
            return new ProjectDetailEntity[size];
        }
    };
}
