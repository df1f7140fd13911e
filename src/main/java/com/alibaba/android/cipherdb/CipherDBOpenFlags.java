/*
 * Single-bit values passed as bitFlag to CipherDB.open.
 */
package com.alibaba.android.cipherdb;

public class CipherDBOpenFlags {
	public static int FLAG_BIT1 = 0x0001;
	public static int FLAG_BIT2 = 0x0002;
	public static int FLAG_BIT4 = 0x0004;
}
