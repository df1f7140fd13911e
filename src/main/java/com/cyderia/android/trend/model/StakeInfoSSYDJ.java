/*
 * Holds the balls picked for one bet under one play method, and carries them across a Parcel. It
 * computes the stake count and the bet string from those balls. The playMethod value, stored by
 * the base class in mPlayMethod, picks which mBallStatus lists are used. Each branch of every
 * if-chain below touches only its own lists, and the others stay null. A bet is built empty, from
 * per-position int arrays whose positive entries mark picked balls, or from a Parcel.
 * writeToParcel and the Parcel constructor must handle the lists in the same order, after the
 * base-class fields.
 */
package com.cyderia.android.trend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyderia.android.trend.common.Maths;

import java.util.ArrayList;
import java.util.List;

public class StakeInfoSSYDJ extends StakeInfoBase {
    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor; newArray only
     * allocates an array of nulls for the caller to fill.
     */
    public static final Parcelable.Creator<StakeInfoSSYDJ> CREATOR = new Parcelable.Creator<StakeInfoSSYDJ>() {
        @Override
        public StakeInfoSSYDJ createFromParcel(Parcel source) {
            return new StakeInfoSSYDJ(source);
        }

        @Override
        public StakeInfoSSYDJ[] newArray(int size) {
            return new StakeInfoSSYDJ[size];
        }
    };

    public String TAG = "StakeInfoSSYDJ";
    /**
     * Each list holds 0-based ball indexes, in ascending order when filled by the init methods;
     * only the list or lists matching mPlayMethod are ever assigned by the constructors, so
     * reading another one gives null.
     */
    public List<Integer> mBallStatusRX2;
    public List<Integer> mBallStatusRX3;
    public List<Integer> mBallStatusRX4;
    public List<Integer> mBallStatusRX5;
    public List<Integer> mBallStatusRX6;
    public List<Integer> mBallStatusRX7;
    public List<Integer> mBallStatusRX8;
    public List<Integer> mBallStatusQA;
    /**
     * Used as a pair only by play method 142, whose stake count multiplies the sizes of this list
     * and the next.
     */
    public List<Integer> mBallStatusQB10000;
    public List<Integer> mBallStatusQB1000;
    public List<Integer> mBallStatusQBG;
    /**
     * Used together with the next two lists only by play method 162, whose stake count is the
     * product of the three sizes.
     */
    public List<Integer> mBallStatusQC10000;
    public List<Integer> mBallStatusQC1000;
    public List<Integer> mBallStatusQC100;
    public List<Integer> mBallStatusQCG;

    /**
     * Starts an empty selection: only the list or lists for playMethod are allocated, empty. With
     * an unknown method every list stays null; containStakeCount then touches no list and returns
     * 0, and getBetNum returns null.
     */
    public StakeInfoSSYDJ(int playMethod) {
        super(15, playMethod);
        // 11 is only the initial ArrayList capacity; the lists still grow if more indexes are
        // added.
        if (mPlayMethod == 102) {
            mBallStatusRX2 = new ArrayList<Integer>(11);
        } else if (mPlayMethod == 103) {
            mBallStatusRX3 = new ArrayList<Integer>(11);
        } else if (mPlayMethod == 104) {
            mBallStatusRX4 = new ArrayList<Integer>(11);
        } else if (mPlayMethod == 105) {
            mBallStatusRX5 = new ArrayList<Integer>(11);
        } else if (mPlayMethod == 106) {
            mBallStatusRX6 = new ArrayList<Integer>(11);
        } else if (mPlayMethod == 107) {
            mBallStatusRX7 = new ArrayList<Integer>(11);
        } else if (mPlayMethod == 117) {
            mBallStatusRX8 = new ArrayList<Integer>(11);
        } else if (mPlayMethod == 101) {
            mBallStatusQA = new ArrayList<Integer>(11);
        } else if (mPlayMethod == 142) {
            mBallStatusQB10000 = new ArrayList<Integer>(11);
            mBallStatusQB1000 = new ArrayList<Integer>(11);
        } else if (mPlayMethod == 108) {
            mBallStatusQBG = new ArrayList<Integer>(11);
        } else if (mPlayMethod == 162) {
            mBallStatusQC10000 = new ArrayList<Integer>(11);
            mBallStatusQC1000 = new ArrayList<Integer>(11);
            mBallStatusQC100 = new ArrayList<Integer>(11);
        } else if (mPlayMethod == 109) {
            mBallStatusQCG = new ArrayList<Integer>(11);
        }
    }

