/*
 * Models one DLT stake in one of two layouts chosen by mPlayMethod. Value 0 keeps red and blue
 * ball lists, and any other value keeps front and back dan and tuo lists. Constructors turn
 * per-number status arrays into ascending lists of 1-based numbers. The Parcel constructor and
 * writeToParcel move the active lists in the same order after the base fields. containStakeCount
 * multiplies Maths.combinations results over the active list sizes, and getBetNum renders the
 * lists as dash-separated groups ending in '&'.
 */
package com.cyderia.android.trend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyderia.android.trend.common.Maths;

import java.util.ArrayList;
import java.util.List;

public class StakeInfoDLT extends StakeInfoBase {
    /**
     * Used only when mPlayMethod is 0; the four dan/tuo lists serve every other value and
     * otherwise stay null unless the no-argument constructor allocated them.
     */
    public List<Integer> mRedBall;
    public List<Integer> mBlueBall;
    public List<Integer> mFrontDanBall;
    public List<Integer> mFrontTuoBall;
    public List<Integer> mBackDanBall;
    public List<Integer> mBackTuoBall;

    /**
     * Picks the layout from playMethod: 0 reads only status and blueball, anything else reads only
     * the four dan/tuo arrays. initBalls maps those arrays by position, so backDanbballStatus
     * fills mFrontDanBall, backTuoBballStatus mFrontTuoBall, frontDanBallStatus mBackDanBall and
     * frontTuoBallStatus mBackTuoBall.
     */
    public StakeInfoDLT(int playMethod, int[] status , int[] blueball ,int[] backDanbballStatus,
                        int[] backTuoBballStatus,int[] frontDanBallStatus,int[] frontTuoBallStatus) {
        super(8, playMethod);

        if(playMethod == 0) {
            initBalls(status, blueball);
        }
        else {
            initBalls(backDanbballStatus,backTuoBballStatus,frontDanBallStatus,frontTuoBallStatus);
        }
    }

    public StakeInfoDLT(int[] status, int[] blueball) {
        super(8, 0);
        initBalls(status, blueball);
    }
    
    /**
     * Creates a stake with play method 0 but allocates every list, so a caller can fill either
     * layout without null checks.
     */
    public StakeInfoDLT() {
    	super(8, 0);
    	mRedBall = new ArrayList<Integer>(10);
    	mBlueBall = new ArrayList<Integer>(4);
    	mFrontDanBall = new ArrayList<Integer>(10);
    	mFrontTuoBall = new ArrayList<Integer>(10);
    	mBackDanBall = new ArrayList<Integer>(1);
    	mBackTuoBall = new ArrayList<>(4);
    }


    public static final Parcelable.Creator<StakeInfoDLT> CREATOR = new Parcelable.Creator<StakeInfoDLT>() {

        @Override
        public StakeInfoDLT createFromParcel(Parcel in) {
            return new StakeInfoDLT(in);
        }

        @Override
        public StakeInfoDLT[] newArray(int size) {
            return new StakeInfoDLT[size];
        }

    };

