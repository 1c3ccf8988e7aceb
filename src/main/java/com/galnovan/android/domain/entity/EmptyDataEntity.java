/*
 * A placeholder list item that carries only a type code, TYPE_EMPTY (100) unless the int
 * constructor sets another; that single int is all that goes through a Parcel, and parse leaves it
 * untouched.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class EmptyDataEntity implements Parcelable, IDataEntity {

  public static final Creator<EmptyDataEntity> CREATOR = new Creator<EmptyDataEntity>() {
    @Override public EmptyDataEntity createFromParcel(Parcel in) {
      return new EmptyDataEntity(in);
    }

    @Override public EmptyDataEntity[] newArray(int size) {
      return new EmptyDataEntity[size];
    }
  };
  private int mType = TYPE_EMPTY;

  public EmptyDataEntity() {

  }

  /**
   * Accepts any int, so the placeholder can report another item type code.
   */
  public EmptyDataEntity(int type) {
    mType = type;
  }

  protected EmptyDataEntity(Parcel in) {
    mType=in.readInt();
  }

  @Override public int getType() {
    return mType;
  }

  @Override public void parse(JSONObject jsonObject) throws JSONException {
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mType);
  }
}
