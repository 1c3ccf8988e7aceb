/*
 * Holds the stage-three part of a project detail: a remainPage value and a list of
 * ProjectFinishCardEntity cards. It parcels as remainPage followed by the typed list. Its parse
 * leaves the fields untouched, so values come from the setters or a parcel.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectDetailStage3Entity implements Parcelable, IDataEntity {
    private int remainPage;
    private List<ProjectFinishCardEntity> list;

    /**
     * remainPage is read before the list because writeToParcel writes it first. The list is
     * rebuilt with ProjectFinishCardEntity.CREATOR and is null if a null list was written.
     */
    protected ProjectDetailStage3Entity(Parcel in) {
        remainPage = in.readInt();
        list = in.createTypedArrayList(ProjectFinishCardEntity.CREATOR);
    }

    public static final Creator<ProjectDetailStage3Entity> CREATOR = new Creator<ProjectDetailStage3Entity>() {
        @Override
        public ProjectDetailStage3Entity createFromParcel(Parcel in) {
            return new ProjectDetailStage3Entity(in);
        }

        @Override
        public ProjectDetailStage3Entity[] newArray(int size) {
            return new ProjectDetailStage3Entity[size];
        }
    };

    public int getRemainPage() {
        return remainPage;
    }

    public void setRemainPage(int remainPage) {
        this.remainPage = remainPage;
    }

    public List<ProjectFinishCardEntity> getList() {
        return list;
    }

    public void setList(List<ProjectFinishCardEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records the size and then each card, or -1 for a null list, which the
        // Parcel constructor turns back into null.
        dest.writeInt(remainPage);
        dest.writeTypedList(list);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {

    }
}
