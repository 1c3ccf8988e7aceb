/*
 * Describes one user-sent danmaku and converts it both into a displayable library danmaku and into
 * request parameters. toDanmaku fills every field from its arguments, maps the local type code to
 * the library's type code, then asks the context's factory for a danmaku and styles it.
 * toRequestParams reads those fields, so its output reflects the danmaku only after toDanmaku has
 * run. Parcel reading and writing keep one fixed field order.
 */
package com.galnovan.lmdanmuijkplayer.lmijkplayer.domian;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class LMDanmuEntity implements Parcelable {

    public int userId;
    public String userName;
    public String content;
    public long timeStamp;
    public long timeVideo;
    public float fontSize;
    public int fontRGBColor;
    public int fontARGBColor;
    public int lmType = TYPE_LM_HSCROLL_R2L;
    /**
     * Library danmaku type code; toDanmaku sets it from lmType and leaves it unchanged for types
     * it does not map.
     */
    public int bilibiliType = 1;

    /**
     * Local type codes; toDanmaku maps only the first four, so 5 and 6 keep the current
     * bilibiliType (1 on a new entity).
     */
    public static final int TYPE_LM_HSCROLL_R2L = 1;
    public static final int TYPE_LM_HSCROLL_L2R = 2;
    public static final int TYPE_LM_FIXPOS_ONB = 3;
    public static final int TYPE_LM_FIXPOS_ONT = 4;
    public static final int TYPE_LM_FADEOUT_ONB = 5;
    public static final int TYPE_LM_FADEOUT_ONT =6;

    public LMDanmuEntity() {

    }

    /**
     * Reads in exactly writeToParcel's order; changing one side without the other shifts every
     * later field.
     */
    protected LMDanmuEntity(Parcel in) {
        userName = in.readString();
        content = in.readString();
        timeStamp = in.readLong();
        timeVideo = in.readLong();
        lmType = in.readInt();
        bilibiliType = in.readInt();
        fontARGBColor = in.readInt();
        fontRGBColor = in.readInt();
        userId = in.readInt();
        fontSize = in.readFloat();
    }

    /**
     * speedFactor is used only for text size; DanmuController passes the display density here.
     */
    public BaseDanmaku toDanmaku(DanmakuContext config, float speedFactor, String danmuContent, int userId, String userName, long videoCursor, float fontSize, int fontColor, int lmType){

        this.lmType = lmType;
        this.content = danmuContent;
        this.userId = userId;
        this.userName = userName;
        // Integer division already drops the fraction before floor runs, so 12345 becomes 12.
        this.timeVideo = (long)Math.floor(videoCursor/1000);
        // Wall-clock time in whole seconds.
        this.timeStamp = (long)Math.floor(System.currentTimeMillis()/1000);
        this.fontARGBColor = fontColor;
        // Removes the alpha byte of an opaque color: 0xFFFFFFFF minus 0xFF000000 wraps to
        // 0x00FFFFFF, which is 16777215.
        this.fontRGBColor = fontColor - 0xff000000;
        this.fontSize = fontSize;

        switch (lmType){
            case TYPE_LM_HSCROLL_R2L:
                this.bilibiliType = 1;
                break;
            case TYPE_LM_HSCROLL_L2R:
                this.bilibiliType = 6;
                break;
            case TYPE_LM_FIXPOS_ONT:
                this.bilibiliType = 5;
                break;
            case TYPE_LM_FIXPOS_ONB:
                this.bilibiliType = 4;
                break;
        }

        // The factory may return null; this method passes that on, and callers treat it as
        // failure.
        BaseDanmaku mDanmu = config.mDanmakuFactory.createDanmaku(this.bilibiliType);
        if (mDanmu != null) {
            // Appears 500 ms after the given cursor, so a cursor of 12345 gives 12845.
            mDanmu.setTime(500+videoCursor);
            // A density of 3.0 gives 25 × 2.4 = 60.
            mDanmu.textSize = 25 * (speedFactor - 0.6f);
            mDanmu.textColor = fontColor;

            mDanmu.padding = 5;
            mDanmu.isLive = false;

            mDanmu.text = danmuContent;

            mDanmu.borderColor = fontColor;
            // -16777216 is opaque black: colors at or below it get a white shadow, and others,
            // such as white (-1), get a black one.
            mDanmu.textShadowColor = (fontColor <= -16777216 ? -1 : -16777216);

        }

        return mDanmu;
    }

    public Map<String, String> toRequestParams(int videoId, int myId){
        String encodedUserName = Uri.encode(this.userName);
        // Eight comma-separated fields; with timeVideo 12, timeStamp 1000, fontSize 20, white and
        // R2L, the string begins 12,1000,20.0,16777215,1,1. Uri.encode also escapes commas in the
        // user name, so the name cannot add fields.
        String param = this.timeVideo+","+this.timeStamp+","+this.fontSize+","+this.fontRGBColor+","+"1"+","+this.lmType+","+this.userId+","+encodedUserName;
        Map<String, String> params = new HashMap<>();
        params.put("content",this.content);
        params.put("param",param);
        params.put("myId",myId+"");
        params.put("videoId",videoId+"");

        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor.
        parcel.writeString(this.userName);
        parcel.writeString(this.content);
        parcel.writeLong(this.timeStamp);
        parcel.writeLong(this.timeVideo);
        parcel.writeInt(this.lmType);
        parcel.writeInt(this.bilibiliType);
        parcel.writeInt(this.fontARGBColor);
        parcel.writeInt(this.fontRGBColor);
        parcel.writeInt(this.userId);
        parcel.writeFloat(this.fontSize);
    }

    public static final Parcelable.Creator<LMDanmuEntity> CREATOR = new Parcelable.Creator<LMDanmuEntity>() {
        public LMDanmuEntity createFromParcel(Parcel parcel) {
            return new LMDanmuEntity(parcel);
        }

        public LMDanmuEntity[] newArray(int size) {
            return new LMDanmuEntity[size];
        }
    };

}
