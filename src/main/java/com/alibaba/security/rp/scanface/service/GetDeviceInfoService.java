/*
 * Gathers device details from the RPDeviceOption singleton and hands them to the callback as
 * {"clientInfo": {...}}. When the local liveness class is absent, it asks OverLoad through
 * reflection whether a liveness service is ready. If so, it binds to that service to record its
 * version before reporting. A shared AtomicBoolean lets whichever fires first, the connection
 * callback or a 5-second timer thread, report exactly once. In every other case it reports at once
 * on the calling thread.
 */
package com.alibaba.security.rp.scanface.service;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.security.rp.scanface.RpCallback;
import com.alibaba.security.rp.utils.ILivenessServiceConnCallback;
import com.alibaba.security.rp.utils.LivenessServiceHelper;
import com.alibaba.security.rp.utils.RPDeviceOption;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @note 获取设备信息
 */
public class GetDeviceInfoService {
	private static boolean enabled = true;

	public GetDeviceInfoService() {}

	/**
	 * @return true 表示 service 的执行成功（即不崩溃），而结果通过callback通知。
	 */
	public static boolean getDeviceInfo(final String token, final RpCallback callback) {

		
		// Runs init on every call, before any liveness fields below are written.
		RPDeviceOption.getInstance().init();
		final LivenessServiceHelper helper = new LivenessServiceHelper();
		// Shared by the connection callback and the timer thread, so only the first of them
		// reports and unbinds.
		final AtomicBoolean reported = new AtomicBoolean(false);

		boolean bFoundLivenessLocal = false;
		try {
			// Only the presence of this class decides the path taken; the class is loaded but
			// never used.
			Class.forName("com.alibaba.security.biometrics.face.auth.Setting");
			bFoundLivenessLocal = true;
		} catch (ClassNotFoundException e) {
			bFoundLivenessLocal = false;
			Log.i("GetDeviceInfoService",
					"can not found com.alibaba.security.biometrics.face.auth.Setting.");
		}
		Log.d("GetDeviceInfoService", "bFoundLivenessLocal:"
				+ bFoundLivenessLocal);

		if (!bFoundLivenessLocal) {
			// The liveness fields are cleared first, so a failed bind or a timeout reports empty
			// strings instead of values left from an earlier call.
			RPDeviceOption.getInstance().livenessVendor = "";
			RPDeviceOption.getInstance().livenessVersion = "";
            Log.i("GetDeviceInfoService", "use OverLoad");
			boolean livenessFlag = false;
			try {
				Class<?> cl = Class.forName("com.alibaba.security.rp.service.OverLoad");
				Method method = cl.getMethod("isLivenessReady");
				Object obj = method.invoke(null);
				// A missing class or method, or a null or non-Boolean result, is caught and leaves
				// the flag false, which skips binding.
				livenessFlag = (Boolean) obj;
				Log.i("GetDeviceInfoService", "liveness flag:" + livenessFlag);
			} catch (Exception e) {
				Log.i("GetDeviceInfoService", "overload exception:"
						+ e.toString());
			}
			if (livenessFlag) {
				boolean result = helper.bind(new ILivenessServiceConnCallback() {
					@Override
					public void onConnection() {
						Log.i(
								"GetDeviceInfoService",
								"liveness Service onConnection,try get liveness version.");
						try {
							RPDeviceOption.getInstance().livenessVersion = helper
									.getAuthService().getVersion();
							RPDeviceOption.getInstance().livenessVendor = "Alibaba";
							RPDeviceOption.getInstance().livenessServiceVersion = "Alibaba";
							RPDeviceOption.getInstance().livenessServiceVersion = helper.getAuthService()
									.getVersion();
						} catch (Exception e) {
							Log.e("GetDeviceInfoService",
									"liveness aidl Service getVersion exception!");
							Log.e("GetDeviceInfoService", e.toString());
						}
						
						// The winning reporter also unbinds the helper, so unbind runs at most
						// once per call.
						if (reported.compareAndSet(false, true)) {
							reportDeviceInfo(token, callback);
							helper.unbind();
						}
					}
					@Override
					public void onDisConnection() {
						Log.i("GetDeviceInfoService",
								"liveness Service onDisConnection");
					}
				});
                if(result){
                    // 开启一个5s倒计时
                    new Thread(new Runnable(){
                        @Override
                        public void run(){
                            // This new latch is never counted down, so await simply waits the full
                            // 5 seconds. An interrupt skips reporting entirely.
                            CountDownLatch countDownLatch = new CountDownLatch(1);
                            try {
                                countDownLatch.await(5, TimeUnit.SECONDS);
                                if(reported.compareAndSet(false, true)){
                                    reportDeviceInfo(token, callback);
                                    helper.unbind();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }else{
                    // When bind fails, no timer is started and the report goes out immediately
                    // with empty liveness fields.
                    reportDeviceInfo(token, callback);
                }

			} else {
				reportDeviceInfo(token, callback);
			}
		} else {
			Log.i("GetDeviceInfoService", "can not found remote linveness");
			reportDeviceInfo(token, callback);
		}

		// Returns true on every path. The device info arrives only through the callback, possibly
		// later and on another thread.
		return true;
	}

	/** 结果回调 */
	private static void reportDeviceInfo(String token, RpCallback callback) {
		// Copies each RPDeviceOption entry into clientInfo and wraps it under the "clientInfo"
		// key, which RPVerifyMananger reads with optString.
		JSONObject data = new JSONObject();
		JSONObject clientInfo= new JSONObject();
		Map<String, String> map = RPDeviceOption.getInstance().toMap();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			try {
				clientInfo.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (TextUtils.isEmpty(clientInfo.toString())) {
			try {
				data.put("errorMsg", "NO_INFO");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.onError(data);
		} else {
			try {
				data.put("clientInfo", clientInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("GetDeviceInfoService", "clientInfo:" + data.toString());
			callback.onSuccess(data);
		}
	}

}
