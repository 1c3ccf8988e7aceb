/*
 * Holds a message count and an optional UserEntity read from JSON by parse; only the count is
 * parceled, so a copy rebuilt from a Parcel has a null user.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MSGSummaryEntity
 * classes : 消息加和
 */
public class MSGSummaryEntity implements Parcelable, IDataEntity {

  public static final Creator<MSGSummaryEntity> CREATOR = new Creator<MSGSummaryEntity>() {
    @Override public MSGSummaryEntity createFromParcel(Parcel in) {
      return new MSGSummaryEntity(in);
    }

    @Override public MSGSummaryEntity[] newArray(int size) {
      return new MSGSummaryEntity[size];
    }
  };
  private int count = 0;
  private UserEntity mUserEntity;

  protected MSGSummaryEntity(Parcel in) {
    count = in.readInt();
  }

  @Override public int getType() {
    return TYPE_MSG_SUM;
  }

  @Override public void parse(JSONObject jsonObject) throws JSONException {
    // A missing or non-numeric count gives 0.
    count = jsonObject.optInt("count", 0);
    // optJSONObject yields null when toUserData is absent or not an object, which leaves any
    // earlier user entity in place.
    JSONObject userObject = jsonObject.optJSONObject("toUserData");
    if (userObject != null) {
      try {
        mUserEntity = new UserEntity();
        mUserEntity.parse(userObject);
      } catch (JSONException e) {
        e.printStackTrace();
        mUserEntity = null;
      }
    }
  }

  public int getCount() {
    return count;
  }

  public UserEntity getUserEntity() {
    return mUserEntity;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(count);
  }
}
