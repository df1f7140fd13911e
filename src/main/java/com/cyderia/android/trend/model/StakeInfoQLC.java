/*
 * Models a QLC stake as one list of numbers starting at 1, built from a status array and moved
 * through a Parcel after the base fields. It is counted with Maths.combinations(size, 7) and
 * rendered as zero-padded, space-separated numbers ending in '&'.
 */
package com.cyderia.android.trend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyderia.android.trend.common.Maths;

import java.util.ArrayList;
import java.util.List;

public class StakeInfoQLC extends StakeInfoBase {
    public List<Integer> mRedBall;


    public StakeInfoQLC(int[] status) {
        super(8, 0);
        initBalls(status);
    }

    public StakeInfoQLC() {
    	super(8, 0);
    	mRedBall = new ArrayList<Integer>(10);
    }


    public static final Parcelable.Creator<StakeInfoQLC> CREATOR = new Parcelable.Creator<StakeInfoQLC>() {

        @Override
        public StakeInfoQLC createFromParcel(Parcel in) {
            return new StakeInfoQLC(in);
        }

        @Override
        public StakeInfoQLC[] newArray(int size) {
            return new StakeInfoQLC[size];
        }

    };

    public StakeInfoQLC(Parcel in) {
    	super(in);
        mRedBall = StringToIntegerList(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);
        dest.writeString(IntegerListToString(mRedBall));
    }

    /**
     * Index i stands for number i + 1 and a positive entry selects it; status {1, 0, 1} yields [1,
     * 3].
     */
    private void initBalls(int[] status){
    	mRedBall = new ArrayList<Integer>(10);

        for (int i = 0; i < status.length; i++) {
            if(status[i] > 0) {
                mRedBall.add(i + 1); // 号码从1开始
            }
        }

    }
   
    
    /**
     * 根据当前号码数 计算共享可投数
     */
    public static int containStakeCount(int redCount){
        // Takes the selected count 7 at a time via Maths.combinations.
        return Maths.combinations(redCount, 7);
    }



    @Override
    public int containStakeCount(){
        return containStakeCount(mRedBall.size());
    }

    @Override
    public String getBetNum() {

    	StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < mRedBall.size(); i++) {
            if(mRedBall.get(i) < 10) {
                stringBuffer.append("0" + String.valueOf(mRedBall.get(i)) + " ");
            }
            else {
                stringBuffer.append(String.valueOf(mRedBall.get(i)) + " ");
            }
        }
        // Expects a non-empty mRedBall, because deleteCharAt on an empty buffer throws; [2, 15]
        // renders as 02 15&.
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        stringBuffer.append("&");
        return stringBuffer.toString();
    }
    
  
    
}
