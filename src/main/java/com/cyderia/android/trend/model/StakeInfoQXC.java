/*
 * Holds a seven-position bet in which each position keeps its own list of chosen digits, and
 * derives the stake count and the bet string from those lists. The lists are filled from
 * per-position flag arrays or read back from a Parcel. writeToParcel must write them in the same
 * order, after the base fields, that the Parcel constructor reads them. Every constructor except
 * the Parcel one passes 13 as the first base argument.
 */
package com.cyderia.android.trend.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StakeInfoQXC extends StakeInfoBase {
	/**
	 * Lets Android rebuild instances through the Parcel constructor, which must mirror
	 * writeToParcel field for field.
	 */
	public static final Parcelable.Creator<StakeInfoQXC> CREATOR = new Parcelable.Creator<StakeInfoQXC>() {
		public StakeInfoQXC createFromParcel(Parcel source) {
			return new StakeInfoQXC(source);
		}

		public StakeInfoQXC[] newArray(int size) {
			return new StakeInfoQXC[size];
		}
	};

	// 第一位
	public List<Integer> mBallStatus1;
	// 第二位
	public List<Integer> mBallStatus2;
	// 第三位
	public List<Integer> mBallStatus3;
	// 第四位
	public List<Integer> mBallStatus4;
	// 第五位
	public List<Integer> mBallStatus5;
	// 第六位
	public List<Integer> mBallStatus6;
	// 第七位
	public List<Integer> mBallStatus7;

	/**
	 * Starts with seven empty lists, so containStakeCount returns 0 and getBetNum returns an empty
	 * string until the lists are filled.
	 */
	public StakeInfoQXC() {
		super(13, 0);

		mBallStatus7 = new ArrayList<Integer>(10);
		mBallStatus6 = new ArrayList<Integer>(10);
		mBallStatus5 = new ArrayList<Integer>(10);
		mBallStatus4 = new ArrayList<Integer>(10);
		mBallStatus3 = new ArrayList<Integer>(10);
		mBallStatus2 = new ArrayList<Integer>(10);
		mBallStatus1 = new ArrayList<Integer>(10);
	}

	/**
	 * Each array is a flag array for one position, indexed by digit; all seven must be non-null,
	 * because initBalls reads their lengths.
	 */
	public StakeInfoQXC(int playMethod, int[] ballStatus1, int[] ballStatus2, int[] ballStatus3,
			int[] ballStatus4, int[] ballStatus5, int[] ballStatus6, int[] ballStatus7) {
		super(13, playMethod);
		initBalls(ballStatus1, ballStatus2, ballStatus3, ballStatus4, ballStatus5, ballStatus6,
				ballStatus7);
	}

	/**
	 * The base fields are read first, then the seven positions in order 1 to 7, matching
	 * writeToParcel.
	 */
	public StakeInfoQXC(Parcel in) {
		super(in);

		mBallStatus1 = StringToIntegerList(in.readString());
		mBallStatus2 = StringToIntegerList(in.readString());
		mBallStatus3 = StringToIntegerList(in.readString());
		mBallStatus4 = StringToIntegerList(in.readString());
		mBallStatus5 = StringToIntegerList(in.readString());
		mBallStatus6 = StringToIntegerList(in.readString());
		mBallStatus7 = StringToIntegerList(in.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base fields must go first, because the Parcel constructor calls super(in) before
		// reading the seven strings.
		super.writeToParcel(dest, flags);

		dest.writeString(IntegerListToString(mBallStatus1));
		dest.writeString(IntegerListToString(mBallStatus2));
		dest.writeString(IntegerListToString(mBallStatus3));
		dest.writeString(IntegerListToString(mBallStatus4));
		dest.writeString(IntegerListToString(mBallStatus5));
		dest.writeString(IntegerListToString(mBallStatus6));
		dest.writeString(IntegerListToString(mBallStatus7));
	}

	/**
	 * Converts flag arrays into zero-based digit lists: a digit is kept only when its flag is
	 * positive, so {0,2,0,1} yields [1,3]. Any earlier lists are replaced, not merged.
	 */
	private void initBalls(int[] ballStatus1, int[] ballStatus2, int[] ballStatus3,
			int[] ballStatus4, int[] ballStatus5, int[] ballStatus6, int[] ballStatus7) {
		mBallStatus7 = new ArrayList<Integer>(10);
		mBallStatus6 = new ArrayList<Integer>(10);
		mBallStatus5 = new ArrayList<Integer>(10);
		mBallStatus4 = new ArrayList<Integer>(10);
		mBallStatus3 = new ArrayList<Integer>(10);
		mBallStatus2 = new ArrayList<Integer>(10);
		mBallStatus1 = new ArrayList<Integer>(10);

		for (int i = 0; i < ballStatus7.length; i++) {
			if (ballStatus7[i] > 0) {
				mBallStatus7.add(i);
			}
		}
		
		for (int i = 0; i < ballStatus6.length; i++) {
			if (ballStatus6[i] > 0) {
				mBallStatus6.add(i);
			}
		}
		
		for (int i = 0; i < ballStatus5.length; i++) {
			if (ballStatus5[i] > 0) {
				mBallStatus5.add(i);
			}
		}
		
		for (int i = 0; i < ballStatus4.length; i++) {
			if (ballStatus4[i] > 0) {
				mBallStatus4.add(i);
			}
		}
		
		for (int i = 0; i < ballStatus3.length; i++) {
			if (ballStatus3[i] > 0) {
				mBallStatus3.add(i);
			}
		}
		
		for (int i = 0; i < ballStatus2.length; i++) {
			if (ballStatus2[i] > 0) {
				mBallStatus2.add(i);
			}
		}
		
		for (int i = 0; i < ballStatus1.length; i++) {
			if (ballStatus1[i] > 0) {
				mBallStatus1.add(i);
			}
		}
	}

	@Override
	public int containStakeCount() {
		// Every combination takes one digit from each position, so the count is the product of the
		// list sizes; for sizes 2,1,1,1,1,1,1 it is 2, and any empty position makes it 0.
		return mBallStatus7.size() * mBallStatus6.size() 
				* mBallStatus5.size() * mBallStatus4.size() 
				* mBallStatus3.size() * mBallStatus2.size()
				* mBallStatus1.size();
	}

	@Override
	public String getBetNum() {
		StringBuffer buffer = new StringBuffer();
		// Position 1 is the outermost loop and position 7 the innermost, so the last position
		// varies fastest; with mBallStatus1=[3,5] and every other list [0], the result is
		// "3,0,0,0,0,0,0&5,0,0,0,0,0,0&".
		for (int i = 0; i < mBallStatus1.size(); i++) {
			for (int j = 0; j < mBallStatus2.size(); j++) {
				for (int k = 0; k < mBallStatus3.size(); k++) {
					for (int l = 0; l < mBallStatus4.size(); l++) {
						for (int m = 0; m < mBallStatus5.size(); m++) {
							for (int n = 0; n < mBallStatus6.size(); n++) {
								for (int o = 0; o < mBallStatus7.size(); o++) {
									String betNum = String.valueOf(mBallStatus1.get(i)) + ","
											+ String.valueOf(mBallStatus2.get(j)) + ","
											+ String.valueOf(mBallStatus3.get(k)) + ","
											+ String.valueOf(mBallStatus4.get(l)) + ","
											+ String.valueOf(mBallStatus5.get(m)) + ","
											+ String.valueOf(mBallStatus6.get(n)) + ","
											+ String.valueOf(mBallStatus7.get(o));
									buffer.append(betNum);
									// Each combination is ended with "&", including the last one,
									// so the string carries a trailing separator.
									buffer.append("&");
								}
							}
						}
					}
				}
			}
		}
		return buffer.toString();
	}
}
