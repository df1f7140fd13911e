/*
 * Holds one stake's ball selections for the twelve play methods numbered 0 to 11 in mPlayMethod,
 * and converts them between three forms: per-column lists of ball indices, a bet-number string,
 * and a list of single stakes. Each constructor and writeToParcel branch on mPlayMethod and touch
 * only that method's lists, so the lists of the other methods stay null. The int-array constructor
 * turns per-column status arrays into lists of selected indices. getSplitBillResults expands a
 * multi-ball selection into one StakeInfoXSSC per allowed combination, each built with the
 * playMode constructor, and getBetNum formats such a single stake. writeToParcel and the Parcel
 * constructor must handle the same strings in the same order, after the base class fields.
 */
package com.cyderia.android.trend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyderia.android.trend.common.Maths;

import java.util.ArrayList;
import java.util.List;

/**
 * Each play method keeps one list per digit column it uses, from the ten-thousands column (suffix
 * 10000) down to the units column (suffix 1). Where a selection is not tied to a column, the
 * method keeps a single list instead. Every list holds ball indices. Only the lists of the current
 * mPlayMethod are ever allocated, so code that reads another method's lists sees null.
 */
public class StakeInfoXSSC extends StakeInfoBase {

    /**
     * Parcelable requires this creator so the platform can rebuild instances; both of its methods
     * only delegate.
     */
    public static final Parcelable.Creator<StakeInfoXSSC> CREATOR =
            new Parcelable.Creator<StakeInfoXSSC>() {
                public StakeInfoXSSC createFromParcel(Parcel in) {
                    return new StakeInfoXSSC(in);
                }

                public StakeInfoXSSC[] newArray(int size) {
                    return new StakeInfoXSSC[size];
                }
            };

    /** 一星直选 **/
    public List<Integer> mBallStatusYXZX;

    /** 大小单双 **/
    public List<Integer> mBallStatusDXDS10, mBallStatusDXDS1;

    /** 二星直选 **/
    public List<Integer> mBallStatusEXZX10, mBallStatusEXZX1;

    /** 二星组选 **/
    public List<Integer> mBallStatusEXZUX;

    /** 三星直选 **/
    public List<Integer> mBallStatusSXZX100, mBallStatusSXZX10, mBallStatusSXZX1;

    /** 三星组选-组三 **/
    public List<Integer> mBallStatusSXZS;

    /** 三星组选-组六 **/
    public List<Integer> mBallStatusSXZL;

    /** 四星直选 **/
    public List<Integer> mBallStatusSIXZX1000, mBallStatusSIXZX100, mBallStatusSIXZX10,
            mBallStatusSIXZX1;

    /** 五星通选 **/
    public List<Integer> mBallStatusWXTX10000, mBallStatusWXTX1000, mBallStatusWXTX100,
            mBallStatusWXTX10, mBallStatusWXTX1;

    /** 五星直选 **/
    public List<Integer> mBallStatusWXZX10000, mBallStatusWXZX1000, mBallStatusWXZX100,
            mBallStatusWXZX10, mBallStatusWXZX1;

    /** 任选二A **/
    public List<Integer> mBallStatusRXA10000, mBallStatusRXA1000, mBallStatusRXA100,
            mBallStatusRXA10, mBallStatusRXA1;

    /** 任选二B **/
    public List<Integer> mBallStatusRXB10000, mBallStatusRXB1000, mBallStatusRXB100,
            mBallStatusRXB10, mBallStatusRXB1;

    /**
     * Rebuilds a stake from a Parcel filled by writeToParcel. For each mPlayMethod, the number of
     * strings read and their order must match what writeToParcel wrote, from the highest column
     * down to the units. One read too many or too few shifts every later field in the parcel. For
     * an mPlayMethod outside 0 to 11, nothing more is read and all lists stay null.
     */
    public StakeInfoXSSC(Parcel in) {
        // Must come first, because the branches below test mPlayMethod as it stands once super(in)
        // returns. This matches writeToParcel, which writes the base fields before the lists.
        super(in);

        /** 一星直选 **/
        if (mPlayMethod == 0)
            mBallStatusYXZX = StringToIntegerList(in.readString());
        /** 大小单双 **/
        else if (mPlayMethod == 1) {
            // The tens string is read before the units string, in the same order writeToParcel
            // wrote them.
            mBallStatusDXDS10 = StringToIntegerList(in.readString());
            mBallStatusDXDS1 = StringToIntegerList(in.readString());
        }
        /** 二星直选 **/
        else if (mPlayMethod == 2) {
            mBallStatusEXZX10 = StringToIntegerList(in.readString());
            mBallStatusEXZX1 = StringToIntegerList(in.readString());
        }
        /** 二星组选 **/
        else if (mPlayMethod == 3)
            mBallStatusEXZUX = StringToIntegerList(in.readString());
        /** 三星直选 **/
        else if (mPlayMethod == 4) {
            mBallStatusSXZX100 = StringToIntegerList(in.readString());
            mBallStatusSXZX10 = StringToIntegerList(in.readString());
            mBallStatusSXZX1 = StringToIntegerList(in.readString());
        }
        /** 三星组选-组三 **/
        else if (mPlayMethod == 5)
            mBallStatusSXZS = StringToIntegerList(in.readString());
        /** 三星组选-组六 **/
        else if (mPlayMethod == 6)
            mBallStatusSXZL = StringToIntegerList(in.readString());
        /** 四星直选 **/
        else if (mPlayMethod == 7) {
            mBallStatusSIXZX1000 = StringToIntegerList(in.readString());
            mBallStatusSIXZX100 = StringToIntegerList(in.readString());
            mBallStatusSIXZX10 = StringToIntegerList(in.readString());
            mBallStatusSIXZX1 = StringToIntegerList(in.readString());
        }
        /** 五星通选 **/
        else if (mPlayMethod == 8) {
            mBallStatusWXTX10000 = StringToIntegerList(in.readString());
            mBallStatusWXTX1000 = StringToIntegerList(in.readString());
            mBallStatusWXTX100 = StringToIntegerList(in.readString());
            mBallStatusWXTX10 = StringToIntegerList(in.readString());
            mBallStatusWXTX1 = StringToIntegerList(in.readString());
        }
        /** 五星直选 **/
        else if (mPlayMethod == 9) {
            mBallStatusWXZX10000 = StringToIntegerList(in.readString());
            mBallStatusWXZX1000 = StringToIntegerList(in.readString());
            mBallStatusWXZX100 = StringToIntegerList(in.readString());
            mBallStatusWXZX10 = StringToIntegerList(in.readString());
            mBallStatusWXZX1 = StringToIntegerList(in.readString());
        }
        /** 任选二A **/
        else if (mPlayMethod == 10) {
            // For methods 10 and 11, five strings are always present, because writeToParcel writes
            // an empty string in place of a null list.
            mBallStatusRXA10000 = StringToIntegerList(in.readString());
            mBallStatusRXA1000 = StringToIntegerList(in.readString());
            mBallStatusRXA100 = StringToIntegerList(in.readString());
            mBallStatusRXA10 = StringToIntegerList(in.readString());
            mBallStatusRXA1 = StringToIntegerList(in.readString());
        }
        /** 任选二B **/
        else if (mPlayMethod == 11) {
            mBallStatusRXB10000 = StringToIntegerList(in.readString());
            mBallStatusRXB1000 = StringToIntegerList(in.readString());
            mBallStatusRXB100 = StringToIntegerList(in.readString());
            mBallStatusRXB10 = StringToIntegerList(in.readString());
            mBallStatusRXB1 = StringToIntegerList(in.readString());
        }
    }

