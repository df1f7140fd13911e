/*
 * Parcelable holder for a cache key built from a uid and a request id. The parts are joined as
 * uid:reqId when uid is non-empty and as just reqId otherwise, the same layout
 * PreloaderUtils.buildCacheKey uses.
 */
package com.alibaba.preloader.cache;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PLCacheKeyWrap implements Parcelable {
    public static final String SPLIT = ":";
    private String uid;
    private String reqId;
    private String cacheKey;

    public PLCacheKeyWrap() {
    }

    public PLCacheKeyWrap(String uid, String reqId) {
        this.uid = uid;
        this.reqId = reqId;
        if (TextUtils.isEmpty(uid)) {
            this.cacheKey = reqId;
        } else {
            // Example: ("u1", "home") gives "u1:home", and a null reqId with uid "u1" gives "u1:"
            // through getReqId.
            this.cacheKey = uid + SPLIT + getReqId();
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getReqId() {
        return reqId == null ? "" : reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getCacheKey() {
        // Computed only while still null, as after the no-arg constructor. setUid and setReqId do
        // not clear it, so a key already built keeps its old parts.
        if (cacheKey == null) {
            this.cacheKey = TextUtils.isEmpty(uid) ? reqId : uid + SPLIT + getReqId();
        }
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the Parcel constructor.
        dest.writeString(this.uid);
        dest.writeString(this.reqId);
        dest.writeString(this.cacheKey);
    }

    protected PLCacheKeyWrap(Parcel in) {
        this.uid = in.readString();
        this.reqId = in.readString();
        this.cacheKey = in.readString();
    }

    public static final Creator<PLCacheKeyWrap> CREATOR = new Creator<PLCacheKeyWrap>() {
        @Override
        public PLCacheKeyWrap createFromParcel(Parcel in) {
            return new PLCacheKeyWrap(in);
        }

        @Override
        public PLCacheKeyWrap[] newArray(int size) {
            return new PLCacheKeyWrap[size];
        }
    };
}
