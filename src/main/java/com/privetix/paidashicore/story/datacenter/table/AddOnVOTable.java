/*
 * An ORMLite table entity with no fields of its own: everything stored or parcelled comes from
 * BaseVO.
 */
package com.privetix.paidashicore.story.datacenter.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.privetix.paidashicore.story.domain.base.BaseVO;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AddOnVOTable extends BaseVO implements Parcelable {

    /**
     * ORMLite needs a no-argument constructor to build objects for rows read from the database.
     */
    public AddOnVOTable(){
        super();
    }

    public static final Creator<AddOnVOTable> CREATOR=new Creator<AddOnVOTable>(){
        @Override
        public AddOnVOTable createFromParcel(Parcel source) {
            return new AddOnVOTable(source);
        }

        @Override
        public AddOnVOTable[] newArray(int size) {
            return new AddOnVOTable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        // Writing only through super keeps the write order matched with BaseVO(Parcel) in the
        // private constructor.
        super.writeToParcel(parcel,arg1);
    }

    private AddOnVOTable(Parcel in){
        super(in);
    }
}
