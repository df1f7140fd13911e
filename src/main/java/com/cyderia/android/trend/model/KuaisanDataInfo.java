/*
 * Holds one selection, identified by page and betting index, with an amount and a bet string; the
 * lottery type defaults to 26. It counts as exactly one stake and is passed between components
 * through a Parcel.
 */
package com.cyderia.android.trend.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 快三数据类
 */
public class KuaisanDataInfo extends StakeInfoBase implements Parcelable{

    /**
     * Not written to or read from the Parcel, so a copy made by CREATOR has it as 0.
     */
    public int bettingType;
    public int pageIndex;
    public int bettingIndex;
    public int moneys;
    public String value;

    /**
     * CREATOR uses this constructor and then overwrites the lottery type with the value read from
     * the parcel.
     */
    public KuaisanDataInfo() {
        super(26, 0);
    }

    public KuaisanDataInfo(int lotteryType) {
        super(lotteryType, 0);
    }

    @Override
    public int containStakeCount() {
        return 1;
    }

    @Override
    public String getBetNum() {
        // Returns value as stored, which is null until setValue or readFromParcel assigns it.
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (super.equals(o)) {
            return true;
        }

        if (!(o instanceof KuaisanDataInfo))
            return false;

        KuaisanDataInfo other = (KuaisanDataInfo) o;
        // Equality keys on page index, betting index and lottery type only. Two entries that
        // differ just in moneys, value or bettingType compare equal.
        if (other.pageIndex == pageIndex && other.bettingIndex == bettingIndex && other.mLotteryType == mLotteryType) {
            return true;
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // super.writeToParcel is not called; only these five fields are written, in the order
        // readFromParcel reads them back.
        out.writeInt(pageIndex);
        out.writeInt(bettingIndex);
        out.writeInt(moneys);
        out.writeString(value);
        out.writeInt(mLotteryType);
    }

    public static final Parcelable.Creator<KuaisanDataInfo> CREATOR
            = new Parcelable.Creator<KuaisanDataInfo>() {
        public KuaisanDataInfo createFromParcel(Parcel in) {
            KuaisanDataInfo info = new KuaisanDataInfo();
            info.readFromParcel(in);
            return info;
        }

        public KuaisanDataInfo[] newArray(int size) {
            return new KuaisanDataInfo[size];
        }
    };

    public final void readFromParcel(Parcel in) {

        // 注意，此处的读值顺序应当是和writeToParcel()方法中一致的
        pageIndex = in.readInt();
        bettingIndex = in.readInt();
        moneys = in.readInt();
        value = in.readString();
        mLotteryType = in.readInt();
    }
}
