/*
 * Represents one message from a poster to a getter, built either from JSON by parse or locally
 * through initEntity. isDefault stays true until parse succeeds, every field except the raw JSON
 * survives parceling, and getJSONObject returns the parsed JSON or builds and caches one from the
 * fields.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MSGUnitEntity
 * classes : 消息元
 */
public class MSGUnitEntity implements Parcelable, IDataEntity {

  public static String KEY_BUNDLE = "msgEntity";
  public static final Creator<MSGUnitEntity> CREATOR = new Creator<MSGUnitEntity>() {
    @Override public MSGUnitEntity createFromParcel(Parcel in) {
      return new MSGUnitEntity(in);
    }

    @Override public MSGUnitEntity[] newArray(int size) {
      return new MSGUnitEntity[size];
    }
  };
  /**
   * Starts true and becomes false only at the end of a parse that found all three required keys.
   */
  public boolean isDefault = true;
  /*JSONObject 参数
    "userId": 发送者id
    "toUserId": 接收者id
    "content": 内容
    "addTime": 时间戳
    "id": id
    "isRead": 已读状态
   */
  private int msgId;
  private int posterId;                       //消息发送者userId
  private int getterId;                       //消息由getterId收到
  private String content;                   //消息文字
  /**
   * Boxed so it can be null before parse or initEntity sets it; writeValue and readValue carry
   * that null through a Parcel.
   */
  private Long msgPostTime;                 // 消息发送时间
  /**
   * Only the Parcel constructor assigns it; getType returns TYPE_MSG_UNIT regardless.
   */
  private int type;                           // 消息type
  private int readStatusCode;                 // 已读状态码
  private JSONObject mJSONObject;     //消息原数据

  public MSGUnitEntity() {

  }

  /**
   * Reads must match writeToParcel order; the JSON is not parceled and comes back null.
   */
  protected MSGUnitEntity(Parcel in) {
    msgId = in.readInt();
    posterId = in.readInt();
    getterId = in.readInt();
    content = in.readString();
    readStatusCode = in.readInt();
    type = in.readInt();
    isDefault = in.readByte() != 0;
    msgPostTime = (Long) in.readValue(Long.class.getClassLoader());
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(msgId);
    dest.writeInt(posterId);
    dest.writeInt(getterId);
    dest.writeString(content);
    dest.writeInt(readStatusCode);
    dest.writeInt(type);
    dest.writeByte((byte) (isDefault ? 1 : 0));
    dest.writeValue(msgPostTime);
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public int getType() {
    return TYPE_MSG_UNIT;
  }

  /**
   * toUserId, addTime and content use get and throw JSONException when missing, and fields
   * assigned before the failing key stay set. userId, id and isRead fall back to 0, and isRead 0
   * means read.
   */
  @Override public void parse(JSONObject jsonObject) throws JSONException {
    getterId = jsonObject.getInt("toUserId");
    msgPostTime = jsonObject.getLong("addTime");
    content = jsonObject.getString("content");
    posterId = jsonObject.optInt("userId");
    msgId = jsonObject.optInt("id", 0);
    readStatusCode = jsonObject.optInt("isRead", 0);
    mJSONObject = jsonObject;
    isDefault = false;
  }

  /**
   * Leaves msgId, readStatusCode, isDefault and any cached JSON unchanged, so a getJSONObject
   * result built earlier does not reflect these values.
   */
  public void initEntity(int aGetterId, int aPostId, long aMsgPostTime, String aContent) {
    posterId = aPostId;
    getterId = aGetterId;
    msgPostTime = aMsgPostTime;
    content = aContent;
  }

  /**
   * Returns null when content is null or empty; otherwise it holds content plus uid as a decimal
   * string, e.g. posterId 42 gives "42".
   */
  public HashMap<String, String> getReportMap() {
    HashMap<String, String> map = null;
    if (content != null && content.length() != 0) {
      map = new HashMap<>();
      map.put("content", content);
      map.put("uid", "" + posterId);
    }
    return map;
  }

  public String getContent() {
    return content;
  }

  public int getGetterId() {
    return getterId;
  }

  public int getMsgId() {
    return msgId;
  }

  public Long getMsgPostTime() {
    return msgPostTime;
  }

  public int getPosterId() {
    return posterId;
  }

  public int getReadStatusCode() {
    return readStatusCode;
  }

  /**
   * readStatusCode 0 counts as read and any other value as unread, the reverse of the 1-means-read
   * rule in the comment entities.
   */
  public boolean isRead() {
    return readStatusCode == 0;
  }

  /**
   * Built only once: id and isRead are left out, a null content or msgPostTime drops its key, and
   * a JSONException leaves the cache null, so null is returned.
   */
  public JSONObject getJSONObject() {
    if (mJSONObject == null) {
      try {
        JSONObject obj = new JSONObject();
        obj.put("toUserId", getterId);
        obj.put("addTime", msgPostTime);
        obj.put("content", content);
        obj.put("userId", posterId);
        mJSONObject = obj;
      } catch (JSONException e) {
        // do nothing
      }
    }
    return mJSONObject;
  }
}
