/*
 * Models a PL3 stake whose shape depends on mPlayMethod: 0 keeps three position lists, ZX100, ZX10
 * and ZX1, 1 keeps the Z3 list and 2 the Z6 list. Every list holds digits starting at 0.
 * Constructors turn per-digit status arrays into those lists, and the Parcel pair writes and reads
 * only the active lists after the base fields. getSplitBillResults expands a multi-digit selection
 * into single stakes, which getBetNum formats as three digits followed by a colon and the play
 * method.
 */
package com.cyderia.android.trend.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StakeInfoPL3 extends StakeInfoBase {
    public List<Integer> mBallStatusZX100;
    public List<Integer> mBallStatusZX10;
    public List<Integer> mBallStatusZX1;
    public List<Integer> mBallStatusZ3;
    public List<Integer> mBallStatusZ6;

    /**
     * Allocates only the empty list or lists for the given method, ready for getSplitBillResults
     * to fill. A method other than 0, 1 or 2 leaves every list null.
     */
    public StakeInfoPL3(int playMethod) {
        super(6, playMethod);
        if(playMethod == 0){
            mBallStatusZX100 = new ArrayList<Integer>(10);
            mBallStatusZX10 = new ArrayList<Integer>(10);
            mBallStatusZX1 = new ArrayList<Integer>(10);
        }
        else if(playMethod == 1){
            mBallStatusZ3 = new ArrayList<Integer>(10);
        }
        else if(playMethod == 2){
            mBallStatusZ6 = new ArrayList<Integer>(10);
        }
    }

    /**
     * Fills the three position lists regardless of playMethod; the Z3 and Z6 lists stay null.
     */
    public StakeInfoPL3(int playMethod, int[] status1 , int[] status2 ,int[] status3) {
        super(6, playMethod);
        initBallsZX(status1, status2 , status3);
    }
    /**
     * Only methods 1 and 2 fill a list; any other value leaves all lists null.
     */
    public StakeInfoPL3(int playMethod, int[] status) {
        super(6, playMethod);
        if(playMethod == 1){
            initBallsZ3(status);
        }
        if(playMethod == 2){
            initBallsZ6(status);
        }
    }


    public static final Parcelable.Creator<StakeInfoPL3> CREATOR = new Parcelable.Creator<StakeInfoPL3>() {

        @Override
        public StakeInfoPL3 createFromParcel(Parcel in) {
        return new StakeInfoPL3(in);
    }

        @Override
        public StakeInfoPL3[] newArray(int size) {
        return new StakeInfoPL3[size];
    }

    };

    /**
     * Reads one string for method 1 or 2 and three for any other value, matching the branches and
     * order of writeToParcel.
     */
    public StakeInfoPL3(Parcel in) {
        super(in);
        if(mPlayMethod == 1){
            mBallStatusZ3 = StringToIntegerList(in.readString());
        }
        else if(mPlayMethod == 2){
            mBallStatusZ6 = StringToIntegerList(in.readString());
        }
        else{
            mBallStatusZX100 = StringToIntegerList(in.readString());
            mBallStatusZX10 = StringToIntegerList(in.readString());
            mBallStatusZX1 = StringToIntegerList(in.readString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if(mPlayMethod == 1){
            dest.writeString(IntegerListToString(mBallStatusZ3));
        }
        else if(mPlayMethod == 2){
            dest.writeString(IntegerListToString(mBallStatusZ6));
        }
        else{
            dest.writeString(IntegerListToString(mBallStatusZX100));
            dest.writeString(IntegerListToString(mBallStatusZX10));
            dest.writeString(IntegerListToString(mBallStatusZX1));
        }
    }

    /**
     * Index i of each array stands for digit i and a positive entry selects it; status1 {0, 1, 0,
     * 1} gives mBallStatusZX100 [1, 3].
     */
    private void initBallsZX(int[] status1, int[] status2 , int[] status3){
        mBallStatusZX100 = new ArrayList<Integer>(10);
        mBallStatusZX10 = new ArrayList<Integer>(10);
        mBallStatusZX1 = new ArrayList<Integer>(10);
        for (int i = 0; i < status1.length; i++) {
            if(status1[i] > 0) {
                mBallStatusZX100.add(i); // 号码从0开始
            }
        }

        for (int i = 0; i < status2.length; i++) {
            if(status2[i] > 0) {
                mBallStatusZX10.add(i); // 号码从0开始
            }
        }

        for (int i = 0; i < status3.length; i++) {
            if(status3[i] > 0) {
                mBallStatusZX1.add(i); // 号码从0开始
            }
        }
    }

    /**
     * Same index-to-digit rule as initBallsZX, applied to a single array.
     */
    private void initBallsZ3(int[] status){
        mBallStatusZ3 = new ArrayList<Integer>(10);
        for (int i = 0; i < status.length; i++) {
            if(status[i] > 0) {
                mBallStatusZ3.add(i); // 号码从0开始
            }
        }
    }

    private void initBallsZ6(int[] status){

        mBallStatusZ6 = new ArrayList<Integer>(10);
        for (int i = 0; i < status.length; i++) {
            if(status[i] > 0) {
                mBallStatusZ6.add(i); // 号码从0开始
            }
        }
    }

    /**
     * 根据当前号码数 计算共享可投数
     */
    @Override
    public int containStakeCount(){
        // Reports 1 however many digits are selected; a multi-digit selection becomes several
        // stakes only through getSplitBillResults.
        return 1;
    }

    @Override
    public String getBetNum() {
        StringBuffer stringBuffer = new StringBuffer();
        // Reads only the first element of each position list, or the first three of Z3 or Z6, so
        // those lists need that many entries. Position lists [1], [3] and [4] render as 134:0, and
        // Z3 [1, 2, 2] renders as 122:1.
        if(mPlayMethod == 0) {

            stringBuffer.append(String.valueOf(mBallStatusZX100.get(0))  + String.valueOf(mBallStatusZX10.get(0)) + String.valueOf(mBallStatusZX1.get(0)));
            stringBuffer.append(":0");
        }
        else if(mPlayMethod == 1) {
            stringBuffer.append(String.valueOf(mBallStatusZ3.get(0))  + String.valueOf(mBallStatusZ3.get(1)) + String.valueOf(mBallStatusZ3.get(2)));
            stringBuffer.append(":1");
        }
        else if(mPlayMethod == 2) {
            stringBuffer.append(String.valueOf(mBallStatusZ6.get(0)) + String.valueOf(mBallStatusZ6.get(1)) + String.valueOf(mBallStatusZ6.get(2)));
            stringBuffer.append(":2");
        }
        else {
            // Play methods other than 0, 1 and 2 yield null instead of a string.
            return null;
        }
        return stringBuffer.toString();
    }

    @Override
    public ArrayList<StakeInfoBase> getSplitBillResults()
    {
        ArrayList<StakeInfoBase> betList = new ArrayList<StakeInfoBase>();

        // Method 0 takes the full product of the three position lists, with the ones digit varying
        // fastest: [1, 2], [3] and [4, 5] give 134, 135, 234 and 235.
        if(mPlayMethod == 0)
        {
            for (int ns : mBallStatusZX100)
            {
                for (int ss : mBallStatusZX10)
                {
                    for (int gs :mBallStatusZX1)
                    {
                        StakeInfoPL3 bet = new StakeInfoPL3(0);
                        bet.mBallStatusZX100.add(ns);
                        bet.mBallStatusZX10.add(ss);
                        bet.mBallStatusZX1.add(gs);
                        betList.add(bet);
                    }
                }
            }
        }
        else if(mPlayMethod == 1)
        {
            // Method 1 pairs every two differing digits in both orders, storing the first once and
            // the second twice: [1, 2] gives [1, 2, 2] and [2, 1, 1]. Equal values are skipped, so
            // duplicates in the list produce no pair.
            for (int num1 : mBallStatusZ3)
            {
                for (int num2 : mBallStatusZ3)
                {
                    if (num1 == num2)
                    {
                        continue;
                    }
                    StakeInfoPL3 bet = new StakeInfoPL3(1);
                    bet.mBallStatusZ3.add(num1);
                    bet.mBallStatusZ3.add(num2);
                    bet.mBallStatusZ3.add(num2);
                    betList.add(bet);
                }
            }
        }
        else
        {
            // Any other method takes each three-element combination with indices i < j < k,
            // keeping list order. [0, 1, 2, 3] yields 012, 013, 023 and 123, and fewer than three
            // entries yield no stake.
            int num = mBallStatusZ6.size();
            for (int i = 0; i < num - 2; i++)
            {
                for (int j = i + 1; j < num - 1; j++)
                {
                    for (int k = j + 1; k < num; k++)
                    {
                        StakeInfoPL3 bet = new StakeInfoPL3(2);
                        bet.mBallStatusZ6.add(mBallStatusZ6.get(i));
                        bet.mBallStatusZ6.add(mBallStatusZ6.get(j));
                        bet.mBallStatusZ6.add(mBallStatusZ6.get(k));
                        betList.add(bet);
                    }
                }
            }
        }
        return betList;
    }
}