    /**
     * Creates an empty stake and allocates only the lists that the current mPlayMethod uses; an
     * mPlayMethod outside 0 to 11 leaves every list null. getSplitBillResults passes its own
     * method number here and adds balls to that method's lists right away. It therefore relies on
     * mPlayMethod matching playMode after super returns.
     */
    public StakeInfoXSSC(int playMode) {
        super(14, playMode);
        
        /** 一星直选 **/
        if (mPlayMethod == 0) {
            // The capacity of 10 is only an initial size; an ArrayList still grows if more balls
            // are added.
            mBallStatusYXZX = new ArrayList<Integer>(10);
        }

        /** 大小单双 **/
        else if (mPlayMethod == 1) {
            mBallStatusDXDS10 = new ArrayList<Integer>(10);
            mBallStatusDXDS1 = new ArrayList<Integer>(10);
        }

        /** 二星直选 **/
        else if (mPlayMethod == 2) {
            mBallStatusEXZX10 = new ArrayList<Integer>(10);
            mBallStatusEXZX1 = new ArrayList<Integer>(10);
        }

        /** 二星组选 **/
        else if (mPlayMethod == 3) {
            mBallStatusEXZUX = new ArrayList<Integer>(10);
        }

        /** 三星直选 **/
        else if (mPlayMethod == 4) {
            mBallStatusSXZX100 = new ArrayList<Integer>(10);
            mBallStatusSXZX10 = new ArrayList<Integer>(10);
            mBallStatusSXZX1 = new ArrayList<Integer>(10);
        }

        /** 三星组选-组三 **/
        else if (mPlayMethod == 5) {
            mBallStatusSXZS = new ArrayList<Integer>(10);
        }

        /** 三星组选-组六 **/
        else if (mPlayMethod == 6) {
            mBallStatusSXZL = new ArrayList<Integer>(10);
        }

        /** 四星直选 **/
        else if (mPlayMethod == 7) {
            mBallStatusSIXZX1000 = new ArrayList<Integer>(10);
            mBallStatusSIXZX100 = new ArrayList<Integer>(10);
            mBallStatusSIXZX10 = new ArrayList<Integer>(10);
            mBallStatusSIXZX1 = new ArrayList<Integer>(10);
        }

        /** 五星通选 **/
        else if (mPlayMethod == 8) {
            mBallStatusWXTX10000 = new ArrayList<Integer>(10);
            mBallStatusWXTX1000 = new ArrayList<Integer>(10);
            mBallStatusWXTX100 = new ArrayList<Integer>(10);
            mBallStatusWXTX10 = new ArrayList<Integer>(10);
            mBallStatusWXTX1 = new ArrayList<Integer>(10);
        }

        /** 五星直选 **/
        else if (mPlayMethod == 9) {
            mBallStatusWXZX10000 = new ArrayList<Integer>(10);
            mBallStatusWXZX1000 = new ArrayList<Integer>(10);
            mBallStatusWXZX100 = new ArrayList<Integer>(10);
            mBallStatusWXZX10 = new ArrayList<Integer>(10);
            mBallStatusWXZX1 = new ArrayList<Integer>(10);
        }

        /** 任选二A **/
        else if (mPlayMethod == 10) {
            mBallStatusRXA10000 = new ArrayList<Integer>(10);
            mBallStatusRXA1000 = new ArrayList<Integer>(10);
            mBallStatusRXA100 = new ArrayList<Integer>(10);
            mBallStatusRXA10 = new ArrayList<Integer>(10);
            mBallStatusRXA1 = new ArrayList<Integer>(10);
        }

        /** 任选二B **/
        else if (mPlayMethod == 11) {
            mBallStatusRXB10000 = new ArrayList<Integer>(10);
            mBallStatusRXB1000 = new ArrayList<Integer>(10);
            mBallStatusRXB100 = new ArrayList<Integer>(10);
            mBallStatusRXB10 = new ArrayList<Integer>(10);
            mBallStatusRXB1 = new ArrayList<Integer>(10);
        }
    }

