/*
 * Holds one video's data for display and for passing between Android components. One of three
 * parse overloads fills it from server JSON. Two of them also build the web page link from the
 * video id and load the nested comment data. The Parcelable methods carry the full state,
 * including the nested user, project card and comment list. Upload time is kept in seconds, and
 * the two full-format getters convert it to milliseconds before formatting.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galnovan.android.common.util.DateFormatter;
import com.galnovan.utils.GsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoEntity implements Parcelable, IDataEntity {

    public static final String NAME_INTENT = "videoEntity";

    /**
     * The %1$d slot receives vid as a decimal, so vid 42 yields a page path ending in /42.html.
     */
    private static final String URL_VIDEO_PAGE_FORMAT = "http://m.videosite.example/card/info/%1$d.html";

    private UserEntity mUserEntity;
    private ProjectCardEntity mProjectCardEntity;
    private int vid;
    private String description;
    private String thumb;
    private String title;
    private String videoURL;
    private String httpPage;
    private String durationDigit;
    // 标记(来自好友分享分享);
    private String from = "来自好友发布";
    /**
     * Seconds, boxed; the full-time and full-date getters multiply by 1000 before formatting.
     */
    private Long uploadTimeSec = 0l;// 秒
    private int numWatched;
    private int numDanmu;
    private int categoryId;
    private int clickNum;
    private int commentCount = 0;
    /**
     * getViewTimeRecordedMilliSec converts this value, so 90 here comes out as 90000.
     */
    private int viewTimeRecorded = 0;//单位：秒
    private List<CommentEntity> mCommentEntityList;
    /**
     * An instance field that is parcelled, so its value survives a round trip through a Parcel and
     * keeps feeding getDanmuPath.
     */
    private String danmuPathFormat = "http://www.videosite.example/pc/card/barrageList/%1$d.xml";
    private int commentNumber;

    public VideoEntity() {
        // Creating the user up front lets the parse overloads call mUserEntity.parse without a
        // null check.
        mUserEntity = new UserEntity();
    }

    public VideoEntity(int vid) {
        this.vid = vid;
        mUserEntity = new UserEntity();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one place without the other shifts every later read.
     */
    protected VideoEntity(Parcel in) {
        mUserEntity = in.readParcelable(UserEntity.class.getClassLoader());
        // Only one parse overload sets the project card, so it is often null; writeParcelable and
        // readParcelable carry a null through as null.
        mProjectCardEntity = in.readParcelable(ProjectCardEntity.class.getClassLoader());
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
        commentCount = in.readInt();
        // A list written as null by writeTypedList is read back as null, not as an empty list.
        mCommentEntityList = in.createTypedArrayList(CommentEntity.CREATOR);
        viewTimeRecorded = in.readInt();
        danmuPathFormat = in.readString();
        commentNumber = in.readInt();
        // readValue pairs with writeValue, which keeps the boxed Long, null included.
        uploadTimeSec = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel in) {
            return new VideoEntity(in);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };

    public int getCommentCount() {
        return commentCount;
    }

    public List<CommentEntity> getCommentEntityList() {
        return mCommentEntityList;
    }

    public int getViewTimeRecordedMilliSec() {
        // The product is int arithmetic, so it stays exact only while viewTimeRecorded is below
        // about 2,147,483 seconds.
        return viewTimeRecorded * 1000;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void parse(JSONObject json) throws JSONException {
        vid = json.getInt("videoId");
        title = json.getString("name");
        videoURL = json.optString("playUrl");
        description = json.optString("introduction");
        thumb = json.optString("imageIco");
        durationDigit = json.optString("videoLength", "00:00");
        numDanmu = json.optInt("commentNumber", 0);
        categoryId = json.optInt("categoryId", 0);
        from = json.optString("from", "来自好友发布");
        clickNum = json.optInt("clickVolume");
        // numDanmu and commentNumber both read the commentNumber key, so they always hold the same
        // value after this parse.
        commentNumber = json.optInt("commentNumber", 0);

        // Built after vid is set, so the link reflects the id just parsed.
        httpPage = String.format(URL_VIDEO_PAGE_FORMAT, vid);
        viewTimeRecorded = json.optInt("viewTime", 0);
        mUserEntity.parse(json);
        parseCommentData(json);
        // optLong yields 0 when addTime is missing, so the upload time becomes zero seconds.
        setUploadTimeSec(json.optLong("addTime"));
    }

    private void parseCommentData(JSONObject json) {
        // When commentData is absent, commentCount and the comment list keep their earlier values,
        // which are 0 and null on a fresh object.
        JSONObject commentDataObj = json.optJSONObject("commentData");
        if (commentDataObj != null) {
            commentCount = commentDataObj.optInt("count");
            mCommentEntityList = GsonUtil.getGsonList(commentDataObj, CommentEntity.class, "data");
        }
    }

    /**
     * Reads the same video keys as parse(JSONObject), but user fields come from a separate object.
     * The user is parsed only when userJson is non-null. The project card is parsed only when its
     * string is non-empty; otherwise both keep their earlier values.
     */
    public void parse(JSONObject json, JSONObject userJson, String projectCard) throws JSONException {
        vid = json.getInt("videoId");
        title = json.getString("name");
        videoURL = json.optString("playUrl");
        description = json.optString("introduction");
        thumb = json.optString("imageIco");
        durationDigit = json.optString("videoLength", "00:00");
        numDanmu = json.optInt("commentNumber", 0);
        categoryId = json.optInt("categoryId", 0);
        from = json.optString("from", "来自好友发布");
        clickNum = json.optInt("clickVolume");
        commentNumber = json.optInt("commentNumber", 0);

        httpPage = String.format(URL_VIDEO_PAGE_FORMAT, vid);
        viewTimeRecorded = json.optInt("viewTime", 0);
        parseCommentData(json);
        setUploadTimeSec(json.optLong("addTime"));

        if (userJson != null) {
            mUserEntity.parse(userJson);
        }

        if (!TextUtils.isEmpty(projectCard)) {
            // The project card arrives as a raw JSON string and is mapped with Gson, not with
            // org.json.
            mProjectCardEntity = new Gson().fromJson(projectCard, ProjectCardEntity.class);
        }
    }

    /**
     * Lighter parse in which every key except addTime is required. It leaves httpPage, videoURL,
     * duration, counts and comments untouched, and the projectCard argument is not read.
     */
    public void parse(JSONObject json, String projectCard) throws JSONException {
        mUserEntity.parse(json);
        vid = json.getInt("videoId");
        title = json.getString("name");
        description = json.getString("introduction");
        thumb = json.getString("imageIco");
        categoryId = json.getInt("categoryId");
        clickNum = json.getInt("clickVolume");
        setUploadTimeSec(json.optLong("addTime"));
    }

    public String getDanmuPath() {
        // With the default format, vid 42 gives a path ending in /42.xml.
        return String.format(danmuPathFormat, vid);
    }

    public void setUploadTimeSec(Long uploadTimeSec) {
        this.uploadTimeSec = uploadTimeSec;
    }

    public String getExectTimeStr(String s1, String s2, String s3, String s4, String s5, String s6, String s7) {
        // Passes seconds straight through, while the two getters below pass milliseconds.
        return DateFormatter.formatExactTime(uploadTimeSec, s1, s2, s3, s4, s5, s6, s7);
    }

    public String getUploadFormatFullTime() {
        // The unboxed long product keeps large values exact; 1,500,000,000 seconds becomes
        // 1,500,000,000,000 ms.
        return DateFormatter.formatFullTime(uploadTimeSec * 1000);
    }

    public String getUploadFormatFullDate() {
        return DateFormatter.formatFullDate(uploadTimeSec * 1000);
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

    public void setVid(int vid) {
        this.vid = vid;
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

    public ProjectCardEntity getProjectCardEntity() {
        return mProjectCardEntity;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    @Override
    public int describeContents() {
        // 0 declares no file descriptors in the parcelled content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed on unchanged to the nested parcelables.
        dest.writeParcelable(mUserEntity, flags);
        dest.writeParcelable(mProjectCardEntity, flags);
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
        dest.writeInt(commentCount);
        dest.writeTypedList(mCommentEntityList);
        dest.writeInt(viewTimeRecorded);
        dest.writeString(danmuPathFormat);
        dest.writeInt(commentNumber);
        dest.writeValue(uploadTimeSec);
    }
}
