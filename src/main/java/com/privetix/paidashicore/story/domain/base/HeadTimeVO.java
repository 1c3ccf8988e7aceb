/*
 * Holds an hour and minute pair that can be copied and sent through a Parcel; values are stored as
 * given, so setTime(25, 70) keeps 25 and 70.
 */
package com.privetix.paidashicore.story.domain.base;

import android.os.Parcel;
import android.os.Parcelable;

public class HeadTimeVO implements Parcelable{
    public int hour;
    public int minute;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns a fresh object from copy() instead of Object.clone, so the class needs no
        // Cloneable and never throws here.
        return copy();
    }

    public HeadTimeVO() {

    }

    public HeadTimeVO(int hour, int minute) {
        setTime(hour, minute);
    }

    public void setTime(int hour, int minute) {
        this.minute = minute;
        this.hour = hour;
    }

    public HeadTimeVO copy() {
        return new HeadTimeVO(hour, minute);
    }

    public static final Creator<HeadTimeVO> CREATOR=new Creator<HeadTimeVO>(){
        /**
         * 从Parcel对象构建HeadTimeVO对象
         */
        @Override
        public HeadTimeVO createFromParcel(Parcel source) {
            return new HeadTimeVO(source);
        }
        /**
         * 构建HeadTimeVO数组
         */
        @Override
        public HeadTimeVO[] newArray(int size) {
            return new HeadTimeVO[size];
        }
    };

    @Override
    public int describeContents() {

        return 0;
    }
    /**
     * 将对象写入Parcel
     */
    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        // Writes hour then minute, the same order the Parcel constructor reads them in, so both
        // must change together.
        parcel.writeInt(hour);
        parcel.writeInt(minute);

    }

    private HeadTimeVO(Parcel in){
        hour = in.readInt();
        minute = in.readInt();
    }
}
