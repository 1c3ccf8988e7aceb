package com.privetix.paidashicore.story.domain.mediaclip;

import android.os.Parcel;
import android.os.Parcelable;

import com.privetix.paidashicore.story.domain.base.BaseClipVO;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored by ORMLite and sent as a Parcelable. Any new field needs a write here and a read at the
 * same position.
 */
@DatabaseTable
public class VideoClipVO extends BaseClipVO implements Parcelable {

    public static final Creator<VideoClipVO> CREATOR = new Creator<VideoClipVO>() {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * Parcelable.writeToParcel().
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public VideoClipVO createFromParcel(Parcel source) {
            return new VideoClipVO(source);
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        @Override
        public VideoClipVO[] newArray(int size) {
            return new VideoClipVO[size];
        }
    };

    @DatabaseField
    private String path;

    @Override
    public int describeContents() {
        return 0;
    }


    public void setPath(String path) {
        this.path = path;
    }

    public VideoClipVO() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // The parent's fields go first, and the private constructor reads them back in that same
        // order.
        super.writeToParcel(dest, flag);
        // writeString keeps null apart from an empty string, so a clip with no path stays null
        // after the round trip.
        dest.writeString(path);
    }

    private VideoClipVO(Parcel in) {
        super(in);
        path = in.readString();
    }
}
