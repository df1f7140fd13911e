/*
 * Runs a liveness check through a bound auth service on a JS bridge call. execute binds through
 * LivenessServiceHelper. Only once the connection callback fires does startLiveness read options
 * from the JSON params, fill a Bundle and call process on the service, after which the helper is
 * unbound. Results come back through an IAuthCallback stub and are passed to callbackContext as
 * success JSON or as a bare error.
 */
package com.alibaba.security.rp.jsbridge;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.security.biometrics.aidl.IAuthCallback;
import com.alibaba.security.rp.utils.ILivenessServiceConnCallback;
import com.alibaba.security.rp.utils.LivenessServiceHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class LivenessAidlApi extends RPJSApi {
    private static final String TAG = LivenessAidlApi.class.getSimpleName();
    /**
     * There is one helper per api instance, and startLiveness reaches the service through it, so
     * the service must be connected before startLiveness runs.
     */
    LivenessServiceHelper serviceHelper = new LivenessServiceHelper();

    @Override
    protected boolean execute(final String params) {
        Log.i("LivenessAidlApi", "input params: " + params);
        //连接服务,连上成功之后启动liveness
        boolean isSuccess = serviceHelper.bind(new ILivenessServiceConnCallback() {
            @Override public void onConnection() {
                Log.i(TAG, "linveness service connected.");
                // startLiveness only issues the process request, so unbind follows right after
                // issuing it rather than after the result callbacks.
                startLiveness(params);
                //请求完成后解绑service
                serviceHelper.unbind();
            }

            @Override public void onDisConnection() {

            }
        });

        // A failed bind reports an error at once, yet execute still returns true, so the call
        // counts as handled either way.
        if (!isSuccess) {
            callbackContext.error();
            Log.i(TAG, "linveness connect Service error.");
        }

        return true;
    }

    private void startLiveness(String params) {
        int poseDetectInvertal = 0;
        String userName = null;
        boolean showTip = false;

        // Each key is read in its own try, so a missing or wrongly typed key keeps only its own
        // default (interval 0, no user name, tips off). Unparseable params keep every default and
        // are still passed on as KEY_LIVENESS_CONFIG.
        try {
            JSONObject jsonObject = new JSONObject(params);
            try {
                poseDetectInvertal = jsonObject.getInt("poseDetectInterval");
            } catch (JSONException e) {

            }
            try {
                userName = jsonObject.getString("userName");
            } catch (JSONException e) {

            }
            try {
                // showTip is an integer flag: any non-zero value, e.g. 1, turns it on.
                showTip = jsonObject.getInt("showTip") != 0;
            } catch (JSONException e) {

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Bundle initData = new Bundle();
        initData.putFloat("KEY_ACTIVE_ACTION_THRESHOLD", 1.2f);
        initData.putFloat("KEY_NOTACTIVE_ACTION_THRESHOLD", 1.2f);
        // This false is overwritten by the showTip value further down, so only that later value
        // reaches the service.
        initData.putBoolean("STEP_NAV", false); //导航关闭

        //设置姿态检测时长
        initData.putInt("KEY_SENSORDATA_INTERVALS", poseDetectInvertal);
        Log.i(TAG, "set poseDetectInterval to liveness:" + poseDetectInvertal);

        initData.putBoolean("SHOW_CHECK_DIALOG", true);
        initData.putString("KEY_LIVENESS_CONFIG", params);

        if (userName != null) {
            initData.putString("KEY_USERNAME", userName);
        }

        initData.putBoolean("STEP_NAV", showTip);//设置是否开启导航

        try {
            serviceHelper.getAuthService().process(0, initData, new IAuthCallback.Stub() {
                @Override public void onProcessSuccess(int stepCode, Map resultDesc) {
                    Log.i(TAG, "linveneess onProcessSuccess");
                    // On success the result map is converted to JSON text, and nothing is sent if
                    // no callback context is set.
                    if (callbackContext != null) {
                        JSONObject j = new JSONObject(resultDesc);
                        callbackContext.success(j.toString());
                    }
                }

                @Override public void onProcessFail(int stepCode, int failCode, String failInfo) {
                    Log.i(TAG, String.format("linveneess onProcessFail : stepCode: %d , failCode : %d , failInfo : %s",
                        stepCode, failCode, failInfo));
                    if (callbackContext != null) {
                        callbackContext.error();
                    }

                }

                @Override public void onProcess(int stepCode, Map data) {
                    // Step data is only logged and is not forwarded to the page.
                    Log.i(TAG, String.format("linveneess onProcess : stepCode: %d , data: %s", stepCode, data.toString()));
                }
            });
        } catch (Exception e) {
            Log.i(TAG, "linveneess onProcess error");
            // Any exception while getting the service or calling process ends the call with a bare
            // error, including a NullPointerException when getAuthService returns null.
            callbackContext.error();
        }
    }
}
