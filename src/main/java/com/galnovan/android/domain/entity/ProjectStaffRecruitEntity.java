/*
 * Holds one recruiting post as a value object that travels through Android's Parcel and reports
 * its kind to typed lists through getType. It is read and written field by field in one fixed
 * order. Its JSON parse hook does nothing, so values come only from setters, the Parcel
 * constructor or direct filling of the private fields. The icon and the two category names have
 * getters but no setters.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recruiting post of a project (read by Gson).
 */
public class ProjectStaffRecruitEntity implements Parcelable, IDataEntity {

    private int id;
    private String imageIco;
    private String cateParentName;
    private String cateName;
    private String introduction;
    /**
     * Kept as an int and passed through the parcel unchanged; no unit or conversion is applied
     * here.
     */
    private int addTime;

    public ProjectStaffRecruitEntity() {
    }

    /**
     * Mirrors writeToParcel: an int, four strings, then an int. Both methods must change together,
     * or later fields read the wrong bytes.
     */
    protected ProjectStaffRecruitEntity(Parcel in) {
        id = in.readInt();
        imageIco = in.readString();
        cateParentName = in.readString();
        cateName = in.readString();
        introduction = in.readString();
        addTime = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(imageIco);
        dest.writeString(cateParentName);
        dest.writeString(cateName);
        dest.writeString(introduction);
        dest.writeInt(addTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProjectStaffRecruitEntity> CREATOR = new Creator<ProjectStaffRecruitEntity>() {
        @Override
        public ProjectStaffRecruitEntity createFromParcel(Parcel in) {
            return new ProjectStaffRecruitEntity(in);
        }

        @Override
        public ProjectStaffRecruitEntity[] newArray(int size) {
            return new ProjectStaffRecruitEntity[size];
        }
    };

    @Override
    public int getType() {
        return TYPE_PROJECT_STAFF_RECRUIT;
    }

    /**
     * Empty: a JSONObject passed here leaves every field as it was.
     */
    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageIco() {
        return imageIco;
    }

    public String getCateParentName() {
        return cateParentName;
    }

    public String getCateName() {
        return cateName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getAddTime() {
        return addTime;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

}
