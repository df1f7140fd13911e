/*
 * Parcelable holder for one cached response: its text, the write time as a string, a status, and a
 * colon-joined summary string cacheValue. PLCacheHelper builds it from the stored JSON with the
 * three-argument constructor.
 */
package com.alibaba.preloader.cache;

import android.os.Parcel;
import android.os.Parcelable;

public class PLCacheValueWrap implements Parcelable {
    public static final String SPLIT = ":";
    private String respStr;
    private String time;
    private int status;
    private String cacheValue;

    public PLCacheValueWrap(String respStr, String time, int status) {
        this.respStr = respStr;
        this.time = time;
        this.status = status;
        // Built from the raw fields, so a null shows as "null". Example: ("ok", "100", 2) gives
        // "ok:100:2".
        this.cacheValue = respStr + SPLIT + time + SPLIT + status;
    }

    public PLCacheValueWrap() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRespStr() {
        return respStr == null ? "" : respStr;
    }

    public void setRespStr(String respStr) {
        this.respStr = respStr;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCacheValue() {
        if (this.cacheValue == null) {
            // The lazy form, used after the no-arg constructor, is respStr:time with no status and
            // goes through the null-safe getters.
            this.cacheValue = getRespStr() + SPLIT + getTime();
        }
        return cacheValue;
    }

    public void setCacheValue(String cacheValue) {
        this.cacheValue = cacheValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the Parcel constructor below.
        dest.writeString(this.respStr);
        dest.writeString(this.time);
        dest.writeInt(this.status);
        dest.writeString(this.cacheValue);
    }

    protected PLCacheValueWrap(Parcel in) {
        this.respStr = in.readString();
        this.time = in.readString();
        this.status = in.readInt();
        this.cacheValue = in.readString();
    }

    public static final Creator<PLCacheValueWrap> CREATOR = new Creator<PLCacheValueWrap>() {
        @Override
        public PLCacheValueWrap createFromParcel(Parcel in) {
            return new PLCacheValueWrap(in);
        }

        @Override
        public PLCacheValueWrap[] newArray(int size) {
            return new PLCacheValueWrap[size];
        }
    };
}
