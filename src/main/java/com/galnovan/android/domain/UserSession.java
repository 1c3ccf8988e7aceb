/*
 * Holds the signed-in user's profile fields, third-party open ids and login token in mutable
 * fields. parse fills them from a server JSON object and clear resets them. isLoggedIn derives
 * login status from the data itself: a non-empty token, a non-empty mobile and a positive userId,
 * independent of the separate loginState field. toUserEntity copies the profile part into a
 * UserEntity.
 */
package com.galnovan.android.domain;

import com.privetix.framework.text.TextCodec;
import com.galnovan.android.domain.entity.UserEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储用户个人信息和登陆状态
 */
public class UserSession {

  private String qqOpenId;  //qq的id
  private String wxOpenId;  //微信的id

  public void setQqOpenId(String qqOpenId) {
    this.qqOpenId = qqOpenId;
  }

  public void setWxOpenId(String wxOpenId) {
    this.wxOpenId = wxOpenId;
  }

  public String getQqOpenId() {
    return qqOpenId;
  }

  public String getWxOpenId() {
    return wxOpenId;
  }

  private String nickname = null;   // 用户昵称
  private String portraitImage; //头像地址
  private String introduction; // 简介
  private int fansSum;
  private int followSum;
  /**
   * -1 marks no user: isLoggedIn requires userId > 0, and clear restores -1.
   */
  private int userId = -1;
  //登陆状态
  private int loginState = 0;
  private String mobile;
  private String remark = null;
  /**
   * Starts as an empty string rather than null, and clear resets it to "". In either case
   * isLoggedIn reads it as absent.
   */
  private String token = "";
  public final int tabRecommend = 0;
  public final int tabHot = 1;
  public final int tabFollow = 2;
  public final int tabNew = 3;
  public final int tabNearby = 4;
  public final int tabLive = 5;
  public final int tabMine = 6;

  public int getLoginState() {
    return loginState;
  }

  public void setLoginState(int loginState) {
    this.loginState = loginState;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public int getFansSum() {
    return fansSum;
  }

  public int getFollowSum() {
    return followSum;
  }

  public void setFollowSum(int followSum) {
    this.followSum = followSum;
    // Clamps negatives to zero, so setFollowSum(-1) stores 0.
    if(this.followSum < 0) {
      this.followSum = 0;
    }
  }

  private long lastLoginTime;

  public String getToken() {
    return token;
  }

  /**
   * 判断当前登录状态
   *
   * @return 是否已经登录
   */
  public boolean isLoggedIn() {
    // All three conditions must hold, so a session with a token and userId 42 but an empty mobile
    // still counts as logged out.
    return !TextCodec.isEmptyOrNull(token)
            && !TextCodec.isEmptyOrNull(mobile)
            && userId > 0;
  }

  /**
   * @return 昵称
   */
  public String getNickname() {
    return nickname;
  }

  /**
   * @param nickname 用户昵称
   */
  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setPortraitImage(String portraitImage) {
    this.portraitImage = portraitImage;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  public int getUserId() {
    return userId;
  }

  public String getPortraitImage() {
    return portraitImage;
  }

  public String getIntroduction() {
    return introduction;
  }

  /**
   * 解析服务器返回的JSON数据
   *
   * @param json JSON数据
   */
  public void parse(Object json) throws JSONException {
    // Any argument other than a JSONObject, including null, is ignored and leaves every field as
    // it was.
    if (json instanceof JSONObject) {
      JSONObject jsonObject = (JSONObject) json;
      // getString makes nickName, token and portraitImage required. If one is missing,
      // JSONException stops the parse part-way, and fields assigned earlier keep their new values.
      nickname = jsonObject.getString("nickName");
      // optInt yields 0 when userId is missing, and isLoggedIn then reports not logged in.
      userId = jsonObject.optInt("userId");
      // The follow count is read from the key folloSum.
      followSum = jsonObject.optInt("folloSum");  //关注
      fansSum = jsonObject.optInt("fansSum");  //粉丝
      token = jsonObject.getString("token");
      // Keeps the current mobile when the response has none, so a value set through setMobile
      // survives the parse.
      mobile = jsonObject.optString("mobile", mobile);
      portraitImage = jsonObject.getString("portraitImage");
      // optString yields an empty string when introduction is absent.
      introduction = jsonObject.optString("introduction");
    }
  }

  public UserEntity toUserEntity() {
    // Only profile fields go into the entity; token, mobile and login state stay in the session.
    return new UserEntity(nickname, userId, portraitImage, introduction, followSum, fansSum);
  }

  /**
   * 清除用户信息
   */
  public void clear() {
    // Resets the profile fields, token and loginState; mobile, the open ids and lastLoginTime are
    // left unchanged.
    nickname = null; //用户昵称
    userId = -1;
    followSum = 0; //关注
    fansSum = 0;  //粉丝
    token = "";
    portraitImage = null; //头像
    introduction = null; // 签名
    loginState = 0;
  }

  public void setLastLoginTime(long lastLoginTime) {
    this.lastLoginTime = lastLoginTime;
  }
}
