/*
 * Called on a version change with the database and both version numbers.
 */
package com.taobao.android.cipherdb;

public interface ICipherDBUpgradeCallback {
	public void onUpgrade(CipherDB database , int oldVersion , int newVersion);
}
