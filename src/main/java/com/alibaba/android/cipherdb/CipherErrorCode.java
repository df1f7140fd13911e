/*
 * Integer status codes returned by CipherDB and its native bridge; CipherDB compares open's result
 * against SUCCESS. The fields are static but not final, so they are not compile-time constants and
 * can't be used as switch case labels. Reassigning one at runtime changes what CipherDB compares
 * against and returns.
 */
package com.alibaba.android.cipherdb;

public class CipherErrorCode {
	public static int SUCCESS = 0;
	public static int ERROR_NEG_1 = -1;
	public static int ERROR_NEG_2 = -2;
	public static int ERROR_NEG_3 = -3;
	public static int ERROR_NEG_4 = -4;
	public static int ERROR_NEG_5 = -5;
	public static int ERROR_NEG_6 = -6;
	public static int ERROR_NEG_7 = -7;
	public static int ERROR_NEG_8 = -8;
	/**
	 * Produced on the Java side: CipherDB returns it whenever its handle is 0, without calling
	 * native code.
	 */
	public static int NOT_OPEN = -9;
	public static int CODE_1 = 1;
	public static int CODE_2 = 2;
	public static int CODE_3 = 3;
	public static int CODE_4 = 4;
	public static int CODE_5 = 5;
	public static int CODE_6 = 6;
	public static int CODE_7 = 7;
	public static int CODE_8 = 8;
	public static int CODE_9 = 9;
	public static int CODE_10 = 10;
	public static int CODE_11 = 11;
	public static int CODE_12 = 12;
	public static int CODE_13 = 13;
	public static int CODE_14 = 14;
	public static int CODE_15 = 15;
	public static int CODE_16 = 16;
	public static int CODE_17 = 17;
	public static int CODE_18 = 18;
	public static int CODE_19 = 19;
	public static int CODE_20 = 20;
	public static int CODE_21 = 21;
	public static int CODE_22 = 22;
	public static int CODE_23 = 23;
	public static int CODE_24 = 24;
	public static int CODE_25 = 25;
	public static int CODE_26 = 26;
	public static int CODE_27 = 27;
	public static int CODE_28 = 28;
	public static int CODE_100 = 100;
	public static int CODE_101 = 101;
}
