package com.privetix.paidashicore.story.domain.mediaclip;

import android.os.Parcel;
import android.os.Parcelable;

import com.privetix.paidashicore.story.domain.base.BaseClipVO;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored by ORMLite and passed between components as a Parcelable, so persisted and parcelled
 * fields must be kept in step.
 */
@DatabaseTable
public class PhotoClipVO extends BaseClipVO implements Parcelable {

    public static final Creator<PhotoClipVO> CREATOR = new Creator<PhotoClipVO>() {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * Parcelable.writeToParcel().
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public PhotoClipVO createFromParcel(Parcel source) {
            return new PhotoClipVO(source);
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        @Override
        public PhotoClipVO[] newArray(int size) {
            return new PhotoClipVO[size];
        }
    };

    @DatabaseField
    private float duration;

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Takes an int, but the stored field is a float, so whole durations only pass through this
     * setter.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public PhotoClipVO() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // The parent's fields are written first; the private Parcel constructor reads them back in
        // that same order before its own field.
        super.writeToParcel(dest, flag);
        // Written as a float, so this read and write must stay paired as a float or every later
        // read shifts.
        dest.writeFloat(duration);
    }

    private PhotoClipVO(Parcel in) {
        super(in);
        duration = in.readFloat();
    }
}
