/*
 * Parcelable holder of one configured request: content is the text Preloader turns into a request,
 * and expired is a long carried alongside it.
 */
package com.alibaba.preloader;

import android.os.Parcel;
import android.os.Parcelable;

public class PLRequestInfo implements Parcelable {
    private long expired;
    private String content;
    public static final Creator<PLRequestInfo> CREATOR = new Creator<PLRequestInfo>() {
        public PLRequestInfo createFromParcel(Parcel in) {
            return new PLRequestInfo(in);
        }

        public PLRequestInfo[] newArray(int size) {
            return new PLRequestInfo[size];
        }
    };

    public PLRequestInfo() {
    }

    public long getExpired() {
        return this.expired;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the long then the string; the Parcel constructor reads them back in this same order,
     * and the two must stay matched.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.expired);
        parcel.writeString(this.content);
    }

    protected PLRequestInfo(Parcel in) {
        this.expired = in.readLong();
        this.content = in.readString();
    }
}
