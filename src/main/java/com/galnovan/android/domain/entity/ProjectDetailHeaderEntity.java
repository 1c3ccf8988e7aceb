/*
 * Extends the project card data with three counters, a user introduction text and an isExpect int
 * for the detail header, and reports type code 14. Its parcel layout holds the parent's fields
 * first and then its own five fields. For that reason, both the Parcel constructor and
 * writeToParcel delegate to ProjectCardEntity before handling the extra fields.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectDetailHeaderEntity extends ProjectCardEntity implements Parcelable {
    private int activeNum;
    private int shareNum;
    private int clickNum;
    private String userIntroduction;
    private int isExpect;

    /**
     * super(in) must run first because the parent's fields sit at the front of the parcel. These
     * five reads then follow the order writeToParcel writes them.
     */
    protected ProjectDetailHeaderEntity(Parcel in) {
        super(in);
        activeNum = in.readInt();
        shareNum = in.readInt();
        clickNum = in.readInt();
        userIntroduction = in.readString();
        isExpect = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calling super first keeps the parent's fields at the front, which is where the Parcel
        // constructor expects them.
        super.writeToParcel(dest, flags);
        dest.writeInt(activeNum);
        dest.writeInt(shareNum);
        dest.writeInt(clickNum);
        dest.writeString(userIntroduction);
        dest.writeInt(isExpect);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declaring CREATOR on this class makes a parcelled header rebuild as
     * ProjectDetailHeaderEntity rather than through the parent's creator, so the five extra fields
     * are read back.
     */
    public static final Creator<ProjectDetailHeaderEntity> CREATOR = new Creator<ProjectDetailHeaderEntity>() {
        @Override
        public ProjectDetailHeaderEntity createFromParcel(Parcel in) {
            return new ProjectDetailHeaderEntity(in);
        }

        @Override
        public ProjectDetailHeaderEntity[] newArray(int size) {
            return new ProjectDetailHeaderEntity[size];
        }
    };

    public int getActiveNum() {
        return activeNum;
    }

    public void setActiveNum(int activeNum) {
        this.activeNum = activeNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public String getUserIntroduction() {
        return userIntroduction;
    }

    public void setUserIntroduction(String userIntroduction) {
        this.userIntroduction = userIntroduction;
    }

    public int getIsExpect() {
        return isExpect;
    }

    public void setIsExpect(int isExpect) {
        this.isExpect = isExpect;
    }

    /**
     * Replaces the code ProjectCardEntity reports with 14 for this subclass.
     */
    @Override
    public int getType() {
        return 14;
    }
}
