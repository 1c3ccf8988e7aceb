/*
 * Holds one home carousel entry parsed from server JSON: image, target url, title, and optional
 * video, user, type and content ids. isVideo and isUser test their ids independently, and
 * isWebContent holds only when both ids are 0. parse also keeps the raw JSONObject. The Parcelable
 * form carries only the scalar fields, in a fixed order.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页轮播图
 */
public class BannerEntity implements Parcelable, IDataEntity {

  private String img;
  /** 跳转链接 */
  private String link;
  private String title;
  private int uid;

  public int getUid() {
    return uid;
  }

  /** 视频id */
  private int vid;

  private int typeId;
  private int contentId;
  /**
   * Raw JSON from the last parse, kept by reference; the Parcel form leaves it out.
   */
  private JSONObject mJSONObject;

  public BannerEntity() {
  }

  /**
   * Builds an entry with just an image. All ids stay 0, so isWebContent returns true.
   */
  public BannerEntity(String coverImage) {
    img = coverImage;
  }

  @Override
  public int getType() {
    // Returns the fixed value 0.
    return 0;
  }

  @Override
  public void parse(JSONObject jsonObject) throws JSONException {
    mJSONObject = jsonObject;
    // img, url and title are required: getString throws JSONException if one is missing, and by
    // then mJSONObject has already been set.
    img = jsonObject.getString("img");
    link = jsonObject.getString("url");
    title = jsonObject.getString("title");
    // Each id defaults to 0 when absent, and the is-checks read 0 as no target of that kind.
    vid = jsonObject.optInt("videoId", 0);
    uid = jsonObject.optInt("userId", 0);
    typeId = jsonObject.optInt("typeId", 0);
    contentId = jsonObject.optInt("contentId", 0);
  }

  public boolean isVideo() {
    // For example, videoId 12 gives true whatever the user id is.
    return vid != 0;
  }

  public boolean isUser() {
    return uid != 0;
  }

  public boolean isWebContent() {
    // True only when vid and uid are both 0, as for a banner with just img, url and title.
    return !isVideo() && !isUser();
  }


  public String getImg() {
    return img;
  }

  public void setImg(String img) {
    this.img = img;
  }

  public String getLink() {
    return link;
  }

  public String getTitle() {
    return title;
  }

  public int getVid() {
    return vid;
  }

  public int getTypeId() {
    return typeId;
  }

  public void setTypeId(int typeId) {
    this.typeId = typeId;
  }

  public int getContentId() {
    return contentId;
  }

  public JSONObject getJSONObject() {
    return mJSONObject;
  }

  public static final Creator<BannerEntity> CREATOR = new Creator<BannerEntity>() {
    @Override
    public BannerEntity createFromParcel(Parcel in) {
      return new BannerEntity(in);
    }

    @Override
    public BannerEntity[] newArray(int size) {
      return new BannerEntity[size];
    }
  };

  protected BannerEntity(Parcel in) {
    // Field order must match writeToParcel exactly.
    img = in.readString();
    link = in.readString();
    title = in.readString();
    vid = in.readInt();
    uid = in.readInt();
    typeId = in.readInt();
    contentId = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(img);
    dest.writeString(link);
    dest.writeString(title);
    dest.writeInt(vid);
    dest.writeInt(uid);
    dest.writeInt(typeId);
    dest.writeInt(contentId);
  }
}
