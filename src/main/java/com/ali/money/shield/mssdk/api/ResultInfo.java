/*
 * Plain mutable holder of a check outcome: checked, risky and timeout flags, an error code and a
 * risk level.
 */
package com.ali.money.shield.mssdk.api;

public class ResultInfo {
	public boolean isChecked;
	public boolean isRisky;
	public int errorCode;
	public boolean isTimeout;
	public int riskLevel;
}
