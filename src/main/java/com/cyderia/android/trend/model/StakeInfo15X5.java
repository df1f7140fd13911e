/*
 * Represents a pick of numbered balls for lottery type 8, where each combination of five picked
 * balls counts as one stake. Balls come from a selection array or from a Parcel. getBetNum formats
 * them as zero-padded numbers separated by spaces and ending in '&'.
 */
package com.cyderia.android.trend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyderia.android.trend.common.Maths;

import java.util.ArrayList;
import java.util.List;

public class StakeInfo15X5 extends StakeInfoBase {
    /**
     * Ball numbers, 1-based and ascending when built from a selection array.
     */
    public List<Integer> mRedBall;

    public StakeInfo15X5(int[] value) {
        super(8, 0);
        initBalls(value);
    }

    public StakeInfo15X5() {
        super(8, 0);
        mRedBall = new ArrayList<Integer>(10);
    }

    private void initBalls(int[] value) {
        mRedBall = new ArrayList<Integer>(10);
        // Index i maps to ball i+1, so value {0,3,0,1} gives [2,4].
        for (int i = 0; i < value.length; i++) {
            if (value[i] > 0)//如果为正数这表示选中了
                mRedBall.add(i + 1);
        }
    }

    /**
     * 根据拖码数量返回容纳的注数
     *
     * @param dragCodeNum 拖码数量
     */
    public static int containStakeCount(int dragCodeNum) {
        // Seven balls give combinations(7,5) = 21 stakes. Fewer than five give 0, since the
        // permutation product then includes a factor of 0.
        return Maths.combinations(dragCodeNum, 5);
    }

    @Override
    public int containStakeCount() {
        return containStakeCount(mRedBall.size());
    }

    @Override
    public String getBetNum() {
        // Balls [2,4,11] produce "02 04 11&". The list must be non-empty, because deleteCharAt(-1)
        // on an empty buffer throws.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mRedBall.size(); i++) {
            if (mRedBall.get(i) < 10) {
                sb.append("0" + String.valueOf(mRedBall.get(i)) + " ");
            } else {
                sb.append(String.valueOf(mRedBall.get(i)) + " ");
            }

        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("&");
        return sb.toString();
    }

    public static final Parcelable.Creator<StakeInfo15X5> CREATOR = new Creator<StakeInfo15X5>() {

        @Override
        public StakeInfo15X5 createFromParcel(Parcel source) {
            return new StakeInfo15X5(source);
        }

        @Override
        public StakeInfo15X5[] newArray(int size) {
            return new StakeInfo15X5[size];
        }
    };

    public StakeInfo15X5(Parcel in) {
        // Base fields are read first and the ball string after, the same order writeToParcel
        // writes them.
        super(in);

        mRedBall = StringToIntegerList(in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(IntegerListToString(mRedBall));

    }

    @Override
    public int describeContents() {
        return 0;
    }

}
