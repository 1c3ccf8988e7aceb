/*
 * Holds one comment on a video or a project and carries it between Android components as a
 * Parcelable. JSON keys reach fields through Gson SerializedName annotations, and parse does
 * nothing. getType derives the list item type from videoId, statusComment tracks a local sending
 * state, and a reply holds its parent as a nested CommentEntity that is parceled recursively. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentEntity implements Parcelable, IDataEntity {

  public static final String KEY_BUNDLE = "CommentEntity";
  private int timeId=0;

  public int getStatusComment() {
    return statusComment;
  }

  public void setStatusComment(int statusComment) {
    this.statusComment = statusComment;
  }

  //==============0为未发送成功，正在发送中，==1 为发送成功，==-1发送失败
  private int statusComment=1;
  /**
   * statusComment starts at 1, so a freshly constructed entity counts as sent until
   * setStatusComment changes it.
   */
  public boolean isCommentSuccess(){
    return statusComment==1;
  }

  public boolean isCommenting(){
    return statusComment==0;
  }

  /**
   * The three checks are exclusive, and a status outside -1, 0 and 1, for example 2, makes all of
   * them false.
   */
  public boolean isCommentFail(){
    return statusComment==-1;
  }
  /**
   * Parcelable requires this static CREATOR; it delegates to the protected Parcel constructor.
   */
  public static final Creator<CommentEntity> CREATOR = new Creator<CommentEntity>() {
    @Override public CommentEntity createFromParcel(Parcel in) {
      return new CommentEntity(in);
    }

    @Override public CommentEntity[] newArray(int size) {
      return new CommentEntity[size];
    }
  };
  /**
   * 0 selects TYPE_COMMENT_PROJECT in getType; any other value selects TYPE_COMMENT_VIDEO.
   */
  private int videoId;

  public CommentEntity(){
    videoId=0;
    parentCommentId=0;
    peerUserId=0;
  }

  /**
   * Only the user and comment ids are set; videoId stays 0, so getType reports a project comment,
   * and the strings stay null.
   */
  public CommentEntity(int userId, int commentId){
    this.userId=userId;
    this.commentId=commentId;
  }
  private int commentId;
  private String content;
  private int userId;
  private String nickName;/*发评论的人的昵称*/
  private String portraitImage;/*发评论的人头像*/
  @SerializedName("puserId")
  private int peerUserId;
  /**
   * The JSON key isExamine lands here; isRead treats only the value 1 as read.
   */
  @SerializedName("isExamine") private int readType;//是否已读
  /**
   * Read from the JSON key parent; it is itself a CommentEntity, so replies can nest, and it is
   * parceled after all other fields.
   */
  @SerializedName("parent") private CommentEntity parentCommentEntity;
  private String videoTitle;
  private String imageIco;/*视频头图*/
  private int videoUserId;

  @SerializedName("eventId")private int projectId;
  private int stage;
  private int parentCommentId;
  private int addTime;

  /**
   * Reads in the same order writeToParcel writes. videoId is read twice because it is written
   * twice, and the second value replaces the first; adding or moving a field on one side only
   * shifts every later read.
   */
  protected CommentEntity(Parcel in) {
    commentId = in.readInt();
    videoId = in.readInt();
    userId = in.readInt();
    parentCommentId = in.readInt();
    content = in.readString();
    addTime = in.readInt();
    peerUserId = in.readInt();
    readType = in.readInt();
    nickName = in.readString();
    portraitImage = in.readString();
    timeId=in.readInt();
    projectId=in.readInt();
    stage=in.readInt();
    videoId=in.readInt();
    videoUserId=in.readInt();
    videoTitle=in.readString();
    imageIco=in.readString();
    statusComment=in.readInt();
    parentCommentEntity = in.readParcelable(CommentEntity.class.getClassLoader());
  }

  public int getTimeId() {
    return timeId;
  }

  public void setTimeId(int timeId) {
    this.timeId = timeId;
  }

  public int getProjectId() {
    return projectId;
  }

  public void setProjectId(int projectId) {
    this.projectId = projectId;
  }

  public int getStage() {
    return stage;
  }

  public void setStage(int stage) {
    this.stage = stage;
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

  public void setVideoTitle(String videoTitle) {
    this.videoTitle = videoTitle;
  }

  public String getImageIco() {
    return imageIco;
  }

  public void setImageIco(String imageIco) {
    this.imageIco = imageIco;
  }

  /**
   * Example: videoId 0 returns TYPE_COMMENT_PROJECT (32); videoId 5 returns TYPE_COMMENT_VIDEO
   * (31).
   */
  @Override public int getType() {
    return videoId==0? IDataEntity.TYPE_COMMENT_PROJECT:IDataEntity.TYPE_COMMENT_VIDEO;
  }

  /**
   * Empty: the entity is filled through setters, the Parcel constructor or the annotated Gson
   * mapping, not by this method.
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

  public CommentEntity getParentCommentEntity() {
    return parentCommentEntity;
  }

  public void setParentCommentEntity(CommentEntity parentCommentEntity) {
    this.parentCommentEntity = parentCommentEntity;
  }

  /**
   * True only for readType 1; 0 and any other value count as unread.
   */
  public boolean isRead() {
    return readType == 1;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes ints and strings first and the parent last; this order is the layout the Parcel
   * constructor depends on.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(commentId);
    dest.writeInt(videoId);
    dest.writeInt(userId);
    dest.writeInt(parentCommentId);
    dest.writeString(content);
    dest.writeInt(addTime);
    dest.writeInt(peerUserId);
    dest.writeInt(readType);
    dest.writeString(nickName);
    dest.writeString(portraitImage);
    dest.writeInt(timeId);
    dest.writeInt(projectId);
    dest.writeInt(stage);
    // Second videoId slot, matched by the second read of videoId in the Parcel constructor;
    // removing it from one side alone misaligns every later field.
    dest.writeInt(videoId);
    dest.writeInt(videoUserId);
    dest.writeString(videoTitle);
    dest.writeString(imageIco);
    dest.writeInt(statusComment);
    // writeParcelable accepts null, so a comment with no parent is written as a null marker and
    // read back as null.
    dest.writeParcelable(parentCommentEntity, flags);
  }

  /**
   * Copies field by field onto a no-arg instance; statusComment is not copied and stays 1, and
   * parentCommentEntity stays null, so a sending or failed comment clones as sent and without its
   * parent.
   */
  @Override public CommentEntity clone() {
    CommentEntity commentEntity=new CommentEntity();
    commentEntity.commentId=this.commentId;
    commentEntity.videoId=this.videoId;
    commentEntity.userId=this.userId;
    commentEntity.parentCommentId=this.parentCommentId;
    commentEntity.content=this.content;
    commentEntity.addTime=this.addTime;
    commentEntity.peerUserId=this.peerUserId;
    commentEntity.readType=this.readType;
    commentEntity.nickName=this.nickName;
    commentEntity.portraitImage=this.portraitImage;
    commentEntity.timeId=this.timeId;
    commentEntity.projectId=this.projectId;
    commentEntity.stage=this.stage;
    commentEntity.videoId=this.videoId;
    commentEntity.videoUserId=this.videoUserId;
    commentEntity.videoTitle=this.videoTitle;
    commentEntity.imageIco=this.imageIco;
    return commentEntity;
  }
}
