/*
 * Holds a user's public profile and follow relation, filled either by merging a JSON object in
 * parse or by unpacking a Parcel, and reports its kind to typed lists through getType. parse
 * overwrites only the fields whose keys are present, so one instance can be updated from partial
 * responses. The Parcel constructor and writeToParcel share one fixed order of nine fields.
 * isFollowed derives a boolean from followStatus.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user as lists and pages show it: id, nickname, portrait, introduction, counters and whether
 * the signed-in user follows them (followStatus 1).
 */
public class UserEntity implements Parcelable, IDataEntity {

    private int uid;
    private String nickname;
    private String thumb;
    private String introduction;
    private int numFollow;
    private int numFans;
    private int followStatus;
    private int videoNum;
    private int videoCount;

    public UserEntity() {
    }

    /**
     * Sets only uid; the strings stay null and the counters 0 until parse or the setters fill
     * them.
     */
    public UserEntity(int uid) {
        this.uid = uid;
    }

    /**
     * followStatus, videoNum and videoCount stay 0, so isFollowed is false for an object built
     * this way.
     */
    public UserEntity(String nickname, int uid, String thumb, String introduction, int numFollow, int numFans) {
        this.nickname = nickname;
        this.uid = uid;
        this.thumb = thumb;
        this.introduction = introduction;
        this.numFollow = numFollow;
        this.numFans = numFans;
    }

    /**
     * Reads in the order writeToParcel writes: uid, three strings, then five ints. The two methods
     * must change together.
     */
    protected UserEntity(Parcel in) {
        uid = in.readInt();
        nickname = in.readString();
        thumb = in.readString();
        introduction = in.readString();
        numFollow = in.readInt();
        numFans = in.readInt();
        followStatus = in.readInt();
        videoNum = in.readInt();
        videoCount = in.readInt();
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    /**
     * Reads the user fields under the same keys as the session: userId, nickName, portraitImage,
     * introduction, folloSum, fansSum, plus followStatus, videoNum and videoCount. Missing keys
     * keep the current values.
     */
    @Override
    public void parse(JSONObject json) throws JSONException {
        // Each optInt falls back to the current value when the key is absent or not a number. For
        // example, a response of only {"fansSum":7} sets numFans to 7 and leaves uid, nickname and
        // every other field untouched.
        uid = json.optInt("userId", uid);
        nickname = json.optString("nickName", nickname);
        thumb = json.optString("portraitImage", thumb);
        introduction = json.optString("introduction", introduction);
        numFollow = json.optInt("folloSum", numFollow);
        numFans = json.optInt("fansSum", numFans);
        followStatus = json.optInt("followStatus", followStatus);
        videoNum = json.optInt("videoNum", videoNum);
        videoCount = json.optInt("videoCount", videoCount);
    }

    @Override
    public int getType() {
        return TYPE_PERSON;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getNumFollow() {
        return numFollow;
    }

    public void setNumFollow(int numFollow) {
        this.numFollow = numFollow;
    }

    public int getNumFans() {
        return numFans;
    }

    public void setNumFans(int numFans) {
        this.numFans = numFans;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public boolean isFollowed() {
        // Only exactly 1 counts; 0, 2 or any other value gives false.
        return followStatus == 1;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public int getVideoCount() {
        return videoCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field.
        dest.writeInt(uid);
        dest.writeString(nickname);
        dest.writeString(thumb);
        dest.writeString(introduction);
        dest.writeInt(numFollow);
        dest.writeInt(numFans);
        dest.writeInt(followStatus);
        dest.writeInt(videoNum);
        dest.writeInt(videoCount);
    }
}
