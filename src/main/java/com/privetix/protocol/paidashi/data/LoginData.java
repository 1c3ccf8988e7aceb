/*
 * Carries a user's login state through a Parcel. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, or every later field is misread. The Parcel
 * constructor first applies the no-argument defaults (logged out, account type) and then
 * overwrites them from the stream. Cookies travel as a nested Parcelable array of BusCookie.
 */
package com.privetix.protocol.paidashi.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.privetix.protocols.data.BusCookie;

public class LoginData implements Parcelable {
    public static final Creator<LoginData> CREATOR = new Creator<LoginData>() {
        @Override // android.os.Parcelable.Creator
        public final LoginData createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override // android.os.Parcelable.Creator
        public final LoginData[] newArray(int size) {
            return newArrayOf(size);
        }

        public LoginData readFromParcel(Parcel source) {
            return new LoginData(source);
        }

        public LoginData[] newArrayOf(int size) {
            return new LoginData[size];
        }
    };
    public String avatarUrl;
    public BusCookie[] cookies;
    public boolean loggedIn;
    public String loginType;
    public int loginMode;
    public String mobile;
    public String nickname;
    public String sessionKey;
    public String userId;
    public String userName;
    public int vipLevel;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public LoginData() {
        this.loggedIn = false;
        this.loginType = "type_account";
    }

    protected LoginData(Parcel in) {
        this.loggedIn = false;
        this.loginType = "type_account";
        // Booleans travel as an int, and any value other than 1 reads as logged out.
        this.loggedIn = in.readInt() == 1;
        this.userId = in.readString();
        this.userName = in.readString();
        this.sessionKey = in.readString();
        this.mobile = in.readString();
        try {
            // BusCookie's class loader lets the nested creator be found. A null or empty array
            // leaves cookies null. If reading throws, the exception is only logged and the
            // remaining fields are still read.
            Parcelable[] cookies = in.readParcelableArray(BusCookie.class.getClassLoader());
            if (cookies != null && cookies.length > 0) {
                this.cookies = new BusCookie[cookies.length];
                for (int i = 0; i < cookies.length; i++) {
                    this.cookies[i] = (BusCookie) cookies[i];
                }
            }
        } catch (Exception e) {
            Log.v("ResponseLoginEvent", e.toString());
        }
        // This overwrites the default set above. A parcel from writeToParcel always supplies a
        // value here, which may be null.
        this.loginType = in.readString();
        this.avatarUrl = in.readString();
        this.nickname = in.readString();
        this.vipLevel = in.readInt();
        this.loginMode = in.readInt();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field.
        dest.writeInt(this.loggedIn ? 1 : 0);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.sessionKey);
        dest.writeString(this.mobile);
        // A null array is written as a marker so the reader stays aligned
        dest.writeParcelableArray(this.cookies, flags);
        dest.writeString(this.loginType);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.nickname);
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.loginMode);
    }
}
