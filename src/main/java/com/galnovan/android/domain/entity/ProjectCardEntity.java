/*
 * Carries one project card from the server's JSON to the screens; Gson fills it by field name, and
 * it travels between activities as a Parcelable. Its twelve fields are written to a Parcel and
 * read back by the protected constructor in one fixed order. The setters let code adjust a card
 * after it has been read.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A project card as the server lists it (read by Gson): title, cover, category, stage, counters
 * and the owner.
 */
public class ProjectCardEntity implements Parcelable, IDataEntity {

    private int projectId;
    private String projectTitle;
    private String thumb;
    private String parentCateName;
    private String cateName;
    private int addTime;
    private int stage;
    private int favNum;
    private int commentNum;
    private int userId;
    private String nickName;
    private String userPortrait;

    public ProjectCardEntity() {
    }

    protected ProjectCardEntity(Parcel in) {
        // Reads the twelve values in exactly the order writeToParcel writes them. A Parcel is not
        // keyed, so reordering or adding a field on only one side shifts every later value, for
        // example reading a String where an int was written.
        projectId = in.readInt();
        projectTitle = in.readString();
        thumb = in.readString();
        parentCateName = in.readString();
        cateName = in.readString();
        // Ints and strings alternate in this sequence, so changing a field's type means changing
        // both its readX and its writeX call.
        addTime = in.readInt();
        stage = in.readInt();
        favNum = in.readInt();
        commentNum = in.readInt();
        userId = in.readInt();
        nickName = in.readString();
        userPortrait = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence in step with the constructor above, field for field.
        dest.writeInt(projectId);
        dest.writeString(projectTitle);
        dest.writeString(thumb);
        dest.writeString(parentCateName);
        dest.writeString(cateName);
        dest.writeInt(addTime);
        dest.writeInt(stage);
        dest.writeInt(favNum);
        dest.writeInt(commentNum);
        dest.writeInt(userId);
        dest.writeString(nickName);
        dest.writeString(userPortrait);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag is 0.
        return 0;
    }

    /**
     * Android finds this by the name CREATOR when unparceling. newArray lets it build typed arrays
     * of cards.
     */
    public static final Creator<ProjectCardEntity> CREATOR = new Creator<ProjectCardEntity>() {
        @Override
        public ProjectCardEntity createFromParcel(Parcel in) {
            return new ProjectCardEntity(in);
        }

        @Override
        public ProjectCardEntity[] newArray(int size) {
            return new ProjectCardEntity[size];
        }
    };

    @Override
    public int getType() {
        return TYPE_PROJECT_ITEM;
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getParentCateName() {
        return parentCateName;
    }

    public String getCateName() {
        return cateName;
    }

    public int getAddTime() {
        return addTime;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getFavNum() {
        return favNum;
    }

    public void setFavNum(int favNum) {
        this.favNum = favNum;
    }

    public int getCommentNum() {
        return commentNum;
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

    public String getUserPortrait() {
        return userPortrait;
    }

}