    /**
     * Builds a stake from per-column status arrays indexed by ball, where any entry above zero
     * marks that index as selected. Only the arrays that the current mPlayMethod uses are read, so
     * the others may be null. Methods 0, 3, 5 and 6 read status1 alone, methods 1 and 2 read
     * status10 and status1, method 4 reads three arrays, method 7 reads four, and methods 8 to 11
     * read all five.
     */
    public StakeInfoXSSC(int playMode, int[] status10000, int[] status1000,
                         int[] status100, int[] status10, int[] status1) {
        super(14, playMode);
        
        /** XSSC 一星直选 **/
        if (mPlayMethod == 0)
            initBallsXSSC_YXZX(status1);

        /** XSSC 大小单双 **/
        else if (mPlayMethod == 1)
            initBallsXSSC_DXDS(status10, status1);

        /** XSSC 二星直选 **/
        else if (mPlayMethod == 2)
            initBallsXSSC_EXZX(status10, status1);

        /** XSSC 二星组选 **/
        else if (mPlayMethod == 3)
            initBallsXSSC_EXZUX(status1);

        /** XSSC 三星直选 **/
        else if (mPlayMethod == 4)
            initBallsXSSC_SXZX(status100, status10, status1);

        /** XSSC 三星组选-组三 **/
        else if (mPlayMethod == 5)
            initBallsXSSC_SXZS(status1);

        /** XSSC 三星组选-组六 **/
        else if (mPlayMethod == 6)
            initBallsXSSC_SXZL(status1);

        /** XSSC 四星直选 **/
        else if (mPlayMethod == 7)
            initBallsXSSC_SIXZX(status1000, status100, status10, status1);

        /** XSSC 五星通选 **/
        else if (mPlayMethod == 8)
            initBallsXSSC_WXTX(status10000, status1000, status100, status10,
                    status1);

        /** XSSC 五星直选 **/
        else if (mPlayMethod == 9)
            initBallsXSSC_WXZX(status10000, status1000, status100, status10,
                    status1);

        /** XSSC 任选二A **/
        else if (mPlayMethod == 10)
            initBallsXSSC_RXA(status10000, status1000, status100, status10,
                    status1);

        /** XSSC 任选二B **/
        else if (mPlayMethod == 11)
            initBallsXSSC_RXB(status10000, status1000, status100, status10,
                    status1);
    }

    /** XSSC 一星直选 **/
    private void initBallsXSSC_YXZX(int[] status1) {
        // Turns the status array into ascending ball indices. The index itself is stored, not the
        // entry's value, so status1 = {0, 2, 0, 1} gives [1, 3]. A zero-length array gives an
        // empty list.
        mBallStatusYXZX = new ArrayList<Integer>(10);

        for (int i = 0; i < status1.length; i++) {
            if (status1[i] > 0)
                mBallStatusYXZX.add(i);
        }
    }

    /** XSSC 大小单双 **/
    private void initBallsXSSC_DXDS(int[] status10, int[] status1) {
        // Each column is scanned on its own, so the tens and units lists can differ in size. If
        // either list ends up empty, getSplitBillResults yields no stakes for this method, because
        // its nested loops run zero times.
        mBallStatusDXDS10 = new ArrayList<Integer>(10);
        mBallStatusDXDS1 = new ArrayList<Integer>(10);

        for (int i = 0; i < status10.length; i++) {
            if (status10[i] > 0)
                mBallStatusDXDS10.add(i);
        }
        for (int i = 0; i < status1.length; i++) {
            if (status1[i] > 0)
                mBallStatusDXDS1.add(i);
        }
    }

    /** XSSC 二星直选 **/
    private void initBallsXSSC_EXZX(int[] status10, int[] status1) {
        mBallStatusEXZX10 = new ArrayList<Integer>(10);
        mBallStatusEXZX1 = new ArrayList<Integer>(10);

        for (int i = 0; i < status10.length; i++) {
            if (status10[i] > 0)
                mBallStatusEXZX10.add(i);
        }

        for (int i = 0; i < status1.length; i++) {
            if (status1[i] > 0)
                mBallStatusEXZX1.add(i);
        }
    }

    /** XSSC 二星组选 **/
    private void initBallsXSSC_EXZUX(int[] status1) {
        // This list is one pool of balls rather than a column. getSplitBillResults draws unordered
        // pairs from it, so the list order decides which ball comes first in each pair.
        mBallStatusEXZUX = new ArrayList<Integer>(10);

        for (int i = 0; i < status1.length; i++) {
            if (status1[i] > 0)
                mBallStatusEXZUX.add(i);
        }
    }

    /** XSSC 三星直选 **/
    private void initBallsXSSC_SXZX(int[] status100, int[] status10, int[] status1) {
        // Hundreds, tens and units are scanned in that order, and the split stakes later take
        // their product: selections of 2, 1 and 3 balls give 6 stakes.
        mBallStatusSXZX100 = new ArrayList<Integer>(10);
        mBallStatusSXZX10 = new ArrayList<Integer>(10);
        mBallStatusSXZX1 = new ArrayList<Integer>(10);

        for (int i = 0; i < status100.length; i++) {
            if (status100[i] > 0)
                mBallStatusSXZX100.add(i);
        }

        for (int i = 0; i < status10.length; i++) {
            if (status10[i] > 0)
                mBallStatusSXZX10.add(i);
        }

        for (int i = 0; i < status1.length; i++) {
            if (status1[i] > 0)
                mBallStatusSXZX1.add(i);
        }
    }

    /** XSSC 三星组选-组三 **/
    private void initBallsXSSC_SXZS(int[] status1) {
        // One pool of balls; the split pairs every two distinct values, in both orders.
        mBallStatusSXZS = new ArrayList<Integer>(10);

        for (int i = 0; i < status1.length; i++) {
            if (status1[i] > 0)
                mBallStatusSXZS.add(i);
        }
    }

    /** XSSC 三星组选-组六 **/
    private void initBallsXSSC_SXZL(int[] status1) {
        // One pool of balls; the split takes every ascending triple of positions, so 5 balls give
        // 10 stakes.
        mBallStatusSXZL = new ArrayList<Integer>(10);

        for (int i = 0; i < status1.length; i++) {
            if (status1[i] > 0)
                mBallStatusSXZL.add(i);
        }
    }

    /** XSSC 四星直选 **/
    private void initBallsXSSC_SIXZX(int[] status1000, int[] status100,
                                     int[] status10, int[] status1) {
        // Four columns, from thousands down to units; the number of split stakes is the product of
        // their sizes.
        mBallStatusSIXZX1000 = new ArrayList<Integer>(10);
        mBallStatusSIXZX100 = new ArrayList<Integer>(10);
        mBallStatusSIXZX10 = new ArrayList<Integer>(10);
        mBallStatusSIXZX1 = new ArrayList<Integer>(10);

        for (int i = 0; i < status1000.length; i++) {
            if (status1000[i] > 0)
                mBallStatusSIXZX1000.add(i);
        }

        for (int i = 0; i < status100.length; i++) {
            if (status100[i] > 0)
                mBallStatusSIXZX100.add(i);
        }

        for (int i = 0; i < status10.length; i++) {
            if (status10[i] > 0)
                mBallStatusSIXZX10.add(i);
        }

        for (int i = 0; i < status1.length; i++) {
            if (status1[i] > 0)
                mBallStatusSIXZX1.add(i);
        }
    }

