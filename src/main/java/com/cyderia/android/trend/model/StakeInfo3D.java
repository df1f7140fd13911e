/*
 * Holds one 3D bet as three lists of selected ball numbers, one each for the hundreds, tens and
 * ones positions, on top of the lottery type and method id kept by StakeInfoBase. A stake is built
 * in one of three ways: with empty lists, from per-ball flag arrays, or from a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order. getSplitBillResults
 * expands a compound selection into single stakes according to mPlayMethod, and getBetNum formats
 * one such single stake as "digits:code". For methods 1 and 2 all three digits live in the
 * hundreds list, and splitting for methods 5, 8, 11 and 14 fills only the hundreds list.
 */
package com.cyderia.android.trend.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * 3D投注，普通，包含单注投注与复式投注，可进行拆单
 */
public class StakeInfo3D extends StakeInfoBase {

    /**
     * Both overrides delegate to the helper methods, so every stake rebuilt from a Parcel goes
     * through the Parcel constructor and reads its fields in the order writeToParcel wrote them.
     */
    public static final Creator<StakeInfo3D> CREATOR = new Creator<StakeInfo3D>() {
        public StakeInfo3D newStake(Parcel in) {
            return new StakeInfo3D(in);
        }

        public StakeInfo3D[] newStakeArray(int size) {
            return new StakeInfo3D[size];
        }

        @Override
        public StakeInfo3D createFromParcel(Parcel in) {
            return newStake(in);
        }

        @Override
        public StakeInfo3D[] newArray(int size) {
            return newStakeArray(size);
        }
    };

    /**
     * 百位选中的彩球号码
     */
    public List<Integer> mBallStatusAll100;

    /**
     * 十位选中的彩球号码
     */
    public List<Integer> mBallStatusAll10;

    /**
     * 个位选中的彩球号码
     */
    public List<Integer> mBallStatusAll1;

    /**
     * 创建一个用于传递参数的投注-协议参数中的那种
     *
     * @param methodId
     */
    public StakeInfo3D(int methodId) {
        // The lottery type is fixed at 2, the 3D value named in the base field comment. All three
        // lists start empty, so the splitting code can add values to a fresh stake straight away.
        super(2, methodId);
        mBallStatusAll100 = new ArrayList<Integer>(10);
        mBallStatusAll10 = new ArrayList<Integer>(10);
        mBallStatusAll1 = new ArrayList<Integer>(10);
    }

    /**
     * @param methodId
     * @param ballStatus100
     * @param ballStatus10
     * @param ballStatus1
     */
    public StakeInfo3D(int methodId, int[] ballStatus100, int[] ballStatus10, int[] ballStatus1) {
        // 不需要判断哪里选中了，哪里没有选中，如果不选中传过来的是null
        // 大于0代表值要保留
        super(2, methodId);
        // Each array is a flag per ball: the index is the ball number and a value above 0 means
        // that ball is selected. A null array gives an empty position.
        initBallsList(ballStatus100, ballStatus10, ballStatus1);
    }

