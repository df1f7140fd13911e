/*
 * Drives one remote verification: collect device info, call the start API, run the returned steps,
 * then submit and report an audit code. startVerify supplies a default model directory, then
 * fetchAuditResult chains the stages through nested RpCallback instances, each stage starting only
 * from the previous stage's onSuccess. Failures reach AuditResultCallback.onAuditStatus as -2, and
 * user cancels as -1. A start response of FAIL_BIZ_LOGIN_OUT reports nothing.
 */
package com.alibaba.security.rp.scanface.manager;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.security.rp.RPSDK;
import com.alibaba.security.rp.scanface.AuditResultCallback;
import com.alibaba.security.rp.scanface.RpCallback;
import com.alibaba.security.rp.scanface.beans.GlobalParams;
import com.alibaba.security.rp.scanface.beans.StartResponse;
import com.alibaba.security.rp.scanface.beans.StepItem;
import com.alibaba.security.rp.scanface.service.GetDeviceInfoService;
import com.alibaba.security.rp.scanface.service.StepDirector;
import com.alibaba.security.rp.utils.MtopHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RPVerifyMananger {

	public static void startVerify(Context context, String verifyToken,
                                   String path, AuditResultCallback auditResultCallback) {
		// A null or empty path falls back to the app files directory plus "tbrpsdk/", which is
		// created if absent, so the path passed on ends with a separator.
		if (path == null || path.isEmpty()) {
			path = context.getFilesDir().getAbsolutePath() + File.separator + "tbrpsdk/";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		fetchAuditResult(context, verifyToken, path, auditResultCallback);
	}

	/**
	 * Returns a new StartResponse on every path. "SUCCESS" is set only when the steps parse. An
	 * API failure copies the server retCode, while missing data, a JSONException or a step-parse
	 * failure give "MTOP_UNKNOWN_ERROR".
	 */
	private static StartResponse requestStart(Context context, Map<String, String> params) {
		MtopResponse response = MtopHelper.request(context, "mtop.verifycenter.rp.start", "1.0", true, params);
		StartResponse start_reponse = new StartResponse();
		if (response != null) {
			if (!response.isApiSuccess()) {
				start_reponse.resultStatus = response.getRetCode();
				start_reponse.steps = null;
				if (response.getRetCode().equals("FAIL_BIZ_LOGIN_OUT")) {
					start_reponse.resultStatus = "FAIL_BIZ_LOGIN_OUT";
				}
			} else {
				JSONObject data = response.getDataJsonObject();
				if (data != null) {
					try {
						JSONObject json_result = data.getJSONObject("result");
						if (json_result != null) {
							String strSteps = json_result.getString("steps");
							try {
								start_reponse.steps = JSON.parseArray(strSteps,
										StepItem.class);
								start_reponse.resultStatus = "SUCCESS";
							} catch (Exception e) {
								start_reponse.resultStatus = "MTOP_UNKNOWN_ERROR";
								start_reponse.steps = null;
							}

							// localAccelerateOpen is read from the extraInfo JSON string
							// separately from step parsing, so it can be true even when the steps
							// failed. If the key is absent, it stays false.
							String extraInfo = json_result.optString("extraInfo", null);
							if (extraInfo != null) {
								com.alibaba.fastjson.JSONObject extra_json = JSON.parseObject(extraInfo);
								if (extra_json != null && extra_json.containsKey("localAccelerateOpen")) {
									start_reponse.localAccelerateOpen = extra_json.getBoolean("localAccelerateOpen");
								}
							}
						}
					} catch (JSONException e) {
						start_reponse.resultStatus = "MTOP_UNKNOWN_ERROR";
						start_reponse.steps = null;
					}
				} else {
					start_reponse.resultStatus = "MTOP_UNKNOWN_ERROR";
					start_reponse.steps = null;
				}

			}
		} else {
			start_reponse.resultStatus = "MTOP_UNKNOWN_ERROR";
			start_reponse.steps = null;
		}

		return start_reponse;
	}

	/**
	 * Calls onError(null) when the submit API fails. Otherwise it calls onSuccess with {"retCode":
	 * code}, where the code comes from parseAuditStatus and is -2 when it cannot be read.
	 */
	public static void submitAudit(Context context, Map<String, String> params, RpCallback callback) {
		MtopResponse mtopResponse = MtopHelper.request(context, "mtop.verifycenter.rp.submit", "1.0", false, params);
		if (!mtopResponse.isApiSuccess()) {
			callback.onError(null);
		} else {
			int auditStatus = parseAuditStatus(mtopResponse.getDataJsonObject());
			JSONObject retJSON = new JSONObject();
			try {
				retJSON.put("retCode", auditStatus);
			} catch (JSONException e) {
			}
			callback.onSuccess(retJSON);
		}
	}

	/**
	 * Walks data.result.rpAuditResult.auditStatus.code. A missing level throws a JSONException,
	 * which is swallowed, so for example data without "result" returns the default -2.
	 */
	private static int parseAuditStatus(JSONObject data) {
		int auditStatus = -2;
		if (data != null) {
			try {
				JSONObject result = data.getJSONObject("result");
				if (result != null) {
					JSONObject rpAuditResult = result.getJSONObject("rpAuditResult");
					if (rpAuditResult != null) {
						JSONObject auditStatusObject = rpAuditResult.getJSONObject("auditStatus");
						if (auditStatusObject != null) {
							auditStatus = auditStatusObject.getInt("code");
						}
					}
				}
			} catch (JSONException e) {
			}
		}

		return auditStatus;
	}

	/**
	 * Each stage runs inside the previous stage's onSuccess, so the start and submit requests run
	 * on whichever thread delivers that callback. GetDeviceInfoService may deliver it from its
	 * background timer thread.
	 */
	private static void fetchAuditResult(final Context context,
                                         final String verifyToken, final String modelPath,
                                         final AuditResultCallback callback) {
		// 1. 获取 clientInfo
		GetDeviceInfoService.getDeviceInfo(null, new RpCallback() {
			@Override
			public void onNetworkError(JSONObject jsonObject) {
				callback.onAuditStatus(-2);
			}

			@Override
			public void onUserCancel(JSONObject jsonObject) {
				callback.onAuditStatus(-1);
			}

			@Override
			public void onSuccess(JSONObject result) {
				// 2. start
				Map<String, String> params = new HashMap<String, String>();
				params.put("verifyToken", verifyToken);
				// The device-info result holds clientInfo as a JSONObject, and optString turns it
				// into its JSON text for the request parameter.
				params.put("clientInfo", result.optString("clientInfo"));
				StartResponse startResponse = requestStart(context, params);
				if (startResponse != null && "SUCCESS".equals(startResponse.resultStatus)) {
					// 3. 开始认证
					GlobalParams globalParams = new GlobalParams();
					globalParams.verifyToken = verifyToken;
					globalParams.modelPath = modelPath;
					globalParams.localAccelerateOpen = startResponse.localAccelerateOpen;
					StepDirector.start2(context, globalParams, startResponse.steps,
							new RpCallback() {
								@Override
								public void onNetworkError(JSONObject jsonObject) {
									callback.onAuditStatus(-2);
								}

								@Override
								public void onUserCancel(JSONObject jsonObject) {
									callback.onAuditStatus(-1);
								}

								@Override
								public void onSuccess(JSONObject result) {
									// 4. submit
									Map<String, String> params = new HashMap<String, String>();
									// The step director's result object is not forwarded. The
									// submit request carries only the verifyToken.
									params.put("verifyToken", verifyToken);
									submitAudit(RPSDK.getContext(), params, new RpCallback() {
										@Override
										public void onNetworkError(JSONObject jsonObject) {
											callback.onAuditStatus(-2);
										}

										@Override
										public void onUserCancel(JSONObject jsonObject) {
											callback.onAuditStatus(-1);
										}

										@Override
										public void onSuccess(JSONObject result) {
											// optInt yields 0 when retCode is absent, and that 0
											// is passed on as the audit status.
											int retCode = result.optInt("retCode");
											callback.onAuditStatus(retCode);
										}

										@Override
										public void onError(JSONObject jsonObject) {
											callback.onAuditStatus(-2);
										}
									});
								}

								@Override
								public void onError(JSONObject jsonObject) {
									callback.onAuditStatus(-2);
								}
							}

					);
				} else {
					// A logged-out start ends the flow without any onAuditStatus call.
					if (startResponse != null && "FAIL_BIZ_LOGIN_OUT".equals(startResponse.resultStatus)) {
						// login out
						return;
					}
					JSONObject errorJson = new JSONObject();
					try {
						errorJson.put("retCode", "MTOP_UNKNOWN_ERROR");
					} catch (JSONException e) {
					}
					callback.onAuditStatus(-2);
				}
				// Logs the start response after the success branch and the -2 branch, but not
				// after the logged-out return above.
				Log.d("RPVerifyMananger", JSON.toJSONString(startResponse));
			}

			@Override
			public void onError(JSONObject jsonObject) {
				callback.onAuditStatus(-2);
			}
		});

	}

}