    /** XSSC 五星通选 **/
    private void initBallsXSSC_WXTX(int[] status10000, int[] status1000,
                                    int[] status100, int[] status10, int[] status1) {
        // Five columns, and every one needs at least one selected ball. Otherwise the product in
        // getSplitBillResults, and so the number of stakes, is zero.
        mBallStatusWXTX10000 = new ArrayList<Integer>(10);
        mBallStatusWXTX1000 = new ArrayList<Integer>(10);
        mBallStatusWXTX100 = new ArrayList<Integer>(10);
        mBallStatusWXTX10 = new ArrayList<Integer>(10);
        mBallStatusWXTX1 = new ArrayList<Integer>(10);

        for (int i = 0; i < status10000.length; i++) {
            if (status10000[i] > 0)
                mBallStatusWXTX10000.add(i);
        }

        for (int i = 0; i < status1000.length; i++) {
            if (status1000[i] > 0)
                mBallStatusWXTX1000.add(i);
        }

        for (int i = 0; i < status100.length; i++) {
            if (status100[i] > 0)
                mBallStatusWXTX100.add(i);
        }

        for (int i = 0; i < status10.length; i++) {
            if (status10[i] > 0)
                mBallStatusWXTX10.add(i);
        }

        for (int i = 0; i < status1.length; i++) {
            if (status1[i] > 0)
                mBallStatusWXTX1.add(i);
        }
    }

    /** XSSC 五星直选 **/
    private void initBallsXSSC_WXZX(int[] status10000, int[] status1000,
                                    int[] status100, int[] status10, int[] status1) {
        mBallStatusWXZX10000 = new ArrayList<Integer>(10);
        mBallStatusWXZX1000 = new ArrayList<Integer>(10);
        mBallStatusWXZX100 = new ArrayList<Integer>(10);
        mBallStatusWXZX10 = new ArrayList<Integer>(10);
        mBallStatusWXZX1 = new ArrayList<Integer>(10);

        for (int i = 0; i < status10000.length; i++) {
            if (status10000[i] > 0)
                mBallStatusWXZX10000.add(i);
        }

        for (int i = 0; i < status1000.length; i++) {
            if (status1000[i] > 0)
                mBallStatusWXZX1000.add(i);
        }

        for (int i = 0; i < status100.length; i++) {
            if (status100[i] > 0)
                mBallStatusWXZX100.add(i);
        }

        for (int i = 0; i < status10.length; i++) {
            if (status10[i] > 0)
                mBallStatusWXZX10.add(i);
        }

        for (int i = 0; i < status1.length; i++) {
            if (status1[i] > 0)
                mBallStatusWXZX1.add(i);
        }
    }

    /** XSSC 任选二A **/
    private void initBallsXSSC_RXA(int[] status10000, int[] status1000,
                                   int[] status100, int[] status10, int[] status1) {
        // Five columns, but here each ball becomes its own stake in getSplitBillResults, so empty
        // columns do not block the other columns.
        mBallStatusRXA10000 = new ArrayList<Integer>(10);
        mBallStatusRXA1000 = new ArrayList<Integer>(10);
        mBallStatusRXA100 = new ArrayList<Integer>(10);
        mBallStatusRXA10 = new ArrayList<Integer>(10);
        mBallStatusRXA1 = new ArrayList<Integer>(10);

        for (int i = 0; i < status10000.length; i++) {
            if (status10000[i] > 0)
                mBallStatusRXA10000.add(i);
        }

        for (int i = 0; i < status1000.length; i++) {
            if (status1000[i] > 0)
                mBallStatusRXA1000.add(i);
        }

        for (int i = 0; i < status100.length; i++) {
            if (status100[i] > 0)
                mBallStatusRXA100.add(i);
        }

        for (int i = 0; i < status10.length; i++) {
            if (status10[i] > 0)
                mBallStatusRXA10.add(i);
        }

        for (int i = 0; i < status1.length; i++) {
            if (status1[i] > 0)
                mBallStatusRXA1.add(i);
        }
    }

    /** XSSC 任选二B **/
    private void initBallsXSSC_RXB(int[] status10000, int[] status1000,
                                   int[] status100, int[] status10, int[] status1) {
        // Five columns. getSplitBillResults pairs balls from every two columns that both have a
        // selection, so at least two non-empty columns are needed to produce any stake.
        mBallStatusRXB10000 = new ArrayList<Integer>(10);
        mBallStatusRXB1000 = new ArrayList<Integer>(10);
        mBallStatusRXB100 = new ArrayList<Integer>(10);
        mBallStatusRXB10 = new ArrayList<Integer>(10);
        mBallStatusRXB1 = new ArrayList<Integer>(10);

        for (int i = 0; i < status10000.length; i++) {
            if (status10000[i] > 0)
                mBallStatusRXB10000.add(i);
        }

        for (int i = 0; i < status1000.length; i++) {
            if (status1000[i] > 0)
                mBallStatusRXB1000.add(i);
        }

        for (int i = 0; i < status100.length; i++) {
            if (status100[i] > 0)
                mBallStatusRXB100.add(i);
        }

        for (int i = 0; i < status10.length; i++) {
            if (status10[i] > 0)
                mBallStatusRXB10.add(i);
        }

        for (int i = 0; i < status1.length; i++) {
            if (status1[i] > 0)
                mBallStatusRXB1.add(i);
        }
    }

    @Override
    public int containStakeCount() {
        // Returns 1 for every play method and every selection, without inspecting the lists.
        return 1;
    }

