/*
 * Models one activity-feed item parsed from a server JSON object, where selfType decides what the
 * item shows. parse builds a UserEntity from the same JSON, and for the two video types also a
 * VideoEntity. getTitle reads the user's nickname. getDescription picks the video title, the
 * user's introduction or the topic name, depending on the type. getExectTimeStr passes the upload
 * time and caller-supplied labels to TimeFormatter. The Parcelable methods write and read actType,
 * from, parsedData, the image URL, topic link and title in one fixed order.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovan.android.common.util.TimeFormatter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态
 */
public class ActivitiesEntity implements Parcelable, IDataEntity {

  public static final String IMG = "img";
  public static final String LINK = "topicLink";
  public static final String DESCRIPTION = "description";

  public static final int ACT_TYPE_VIDEO_IDOL = 1; //好友发布视频
  public static final int ACT_TYPE_VIDEO_OFFICIAL = 2; //官方发布视频
  public static final int ACT_TYPE_USER_OFFICIAL = 3; //官方推荐用户
  public static final int ACT_TYPE_TOPIC_OFFICIAL = 4; //官方推荐话题

  /**
   * Set to true only as the last step of parse, so it stays false if parse throws part-way.
   */
  public boolean parsedData = false;
  /**
   * The default label matches type 1; parse rewrites it from actType.
   */
  public String from = "来自好友发布";
  private int actType = ACT_TYPE_VIDEO_IDOL;

  private String mImageURL;
  private String topicLink;
  private String topicTitle;

  private Long uploadTimeSec;

  private UserEntity mUserEntity;
  private VideoEntity mVideoEntity;

  public ActivitiesEntity() {
  }

  @Override
  public void parse(JSONObject jsonObject) throws JSONException {
    // getInt makes selfType required, so a missing key throws before any other field is touched.
    actType = jsonObject.getInt("selfType");
    mUserEntity = new UserEntity();
    // The user is parsed from the same top-level JSON object as the activity, not from a nested
    // object.
    mUserEntity.parse(jsonObject);
    // optLong returns 0 when addTime is missing, so uploadTimeSec is not null after parse.
    uploadTimeSec = jsonObject.optLong("addTime");
    topicLink = jsonObject.optString("link");
    topicTitle = jsonObject.optString("name");
    // Every type other than 1 gets the second label, including types 3 and 4, which carry no
    // video.
    from = (actType == ACT_TYPE_VIDEO_IDOL ? "来自好友发布" : "来自官方发布");

    //内容
    if (actType == ACT_TYPE_VIDEO_IDOL || actType == ACT_TYPE_VIDEO_OFFICIAL) {
      // Only types 1 and 2 get a VideoEntity; for other types mVideoEntity keeps its previous
      // value, which is null on a new object.
      mVideoEntity = new VideoEntity();
      mVideoEntity.parse(jsonObject);
    }
    // 图标
    mImageURL = jsonObject.optString("imageIco");
    parsedData = true;
  }

  public String getTitle() {
    // Requires parse to have run, since only parse sets mUserEntity.
    return mUserEntity.getNickname();
  }

  public String getDescription() {
    //视频
    if (actType == ACT_TYPE_VIDEO_IDOL || actType == ACT_TYPE_VIDEO_OFFICIAL) {
      // Types 1 and 2 read the video title, which relies on parse having created mVideoEntity.
      return mVideoEntity.getTitle();
    } else if (actType == ACT_TYPE_USER_OFFICIAL) {
      return mUserEntity.getIntroduction();
    } else {
      // Type 4 and any unlisted type fall back to the topic name taken from the name key.
      return topicTitle;
    }
  }

  public String getExectTimeStr(String beforeSec, String beforeMin,
                                String beforeHour, String beforeDay,
                                String beforeMonth, String beforeYear,
                                String normal) {
    // Hands the stored upload time and all seven labels to TimeFormatter unchanged.
    return TimeFormatter.format(uploadTimeSec, beforeSec, beforeMin, beforeHour, beforeDay, beforeMonth, beforeYear, normal);
  }

  @Override
  public int getType() {
    // Returns the fixed value 7 regardless of actType.
    return 7;
  }

  public int getActType() {
    return actType;
  }

  public String getImageURL() {
    return mImageURL;
  }

  public UserEntity getUserEntity() {
    return mUserEntity;
  }

  public VideoEntity getVideoEntity() {
    return mVideoEntity;
  }

  public String getTopicLink() {
    return topicLink;
  }

  public Long getUploadTimeSec() {
    return uploadTimeSec;
  }

  public static final Creator<ActivitiesEntity> CREATOR = new Creator<ActivitiesEntity>() {
    @Override
    public ActivitiesEntity createFromParcel(Parcel in) {
      return new ActivitiesEntity(in);
    }

    @Override
    public ActivitiesEntity[] newArray(int size) {
      return new ActivitiesEntity[size];
    }
  };

  protected ActivitiesEntity(Parcel in) {
    // Reads fields in exactly the order writeToParcel writes them; a change to one must be
    // mirrored in the other.
    actType = in.readInt();
    from = in.readString();
    parsedData = in.readByte() != 0;
    mImageURL = in.readString();
    topicLink = in.readString();
    topicTitle = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(actType);
    dest.writeString(from);
    dest.writeByte((byte) (parsedData ? 1 : 0));
    dest.writeString(mImageURL);
    dest.writeString(topicLink);
    dest.writeString(topicTitle);
  }
}
