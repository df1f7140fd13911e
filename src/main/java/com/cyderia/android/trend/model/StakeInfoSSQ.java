/*
 * Holds a bet either as a plain red and blue pick (play method 0) or as a dan-tuo pick with dan,
 * tuo and blue lists (any other method), turning flag arrays into one-based ball numbers. The base
 * field mPlayMethod decides which set of lists is filled, counted, formatted and parcelled.
 * Outside the no-argument constructor, the other set is left null. Counting goes through static
 * containStakeCount overloads that take bare totals, so they can be called without an instance.
 */
package com.cyderia.android.trend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyderia.android.trend.common.Maths;

import java.util.ArrayList;
import java.util.List;

public class StakeInfoSSQ extends StakeInfoBase {
	public static final Parcelable.Creator<StakeInfoSSQ> CREATOR = new Parcelable.Creator<StakeInfoSSQ>() {
		public StakeInfoSSQ createFromParcel(Parcel source) {
			return new StakeInfoSSQ(source);
		}

		public StakeInfoSSQ[] newArray(int size) {
			return new StakeInfoSSQ[size];
		}
	};

	// 红球
	public List<Integer> mRedBall;
	// 蓝球
	public List<Integer> mBlueBall;
	// 胆拖选号胆码
	public List<Integer> mDanBall;
	// 胆拖选号拖码
	public List<Integer> mTuoBall;
	// 胆拖选号蓝码
	public List<Integer> mDTBlueBall;

	/**
	 * Only this constructor creates all five lists, each empty; the other constructors fill just
	 * the set for their play method.
	 */
	public StakeInfoSSQ() {
		super(1, 0);

		mRedBall = new ArrayList<Integer>(10);
		mBlueBall = new ArrayList<Integer>(4);

		mDanBall = new ArrayList<Integer>(5);
		mTuoBall = new ArrayList<Integer>(10);
		mDTBlueBall = new ArrayList<Integer>(4);
	}

	/**
	 * Always uses play method 0, so only mRedBall and mBlueBall are set and the dan-tuo lists stay
	 * null.
	 */
	public StakeInfoSSQ(int ballStatus1[], int ballStatus2[]) {
		super(1, 0);
		initBalls(ballStatus1, ballStatus2);
	}

	public StakeInfoSSQ(int playMethod, int ballStatus1[], int ballStatus2[], int[] ballStatus3,
			int[] ballStatus4, int[] ballStatus5) {
		super(1, playMethod);

		if (playMethod == 0) {
			initBalls(ballStatus1, ballStatus2);
		} else {
			initBalls(ballStatus3, ballStatus4, ballStatus5);
		}
	}