    /**
     * Builds a selection from per-position arrays. Methods 142 and 162 read Balls10000 and
     * Balls1000, and 162 also reads Balls100; every other listed method reads only Balls. The
     * arrays a method does not read are never dereferenced, so they may be null.
     */
    public StakeInfoSSYDJ(int playMethod, int[] Balls10000, int[] Balls1000, int[] Balls100, int[] BallsG, int[] Balls) {
        super(15, playMethod);
        if (mPlayMethod == 102) {
            initBallsSSYDJ_RX2(Balls);
        } else if (mPlayMethod == 103) {
            initBallsSSYDJ_RX3(Balls);
        } else if (mPlayMethod == 104) {
            initBallsSSYDJ_RX4(Balls);
        } else if (mPlayMethod == 105) {
            initBallsSSYDJ_RX5(Balls);
        } else if (mPlayMethod == 106) {
            initBallsSSYDJ_RX6(Balls);
        } else if (mPlayMethod == 107) {
            initBallsSSYDJ_RX7(Balls);
        } else if (mPlayMethod == 117) {
            initBallsSSYDJ_RX8(Balls);
        } else if (mPlayMethod == 101) {
            initBallsSSYDJ_QA(Balls);
        } else if (mPlayMethod == 142) {
            initBallsSSYDJ_QB(Balls10000, Balls1000);
        } else if (mPlayMethod == 108) {
            initBallsSSYDJ_QBG(Balls);
        } else if (mPlayMethod == 162) {
            initBallsSSYDJ_QC(Balls10000, Balls1000, Balls100);
        } else if (mPlayMethod == 109) {
            initBallsSSYDJ_QCG(Balls);
        }
    }

