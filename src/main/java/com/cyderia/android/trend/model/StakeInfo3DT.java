/*
 * Holds a 3D bet in one of three layouts chosen by mPlayMethod: method 0 uses three
 * direct-selection position lists, method 1 a group-three list and method 2 a group-six list.
 * Constructors allocate only the lists of their method, and parceling writes and reads only the
 * matching lists after the base's two ints. getSplitBillResults expands the selection into single
 * stakes, and getBetNum formats one of them as "digits:method".
 */
package com.cyderia.android.trend.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * 3D投注，胆拖
 */
public class StakeInfo3DT extends StakeInfoBase {

    public static final Creator<StakeInfo3DT> CREATOR = new Creator<StakeInfo3DT>() {
        public StakeInfo3DT newStake(Parcel in) {
            return new StakeInfo3DT(in);
        }

        public StakeInfo3DT[] newStakeArray(int size) {
            return new StakeInfo3DT[size];
        }

        @Override
        public StakeInfo3DT createFromParcel(Parcel in) {
            return newStake(in);
        }

        @Override
        public StakeInfo3DT[] newArray(int size) {
            return newStakeArray(size);
        }
    };

    /**
     * 直选所有的风彩球状态(是指百位)
     */
    public List<Integer> mBallStatusZX100;

    /**
     * 直选所有的风彩球状态(是指十位)
     */
    public List<Integer> mBallStatusZX10;

    /**
     * 直选所有的风彩球状态(是指个位)
     */
    public List<Integer> mBallStatusZX1;

    /**
     * 全组三
     */
    public List<Integer> mBallStatusZ3;

    /**
     * 全组六
     */
    public List<Integer> mBallStatusZ6;

    /**
     * 创建一个用于传递参数的投注-协议参数中的那种
     *
     * @param methodId
     */
    public StakeInfo3DT(int methodId) {
        // Only the lists for the given method are allocated and the rest stay null, so callers
        // must touch only the lists of the stake's own method. Ids other than 0, 1 and 2 allocate
        // none.
        super(2, methodId);
        if (methodId == 0) {
            mBallStatusZX100 = new ArrayList<Integer>(10);
            mBallStatusZX10 = new ArrayList<Integer>(10);
            mBallStatusZX1 = new ArrayList<Integer>(10);
        } else if (methodId == 1) {
            mBallStatusZ3 = new ArrayList<Integer>(10);
        } else if (methodId == 2) {
            mBallStatusZ6 = new ArrayList<Integer>(10);
        }
    }

    /**
     * 用于直选
     *
     * @param methodId
     * @param ballStatus100
     * @param ballStatus10
     * @param ballStatus1
     */
    public StakeInfo3DT(int methodId, int[] ballStatus100, int[] ballStatus10, int[] ballStatus1) {
        // 大于0代表值要保留
        super(2, methodId);
        // Unlike StakeInfo3D, the arrays are read without null checks, so all three must be
        // non-null. Positive entries mark selected ball indexes.
        initBallsZX(ballStatus100, ballStatus10, ballStatus1);
    }

    /**
     * 用于全组三和全组六
     *
     * @param methodId
     * @param balls
     */
    public StakeInfo3DT(int methodId, int[] balls) {
        // 大于0代表值要保留
        super(2, methodId);
        // Ids other than 1 or 2 leave both group lists null.
        if (methodId == 1) {
            initBallsZ3(balls);
        }

        if (methodId == 2) {
            initBallsZ6(balls);
        }
    }

