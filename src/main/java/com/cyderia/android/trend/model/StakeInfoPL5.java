/*
 * Models a PL5 stake as five digit lists, one per position from ZX10000 down to ZX1, holding
 * digits from 0. The array constructor selects digits whose status entry is positive, and the
 * Parcel pair moves all five lists in a fixed order after the base fields. getSplitBillResults
 * expands the selection into one single-digit stake per combination, which getBetNum renders as
 * five digits followed by :0.
 */
package com.cyderia.android.trend.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StakeInfoPL5 extends StakeInfoBase {
    public List<Integer> mBallStatusZX10000;
    public List<Integer> mBallStatusZX1000;
    public List<Integer> mBallStatusZX100;
    public List<Integer> mBallStatusZX10;
    public List<Integer> mBallStatusZX1;
    
    /**
     * Empty lists with play method 0; getSplitBillResults fills each with one digit.
     */
    public StakeInfoPL5() {
        super(18, 0);
        mBallStatusZX10000 = new ArrayList<Integer>(10);
        mBallStatusZX1000 = new ArrayList<Integer>(10);
        mBallStatusZX100 = new ArrayList<Integer>(10);
        mBallStatusZX10 = new ArrayList<Integer>(10);
        mBallStatusZX1 = new ArrayList<Integer>(10);
    }

    /**
     * Unlike the no-argument constructor, this passes playMethod to the base class, but the lists
     * are filled the same way whatever its value.
     */
    public StakeInfoPL5(int playMethod, int[] status1 , int[] status2 ,int[] status3 , int[] status4 , int[] status5) {
        super(18, playMethod);
        initBallsZX(status1, status2 , status3 , status4 , status5);
    }

    public static final Parcelable.Creator<StakeInfoPL5> CREATOR = new Parcelable.Creator<StakeInfoPL5>() {

        @Override
        public StakeInfoPL5 createFromParcel(Parcel in) {
        return new StakeInfoPL5(in);
    }

        @Override
        public StakeInfoPL5[] newArray(int size) {
        return new StakeInfoPL5[size];
    }

    };

    /**
     * Reads all five lists unconditionally, in the order writeToParcel writes them; a change on
     * either side must be mirrored on the other.
     */
    public StakeInfoPL5(Parcel in) {
        super(in);
        mBallStatusZX10000 = StringToIntegerList(in.readString());
        mBallStatusZX1000 = StringToIntegerList(in.readString());
        mBallStatusZX100 = StringToIntegerList(in.readString());
        mBallStatusZX10 = StringToIntegerList(in.readString());
        mBallStatusZX1 = StringToIntegerList(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(IntegerListToString(mBallStatusZX10000));
        dest.writeString(IntegerListToString(mBallStatusZX1000));
        dest.writeString(IntegerListToString(mBallStatusZX100));
        dest.writeString(IntegerListToString(mBallStatusZX10));
        dest.writeString(IntegerListToString(mBallStatusZX1));
    }

    /**
     * Index i stands for digit i and a positive entry selects it; status5 {1, 0, 0, 0, 0, 0, 0, 0,
     * 0, 1} gives mBallStatusZX1 [0, 9].
     */
    private void initBallsZX(int[] status1, int[] status2 , int[] status3 , int[] status4, int[] status5){
        mBallStatusZX10000 = new ArrayList<Integer>(10);
        mBallStatusZX1000 = new ArrayList<Integer>(10);
        mBallStatusZX100 = new ArrayList<Integer>(10);
        mBallStatusZX10 = new ArrayList<Integer>(10);
        mBallStatusZX1 = new ArrayList<Integer>(10);
        for (int i = 0; i < status1.length; i++) {
            if(status1[i] > 0) {
                mBallStatusZX10000.add(i); // 号码从0开始
            }
        }
        
        for (int i = 0; i < status2.length; i++) {
            if(status2[i] > 0) {
                mBallStatusZX1000.add(i); // 号码从0开始
            }
        }
        
        for (int i = 0; i < status3.length; i++) {
            if(status3[i] > 0) {
                mBallStatusZX100.add(i); // 号码从0开始
            }
        }
        
        for (int i = 0; i < status4.length; i++) {
            if(status4[i] > 0) {
                mBallStatusZX10.add(i); // 号码从0开始
            }
        }
        
        for (int i = 0; i < status5.length; i++) {
            if(status5[i] > 0) {
                mBallStatusZX1.add(i); // 号码从0开始
            }
        }
    }

    /**
     * 根据当前号码数 计算共享可投数
     */
    @Override
    public int containStakeCount(){
        // Fixed at 1; several digits per position become several stakes only through
        // getSplitBillResults.
        return 1;
    }

    @Override
    public String getBetNum() {
        StringBuffer stringBuffer = new StringBuffer();

            // Reads only the first digit of each list, so every list needs at least one entry.
            // Lists [1], [2], [3], [4] and [5] render as 12345:0, and the suffix is 0 whatever the
            // play method.
            stringBuffer.append(String.valueOf(mBallStatusZX10000.get(0))  + String.valueOf(mBallStatusZX1000.get(0))
                    + String.valueOf(mBallStatusZX100.get(0)) + String.valueOf(mBallStatusZX10.get(0))
                    + String.valueOf(mBallStatusZX1.get(0)));
            stringBuffer.append(":0");

        return stringBuffer.toString();
    }

    @Override
    public ArrayList<StakeInfoBase> getSplitBillResults()
    {
        ArrayList<StakeInfoBase> betList = new ArrayList<StakeInfoBase>();

        // Takes the full product of the five lists, with the last position varying fastest. Lists
        // [1], [2], [3], [4] and [5, 6] give two stakes, 12345 and 12346, and any empty list gives
        // none.
        for (int wws : mBallStatusZX10000)
        {
            for (int qs : mBallStatusZX1000)
            {
                for (int bs: mBallStatusZX100)
                {
                    for (int ss: mBallStatusZX10)
                    {
                        for (int gs : mBallStatusZX1)
                        {
                            StakeInfoPL5 bet = new StakeInfoPL5();
                            bet.mBallStatusZX10000.add(wws);
                            bet.mBallStatusZX1000.add(qs);
                            bet.mBallStatusZX100.add(bs);
                            bet.mBallStatusZX10.add(ss);
                            bet.mBallStatusZX1.add(gs);
                            betList.add(bet);
                        }
                    }
                }
            }
        }
        return betList;
    }
}
