/*
 * Implements the Apache HTTP Cookie interface as a Parcelable, so cookie data can travel inside
 * other parcels, such as the cookie array in LoginData. writeToParcel and the Parcel constructor
 * share one field order. The expiry date is encoded as epoch milliseconds, with 0 meaning no
 * expiry. Ports are never stored, and the cookie reports none.
 */
package com.privetix.protocols.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.apache.http.cookie.Cookie;

public class BusCookie implements Parcelable, Cookie {
    public static final Creator<BusCookie> CREATOR = new Creator<BusCookie>() {
        @Override // android.os.Parcelable.Creator
        public final BusCookie createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override // android.os.Parcelable.Creator
        public final BusCookie[] newArray(int size) {
            return newArrayOf(size);
        }

        public BusCookie readFromParcel(Parcel source) {
            return new BusCookie(source);
        }

        public BusCookie[] newArrayOf(int size) {
            return new BusCookie[size];
        }
    };
    /**
     * Null means the cookie never expires; isExpired and the 0 sentinel in the parcel form both
     * rely on this.
     */
    private Date expiryDate;
    private String name = "";
    private String value = "";
    private String comment = "";
    private String domain = "";
    private String path = "";
    private String commentURL = "";
    private boolean persistent = false;
    private boolean secure = false;
    private int version = 0;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public BusCookie() {
    }

    protected BusCookie(Parcel in) {
        // Any int other than 1 reads as false for both flags.
        boolean secureFlag = false;
        this.persistent = in.readInt() == 1;
        if (in.readInt() == 1) {
            secureFlag = true;
        }
        this.secure = secureFlag;
        this.name = in.readString();
        this.value = in.readString();
        this.comment = in.readString();
        this.domain = in.readString();
        this.path = in.readString();
        this.commentURL = in.readString();
        this.version = in.readInt();
        // 0 is the no-expiry sentinel, so a date at exactly the epoch (time 0) comes back as null
        // after a round trip.
        long time = in.readLong();
        if (time != 0) {
            this.expiryDate = new Date(time);
        }
    }

    @Override // org.apache.http.cookie.Cookie
    public String getName() {
        return this.name;
    }

    @Override // org.apache.http.cookie.Cookie
    public String getValue() {
        return this.value;
    }

    @Override // org.apache.http.cookie.Cookie
    public String getComment() {
        return this.comment;
    }

    public String getCommentURL() {
        return this.commentURL;
    }

    @Override // org.apache.http.cookie.Cookie
    public Date getExpiryDate() {
        return this.expiryDate;
    }

    @Override // org.apache.http.cookie.Cookie
    public boolean isPersistent() {
        return this.persistent;
    }

    @Override // org.apache.http.cookie.Cookie
    public String getDomain() {
        return this.domain;
    }

    @Override // org.apache.http.cookie.Cookie
    public String getPath() {
        return this.path;
    }

    @Override // org.apache.http.cookie.Cookie
    public int[] getPorts() {
        return new int[0];
    }

    @Override // org.apache.http.cookie.Cookie
    public boolean isSecure() {
        return this.secure;
    }

    @Override // org.apache.http.cookie.Cookie
    public int getVersion() {
        return this.version;
    }

    @Override // org.apache.http.cookie.Cookie
    public boolean isExpired(Date date) {
        // A cookie with no expiry date is never expired. Otherwise it counts as expired only
        // strictly after the expiry instant: with expiry at 1000 ms, a date of 1000 gives false
        // and 1001 gives true. date must not be null when an expiry is set.
        if (this.expiryDate == null) {
            return false;
        }
        return date.after(this.expiryDate);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: two flag ints, six strings, the version,
        // then the expiry.
        dest.writeInt(this.persistent ? 1 : 0);
        dest.writeInt(this.secure ? 1 : 0);
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.comment);
        dest.writeString(this.domain);
        dest.writeString(this.path);
        dest.writeString(this.commentURL);
        dest.writeInt(this.version);
        // A null expiry is written as 0, which the reader turns back into null.
        if (this.expiryDate == null) {
            dest.writeLong(0L);
        } else {
            dest.writeLong(this.expiryDate.getTime());
        }
    }
}
