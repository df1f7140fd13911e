/*
 * Sends remote-debug task requests through the MTOP SDK. Both requests carry the app version, the
 * account as app key, and the encoded device ID as data. getTask reads the response, decodes the
 * nested "data" string and returns it, or null on any failure. putTaskResult sends the same
 * request shape by POST and hands the result only to the caller's listener. A single shared
 * instance keeps the context and instanceId from its first creation.
 */
package com.taobao.tao.log.query;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLogUtils;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class RemoteDebugBusiness {
    private Context context;
    private String instanceId;
    private static final String TAG = RemoteDebugBusiness.class.getSimpleName();
    private static RemoteDebugBusiness instance;

    private RemoteDebugBusiness(Context context, String instanceId) {
        this.context = context;
        this.instanceId = instanceId;
    }

    /**
     * Only the first call's context and instanceId are kept; arguments passed on later calls are
     * ignored.
     */
    public static RemoteDebugBusiness getInstance(Context context, String instanceId) {
        if (instance == null) {
            instance = new RemoteDebugBusiness(context, instanceId);
        }
        return instance;
    }

    public String getTask(String currVersion, String currAccount, String deviceID) {
        try {

            GetTaskRequest taskRequest = new GetTaskRequest();
            taskRequest.setAppVersion(currVersion);
            taskRequest.setAppKey(currAccount);
            taskRequest.setData(TLogUtils.encodeData(deviceID));
            MtopBuilder builder = null;
            // With an empty instanceId, the default Mtop instance is used with a fixed string
            // argument. Otherwise instanceId selects the instance and is also passed as that
            // argument.
            if (TextUtils.isEmpty(instanceId)) {
                builder = Mtop.a(context).a(taskRequest, "600000");
            } else {
                builder = Mtop.a(context, instanceId).a(taskRequest, instanceId);
            }
            builder.a(MethodEnum.GET);
            MtopResponse response = builder.c();

            // The body is parsed as JSON, and the result is the "data" string inside the "data"
            // object, decoded by TLogUtils. A missing object at either level falls through to
            // return null.
            if (response.isApiSuccess()) {
                String result = new String(response.getBytedata());
                JSONObject json = JSON.parseObject(result);
                if (json != null) {
                    json = json.getJSONObject("data");
                    if (json != null) {
                        result = json.getString("data");
                        result = TLogUtils.decodeData(result);
                        return result;
                    }
                }
            } else if (!response.isSessionInvalid()) {
                if (response.isSystemError() || response.isNetworkError()) {
                    Log.d(TAG, "response result = wrong known");
                } else if (response.isExpiredRequest()
                        || response.is41XResult() || response.isApiLockedResult()
                        || response.isMtopSdkError()) {
                    Log.d(TAG, "response result = wrong known");
                } else { //unknown wrong
                    Log.d(TAG, "response unexpect wrong");
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public void putTaskResult(String currVersion, String currAccount, String deviceID, MtopCallback.MtopFinishListener listener) {
        PutTaskResRequest taskRequest = new PutTaskResRequest();
        taskRequest.setAppVersion(currVersion);
        taskRequest.setAppKey(currAccount);
        taskRequest.setData(TLogUtils.encodeData(deviceID));
        MtopBuilder builder = null;
        if (TextUtils.isEmpty(instanceId)) {
            builder = Mtop.a(context).a(taskRequest, "600000");
        } else {
            builder = Mtop.a(context, instanceId).a(taskRequest, instanceId);
        }
        builder.a(MethodEnum.POST);
        builder.c(listener).d();
    }

}