    /**
     * Formats one stake as a code followed by a colon and five comma-separated positions, from the
     * ten-thousands column to the units, with '-' for unused positions. Method 1 instead writes
     * two bare digits, and methods 10 and 11 write several groups. Each branch reads fixed list
     * entries, so every list it touches must hold that many balls, as stakes from
     * getSplitBillResults do. Otherwise get throws IndexOutOfBoundsException. Any mPlayMethod
     * outside 0 to 11 returns null.
     */
    @Override
    public String getBetNum() {
        // Worked cases: method 4 with lists [3], [5] and [7] gives '1:-,-,3,5,7', and method 3
        // with [2, 6] gives '4:-,-,-,2,6'. In method 1, the leading empty string makes the two
        // shifted indices join as text, so [0] and [2] give '13' rather than their sum, 4.
        StringBuffer betNumSB = new StringBuffer();
        /** 一星直选 **/
        if (mPlayMethod == 0)
            betNumSB.append("1:-,-,-,-," + mBallStatusYXZX.get(0));

        /** 大小单双 **/
        else if (mPlayMethod == 1)
            betNumSB.append("" + (mBallStatusDXDS10.get(0) + 1) + (mBallStatusDXDS1.get(0) + 1));

        /** 二星直选 **/
        else if (mPlayMethod == 2)
            betNumSB.append("1:-,-,-," + String.valueOf(mBallStatusEXZX10.get(0))
                    + "," + String.valueOf(mBallStatusEXZX1.get(0)));

        /** 二星组选 **/
        else if (mPlayMethod == 3)
            betNumSB.append("4:-,-,-," + String.valueOf(mBallStatusEXZUX.get(0))
                    + "," + String.valueOf(mBallStatusEXZUX.get(1)));

        /** 三星直选 **/
        else if (mPlayMethod == 4)
            betNumSB.append("1:-,-," + String.valueOf(mBallStatusSXZX100.get(0)) + ","
                    + String.valueOf(mBallStatusSXZX10.get(0)) + ","
                    + String.valueOf(mBallStatusSXZX1.get(0)));

        /** 三星组选-组三 **/
        else if (mPlayMethod == 5)
            betNumSB.append("6:-,-," + String.valueOf(mBallStatusSXZS.get(0)) + ","
                    + String.valueOf(mBallStatusSXZS.get(1)) + ","
                    + String.valueOf(mBallStatusSXZS.get(2)));

        /** 三星组选-组六 **/
        else if (mPlayMethod == 6)
            betNumSB.append("7:-,-," + String.valueOf(mBallStatusSXZL.get(0)) + ","
                    + String.valueOf(mBallStatusSXZL.get(1)) + ","
                    + String.valueOf(mBallStatusSXZL.get(2)));

        /** 四星直选 **/
        else if (mPlayMethod == 7)
            betNumSB.append("1:-," + String.valueOf(mBallStatusSIXZX1000.get(0)) + ","
                    + String.valueOf(mBallStatusSIXZX100.get(0)) + ","
                    + String.valueOf(mBallStatusSIXZX10.get(0)) + ","
                    + String.valueOf(mBallStatusSIXZX1.get(0)));

        /** 五星通选 **/
        else if (mPlayMethod == 8)
            betNumSB.append("5:" + String.valueOf(mBallStatusWXTX10000.get(0)) + ","
                    + String.valueOf(mBallStatusWXTX1000.get(0)) + ","
                    + String.valueOf(mBallStatusWXTX100.get(0)) + ","
                    + String.valueOf(mBallStatusWXTX10.get(0)) + ","
                    + String.valueOf(mBallStatusWXTX1.get(0)));

        /** 五星直选 **/
        else if (mPlayMethod == 9)
            betNumSB.append("1:" + String.valueOf(mBallStatusWXZX10000.get(0))
                    + "," + String.valueOf(mBallStatusWXZX1000.get(0)) + ","
                    + String.valueOf(mBallStatusWXZX100.get(0)) + ","
                    + String.valueOf(mBallStatusWXZX10.get(0)) + ","
                    + String.valueOf(mBallStatusWXZX1.get(0)));

        /** 任选二A **/
        else if (mPlayMethod == 10) {
            // Method 10 writes one '2:' group per selected ball, with the ball in its own column
            // and '-' in the other four. Groups are appended back to back, and null columns are
            // skipped. Example: RXA10000 = [4] and RXA1 = [7] give '2:4,-,-,-,-2:-,-,-,-,7'.
            if (mBallStatusRXA10000 != null) {
                for (int i = 0; i < mBallStatusRXA10000.size(); i++) {
                    betNumSB.append("2:"
                            + String.valueOf(mBallStatusRXA10000.get(i))
                            + ",-,-,-,-");
                }
            }
            if (mBallStatusRXA1000 != null) {
                for (int i = 0; i < mBallStatusRXA1000.size(); i++) {
                    betNumSB.append("2:-,"
                            + String.valueOf(mBallStatusRXA1000.get(i)) + ",-,-,-");
                }
            }
            if (mBallStatusRXA100 != null) {
                for (int i = 0; i < mBallStatusRXA100.size(); i++) {
                    betNumSB.append("2:-,-,"
                            + String.valueOf(mBallStatusRXA100.get(i)) + ",-,-");
                }
            }
            if (mBallStatusRXA10 != null) {
                for (int i = 0; i < mBallStatusRXA10.size(); i++) {
                    betNumSB.append("2:-,-,-,"
                            + String.valueOf(mBallStatusRXA10.get(i)) + ",-");
                }
            }
            if (mBallStatusRXA1 != null) {
                for (int i = 0; i < mBallStatusRXA1.size(); i++) {
                    betNumSB.append("2:-,-,-,-,"
                            + String.valueOf(mBallStatusRXA1.get(i)));
                }
            }
        }

        /** 任选二B **/
        else if (mPlayMethod == 11) {
            // Method 11: every pair of non-empty columns contributes every pair of balls drawn
            // from them. Each ball pair is written as '3:' plus five positions, and groups are
            // joined with '&'.
            List<Integer>[] ballsLists = (List<Integer>[]) new List[5];
            // Holds, in ascending order, the indices of the columns that have at least one ball,
            // from 0 (ten-thousands) to 4 (units).
            List<Integer> ballsColumnExist = new ArrayList<>();
            ballsLists[0] = mBallStatusRXB10000;
            ballsLists[1] = mBallStatusRXB1000;
            ballsLists[2] = mBallStatusRXB100;
            ballsLists[3] = mBallStatusRXB10;
            ballsLists[4] = mBallStatusRXB1;
            int columnCount = 0;
            for (int i = 0; i < ballsLists.length; i++) {
                // Null and empty columns are left out, so columnCount ends between 0 and 5.
                if (ballsLists[i] != null && ballsLists[i].size() > 0) {
                    columnCount++;
                    ballsColumnExist.add(i);
                }
            }
            // The code treats each returned entry as a pair of 1-based positions into
            // ballsColumnExist. The lines below shift them to 0-based before mapping them to real
            // column indices.
            List<List<Integer>> listSelect = Maths.listCombinations(columnCount, 2); // 返回的是
                                                                                     // index
                                                                                     // -- > 1 开始
            for (int i = 0; i < listSelect.size(); i++) {
                List<Integer> listSelectInside = listSelect.get(i);
                int indexLeft = listSelectInside.get(0) - 1; // 计算实际索引 -- > 0 开始
                int indexRight = listSelectInside.get(1) - 1;
                // Example: with balls only in columns 0 and 3, ballsColumnExist is [0, 3], so pair
                // positions 1 and 2 map to real columns 0 and 3.
                int indexRealLeft = ballsColumnExist.get(indexLeft);
                int indexRealRight = ballsColumnExist.get(indexRight);
                for (int j = 0; j < ballsLists[indexRealLeft].size(); j++) {
                    for (int k = 0; k < ballsLists[indexRealRight].size(); k++) {
                        betNumSB.append("3:");
                        // Walks all five positions and writes the left ball, the right ball or
                        // '-', each followed by a comma. The last position also gets a comma, so
                        // the check below always strips one. Continuing the example with column 0
                        // = [1] and column 3 = [2, 5], the output is '3:1,-,-,2,-&3:1,-,-,5,-'.
                        for (int l = 0; l < 5; l++) {
                            if (indexRealLeft == l) {
                                betNumSB.append(ballsLists[indexRealLeft].get(j)
                                        + ",");
                            } else if (indexRealRight == l) {
                                betNumSB.append(ballsLists[indexRealRight].get(k)
                                        + ",");
                            } else {
                                betNumSB.append("-,");
                            }
                        }
                        if (",".equalsIgnoreCase(betNumSB.substring(betNumSB.length() - 1)))
                            betNumSB.delete(betNumSB.length() - 1,
                                    betNumSB.length());// 去掉多余的','
                        betNumSB.append("&");
                    }
                }
            }
            // Removes the '&' left after the last group, so '&' only separates groups and does not
            // end the string.
            if ("&".equalsIgnoreCase(betNumSB.substring(betNumSB.length() - 1)))
                betNumSB.delete(betNumSB.length() - 1, betNumSB.length());// 去掉最后的'&'
        } else
            return null;

        return betNumSB.toString();
    }

