/*
 * Parcelable bundle for one cache entry: flat fields for uid, reqId, respStr, time and status,
 * plus optional key and value wrappers. When a wrapper has not been set, its getter builds a new
 * one from the flat fields on each call without storing it, so changes to the returned object are
 * not kept. Parceling writes the flat fields and then both wrappers, and the Parcel constructor
 * reads them back in the same order.
 */
package com.alibaba.preloader.cache;

import android.os.Parcel;
import android.os.Parcelable;

public class PreloaderCacheInfo implements Parcelable {
    private String uid;
    private String reqId;
    private String respStr;
    private String time;
    private int status;
    private PLCacheKeyWrap plCacheKeyWrap = null;
    private PLCacheValueWrap plCacheValueWrap = null;

    public PreloaderCacheInfo() {
    }

    protected PreloaderCacheInfo(Parcel in) {
        this.uid = in.readString();
        this.reqId = in.readString();
        this.respStr = in.readString();
        this.time = in.readString();
        this.status = in.readInt();
        this.plCacheKeyWrap = in.readParcelable(PLCacheKeyWrap.class.getClassLoader());
        this.plCacheValueWrap = in.readParcelable(PLCacheValueWrap.class.getClassLoader());
    }

    public PLCacheKeyWrap getPlCacheKeyWrap() {
        // Example: uid "u1" and reqId "home" with no wrapper set give a key wrap whose
        // getCacheKey() is "u1:home".
        return plCacheKeyWrap == null ? new PLCacheKeyWrap(uid, reqId) : plCacheKeyWrap;
    }

    public void setPlCacheKeyWrap(PLCacheKeyWrap plCacheKeyWrap) {
        this.plCacheKeyWrap = plCacheKeyWrap;
    }

    public PLCacheValueWrap getPlCacheValueWrap() {
        // A wrapper that has been set wins even if the flat respStr, time or status change later;
        // the two are not kept in sync.
        return plCacheValueWrap == null ? new PLCacheValueWrap(respStr, time, status)
                : plCacheValueWrap;
    }

    public void setPlCacheValueWrap(PLCacheValueWrap plCacheValueWrap) {
        this.plCacheValueWrap = plCacheValueWrap;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRespStr() {
        return respStr;
    }

    public void setRespStr(String respStr) {
        this.respStr = respStr;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.reqId);
        dest.writeString(this.respStr);
        dest.writeString(this.time);
        dest.writeInt(this.status);
        // writeParcelable accepts a null wrapper and readParcelable returns null for it, so unset
        // wrappers stay unset after a round trip.
        dest.writeParcelable(this.plCacheKeyWrap, flags);
        dest.writeParcelable(this.plCacheValueWrap, flags);
    }

    public static final Creator<PreloaderCacheInfo> CREATOR = new Creator<PreloaderCacheInfo>() {
        @Override
        public PreloaderCacheInfo createFromParcel(Parcel in) {
            return new PreloaderCacheInfo(in);
        }

        @Override
        public PreloaderCacheInfo[] newArray(int size) {
            return new PreloaderCacheInfo[size];
        }
    };
}
