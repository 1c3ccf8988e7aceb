/*
 * Holds one comment notification and carries it between Android components as a Parcelable. Server
 * keys such as id, name, stage and isExamine reach differently named fields through Gson
 * SerializedName annotations, and parse does nothing. getType splits project and video
 * notifications on videoId, and a reply's parent is a nested CommentNotiEntity parceled last. The
 * only constructor takes a Parcel and must read fields in the order writeToParcel writes them.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

//id	Number	辈排列ID
//content	String	评论内容
//addTime	String	评论时间戳
//userId	Number	发评论人ID
//portraitImage	String	发评论人头像
//nickName	String	发评论人昵称
//puserId	Number	被评论人ID
//eventId	Number	事件ID
//stage	Number	阶段ID
//parentCommentId	Number	回复某条评论
//name	String	视频标题
//imageIco	String	视频图片
//isExamine	Number	是否已读
public class CommentNotiEntity implements Parcelable, IDataEntity {

  /**
   * Static CREATOR required by Parcelable; it rebuilds instances through the protected Parcel
   * constructor.
   */
  public static final Creator<CommentNotiEntity> CREATOR = new Creator<CommentNotiEntity>() {
    @Override public CommentNotiEntity createFromParcel(Parcel in) {
      return new CommentNotiEntity(in);
    }

    @Override public CommentNotiEntity[] newArray(int size) {
      return new CommentNotiEntity[size];
    }
  };
  /**
   * The JSON key id, not commentId, fills this field.
   */
  @SerializedName("id")
  private int commentId;
  /**
   * Explicitly 0, so an entity without a video id reports TYPE_COMMENT_PROJECT_NOTI.
   */
  private int videoId = 0;
  private int userId;
  private int parentCommentId;
  private String content;
  private int addTime;
  @SerializedName("puserId")
  private int peerUserId;
  private int eventId;
  private int videoUserId;
  @SerializedName("name")
  private String videoTitle;
  @SerializedName("stage")
  private int stageId;
  private String imageIco;

  /**
   * isRead returns true only when this is 1.
   */
  @SerializedName("isExamine")
  private int readType;

  private String nickName;/*发评论的人的昵称*/
  private String portraitImage;/*发评论的人头像*/
  /**
   * Nested parent from the JSON key parent; its own parent may nest further, and each level is
   * parceled recursively.
   */
  @SerializedName("parent") private CommentNotiEntity parentCommentEntity;

  /**
   * The field order differs from CommentEntity's parcel: here eventId, videoUserId, videoTitle,
   * stageId and imageIco come before readType, so the two classes cannot read each other's
   * parcels. Any change here needs the same change in writeToParcel.
   */
  protected CommentNotiEntity(Parcel in) {
    commentId = in.readInt();
    videoId = in.readInt();
    userId = in.readInt();
    parentCommentId = in.readInt();
    content = in.readString();
    addTime = in.readInt();
    peerUserId = in.readInt();
    eventId = in.readInt();
    videoUserId=in.readInt();
    videoTitle=in.readString();
    stageId=in.readInt();
    imageIco=in.readString();
    readType = in.readInt();
    nickName = in.readString();
    portraitImage = in.readString();
    parentCommentEntity = in.readParcelable(CommentNotiEntity.class.getClassLoader());
  }

  @Override public int getType() {
    // videoId 0 gives TYPE_COMMENT_PROJECT_NOTI (35); any other value gives
    // TYPE_COMMENT_VIDEO_NOTI (36).
    return videoId==0?IDataEntity.TYPE_COMMENT_PROJECT_NOTI:IDataEntity.TYPE_COMMENT_VIDEO_NOTI;
  }

  /**
   * Empty: fields come from setters, the Parcel constructor or the annotated Gson mapping, not
   * from this method.
   */
  @Override public void parse(JSONObject jsonObject) throws JSONException {
  }

  public int getCommentId() {
    return commentId;
  }

  public void setCommentId(int commentId) {
    this.commentId = commentId;
  }

  public int getVideoId() {
    return videoId;
  }

  public void setVideoId(int videoId) {
    this.videoId = videoId;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public int getParentCommentId() {
    return parentCommentId;
  }

  public void setParentCommentId(int parentCommentId) {
    this.parentCommentId = parentCommentId;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public int getAddTime() {
    return addTime;
  }

  public void setAddTime(int addTime) {
    this.addTime = addTime;
  }

  public int getPeerUserId() {
    return peerUserId;
  }

  public void setPeerUserId(int peerUserId) {
    this.peerUserId = peerUserId;
  }

  public int getReadType() {
    return readType;
  }

  public void setReadType(int readType) {
    this.readType = readType;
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

  public CommentNotiEntity getParentCommentEntity() {
    return parentCommentEntity;
  }

  public void setParentCommentEntity(CommentNotiEntity parentCommentEntity) {
    this.parentCommentEntity = parentCommentEntity;
  }

  /**
   * readType 1 gives true; 0, the int default, and any other value give false.
   */
  public boolean isRead() {
    return readType == 1;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Defines the Parcel layout: each write must match the read at the same position in the Parcel
   * constructor, for example readType as the thirteenth value.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(commentId);
    dest.writeInt(videoId);
    dest.writeInt(userId);
    dest.writeInt(parentCommentId);
    dest.writeString(content);
    dest.writeInt(addTime);
    dest.writeInt(peerUserId);
    dest.writeInt(eventId);
    dest.writeInt(videoUserId);
    dest.writeString(videoTitle);
    dest.writeInt(stageId);
    dest.writeString(imageIco);
    dest.writeInt(readType);
    dest.writeString(nickName);
    dest.writeString(portraitImage);
    // Written last; a null parent becomes a null marker that readParcelable turns back into null.
    dest.writeParcelable(parentCommentEntity, flags);
  }

  public int getEventId() {
    return eventId;
  }

  public void setEventId(int eventId) {
    this.eventId = eventId;
  }

  public int getVideoUserId() {
    return videoUserId;
  }

  public void setVideoUserId(int videoUserId) {
    this.videoUserId = videoUserId;
  }

  public String getVideoTitle() {
    return videoTitle;
  }

  public int getStageId() {
    return stageId;
  }

  public void setStageId(int stageId) {
    this.stageId = stageId;
  }

  public void setVideoTitle(String videoTitle) {
    this.videoTitle = videoTitle;
  }

  public String getImageIco() {
    return imageIco;
  }

  public void setImageIco(String imageIco) {
    this.imageIco = imageIco;
  }
}
