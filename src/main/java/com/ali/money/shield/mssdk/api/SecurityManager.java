package com.ali.money.shield.mssdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.ali.money.shield.mssdk.engine.RiskChecker;
import com.ali.money.shield.mssdk.util.LogUtil2;
import com.ali.money.shield.mssdk.util.PackageUtil;

import java.util.Map;

/**
 * This class is used to check user's device risk level.
 * 
 */
/**
 * 该类用来检查设备的风险级别
 * 
 */
public class SecurityManager {
	private static SecurityManager instance = null;
	private Context appContext = null;
	private RiskChecker riskChecker;

	private SecurityManager(Context context) {
		this.appContext = context;
	    riskChecker = RiskChecker.getInstance(appContext);
	}

	/**
	 * Lazy singleton; the Context passed on the first call is kept for the life of the process.
	 */
	public synchronized static SecurityManager getInstance(Context context) {
		if (instance == null) {
			instance = new SecurityManager(context);
		} 
		return instance;
	}

	public static boolean isMoneyshieldInstalled(Context context) {
		if (context == null) {
			return false;
		}
		return PackageUtil.isInstalled(context, "com.ali.money.shield");
	}
	
	public static void startMoneyshield(Context context) {
		if (context != null) {
			// Returns null when the package has no launch activity; startActivity is then given
			// null.
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage("com.ali.money.shield");
			context.startActivity(intent);
		}
	}
	
	public static long getMoneyshieldVersion(Context context) {
		long moneyshieldVersion = 0;
		// Yields 0 when the package is missing or its info cannot be read.
		if (PackageUtil.isInstalled(context, "com.ali.money.shield")) {
			PackageInfo info = PackageUtil.getPackageInfo(context, "com.ali.money.shield");
			if (info != null) {
				moneyshieldVersion = info.versionCode;
			}
		}
		return moneyshieldVersion;
	}
	
	public static void startMoneyshieldAntiVirus(Context context) {
		if (context != null) {
			Intent intent = new Intent();
			intent.setPackage("com.ali.money.shield");
			intent.setData(Uri.parse(String.format("moneyshield://launch?page=virus_scan&auto_scan=true&from=%s", context.getPackageName())));
			// Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or Android
			// throws.
			if(!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	/**
	 * Get device's risk level.
	 * @param timeout
	 * Timeout in milliseconds. If timeout <= 0, it will use 5s as default.
	 *
	 * @return An instance of {@link CheckResult}, which includes risk check result.
	 */
	/**
	 * 获取设备的风险级别
	 * @param timeout
	 * 超时时间值,以毫秒为单位。如果超时<=0，它将使用5秒的默认值。
	 *
	 * @return
	 * 包含风险检查结果的{ @link CheckResult }的实例
	 * 
	 */
	public CheckResult checkDeviceRiskSync(int timeout) {
		LogUtil2.d("MS-SDK", "Enter checkDeviceRiskSync, timeout: " + timeout);
		CheckResult result = null;
		if(appContext != null) {
			// A timeout of zero or less becomes 5000 ms; for example -1 gives 5000 and 300 gives
			// 300.
			long t = timeout <= 0 ? (long) 5000 : timeout;
			// Blocks the calling thread up to the timeout, so do not call on the main thread.
			result = riskChecker.checkSync(appContext, t);
		} else {
			// Returns null here; callers must check before use.
			LogUtil2.e("MS-SDK", "context is null.");
		}
		LogUtil2.d("MS-SDK", "Leave checkDeviceRiskSync");
		return result;
	}
	
	/**
	 * Get device's risk asynchronously.
	 * @param callBack
	 * @param timeout
	 * Timeout in milliseconds. If timeout <= 0, it will use 5s as default.
	 *
	 * @return Nothing returned, the risk check result will be reported to callback.
	 */
	/**
	 * 获取设备风险
	 * @param callBack
	 * @param timeout
	 * 超时时间值,以毫秒为单位。如果超时<=0，它将使用5秒的默认值。
	 *
	 * @return 
	 * 无返回值,风险检查结果将报告给回调。
	 * 
	 */
	public void checkDeviceRisk(ISecurityCheckCallBack callBack, int timeout) {
		LogUtil2.d("MS-SDK", "Enter checkDeviceRisk, callback: " + callBack + ", timeout: " + timeout);
		// Nothing is started without a callback, so no result is ever delivered in that case.
		if(appContext != null && callBack != null) {
			long t = timeout <= 0 ? (long) 5000 : timeout;
			riskChecker.checkAsync(appContext, callBack, t);
		} else {
			LogUtil2.e("MS-SDK", "context or callBack is null.");
		} 
		LogUtil2.d("MS-SDK", "Leave checkDeviceRisk");
	}	
	
	public void updateConfig(Map<String, Object> config) {
		riskChecker.updateConfig(config);
	}

}
