/*
 * Carries the outcome of a device risk check and the risky apps it found. It turns both into one
 * JSON string: the inherited state fields become top-level keys, and each app becomes one object
 * in the riskApps array.
 */
package com.ali.money.shield.mssdk.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Device risk check result: the check's state plus the risky apps found.
 */
public class CheckResult extends ResultInfo {
	/**
	 * Starts empty, so toJson writes an empty riskApps array, rather than leaving the key out,
	 * when no app was found.
	 */
	public List<AppsRiskInfo> riskApps = new ArrayList<AppsRiskInfo>();

	public String toJson() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("isChecked", isChecked);
		object.put("isRisky", isRisky);
		object.put("errorCode", errorCode);
		object.put("isTimeout", isTimeout);
		object.put("riskLevel", riskLevel);
		JSONArray apps = new JSONArray();
		for (AppsRiskInfo info : riskApps) {
			JSONObject app = new JSONObject();
			app.put("appName", info.appName);
			app.put("pkgName", info.pkgName);
			app.put("virusName", info.virusName);
			app.put("virusType", info.virusType);
			app.put("virusLevel", info.virusLevel);
			app.put("isVirus", info.isVirus);
			app.put("genuinePkgName", info.genuinePkgName);
			app.put("virusDesc", info.virusDesc);
			apps.put(app);
		}
		object.put("riskApps", apps);
		return object.toString();
	}
}