    /**
     * Expands this possibly multi-ball stake into single stakes, one new StakeInfoXSSC per
     * combination the play method allows. Each new stake gets exactly the entries that getBetNum
     * reads. This stake's lists are read but never changed. For methods 0 to 9, an empty list
     * among those the method uses yields no stakes. An mPlayMethod outside 0 to 11 yields an empty
     * list.
     */
    @Override
    public ArrayList<StakeInfoBase> getSplitBillResults() {
        ArrayList<StakeInfoBase> result = new ArrayList<StakeInfoBase>();

        /** 一星直选 **/
        if (mPlayMethod == 0) {
            // One stake per selected ball: [1, 3] gives two stakes, holding [1] and [3].
            for (int ball : mBallStatusYXZX) {
                StakeInfoXSSC temp = new StakeInfoXSSC(0);
                temp.mBallStatusYXZX.add(ball);
                result.add(temp);
            }
        }

        /** 大小单双 **/
        else if (mPlayMethod == 1) {
            // Every tens ball with every units ball: sizes 2 and 3 give 6 stakes.
            for (int ball10 : mBallStatusDXDS10) {
                for (int ball1 : mBallStatusDXDS1) {
                    StakeInfoXSSC temp = new StakeInfoXSSC(1);

                    temp.mBallStatusDXDS10.add(ball10);
                    temp.mBallStatusDXDS1.add(ball1);
                    result.add(temp);
                }
            }
        }

        /** 二星直选 **/
        else if (mPlayMethod == 2) {
            // The same product as method 1: [1, 2] by [0] gives the stakes (1, 0) and (2, 0).
            for (int ball10 : mBallStatusEXZX10) {
                for (int ball1 : mBallStatusEXZX1) {
                    StakeInfoXSSC temp = new StakeInfoXSSC(2);

                    temp.mBallStatusEXZX10.add(ball10);
                    temp.mBallStatusEXZX1.add(ball1);
                    result.add(temp);
                }
            }
        }

        /** 二星组选 **/
        else if (mPlayMethod == 3) {
            final int count = mBallStatusEXZUX.size();

            // Pairs positions i < j, so each unordered pair appears once, in list order: [1, 4, 7]
            // gives (1, 4), (1, 7) and (4, 7). Fewer than two balls give no stakes.
            for (int i = 0; i < count - 1; i++) {
                for (int j = i + 1; j < count; j++) {
                    StakeInfoXSSC temp = new StakeInfoXSSC(3);

                    temp.mBallStatusEXZUX.add(mBallStatusEXZUX.get(i));
                    temp.mBallStatusEXZUX.add(mBallStatusEXZUX.get(j));
                    result.add(temp);
                }
            }
        }

        /** 三星直选 **/
        else if (mPlayMethod == 4) {
            // Product of the three columns, with hundreds varying slowest: 2, 1 and 3 balls give 6
            // stakes.
            for (int ball100 : mBallStatusSXZX100) {
                for (int ball10 : mBallStatusSXZX10) {
                    for (int ball1 : mBallStatusSXZX1) {
                        StakeInfoXSSC temp = new StakeInfoXSSC(4);

                        temp.mBallStatusSXZX100.add(ball100);
                        temp.mBallStatusSXZX10.add(ball10);
                        temp.mBallStatusSXZX1.add(ball1);
                        result.add(temp);
                    }
                }
            }
        }

        /** 三星组选-组三 **/
        else if (mPlayMethod == 5) {
            // Ordered pairs of distinct values, each stored as (i, j, j) with the second value
            // doubled, which is the three-entry shape getBetNum reads. [1, 2, 3] gives 6 stakes,
            // starting (1, 2, 2), (1, 3, 3), (2, 1, 1). A single ball gives none.
            for (int i : mBallStatusSXZS) {
                for (int j : mBallStatusSXZS) {
                    if (i != j) {
                        StakeInfoXSSC temp = new StakeInfoXSSC(5);
                        temp.mBallStatusSXZS.add(i);
                        temp.mBallStatusSXZS.add(j);
                        temp.mBallStatusSXZS.add(j);
                        result.add(temp);
                    }
                }
            }
        }

        /** 三星组选-组六 **/
        else if (mPlayMethod == 6) {
            final int count = mBallStatusSXZL.size();

            // Ascending triples of positions i < j < k, each kept in list order. 5 balls give 10
            // stakes, and fewer than three give none.
            for (int i = 0; i < count - 2; i++) {
                for (int j = i + 1; j < count - 1; j++) {
                    for (int k = j + 1; k < count; k++) {
                        StakeInfoXSSC temp = new StakeInfoXSSC(6);

                        temp.mBallStatusSXZL.add(mBallStatusSXZL.get(i));
                        temp.mBallStatusSXZL.add(mBallStatusSXZL.get(j));
                        temp.mBallStatusSXZL.add(mBallStatusSXZL.get(k));
                        result.add(temp);
                    }
                }
            }
        }

        /** 四星直选 **/
        else if (mPlayMethod == 7) {
            // Product of the four columns: sizes 2, 2, 1 and 3 give 12 stakes.
            for (int ball1000 : mBallStatusSIXZX1000) {
                for (int ball100 : mBallStatusSIXZX100) {
                    for (int ball10 : mBallStatusSIXZX10) {
                        for (int ball1 : mBallStatusSIXZX1) {
                            StakeInfoXSSC temp = new StakeInfoXSSC(7);

                            temp.mBallStatusSIXZX1000.add(ball1000);
                            temp.mBallStatusSIXZX100.add(ball100);
                            temp.mBallStatusSIXZX10.add(ball10);
                            temp.mBallStatusSIXZX1.add(ball1);
                            result.add(temp);
                        }
                    }
                }
            }
        }

        /** 五星通选 **/
        else if (mPlayMethod == 8) {
            // Product of all five columns; one empty column means no stakes at all.
            for (int ball10000 : mBallStatusWXTX10000) {
                for (int ball1000 : mBallStatusWXTX1000) {
                    for (int ball100 : mBallStatusWXTX100) {
                        for (int ball10 : mBallStatusWXTX10) {
                            for (int ball1 : mBallStatusWXTX1) {
                                StakeInfoXSSC temp = new StakeInfoXSSC(8);

                                temp.mBallStatusWXTX10000.add(ball10000);
                                temp.mBallStatusWXTX1000.add(ball1000);
                                temp.mBallStatusWXTX100.add(ball100);
                                temp.mBallStatusWXTX10.add(ball10);
                                temp.mBallStatusWXTX1.add(ball1);
                                result.add(temp);
                            }
                        }
                    }
                }
            }
        }

        /** 五星直选 **/
        else if (mPlayMethod == 9) {
            // The same five-column product as method 8, but getBetNum writes these stakes with
            // code '1:' instead of '5:'.
            for (int ball10000 : mBallStatusWXZX10000) {
                for (int ball1000 : mBallStatusWXZX1000) {
                    for (int ball100 : mBallStatusWXZX100) {
                        for (int ball10 : mBallStatusWXZX10) {
                            for (int ball1 : mBallStatusWXZX1) {
                                StakeInfoXSSC temp = new StakeInfoXSSC(9);

                                temp.mBallStatusWXZX10000.add(ball10000);
                                temp.mBallStatusWXZX1000.add(ball1000);
                                temp.mBallStatusWXZX100.add(ball100);
                                temp.mBallStatusWXZX10.add(ball10);
                                temp.mBallStatusWXZX1.add(ball1);
                                result.add(temp);
                            }
                        }
                    }
                }
            }
        }

        /** 任选二A **/
        else if (mPlayMethod == 10) {
            // Each ball in each column becomes its own stake with only that column filled. The
            // other four lists of the new stake are allocated but empty, and getBetNum skips them
            // because it loops by size. Null columns are skipped.
            if (mBallStatusRXA10000 != null) {
                for (int ball10000 : mBallStatusRXA10000) {
                    StakeInfoXSSC temp = new StakeInfoXSSC(10);
                    temp.mBallStatusRXA10000.add(ball10000);
                    result.add(temp);
                }
            }
            if (mBallStatusRXA1000 != null) {
                for (int ball1000 : mBallStatusRXA1000) {
                    StakeInfoXSSC temp = new StakeInfoXSSC(10);
                    temp.mBallStatusRXA1000.add(ball1000);
                    result.add(temp);
                }
            }
            if (mBallStatusRXA100 != null) {
                for (int ball100 : mBallStatusRXA100) {
                    StakeInfoXSSC temp = new StakeInfoXSSC(10);
                    temp.mBallStatusRXA100.add(ball100);
                    result.add(temp);
                }
            }
            if (mBallStatusRXA10 != null) {
                for (int ball10 : mBallStatusRXA10) {
                    StakeInfoXSSC temp = new StakeInfoXSSC(10);
                    temp.mBallStatusRXA10.add(ball10);
                    result.add(temp);
                }
            }
            if (mBallStatusRXA1 != null) {
                for (int ball1 : mBallStatusRXA1) {
                    StakeInfoXSSC temp = new StakeInfoXSSC(10);
                    temp.mBallStatusRXA1.add(ball1);
                    result.add(temp);
                }
            }
        }

        /** 任选二B **/
        else if (mPlayMethod == 11) {
            // columns of the new stake, filled per pair
            List<Integer>[] tempBallsList = (List<Integer>[]) new List[5];
            // Columns are indexed from 0 (ten-thousands) to 4 (units), so pairs can be chosen by
            // position.
            List<Integer>[] ballsList = (List<Integer>[]) new List[5];
            ballsList[0] = mBallStatusRXB10000;
            ballsList[1] = mBallStatusRXB1000;
            ballsList[2] = mBallStatusRXB100;
            ballsList[3] = mBallStatusRXB10;
            ballsList[4] = mBallStatusRXB1;
            // i stops at 3 because its partner column k runs from i + 1 to 4, so every unordered
            // column pair is visited once. Only pairs where both columns have balls produce
            // stakes. Example: column 1 = [2] and column 4 = [6, 8] give two stakes, (2, 6) and
            // (2, 8), in those columns.
            for (int i = 0; i < 4; i++) {
                if (ballsList[i] != null && ballsList[i].size() > 0) {
                    for (int j : ballsList[i]) {
                        for (int k = i + 1; k < 5; k++) {
                            if (ballsList[k] != null && ballsList[k].size() > 0) {
                                for (int l : ballsList[k]) {
                                    // tempBallsList is repointed at this new stake's own lists on
                                    // every pass, so adding at indices i and k fills that stake
                                    // only.
                                    StakeInfoXSSC temp = new StakeInfoXSSC(11);
                                    tempBallsList[0] = temp.mBallStatusRXB10000;
                                    tempBallsList[1] = temp.mBallStatusRXB1000;
                                    tempBallsList[2] = temp.mBallStatusRXB100;
                                    tempBallsList[3] = temp.mBallStatusRXB10;
                                    tempBallsList[4] = temp.mBallStatusRXB1;
                                    tempBallsList[i].add(j);
                                    tempBallsList[k].add(l);
                                    result.add(temp);
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        // Under the Parcelable contract, 0 means the parcel holds no special contents such as file
        // descriptors.
        return 0;
    }

    /**
     * Writes the base fields first, then one string per list of the current play method, from the
     * highest column to the units. The Parcel constructor reads them back in exactly this order.
     * Other mPlayMethod values write nothing beyond the base fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        /** 一星直选 **/
        if (mPlayMethod == 0)
            dest.writeString(IntegerListToString(mBallStatusYXZX));
        /** 大小单双 **/
        else if (mPlayMethod == 1) {
            dest.writeString(IntegerListToString(mBallStatusDXDS10));
            dest.writeString(IntegerListToString(mBallStatusDXDS1));
        }
        /** 二星直选 **/
        else if (mPlayMethod == 2) {
            dest.writeString(IntegerListToString(mBallStatusEXZX10));
            dest.writeString(IntegerListToString(mBallStatusEXZX1));
        }
        /** 二星组选 **/
        else if (mPlayMethod == 3)
            dest.writeString(IntegerListToString(mBallStatusEXZUX));
        /** 三星直选 **/
        else if (mPlayMethod == 4) {
            dest.writeString(IntegerListToString(mBallStatusSXZX100));
            dest.writeString(IntegerListToString(mBallStatusSXZX10));
            dest.writeString(IntegerListToString(mBallStatusSXZX1));
        }
        /** 三星组选-组三 **/
        else if (mPlayMethod == 5)
            dest.writeString(IntegerListToString(mBallStatusSXZS));
        /** 三星组选-组六 **/
        else if (mPlayMethod == 6)
            dest.writeString(IntegerListToString(mBallStatusSXZL));
        /** 四星直选 **/
        else if (mPlayMethod == 7) {
            dest.writeString(IntegerListToString(mBallStatusSIXZX1000));
            dest.writeString(IntegerListToString(mBallStatusSIXZX100));
            dest.writeString(IntegerListToString(mBallStatusSIXZX10));
            dest.writeString(IntegerListToString(mBallStatusSIXZX1));
        }
        /** 五星通选 **/
        else if (mPlayMethod == 8) {
            dest.writeString(IntegerListToString(mBallStatusWXTX10000));
            dest.writeString(IntegerListToString(mBallStatusWXTX1000));
            dest.writeString(IntegerListToString(mBallStatusWXTX100));
            dest.writeString(IntegerListToString(mBallStatusWXTX10));
            dest.writeString(IntegerListToString(mBallStatusWXTX1));
        }
        /** 五星直选 **/
        else if (mPlayMethod == 9) {
            dest.writeString(IntegerListToString(mBallStatusWXZX10000));
            dest.writeString(IntegerListToString(mBallStatusWXZX1000));
            dest.writeString(IntegerListToString(mBallStatusWXZX100));
            dest.writeString(IntegerListToString(mBallStatusWXZX10));
            dest.writeString(IntegerListToString(mBallStatusWXZX1));
        }
        /** 任选二A **/
        else if (mPlayMethod == 10) {
            // For methods 10 and 11 any column may be null, so an empty string takes its place.
            // This keeps five strings in the parcel and the reader's positions aligned.
            if (mBallStatusRXA10000 != null) {
                dest.writeString(IntegerListToString(mBallStatusRXA10000));
            } else {
                dest.writeString("");
            }
            if (mBallStatusRXA1000 != null) {
                dest.writeString(IntegerListToString(mBallStatusRXA1000));
            } else {
                dest.writeString("");
            }
            if (mBallStatusRXA100 != null) {
                dest.writeString(IntegerListToString(mBallStatusRXA100));
            } else {
                dest.writeString("");
            }
            if (mBallStatusRXA10 != null) {
                dest.writeString(IntegerListToString(mBallStatusRXA10));
            } else {
                dest.writeString("");
            }
            if (mBallStatusRXA1 != null) {
                dest.writeString(IntegerListToString(mBallStatusRXA1));
            } else {
                dest.writeString("");
            }
        }
        /** 任选二B **/
        else if (mPlayMethod == 11) {
            if (mBallStatusRXB10000 != null) {
                dest.writeString(IntegerListToString(mBallStatusRXB10000));
            } else {
                dest.writeString("");
            }
            if (mBallStatusRXB1000 != null) {
                dest.writeString(IntegerListToString(mBallStatusRXB1000));
            } else {
                dest.writeString("");
            }
            if (mBallStatusRXB100 != null) {
                dest.writeString(IntegerListToString(mBallStatusRXB100));
            } else {
                dest.writeString("");
            }
            if (mBallStatusRXB10 != null) {
                dest.writeString(IntegerListToString(mBallStatusRXB10));
            } else {
                dest.writeString("");
            }
            if (mBallStatusRXB1 != null) {
                dest.writeString(IntegerListToString(mBallStatusRXB1));
            } else {
                dest.writeString("");
            }
        }
    }
}
