/*
 * Holds one project staff member as a plain value object that can cross component boundaries
 * through Android's Parcel and reports its kind to typed lists through getType. Reading and
 * writing a Parcel go through the same five fields in one fixed order. The JSON parse hook leaves
 * the object unchanged, so values arrive only through setters, the Parcel constructor or direct
 * filling of the private fields.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One staff member of a project (read by Gson).
 */
public class ProjectStaffMemberEntity implements Parcelable, IDataEntity {

    private int userId;
    private String nickName;
    private String portraitImage;
    private String cateParentName;
    private String cateName;

    public ProjectStaffMemberEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: one int, then four strings. Adding or
     * reordering a field in one method but not the other shifts every later value.
     */
    protected ProjectStaffMemberEntity(Parcel in) {
        userId = in.readInt();
        nickName = in.readString();
        portraitImage = in.readString();
        cateParentName = in.readString();
        cateName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(nickName);
        dest.writeString(portraitImage);
        dest.writeString(cateParentName);
        dest.writeString(cateName);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<ProjectStaffMemberEntity> CREATOR = new Creator<ProjectStaffMemberEntity>() {
        @Override
        public ProjectStaffMemberEntity createFromParcel(Parcel in) {
            // Each unpacked object is built by the protected Parcel constructor.
            return new ProjectStaffMemberEntity(in);
        }

        @Override
        public ProjectStaffMemberEntity[] newArray(int size) {
            return new ProjectStaffMemberEntity[size];
        }
    };

    @Override
    public int getType() {
        return TYPE_PROJECT_STAFF;
    }

    /**
     * Empty, so parsing a JSONObject changes no field.
     */
    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitImage() {
        return portraitImage;
    }

    public void setPortraitImage(String portraitImage) {
        this.portraitImage = portraitImage;
    }

    public String getCateParentName() {
        return cateParentName;
    }

    public String getCateName() {
        return cateName;
    }

}
