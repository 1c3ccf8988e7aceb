/*
 * Holds one video record: parse fills its fields from a server JSON object, the getters expose
 * them, and the Parcelable pair (the Parcel constructor and writeToParcel, reached through
 * CREATOR) copies the fields between components. Only videoId and name are required in the JSON.
 * Other missing keys fall back to empty strings, zero counts, "00:00" or the default source label.
 * The upload time is kept in seconds and feeds the two date helpers, which delegate the formatting
 * to DateFormatter.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovan.android.common.util.DateFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoEntity implements Parcelable, IDataEntity {

    public static final String NAME_INTENT = "videoEntity";

    /**
     * Puts vid into danmuPathFormat's first integer placeholder, so vid 42 gives a path ending in
     * /42.xml. Because danmuPathFormat travels through the parcel, a copy rebuilt from a parcel
     * uses the sender's format.
     */
    public String getDanmuPath() {
        return String.format(danmuPathFormat, vid);
    }

    public void setUploadTimeSec(Long uploadTimeSec) {
        this.uploadTimeSec = uploadTimeSec;
    }

    private int vid;
    private String videoURL;

    private int commentNumber;

    private int clickNum;
    private String title;
    private String description;
    private String thumb;
    private String httpPage;
    private String durationDigit;

    /**
     * Default source label; parse replaces it with the JSON "from" value, or with this same text
     * when that key is missing.
     */
    private String from = "来自好友发布";
    private int numWatched;
    private int numDanmu;

    private UserEntity mUserEntity;
    /**
     * Seconds, not milliseconds. It is boxed, so it stays null until setUploadTimeSec or parse
     * assigns it.
     */
    private Long uploadTimeSec;

    private int categoryId;

    private String danmuPathFormat = "http://www.videosite.example/pc/card/barrageList/%1$d.xml";

    /**
     * Both public constructors start with an empty UserEntity, so getUserEntity returns an object
     * rather than null for instances built this way.
     */
    public MyVideoEntity(int vid) {
        this.vid = vid;
        this.mUserEntity = new UserEntity();
    }

    public MyVideoEntity() {
        this.mUserEntity = new UserEntity();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method but not the other shifts every later read.
     */
    protected MyVideoEntity(Parcel in) {
        vid = in.readInt();
        description = in.readString();
        thumb = in.readString();
        title = in.readString();
        videoURL = in.readString();
        httpPage = in.readString();
        durationDigit = in.readString();
        from = in.readString();
        numWatched = in.readInt();
        numDanmu = in.readInt();
        categoryId = in.readInt();
        clickNum = in.readInt();

        danmuPathFormat = in.readString();
        commentNumber = in.readInt();
    }

    public static final Creator<MyVideoEntity> CREATOR = new Creator<MyVideoEntity>() {
        @Override
        public MyVideoEntity createFromParcel(Parcel in) {
            return new MyVideoEntity(in);
        }

        @Override
        public MyVideoEntity[] newArray(int size) {
            return new MyVideoEntity[size];
        }
    };

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
        // getInt and getString throw JSONException when videoId or name is absent or not
        // convertible. If only name fails, vid has already been assigned when the exception leaves
        // the method.
        this.vid = jsonObject.getInt("videoId");
        this.title = jsonObject.getString("name");
        // optString without a fallback yields an empty string for a missing key, so these text and
        // URL fields end up empty rather than null after parse.
        this.videoURL = jsonObject.optString("playUrl");
        this.description = jsonObject.optString("introduction");
        this.thumb = jsonObject.optString("imageIco");
        this.httpPage = jsonObject.optString("url");
        this.durationDigit = jsonObject.optString("videoLength", "00:00");
        // numDanmu and commentNumber both read the "commentNumber" key, so they hold the same
        // value after parse.
        this.numDanmu = jsonObject.optInt("commentNumber", 0);
        this.categoryId = jsonObject.optInt("categoryId", 0);
        this.from = jsonObject.optString("from", "来自好友发布");
        this.clickNum = jsonObject.optInt("clickVolume", 0);
        this.commentNumber = jsonObject.optInt("commentNumber", 0);

        // optLong returns 0 when addTime is missing or not numeric, so after parse uploadTimeSec
        // is 0 rather than null.
        long upload = jsonObject.optLong("addTime");
        setUploadTimeSec(upload);
    }

    /**
     * Assigns the same fields from the same keys as parse(JSONObject), with the same required keys
     * and defaults.
     */
    public void parse(JSONObject jsonObject, JSONObject user) throws JSONException {
        this.vid = jsonObject.getInt("videoId");
        this.title = jsonObject.getString("name");
        this.videoURL = jsonObject.optString("playUrl");
        this.description = jsonObject.optString("introduction");
        this.thumb = jsonObject.optString("imageIco");
        this.httpPage = jsonObject.optString("url");
        this.durationDigit = jsonObject.optString("videoLength", "00:00");
        this.numDanmu = jsonObject.optInt("commentNumber", 0);
        this.categoryId = jsonObject.optInt("categoryId", 0);
        this.from = jsonObject.optString("from", "来自好友发布");
        this.clickNum = jsonObject.optInt("clickVolume", 0);
        this.commentNumber = jsonObject.optInt("commentNumber", 0);

        long upload = jsonObject.optLong("addTime");
        setUploadTimeSec(upload);
    }

    /**
     * Passes uploadTimeSec to DateFormatter still in seconds, together with the caller's unit
     * labels.
     */
    public String getExectTimeStr(String secs, String mins, String hours, String day, String weekDay, String month, String year) {
        return DateFormatter.formatExactTime(uploadTimeSec, secs, mins, hours, day, weekDay, month, year);
    }

    /**
     * Scales seconds to milliseconds before formatting; for example, 1700 seconds becomes 1700000.
     * The product is a long, so large second counts do not wrap at int range.
     */
    public String getUploadFormatFullDate() {
        return DateFormatter.formatFullDate(uploadTimeSec * 1000);
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public int getClickNum() {
        return clickNum;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public String getDurationDigit() {
        return durationDigit;
    }

    public String getHttpPage() {
        return httpPage;
    }

    public String getFrom() {
        return from;
    }

    public UserEntity getUserEntity() {
        return mUserEntity;
    }

    public int getNumDanmu() {
        return numDanmu;
    }

    public int getNumWatched() {
        return numWatched;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public Long getUploadTimeSec() {
        return uploadTimeSec;
    }

    public int getVid() {
        return vid;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads back in this exact order. That includes danmuPathFormat sitting
     * between clickNum and commentNumber.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vid);
        dest.writeString(description);
        dest.writeString(thumb);
        dest.writeString(title);
        dest.writeString(videoURL);
        dest.writeString(httpPage);
        dest.writeString(durationDigit);
        dest.writeString(from);
        dest.writeInt(numWatched);
        dest.writeInt(numDanmu);
        dest.writeInt(categoryId);
        dest.writeInt(clickNum);
        dest.writeString(danmuPathFormat);
        dest.writeInt(commentNumber);
    }
}
