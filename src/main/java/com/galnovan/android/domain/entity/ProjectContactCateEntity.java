/*
 * Wraps a list of ContactInfoBean entries as one IDataEntity with type code 117, so the whole list
 * can be parcelled and passed around as a single item.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectContactCateEntity implements Parcelable , IDataEntity{
    private List<ProjectDetailStage2Entity.ContactInfoBean> mList;

    public List<ProjectDetailStage2Entity.ContactInfoBean> getList() {
        return mList;
    }

    public ProjectContactCateEntity(List<ProjectDetailStage2Entity.ContactInfoBean> list) {
        mList = list;
    }

    /**
     * createTypedArrayList rebuilds each element through ContactInfoBean.CREATOR. A list that was
     * written as null comes back as null.
     */
    protected ProjectContactCateEntity(Parcel in) {
        mList = in.createTypedArrayList(ProjectDetailStage2Entity.ContactInfoBean.CREATOR);
    }

    public static final Creator<ProjectContactCateEntity> CREATOR = new Creator<ProjectContactCateEntity>() {
        @Override
        public ProjectContactCateEntity createFromParcel(Parcel in) {
            return new ProjectContactCateEntity(in);
        }

        @Override
        public ProjectContactCateEntity[] newArray(int size) {
            return new ProjectContactCateEntity[size];
        }
    };

    @Override
    public int getType() {
        return 117;
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size and then each element. A null mList is recorded as -1,
        // which the Parcel constructor turns back into null.
        dest.writeTypedList(mList);
    }
}