    /**
     * Reads the base-class fields through super first, then one string per active list in the
     * exact order writeToParcel wrote them; mPlayMethod, as set by super(in), decides how many
     * strings follow.
     */
    public StakeInfoSSYDJ(Parcel in) {
        super(in);
        if (mPlayMethod == 102) {
            mBallStatusRX2 = StringToIntegerList(in.readString());
        } else if (mPlayMethod == 103) {
            mBallStatusRX3 = StringToIntegerList(in.readString());
        } else if (mPlayMethod == 104) {
            mBallStatusRX4 = StringToIntegerList(in.readString());
        } else if (mPlayMethod == 105) {
            mBallStatusRX5 = StringToIntegerList(in.readString());
        } else if (mPlayMethod == 106) {
            mBallStatusRX6 = StringToIntegerList(in.readString());
        } else if (mPlayMethod == 107) {
            mBallStatusRX7 = StringToIntegerList(in.readString());
        } else if (mPlayMethod == 117) {
            mBallStatusRX8 = StringToIntegerList(in.readString());
        } else if (mPlayMethod == 101) {
            mBallStatusQA = StringToIntegerList(in.readString());
        } else if (mPlayMethod == 142) {
            mBallStatusQB10000 = StringToIntegerList(in.readString());
            mBallStatusQB1000 = StringToIntegerList(in.readString());
        } else if (mPlayMethod == 108) {
            mBallStatusQBG = StringToIntegerList(in.readString());
        } else if (mPlayMethod == 162) {
            mBallStatusQC10000 = StringToIntegerList(in.readString());
            mBallStatusQC1000 = StringToIntegerList(in.readString());
            mBallStatusQC100 = StringToIntegerList(in.readString());
        } else if (mPlayMethod == 109) {
            mBallStatusQCG = StringToIntegerList(in.readString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes one string per active list in the order the Parcel constructor reads them back;
        // changing the order or count here without the same change there misaligns every later
        // read.
        if (mPlayMethod == 102) {
            dest.writeString(IntegerListToString(mBallStatusRX2));
        } else if (mPlayMethod == 103) {
            dest.writeString(IntegerListToString(mBallStatusRX3));
        } else if (mPlayMethod == 104) {
            dest.writeString(IntegerListToString(mBallStatusRX4));
        } else if (mPlayMethod == 105) {
            dest.writeString(IntegerListToString(mBallStatusRX5));
        } else if (mPlayMethod == 106) {
            dest.writeString(IntegerListToString(mBallStatusRX6));
        } else if (mPlayMethod == 107) {
            dest.writeString(IntegerListToString(mBallStatusRX7));
        } else if (mPlayMethod == 117) {
            dest.writeString(IntegerListToString(mBallStatusRX8));
        } else if (mPlayMethod == 101) {
            dest.writeString(IntegerListToString(mBallStatusQA));
        } else if (mPlayMethod == 142) {
            dest.writeString(IntegerListToString(mBallStatusQB10000));
            dest.writeString(IntegerListToString(mBallStatusQB1000));
        } else if (mPlayMethod == 108) {
            dest.writeString(IntegerListToString(mBallStatusQBG));
        } else if (mPlayMethod == 162) {
            dest.writeString(IntegerListToString(mBallStatusQC10000));
            dest.writeString(IntegerListToString(mBallStatusQC1000));
            dest.writeString(IntegerListToString(mBallStatusQC100));
        } else if (mPlayMethod == 109) {
            dest.writeString(IntegerListToString(mBallStatusQCG));
        }
    }

    /**
     * Collects the index of each positive entry, so the array position is the ball and any
     * positive value marks it picked. For example, {0, 1, 0, 2} gives [1, 3]. Zero and negative
     * entries are skipped, and every marked index is added however long the array is. The other
     * single-list init methods below follow the same scan into their own field.
     */
    private void initBallsSSYDJ_RX2(int[] balls) {
        mBallStatusRX2 = new ArrayList<Integer>(11);
        for (int i = 0; i < balls.length; i++) {
            if (balls[i] > 0) {
                mBallStatusRX2.add(i);
            }
        }
    }

    private void initBallsSSYDJ_RX3(int[] balls) {
        mBallStatusRX3 = new ArrayList<Integer>(11);
        for (int i = 0; i < balls.length; i++) {
            if (balls[i] > 0) {
                mBallStatusRX3.add(i);
            }
        }
    }

    private void initBallsSSYDJ_RX4(int[] balls) {
        mBallStatusRX4 = new ArrayList<Integer>(11);
        for (int i = 0; i < balls.length; i++) {
            if (balls[i] > 0) {
                mBallStatusRX4.add(i);
            }
        }
    }

    private void initBallsSSYDJ_RX5(int[] balls) {
        mBallStatusRX5 = new ArrayList<Integer>(11);
        for (int i = 0; i < balls.length; i++) {
            if (balls[i] > 0) {
                mBallStatusRX5.add(i);
            }
        }
    }

    private void initBallsSSYDJ_RX6(int[] balls) {
        mBallStatusRX6 = new ArrayList<Integer>(11);
        for (int i = 0; i < balls.length; i++) {
            if (balls[i] > 0) {
                mBallStatusRX6.add(i);
            }
        }
    }

    private void initBallsSSYDJ_RX7(int[] balls) {
        mBallStatusRX7 = new ArrayList<Integer>(11);
        for (int i = 0; i < balls.length; i++) {
            if (balls[i] > 0) {
                mBallStatusRX7.add(i);
            }
        }
    }

    private void initBallsSSYDJ_RX8(int[] balls) {
        mBallStatusRX8 = new ArrayList<Integer>(11);
        for (int i = 0; i < balls.length; i++) {
            if (balls[i] > 0) {
                mBallStatusRX8.add(i);
            }
        }
    }

    private void initBallsSSYDJ_QA(int[] balls) {
        mBallStatusQA = new ArrayList<Integer>(11);
        for (int i = 0; i < balls.length; i++) {
            if (balls[i] > 0) {
                mBallStatusQA.add(i);
            }
        }
    }

    /**
     * Scans each array on its own into its own list, so the lists may differ in length; {1, 1, 0}
     * and {0, 0, 1} give [0, 1] and [2].
     */
    private void initBallsSSYDJ_QB(int[] balls10000, int[] balls1000) {
        mBallStatusQB10000 = new ArrayList<Integer>(11);
        mBallStatusQB1000 = new ArrayList<Integer>(11);
        for (int i = 0; i < balls10000.length; i++) {
            if (balls10000[i] > 0) {
                mBallStatusQB10000.add(i);
            }
        }
        for (int i = 0; i < balls1000.length; i++) {
            if (balls1000[i] > 0) {
                mBallStatusQB1000.add(i);
            }
        }
    }

    private void initBallsSSYDJ_QBG(int[] balls) {
        mBallStatusQBG = new ArrayList<Integer>(11);
        for (int i = 0; i < balls.length; i++) {
            if (balls[i] > 0) {
                mBallStatusQBG.add(i);
            }
        }
    }

    /**
     * Same independent scan for three positions; each array fills only its own list, and an
     * all-zero array leaves that list empty, which makes containStakeCount return 0.
     */
    private void initBallsSSYDJ_QC(int[] balls10000, int[] balls1000, int[] balls100) {
        mBallStatusQC10000 = new ArrayList<Integer>(11);
        mBallStatusQC1000 = new ArrayList<Integer>(11);
        mBallStatusQC100 = new ArrayList<Integer>(11);
        for (int i = 0; i < balls10000.length; i++) {
            if (balls10000[i] > 0) {
                mBallStatusQC10000.add(i);
            }
        }
        for (int i = 0; i < balls1000.length; i++) {
            if (balls1000[i] > 0) {
                mBallStatusQC1000.add(i);
            }
        }
        for (int i = 0; i < balls100.length; i++) {
            if (balls100[i] > 0) {
                mBallStatusQC100.add(i);
            }
        }
    }

    private void initBallsSSYDJ_QCG(int[] balls) {
        mBallStatusQCG = new ArrayList<Integer>(11);
        for (int i = 0; i < balls.length; i++) {
            if (balls[i] > 0) {
                mBallStatusQCG.add(i);
            }
        }
    }

    /**
     * Returns how many single bets the selection covers, with 0 meaning the selection is
     * incomplete. Depending on the method, the count is a Maths.combinations count of the picks, a
     * plain size for 101, or a product of per-position sizes. The list for the current method must
     * be non-null, which the three constructors ensure for the listed methods.
     */
    @Override
    public int containStakeCount() {
        int count = 0;
        if (mPlayMethod == 102) {
            int balls = mBallStatusRX2.size();
            // The size > 0 guard keeps Maths.combinations from being called with no picks; with
            // fewer picks than the second argument, the count is whatever Maths.combinations
            // returns.
            if (balls > 0) {
                count = Maths.combinations(balls, 2);
            }
        } else if (mPlayMethod == 103) {
            int balls = mBallStatusRX3.size();
            if (balls > 0) {
                count = Maths.combinations(balls, 3);
            }
        } else if (mPlayMethod == 104) {
            int balls = mBallStatusRX4.size();
            if (balls > 0) {
                count = Maths.combinations(balls, 4);
            }
        } else if (mPlayMethod == 105) {
            int balls = mBallStatusRX5.size();
            if (balls > 0) {
                count = Maths.combinations(balls, 5);
            }
        } else if (mPlayMethod == 106) {
            int balls = mBallStatusRX6.size();
            if (balls > 0) {
                count = Maths.combinations(balls, 6);
            }
        } else if (mPlayMethod == 107) {
            int balls = mBallStatusRX7.size();
            if (balls > 0) {
                count = Maths.combinations(balls, 7);
            }
        } else if (mPlayMethod == 117) {
            int balls = mBallStatusRX8.size();
            if (balls > 0) {
                count = Maths.combinations(balls, 8);
            }
        } else if (mPlayMethod == 101) {
            int balls = mBallStatusQA.size();
            if (balls > 0) {
                // Each picked ball counts as one bet here, so 4 picks give 4.
                count = balls;
            }
        } else if (mPlayMethod == 142) {
            int balls10000 = mBallStatusQB10000.size();
            int balls1000 = mBallStatusQB1000.size();
            // Both positions need at least one pick, else the count stays 0; 3 and 2 picks give 3
            // * 2 = 6.
            if (balls10000 > 0 && balls1000 > 0) {
                count = balls10000 * balls1000;
            }
        } else if (mPlayMethod == 108) {
            int balls = mBallStatusQBG.size();
            if (balls > 0) {
                // Same pairing count as method 102, but taken from mBallStatusQBG.
                count = Maths.combinations(balls, 2);
            }
        } else if (mPlayMethod == 162) {   // 前三直选
            int balls10000 = mBallStatusQC10000.size();
            int balls1000 = mBallStatusQC1000.size();
            int balls100 = mBallStatusQC100.size();
            // All three positions need a pick; 2, 2 and 3 picks give 2 * 2 * 3 = 12.
            if (balls10000 > 0 && balls1000 > 0 && balls100 > 0) {
                count = balls10000 * balls1000 * balls100;
            }
        } else if (mPlayMethod == 109) {
            int balls = mBallStatusQCG.size();
            if (balls > 0) {
                // Same count as method 103, but taken from mBallStatusQCG.
                count = Maths.combinations(balls, 3);
            }
        }
        return count;
    }

    /**
     * Encodes the selection as a bet string. Each 0-based index becomes index + 1 padded to two
     * digits, and the numbers are separated by spaces. The play method follows after ':', then a
     * trailing '&'. For example, indexes [0, 9] under 102 give "01 10:102&". Unknown methods
     * return null instead of an empty string.
     */
    @Override
    public String getBetNum() {
        StringBuffer betNum = new StringBuffer();
        if (mPlayMethod == 102) {
            int size = mBallStatusRX2.size();
            for (int i = 0; i < size; i++) {
                // Indexes 0 to 8 show as 01 to 09; index 9 and up already give two digits after
                // adding 1.
                if (mBallStatusRX2.get(i) < 9) {
                    betNum.append("0" + (mBallStatusRX2.get(i) + 1) + " ");
                } else {
                    betNum.append((mBallStatusRX2.get(i) + 1) + " ");
                }
            }
            // Drops the trailing space, so the list must hold at least one ball: with none,
            // length() - 1 is -1 and deleteCharAt throws.
            betNum.deleteCharAt(betNum.length() - 1);
            betNum.append(":" + mPlayMethod).append("&");
        } else if (mPlayMethod == 103) {
            int size = mBallStatusRX3.size();
            for (int i = 0; i < size; i++) {
                if (mBallStatusRX3.get(i) < 9) {
                    betNum.append("0" + (mBallStatusRX3.get(i) + 1) + " ");
                } else {
                    betNum.append((mBallStatusRX3.get(i) + 1) + " ");
                }
            }
            betNum.deleteCharAt(betNum.length() - 1);
            betNum.append(":" + mPlayMethod).append("&");
        } else if (mPlayMethod == 104) {
            int size = mBallStatusRX4.size();
            for (int i = 0; i < size; i++) {
                if (mBallStatusRX4.get(i) < 9) {
                    betNum.append("0" + (mBallStatusRX4.get(i) + 1) + " ");
                } else {
                    betNum.append((mBallStatusRX4.get(i) + 1) + " ");
                }
            }
            betNum.deleteCharAt(betNum.length() - 1);
            betNum.append(":" + mPlayMethod).append("&");
        } else if (mPlayMethod == 105) {
            int size = mBallStatusRX5.size();
            for (int i = 0; i < size; i++) {
                if (mBallStatusRX5.get(i) < 9) {
                    betNum.append("0" + (mBallStatusRX5.get(i) + 1) + " ");
                } else {
                    betNum.append((mBallStatusRX5.get(i) + 1) + " ");
                }
            }
            betNum.deleteCharAt(betNum.length() - 1);
            betNum.append(":" + mPlayMethod).append("&");
        } else if (mPlayMethod == 106) {
            int size = mBallStatusRX6.size();
            for (int i = 0; i < size; i++) {
                if (mBallStatusRX6.get(i) < 9) {
                    betNum.append("0" + (mBallStatusRX6.get(i) + 1) + " ");
                } else {
                    betNum.append((mBallStatusRX6.get(i) + 1) + " ");
                }
            }
            betNum.deleteCharAt(betNum.length() - 1);
            betNum.append(":" + mPlayMethod).append("&");
        } else if (mPlayMethod == 107) {
            int size = mBallStatusRX7.size();
            for (int i = 0; i < size; i++) {
                if (mBallStatusRX7.get(i) < 9) {
                    betNum.append("0" + (mBallStatusRX7.get(i) + 1) + " ");
                } else {
                    betNum.append((mBallStatusRX7.get(i) + 1) + " ");
                }
            }
            // Same three steps as the other branches, chained in one statement.
            betNum.deleteCharAt(betNum.length() - 1).append(":" + mPlayMethod).append("&");
        } else if (mPlayMethod == 117) {
            int size = mBallStatusRX8.size();
            for (int i = 0; i < size; i++) {
                if (mBallStatusRX8.get(i) < 9) {
                    betNum.append("0" + (mBallStatusRX8.get(i) + 1) + " ");
                } else {
                    betNum.append((mBallStatusRX8.get(i) + 1) + " ");
                }
            }
            betNum.deleteCharAt(betNum.length() - 1);
            betNum.append(":" + mPlayMethod).append("&");
        } else if (mPlayMethod == 101) {
            int size = mBallStatusQA.size();
            for (int i = 0; i < size; i++) {
                if (mBallStatusQA.get(i) < 9) {
                    betNum.append("0" + (mBallStatusQA.get(i) + 1) + " ");
                } else {
                    betNum.append((mBallStatusQA.get(i) + 1) + " ");
                }
            }
            betNum.deleteCharAt(betNum.length() - 1);
            betNum.append(":" + mPlayMethod).append("&");
        } else if (mPlayMethod == 142) {
            int size = mBallStatusQB10000.size();
            for (int i = 0; i < size; i++) {
                if (mBallStatusQB10000.get(i) < 9) {
                    betNum.append("0" + (mBallStatusQB10000.get(i) + 1) + " ");
                } else {
                    betNum.append((mBallStatusQB10000.get(i) + 1) + " ");
                }
            }
            betNum.deleteCharAt(betNum.length() - 1);
            // '|' separates the two positions, so indexes [0] and [1, 2] give "01|02 03:142&";
            // each position needs a pick for its deleteCharAt to remove a space and not the '|'.
            betNum.append("|");
            // The second position is formatted the same way and its trailing space removed before
            // the suffix.
            int size2 = mBallStatusQB1000.size();
            for (int i = 0; i < size2; i++) {
                if (mBallStatusQB1000.get(i) < 9) {
                    betNum.append("0" + (mBallStatusQB1000.get(i) + 1) + " ");
                } else {
                    betNum.append((mBallStatusQB1000.get(i) + 1) + " ");
                }
            }
            betNum.deleteCharAt(betNum.length() - 1);
            betNum.append(":" + mPlayMethod).append("&");
        } else if (mPlayMethod == 108) {
            int size = mBallStatusQBG.size();
            for (int i = 0; i < size; i++) {
                if (mBallStatusQBG.get(i) < 9) {
                    betNum.append("0" + (mBallStatusQBG.get(i) + 1) + " ");
                } else {
                    betNum.append((mBallStatusQBG.get(i) + 1) + " ");
                }
            }
            betNum.deleteCharAt(betNum.length() - 1);
            betNum.append(":" + mPlayMethod).append("&");
        } else if (mPlayMethod == 162) {
            int size = mBallStatusQC10000.size();
            for (int i = 0; i < size; i++) {
                if (mBallStatusQC10000.get(i) < 9) {
                    betNum.append("0" + (mBallStatusQC10000.get(i) + 1) + " ");
                } else {
                    betNum.append((mBallStatusQC10000.get(i) + 1) + " ");
                }
            }
            betNum.deleteCharAt(betNum.length() - 1);
            // For 162 three position groups are joined by '|'; [0], [1] and [2] give
            // "01|02|03:162&".
            betNum.append("|");
            int size2 = mBallStatusQC1000.size();
            for (int i = 0; i < size2; i++) {
                if (mBallStatusQC1000.get(i) < 9) {
                    betNum.append("0" + (mBallStatusQC1000.get(i) + 1) + " ");
                } else {
                    betNum.append((mBallStatusQC1000.get(i) + 1) + " ");
                }
            }
            betNum.deleteCharAt(betNum.length() - 1);
            // Each separator is appended only after that group's trailing space is removed, so no
            // space sits next to '|'.
            betNum.append("|");
            int size3 = mBallStatusQC100.size();
            for (int i = 0; i < size3; i++) {
                if (mBallStatusQC100.get(i) < 9) {
                    betNum.append("0" + (mBallStatusQC100.get(i) + 1) + " ");
                } else {
                    betNum.append((mBallStatusQC100.get(i) + 1) + " ");
                }
            }
            betNum.deleteCharAt(betNum.length() - 1);
            betNum.append(":" + mPlayMethod).append("&");
        } else if (mPlayMethod == 109) {
            int size = mBallStatusQCG.size();
            for (int i = 0; i < size; i++) {
                if (mBallStatusQCG.get(i) < 9) {
                    betNum.append("0" + (mBallStatusQCG.get(i) + 1) + " ");
                } else {
                    betNum.append((mBallStatusQCG.get(i) + 1) + " ");
                }
            }
            betNum.deleteCharAt(betNum.length() - 1);
            betNum.append(":" + mPlayMethod).append("&");
        } else {
            // Returning null here lets callers tell an unknown method apart from a real bet
            // string.
            return null;
        }
        return betNum.toString();
    }
}
