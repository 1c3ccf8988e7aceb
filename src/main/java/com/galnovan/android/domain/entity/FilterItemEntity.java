/*
 * A filter choice holding a string id and a display label. Gson fills it, and it can be passed in
 * a Bundle or Intent as a Parcelable.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One choice of the project filter (a stage, category or sort), read by Gson.
 */
public class FilterItemEntity implements Parcelable, IDataEntity {

    private String id;
    private String label;

    public FilterItemEntity() {
    }

    protected FilterItemEntity(Parcel in) {
        // Reads in the order writeToParcel writes, id then label. readString and writeString both
        // carry null, so an unset value survives the round trip.
        id = in.readString();
        label = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(label);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this by the field name CREATOR when unparceling, so it must stay public and
     * static.
     */
    public static final Creator<FilterItemEntity> CREATOR = new Creator<FilterItemEntity>() {
        @Override
        public FilterItemEntity createFromParcel(Parcel in) {
            return new FilterItemEntity(in);
        }

        @Override
        public FilterItemEntity[] newArray(int size) {
            return new FilterItemEntity[size];
        }
    };

    @Override
    public int getType() {
        return TYPE_FILTER_ITEM;
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