    public StakeInfo3D(Parcel in) {
        // 这里读取的时候也必须按照写入的顺序读取
        super(in);
        // The three strings follow the base's two ints in hundreds, tens, ones order. Reordering
        // them here without doing the same in writeToParcel would shift every field by one.
        mBallStatusAll100 = StringToIntegerList(in.readString());
        if (mBallStatusAll100 == null) {
            mBallStatusAll100 = new ArrayList<Integer>(10);
        }

        mBallStatusAll10 = StringToIntegerList(in.readString());
        if (mBallStatusAll10 == null) {
            mBallStatusAll10 = new ArrayList<Integer>(10);
        }

        mBallStatusAll1 = StringToIntegerList(in.readString());
        if (mBallStatusAll1 == null) {
            mBallStatusAll1 = new ArrayList<Integer>(10);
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
        // A null list is replaced on this object with an empty one before writing. The reader then
        // always finds three strings and the field order stays aligned.
        if (mBallStatusAll100 == null) {
            mBallStatusAll100 = new ArrayList<Integer>(10);
        }
        dest.writeString(IntegerListToString(mBallStatusAll100));

        if (mBallStatusAll10 == null) {
            mBallStatusAll10 = new ArrayList<Integer>(10);
        }
        dest.writeString(IntegerListToString(mBallStatusAll10));

        if (mBallStatusAll1 == null) {
            mBallStatusAll1 = new ArrayList<Integer>(10);
        }
        dest.writeString(IntegerListToString(mBallStatusAll1));
    }

    /**
     * All three lists are rebuilt from scratch, keeping the index of every positive entry; for
     * example the flags [0,3,0,1] give [1,3].
     */
    private void initBallsList(int[] ballStatus100, int[] ballStatus10, int[] ballStatus1) {
        mBallStatusAll100 = new ArrayList<Integer>(10);
        mBallStatusAll10 = new ArrayList<Integer>(10);
        mBallStatusAll1 = new ArrayList<Integer>(10);

        if (ballStatus100 != null) {
            for (int i = 0; i < ballStatus100.length; i++) {
                if (ballStatus100[i] > 0) {
                    mBallStatusAll100.add(i);
                }
            }
        }

        if (ballStatus10 != null) {
            for (int i = 0; i < ballStatus10.length; i++) {
                if (ballStatus10[i] > 0) {
                    mBallStatusAll10.add(i);
                }
            }
        }

        if (ballStatus1 != null) {
            for (int i = 0; i < ballStatus1.length; i++) {
                if (ballStatus1[i] > 0) {
                    mBallStatusAll1.add(i);
                }
            }
        }
    }

    /**
     * Each object counts as one stake; a compound selection is broken into single stakes by
     * getSplitBillResults.
     */
    @Override
    public int containStakeCount() {
        return 1;
    }

    /**
     * 获取注码的值，例如:734
     */
    @Override
    public String getBetNum() {
        // The result is the digits, a colon and a code. Only the first values of each list are
        // read, so the method expects a stake that holds one bet, such as one produced by
        // getSplitBillResults. For example, method 0 with hundreds [7], tens [3] and ones [4]
        // gives "734:0".
        StringBuffer sb = new StringBuffer();
        if (mPlayMethod == 0) {
            sb.append(String.valueOf(mBallStatusAll100.get(0)) + String.valueOf(mBallStatusAll10.get(0))
                    + String.valueOf(mBallStatusAll1.get(0)));
            sb.append(":0");
        } else if (mPlayMethod == 1) {
            // Methods 1 and 2 keep all three digits in the hundreds list, so hundreds [1,2,2]
            // under method 1 gives "122:1". With fewer than three values, get throws
            // IndexOutOfBoundsException.
            sb.append(String.valueOf(mBallStatusAll100.get(0)) + String.valueOf(mBallStatusAll100.get(1))
                    + String.valueOf(mBallStatusAll100.get(2)));
            sb.append(":1");
        } else if (mPlayMethod == 2) {
            sb.append(String.valueOf(mBallStatusAll100.get(0)) + String.valueOf(mBallStatusAll100.get(1))
                    + String.valueOf(mBallStatusAll100.get(2)));
            sb.append(":2");
        } else if (mPlayMethod == 12) {
            // Methods 12 and 13 append fixed strings and read no list; their code after the colon
            // is the method id plus one.
            sb.append("000:13");
        } else if (mPlayMethod == 13) {
            sb.append("123:14");
        } else if (mPlayMethod == 14) {
            // The single hundreds value is mapped through 1 - index, so 0 gives "1:15" and 1 gives
            // "0:15".
            int index = mBallStatusAll100.get(0);
            sb.append(1 - index + ":15");
        } else if (mPlayMethod == 3 || mPlayMethod == 4) {
            if (mBallStatusAll100.size() > 0) {
                sb.append("" + String.valueOf(mBallStatusAll100.get(0)));
            } else {
                sb.append("-");
            }
            if (mBallStatusAll10.size() > 0) {
                sb.append("" + String.valueOf(mBallStatusAll10.get(0)));
            } else {
                sb.append("-");
            }
            if (mBallStatusAll1.size() > 0) {
                sb.append("" + String.valueOf(mBallStatusAll1.get(0)));
            } else {
                sb.append("-");
            }
            sb.append(":" + (mPlayMethod + 1));
        } else {
            // Here empty positions are skipped, so the number part may be shorter than three
            // digits; method 5 with hundreds [8] gives "8:6".
            if (mBallStatusAll100.size() > 0) {
                sb.append("" + String.valueOf(mBallStatusAll100.get(0)));
            }

            if (mBallStatusAll10.size() > 0) {
                sb.append("" + String.valueOf(mBallStatusAll10.get(0)));
            }

            if (mBallStatusAll1.size() > 0) {
                sb.append("" + String.valueOf(mBallStatusAll1.get(0)));
            }
            sb.append(":" + (mPlayMethod + 1));
        }

        return sb.toString();
    }

    /*
     * 投注信息拆单，例如当前的注码是【1,2】【3】【4,5】，则可以拆分成有4个StakeInfo的集合，分别为 【1】【3】【4】 【1】【3】【5】 【2】【3】【4】 【2】【3】【5】
     */
    @Override
    public ArrayList<StakeInfoBase> getSplitBillResults() {
        // Each result is a new StakeInfo3D with the same method id. A method id without a branch
        // below returns an empty list.
        ArrayList<StakeInfoBase> results = new ArrayList<StakeInfoBase>();
        if (mPlayMethod == 0) {
            // Every combination of hundreds, tens and ones; sizes 2, 1 and 2 give the 4 stakes
            // listed in the comment above.
            for (int ball100 : mBallStatusAll100) {
                for (int ball10 : mBallStatusAll10) {
                    for (int ball1 : mBallStatusAll1) {
                        StakeInfo3D info = new StakeInfo3D(0);
                        info.mBallStatusAll100.add(ball100);
                        info.mBallStatusAll10.add(ball10);
                        info.mBallStatusAll1.add(ball1);
                        results.add(info);
                    }
                }
            }
        } else if (mPlayMethod == 1) {
            // Each ordered pair of distinct hundreds values gives one stake holding the first
            // value once and the second twice. So [1,2] gives 1,2,2 and 2,1,1, and n distinct
            // values give n*(n-1) stakes.
            for (int ball100 : mBallStatusAll100) {
                for (int ball101 : mBallStatusAll100) {
                    if (ball100 != ball101) {
                        StakeInfo3D info = new StakeInfo3D(1);
                        info.mBallStatusAll100.add(ball100);
                        info.mBallStatusAll100.add(ball101);
                        info.mBallStatusAll100.add(ball101);
                        results.add(info);
                    }
                }
            }
        } else if (mPlayMethod == 2) {
            // Every unordered three-value combination, taken in list order; [1,2,3,4] gives 123,
            // 124, 134 and 234. Fewer than three values give no stakes.
            int ball100Length = mBallStatusAll100.size();
            for (int i = 0; i < ball100Length - 2; i++) {
                for (int j = i + 1; j < ball100Length - 1; j++) {
                    for (int z = j + 1; z < ball100Length; z++) {
                        StakeInfo3D info = new StakeInfo3D(2);
                        info.mBallStatusAll100.add(mBallStatusAll100.get(i));
                        info.mBallStatusAll100.add(mBallStatusAll100.get(j));
                        info.mBallStatusAll100.add(mBallStatusAll100.get(z));
                        results.add(info);
                    }
                }
            }
        } else if (mPlayMethod == 3) {
            // Each value in each position becomes its own stake with only that position filled;
            // getBetNum shows the two empty positions as "-".
            for (int ball100 : mBallStatusAll100) {
                StakeInfo3D info = new StakeInfo3D(3);
                info.mBallStatusAll100.add(ball100);
                results.add(info);
            }

            for (int ball10 : mBallStatusAll10) {
                StakeInfo3D info = new StakeInfo3D(3);
                info.mBallStatusAll10.add(ball10);
                results.add(info);
            }

            for (int ball1 : mBallStatusAll1) {
                StakeInfo3D info = new StakeInfo3D(3);
                info.mBallStatusAll1.add(ball1);
                results.add(info);
            }
        } else if (mPlayMethod == 4) {
            // Every pair of values taken from two different positions becomes a stake with the
            // third position left empty. Sizes 2, 1 and 3 give 2*1 + 2*3 + 1*3 = 11 stakes.
            for (int ball100 : mBallStatusAll100) {
                // 十位和百位组合
                for (int ball10 : mBallStatusAll10) {
                    StakeInfo3D info = new StakeInfo3D(4);
                    info.mBallStatusAll100.add(ball100);
                    info.mBallStatusAll10.add(ball10);
                    results.add(info);
                }

                // 百位和个位组合
                for (int ball1 : mBallStatusAll1) {
                    StakeInfo3D info = new StakeInfo3D(4);
                    info.mBallStatusAll100.add(ball100);
                    info.mBallStatusAll1.add(ball1);
                    results.add(info);
                }
            }

            // 十位和个位组合
            for (int ball10 : mBallStatusAll10) {
                for (int ball1 : mBallStatusAll1) {
                    StakeInfo3D info = new StakeInfo3D(4);
                    info.mBallStatusAll10.add(ball10);
                    info.mBallStatusAll1.add(ball1);
                    results.add(info);
                }
            }
        } else if (mPlayMethod == 5) {
            // Only the hundreds list is used, one stake per value; methods 8, 11 and 14 below do
            // the same.
            for (int ball100 : mBallStatusAll100) {
                StakeInfo3D info = new StakeInfo3D(5);
                info.mBallStatusAll100.add(ball100);
                results.add(info);
            }
        } else if (mPlayMethod == 6) {
            // 百位和十位组合
            for (int ball100 : mBallStatusAll100) {
                // Only hundreds and tens are combined here; any ones values are ignored.
                for (int ball10 : mBallStatusAll10) {
                    StakeInfo3D info = new StakeInfo3D(6);
                    info.mBallStatusAll100.add(ball100);
                    info.mBallStatusAll10.add(ball10);
                    results.add(info);
                }
            }
        } else if (mPlayMethod == 7) {
            // Same full product as method 0, but each result keeps id 7.
            for (int ball100 : mBallStatusAll100) {
                for (int ball10 : mBallStatusAll10) {
                    for (int ball1 : mBallStatusAll1) {
                        StakeInfo3D info = new StakeInfo3D(7);
                        info.mBallStatusAll100.add(ball100);
                        info.mBallStatusAll10.add(ball10);
                        info.mBallStatusAll1.add(ball1);
                        results.add(info);
                    }
                }
            }
        } else if (mPlayMethod == 8) {
            for (int ball100 : mBallStatusAll100) {
                StakeInfo3D info = new StakeInfo3D(8);
                info.mBallStatusAll100.add(ball100);
                results.add(info);
            }
        } else if (mPlayMethod == 9) {
            for (int ball100 : mBallStatusAll100) {
                for (int ball10 : mBallStatusAll10) {
                    for (int ball1 : mBallStatusAll1) {
                        // 只保留恰有两位相同的组合
                        if ((ball100 == ball10 && ball100 != ball1) || (ball100 == ball1 && ball1 != ball10)
                                || (ball10 == ball1 && ball1 != ball100)) {
                            // For example, (1,1,2) is kept, while (1,1,1) and (1,2,3) are dropped.
                            StakeInfo3D info = new StakeInfo3D(9);
                            info.mBallStatusAll100.add(ball100);
                            info.mBallStatusAll10.add(ball10);
                            info.mBallStatusAll1.add(ball1);
                            results.add(info);
                        }
                    }
                }
            }
        } else if (mPlayMethod == 10) {
            // Mirrors method 9 but keeps only triples whose three values all differ. For example,
            // hundreds [1,2], tens [1] and ones [3] keep only 2,1,3.
            for (int ball100 : mBallStatusAll100) {
                for (int ball10 : mBallStatusAll10) {
                    for (int ball1 : mBallStatusAll1) {
                        // 只保留三位互不相同的组合
                        if (ball100 != ball1 && ball100 != ball10 && ball10 != ball1) {
                            StakeInfo3D info = new StakeInfo3D(10);
                            info.mBallStatusAll100.add(ball100);
                            info.mBallStatusAll10.add(ball10);
                            info.mBallStatusAll1.add(ball1);
                            results.add(info);
                        }
                    }
                }
            }
        } else if (mPlayMethod == 11) {
            for (int ball100 : mBallStatusAll100) {
                StakeInfo3D info = new StakeInfo3D(11);
                info.mBallStatusAll100.add(ball100);
                results.add(info);
            }
        } else if (mPlayMethod == 12) {
            // Methods 12 and 13 give exactly one stake whatever was selected. It holds 0 in
            // hundreds, which getBetNum does not read for these methods.
            StakeInfo3D info = new StakeInfo3D(12);
            info.mBallStatusAll100.add(0);
            results.add(info);
        } else if (mPlayMethod == 13) {
            StakeInfo3D info = new StakeInfo3D(13);
            info.mBallStatusAll100.add(0);
            results.add(info);
        } else if (mPlayMethod == 14) {
            for (int ball100 : mBallStatusAll100) {
                StakeInfo3D info = new StakeInfo3D(14);
                info.mBallStatusAll100.add(ball100);
                results.add(info);
            }

        }

        return results;
    }
}