    public StakeInfo3DT(Parcel in) {
        // 这里读取的时候也必须按照写入的顺序读取
        super(in);

        // Reads exactly what writeToParcel wrote for the same method: one string for 1 or 2, and
        // three strings for any other id. Both methods must branch the same way.
        if (mPlayMethod == 1) {
            mBallStatusZ3 = StringToIntegerList(in.readString());
        } else if (mPlayMethod == 2) {
            mBallStatusZ6 = StringToIntegerList(in.readString());
        } else {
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
        // 读取的时候必须按照写入的顺序读取
        super.writeToParcel(dest, flags);

        if (mPlayMethod == 1) {
            dest.writeString(IntegerListToString(mBallStatusZ3));
        } else if (mPlayMethod == 2) {
            dest.writeString(IntegerListToString(mBallStatusZ6));
        } else {
            dest.writeString(IntegerListToString(mBallStatusZX100));
            dest.writeString(IntegerListToString(mBallStatusZX10));
            dest.writeString(IntegerListToString(mBallStatusZX1));
        }
    }

    /**
     * A positive entry keeps its index as a ball number; for example the flags [0,1,1] give [1,2].
     * The same rule applies in initBallsZ3 and initBallsZ6.
     */
    private void initBallsZX(int[] ballStatus100, int[] ballStatus10, int[] ballStatus1) {
        mBallStatusZX100 = new ArrayList<Integer>(10);
        mBallStatusZX10 = new ArrayList<Integer>(10);
        mBallStatusZX1 = new ArrayList<Integer>(10);
        for (int i = 0; i < ballStatus100.length; i++) {
            if (ballStatus100[i] > 0) {
                mBallStatusZX100.add(i);
            }
        }
        for (int i = 0; i < ballStatus10.length; i++) {
            if (ballStatus10[i] > 0) {
                mBallStatusZX10.add(i);
            }
        }
        for (int i = 0; i < ballStatus1.length; i++) {
            if (ballStatus1[i] > 0) {
                mBallStatusZX1.add(i);
            }
        }
    }

    private void initBallsZ3(int[] ballsZ3) {
        mBallStatusZ3 = new ArrayList<Integer>(10);
        for (int i = 0; i < ballsZ3.length; i++) {
            if (ballsZ3[i] > 0) {
                mBallStatusZ3.add(i);
            }
        }
    }

    private void initBallsZ6(int[] ballsZ6) {
        mBallStatusZ6 = new ArrayList<Integer>(10);
        for (int i = 0; i < ballsZ6.length; i++) {
            if (ballsZ6[i] > 0) {
                mBallStatusZ6.add(i);
            }
        }
    }

    @Override
    public int containStakeCount() {
        return 1;
    }

    /**
     * 获取注码的值，例如:734；未知玩法返回null
     */
    @Override
    public String getBetNum() {
        // Unlike StakeInfo3D, the code after the colon is the method id itself, not id plus one;
        // Z6 [1,2,3] under method 2 gives "123:2". Only the first three values are read.
        StringBuffer sb = new StringBuffer();
        if (mPlayMethod == 0) {
            sb.append(String.valueOf(mBallStatusZX100.get(0)) + String.valueOf(mBallStatusZX10.get(0))
                    + String.valueOf(mBallStatusZX1.get(0)));
            sb.append(":" + (mPlayMethod));
        } else if (mPlayMethod == 1) {
            sb.append(String.valueOf(mBallStatusZ3.get(0)) + String.valueOf(mBallStatusZ3.get(1))
                    + String.valueOf(mBallStatusZ3.get(2)));
            sb.append(":" + (mPlayMethod));
        } else if (mPlayMethod == 2) {
            sb.append(String.valueOf(mBallStatusZ6.get(0)) + String.valueOf(mBallStatusZ6.get(1))
                    + String.valueOf(mBallStatusZ6.get(2)));
            sb.append(":" + (mPlayMethod));
        } else {
            return null;
        }

        return sb.toString();
    }

    @Override
    public ArrayList<StakeInfoBase> getSplitBillResults() {
        ArrayList<StakeInfoBase> results = new ArrayList<StakeInfoBase>();
        if (mPlayMethod == 0) {
            // Works because the constructor with id 0 allocates the three direct lists the loop
            // adds to; the result count is the product of the three list sizes.
            for (int ball100 : mBallStatusZX100) {
                for (int ball10 : mBallStatusZX10) {
                    for (int ball1 : mBallStatusZX1) {
                        StakeInfo3DT info = new StakeInfo3DT(0);
                        info.mBallStatusZX100.add(ball100);
                        info.mBallStatusZX10.add(ball10);
                        info.mBallStatusZX1.add(ball1);
                        results.add(info);
                    }
                }
            }
        } else if (mPlayMethod == 1) {
            // Each ordered pair of distinct values gives a stake with the first value once and the
            // second twice, so [1,2,3] gives 6 stakes.
            for (int ball100 : mBallStatusZ3) {
                for (int ball101 : mBallStatusZ3) {
                    if (ball100 != ball101) {
                        StakeInfo3DT info = new StakeInfo3DT(1);
                        info.mBallStatusZ3.add(ball100);
                        info.mBallStatusZ3.add(ball101);
                        info.mBallStatusZ3.add(ball101);
                        results.add(info);
                    }
                }
            }
        } else {
            // Any method other than 0 or 1 is split as group six: every three-value combination of
            // Z6 in list order. [1,2,3,4] gives 4 stakes, and fewer than three values give none.
            int ball100Length = mBallStatusZ6.size();
            for (int i = 0; i < ball100Length - 2; i++) {
                for (int j = i + 1; j < ball100Length - 1; j++) {
                    for (int z = j + 1; z < ball100Length; z++) {
                        StakeInfo3DT info = new StakeInfo3DT(2);
                        info.mBallStatusZ6.add(mBallStatusZ6.get(i));
                        info.mBallStatusZ6.add(mBallStatusZ6.get(j));
                        info.mBallStatusZ6.add(mBallStatusZ6.get(z));
                        results.add(info);
                    }
                }
            }
        }

        return results;
    }
}
