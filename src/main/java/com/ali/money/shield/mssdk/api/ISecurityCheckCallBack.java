package com.ali.money.shield.mssdk.api;

/**
 * Receives the result of an asynchronous device risk check.
 */
public interface ISecurityCheckCallBack {
	/**
	 * result holds the check state and riskApps, serialisable through CheckResult.toJson.
	 */
	void onCheckResult(CheckResult result);
}