	public StakeInfoSSQ(Parcel in) {
		super(in);

		// mPlayMethod has already been restored by super(in), so the same branch as writeToParcel
		// is taken and the unused set of lists stays null.
		if (mPlayMethod == 0) {
			mRedBall = StringToIntegerList(in.readString());
			mBlueBall = StringToIntegerList(in.readString());
		} else {
			mDanBall = StringToIntegerList(in.readString());
			mTuoBall = StringToIntegerList(in.readString());
			mDTBlueBall = StringToIntegerList(in.readString());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		if (mPlayMethod == 0) {
			dest.writeString(IntegerListToString(mRedBall));
			dest.writeString(IntegerListToString(mBlueBall));
		} else {
			dest.writeString(IntegerListToString(mDanBall));
			dest.writeString(IntegerListToString(mTuoBall));
			dest.writeString(IntegerListToString(mDTBlueBall));
		}
	}

	/**
	 * Unlike the seven-position class, stored numbers are one-based: the flag at index i becomes
	 * ball i + 1, so {0,1,1} yields [2,3].
	 */
	private void initBalls(int ballStatus1[], int ballStatus2[]) {
		mRedBall = new ArrayList<Integer>(10);
		mBlueBall = new ArrayList<Integer>(4);

		for (int i = 0; i < ballStatus1.length; i++) {
			if (ballStatus1[i] > 0) {
				mRedBall.add(i + 1);
			}
		}

		for (int i = 0; i < ballStatus2.length; i++) {
			if (ballStatus2[i] > 0) {
				mBlueBall.add(i + 1);
			}
		}
	}

	private void initBalls(int[] ballStatus3, int[] ballStatus4, int[] ballStatus5) {
		mDanBall = new ArrayList<Integer>(5);
		mTuoBall = new ArrayList<Integer>(10);
		mDTBlueBall = new ArrayList<Integer>(4);

		for (int i = 0; i < ballStatus3.length; i++) {
			if (ballStatus3[i] > 0) {
				mDanBall.add(i + 1);
			}
		}

		for (int i = 0; i < ballStatus4.length; i++) {
			if (ballStatus4[i] > 0) {
				mTuoBall.add(i + 1);
			}
		}

		for (int i = 0; i < ballStatus5.length; i++) {
			if (ballStatus5[i] > 0) {
				mDTBlueBall.add(i + 1);
			}
		}
	}

	/**
	 * 根据红球和蓝球数目计算投注注数
	 * 
	 * @param redBallCount
	 *            红球个数
	 * @param blueBallCount
	 *            蓝球个数
	 * @return 投注注数
	 */
	public static int containStakeCount(int redBallCount, int blueBallCount) {
		int stakeCount = 0;

		// The red total goes through Maths.combinations with 6, and the result is multiplied by
		// the blue total; zero blue balls give 0.
		stakeCount = Maths.combinations(redBallCount, 6) * blueBallCount;

		return stakeCount;
	}

	/**
	 * 计算双色球胆拖玩法方式的注数
	 * 
	 * @param danCount
	 *            胆码个数
	 * @param tuoCount
	 *            拖码个数
	 * @param blueCount
	 *            蓝球个数
	 * @return 投注注数
	 */
	public static int containStakeCount(int danCount, int tuoCount, int blueCount) {
		int stakeCount = 0;

		// Dan balls are fixed, so only 6 - danCount reds are drawn from the tuo balls; for
		// example, 2 dan, 5 tuo and 1 blue give Maths.combinations(5, 4) * 1.
		stakeCount = Maths.combinations(tuoCount, 6 - danCount) * blueCount;

		return stakeCount;
	}

	@Override
	public int containStakeCount() {
		int stakeCount = 0;

		if (mPlayMethod == 0) {
			stakeCount = containStakeCount(mRedBall.size(), mBlueBall.size());
		} else {
			stakeCount = containStakeCount(mDanBall.size(), mTuoBall.size(), mDTBlueBall.size());
		}

		return stakeCount;
	}

	/**
	 * Numbers below 10 are zero-padded to two digits and separated by spaces. Plain picks format
	 * as "reds:blues&", for example "01 02 03 04 05 12:05&", and dan-tuo picks as "dan$tuo:blue&".
	 */
	@Override
	public String getBetNum() {
		StringBuffer buffer = new StringBuffer();

		if (mPlayMethod == 0) {
			for (int i = 0; i < mRedBall.size(); i++) {
				if (mRedBall.get(i) < 10) {
					buffer.append("0" + String.valueOf(mRedBall.get(i)) + " ");
				} else {
					buffer.append(String.valueOf(mRedBall.get(i)) + " ");
				}
			}

			// Strips the trailing space of the group just written. Each list must be non-empty, or
			// this removes the previous separator instead, or throws on an empty buffer.
			buffer.deleteCharAt(buffer.length() - 1);
			buffer.append(":");

			for (int i = 0; i < mBlueBall.size(); i++) {
				if (mBlueBall.get(i) < 10) {
					buffer.append("0" + String.valueOf(mBlueBall.get(i)) + " ");
				} else {
					buffer.append(String.valueOf(mBlueBall.get(i)) + " ");
				}
			}
			buffer.deleteCharAt(buffer.length() - 1);
			buffer.append("&");
		} else {
			for (int i = 0; i < mDanBall.size(); i++) {
				if (mDanBall.get(i) < 10) {
					buffer.append("0" + String.valueOf(mDanBall.get(i)) + " ");
				} else {
					buffer.append(String.valueOf(mDanBall.get(i)) + " ");
				}
			}
			buffer.deleteCharAt(buffer.length() - 1);
			buffer.append("$");

			for (int i = 0; i < mTuoBall.size(); i++) {
				if (mTuoBall.get(i) < 10) {
					buffer.append("0" + String.valueOf(mTuoBall.get(i)) + " ");
				} else {
					buffer.append(String.valueOf(mTuoBall.get(i)) + " ");
				}
			}
			buffer.deleteCharAt(buffer.length() - 1);

			buffer.append(":");

			for (int i = 0; i < mDTBlueBall.size(); i++) {
				if (mDTBlueBall.get(i) < 10) {
					buffer.append("0" + String.valueOf(mDTBlueBall.get(i)) + " ");
				} else {
					buffer.append(String.valueOf(mDTBlueBall.get(i)) + " ");
				}
			}

			buffer.deleteCharAt(buffer.length() - 1);
			buffer.append("&");
		}

		return buffer.toString();
	}
}
