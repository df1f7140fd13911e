/*
 * Describes one stake by lottery type and play method id, written to and read from a Parcel as two
 * ints in that order, with subclasses appending their own fields after them. It also supplies the
 * comma-string helpers subclasses use to parcel integer lists, a default split that returns the
 * stake itself, and two methods that throw unless a subclass overrides them.
 */
package com.cyderia.android.trend.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一注投注的描述
 */
public class StakeInfoBase implements Parcelable {

    // 彩种，3D为2
    public int mLotteryType;

    // 玩法，具体玩法, 从0开始
    public int mPlayMethod;

    public static final Creator<StakeInfoBase> CREATOR = new Creator<StakeInfoBase>() {
        public StakeInfoBase newStake(Parcel in) {
            return new StakeInfoBase(in);
        }

        public StakeInfoBase[] newStakeArray(int size) {
            return new StakeInfoBase[size];
        }

        @Override
        public StakeInfoBase createFromParcel(Parcel in) {
            return newStake(in);
        }

        @Override
        public StakeInfoBase[] newArray(int size) {
            return newStakeArray(size);
        }
    };

    /**
     * 创建一个单注的投注-协议参数中的那种
     *
     * @param lotteryType
     * @param methodId
     */
    public StakeInfoBase(int lotteryType, int methodId) {
        mLotteryType = lotteryType;
        mPlayMethod = methodId;
    }

    /**
     * 从Parcel中读取彩种和玩法
     *
     * @param in
     */
    public StakeInfoBase(Parcel in) {
        // Reads in the same order writeToParcel writes; subclass constructors read their own
        // fields after this returns.
        mLotteryType = in.readInt();
        mPlayMethod = in.readInt();
    }

    /**
     * @return 拆单结果，默认只包含自身
     */
    public ArrayList<StakeInfoBase> getSplitBillResults() {
        // The list holds this same object, not a copy.
        ArrayList<StakeInfoBase> results = new ArrayList<StakeInfoBase>();
        results.add(this);
        return results;
    }

    public int containStakeCount() {
        // Throws unless overridden, so only subclass instances should call this and getBetNum.
        throw new RuntimeException("must override this method");
    }

    public String getBetNum() {
        throw new RuntimeException("must override this method");
    }

    protected static String IntegerListToString(List<Integer> list) {
        // Every value is followed by a comma, the last one included, so [1,3] gives "1,3," and an
        // empty list gives "". The list must be non-null.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(String.valueOf(list.get(i)) + ",");
        }
        return sb.toString();
    }

    protected static List<Integer> StringToIntegerList(String str) {
        List<Integer> list = null;
        // A null or empty string gives an empty list. String.split drops trailing empty parts, so
        // "1,3," from IntegerListToString reads back as [1,3]; any non-numeric part throws
        // NumberFormatException.
        if (TextUtils.isEmpty(str)) {
            list = new ArrayList<Integer>();
        } else {
            String[] strs = str.split(",");
            list = new ArrayList<Integer>(strs.length);
            for (int i = 0; i < strs.length; i++) {
                list.add(Integer.parseInt(strs[i]));
            }
        }

        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 读取的时候必须按照写入的顺序读取
        dest.writeInt(mLotteryType);
        dest.writeInt(mPlayMethod);
    }

}