    /**
     * Must read in exactly the order writeToParcel writes, after the base class has restored
     * mPlayMethod, which decides how many strings follow: two for method 0, four otherwise.
     */
    public StakeInfoDLT(Parcel in) {
    	super(in);
        if(mPlayMethod == 0){
            mRedBall = StringToIntegerList(in.readString());
            mBlueBall = StringToIntegerList(in.readString());
        }else {
            mFrontDanBall = StringToIntegerList(in.readString());
            // A null from StringToIntegerList is replaced by an empty list for the two dan lists,
            // which containStakeCount and getBetNum call size() on; the tuo lists get no such
            // replacement.
            if(mFrontDanBall == null)
            	mFrontDanBall = new ArrayList<>(1);
            
            mFrontTuoBall = StringToIntegerList(in.readString());
            
            mBackDanBall = StringToIntegerList(in.readString());
            if(mBackDanBall == null)
            	mBackDanBall = new ArrayList<>(1);
            mBackTuoBall = StringToIntegerList(in.readString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);
        if(mPlayMethod == 0){
            dest.writeString(IntegerListToString(mRedBall));
            dest.writeString(IntegerListToString(mBlueBall));
        }else {
        	// Replacing a null dan list here also changes this object's field, so the written
        	// string is the one for an empty list.
        	if(mFrontDanBall == null)
        		mFrontDanBall = new ArrayList<>(1);
            dest.writeString(IntegerListToString(mFrontDanBall));
            dest.writeString(IntegerListToString(mFrontTuoBall));
            if(mBackDanBall == null)
            	mBackDanBall = new ArrayList<>(1);
            dest.writeString(IntegerListToString(mBackDanBall));
            dest.writeString(IntegerListToString(mBackTuoBall));
        }
    }

    /**
     * Index i of each status array stands for number i + 1 and any positive entry selects it. The
     * arrays are scanned from index 0, so the lists come out ascending; status {0, 2, 0, 1} yields
     * mRedBall [2, 4].
     */
    private void initBalls(int[] status, int[] blueball){
    	mRedBall = new ArrayList<Integer>(10);
    	mBlueBall = new ArrayList<Integer>(4);
        for (int i = 0; i < status.length; i++) {
            if(status[i] > 0) {
                mRedBall.add(i + 1); // 号码从1开始
            }
        }

        for (int i = 0; i < blueball.length; i++) {
            if(blueball[i] > 0) {
                mBlueBall.add(i + 1); // 号码从1开始
            }
        }
    }

    /**
     * Fills the four dan/tuo lists by argument position with the same rule as the two-array
     * overload: a positive entry at index i adds number i + 1.
     */
    private void initBalls(int[] backDanbball, int[] backTuoBball,int[] frontDanbball, int[] frontTuoBall){

    	mFrontDanBall = new ArrayList<Integer>(10);
    	mFrontTuoBall = new ArrayList<Integer>(10);
    	mBackDanBall = new ArrayList<Integer>(1);
    	mBackTuoBall = new ArrayList<Integer>(4);
        for (int i = 0; i < backDanbball.length; i++) {
            if(backDanbball[i] > 0) {
                mFrontDanBall.add(i + 1); // 号码从1开始
            }
        }

        for (int i = 0; i < backTuoBball.length; i++) {
            if(backTuoBball[i] > 0) {
                mFrontTuoBall.add(i + 1); // 号码从1开始
            }
        }

        for (int i = 0; i < frontDanbball.length; i++) {
            if(frontDanbball[i] > 0) {
                mBackDanBall.add(i + 1); // 号码从1开始
            }
        }

        for (int i = 0; i < frontTuoBall.length; i++) {
            if(frontTuoBall[i] > 0) {
                mBackTuoBall.add(i + 1); // 号码从1开始
            }
        }
    }
    /**
     * 根据当前号码数 计算共享可投数
     */
    public static int containStakeCount(int redCount, int blueCount){
        // Multiplies Maths.combinations of the red count taken 5 at a time by Maths.combinations
        // of the blue count taken 2 at a time.
        return Maths.combinations(redCount, 5) * Maths.combinations(blueCount, 2);
    }

    /**
     * containStakeCount() passes the sizes as front dan, front tuo, back dan and back tuo, so
     * backDanCount carries the front dan size and frontDanCount the back dan size. The tuo count
     * is taken 5 minus the first argument at a time. With no back dan, the back tuo count is taken
     * 2 at a time; otherwise it multiplies in directly. For example, sizes 1, 6, 1 and 3 give
     * Maths.combinations(6, 4) * 3.
     */
    public static int containStakeCount(int backDanCount,int frontTuoCount ,int frontDanCount,int backTuoCount){
        if(frontDanCount == 0) {
            return Maths.combinations(frontTuoCount, 5 - backDanCount) * Maths.combinations(backTuoCount, 2);
        }
        else {
            return Maths.combinations(frontTuoCount, 5 - backDanCount) * backTuoCount;
        }
    }


    @Override
    public int containStakeCount(){
        if(mPlayMethod == 0){
            return containStakeCount(mRedBall.size(), mBlueBall.size());
        }else {
            // mBackDanBall may be null here and then counts as zero; the other three lists must be
            // set.
            return containStakeCount(mFrontDanBall.size(),mFrontTuoBall.size(),mBackDanBall == null ? 0 : mBackDanBall.size(),mBackTuoBall.size());
        }
    }

    @Override
    public String getBetNum() {

        // Numbers under 10 get a leading zero, and every number is followed by a space that is
        // deleted once its group is done.
        StringBuffer stringBuffer = new StringBuffer();
        if(mPlayMethod == 0) {
            for (int i = 0; i < mRedBall.size(); i++) {
                if(mRedBall.get(i) < 10) {
                    stringBuffer.append("0" + String.valueOf(mRedBall.get(i)) + " ");
                }
                else {
                    stringBuffer.append(String.valueOf(mRedBall.get(i)) + " ");
                }
            }
            // Assumes mRedBall is non-empty, since deleteCharAt on an empty buffer throws. Red [3,
            // 12] and blue [5, 11] render as 03 12-05 11&.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            stringBuffer.append("-");
            for (int i = 0; i < mBlueBall.size(); i++) {
                if(mBlueBall.get(i) < 10) {
                    stringBuffer.append("0" + String.valueOf(mBlueBall.get(i)) + " ");
                }
                else {
                    stringBuffer.append(String.valueOf(mBlueBall.get(i)) + " ");
                }
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            stringBuffer.append("&");
        }else{
            for (int i = 0; i < mFrontDanBall.size(); i++) {
                if(mFrontDanBall.get(i) < 10) {
                    stringBuffer.append("0" + String.valueOf(mFrontDanBall.get(i)) + " ");
                }
                else {
                    stringBuffer.append(String.valueOf(mFrontDanBall.get(i)) + " ");
                }
            }
            // Dan groups may be empty, so their trailing space is removed only when something was
            // appended; tuo groups get no such check. Front dan [1], front tuo [2, 3, 14], no back
            // dan and back tuo [5, 6] render as 01-02 03 14--05 06&.
            if(mFrontDanBall.size() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            stringBuffer.append("-");
            for (int i = 0; i < mFrontTuoBall.size(); i++) {
                if(mFrontTuoBall.get(i) < 10) {
                    stringBuffer.append("0" + String.valueOf(mFrontTuoBall.get(i)) + " ");
                }
                else {
                    stringBuffer.append(String.valueOf(mFrontTuoBall.get(i)) + " ");
                }
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);

            stringBuffer.append("-");
            for (int i = 0; i < mBackDanBall.size(); i++) {
                if(mBackDanBall.get(i) < 10) {
                    stringBuffer.append("0" + String.valueOf(mBackDanBall.get(i)) + " ");
                }
                else {
                    stringBuffer.append(String.valueOf(mBackDanBall.get(i)) + " ");
                }
            }
            if(mBackDanBall.size() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            stringBuffer.append("-");
            for (int i = 0; i < mBackTuoBall.size(); i++) {
                if(mBackTuoBall.get(i) < 10) {
                    stringBuffer.append("0" + String.valueOf(mBackTuoBall.get(i)) + " ");
                }
                else {
                    stringBuffer.append(String.valueOf(mBackTuoBall.get(i)) + " ");
                }
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            stringBuffer.append("&");
        }
        return stringBuffer.toString();
    }


}
