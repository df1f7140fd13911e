/*
 * Base for mtop request clients. requestWithListener stores the parameter map, wraps the listener
 * in a SimpleUiListener and calls send. send checks initialization, device id and login, builds an
 * ANRequest from the subclass's api settings, and sends it asynchronously with a callback into
 * parseData. parseData turns a success body into a JSONObject for the abstract handleData, and
 * maps every other outcome to an ApiResponse for handleFailure or to handleNetError. Both paths
 * end at responseListener, so it must be set through requestWithListener or setListener before
 * send.
 */
package com.cyderia.android.base.core.anynetwork;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.anynetwork.core.ANRequest;
import com.alibaba.android.anynetwork.core.ANResponse;
import com.alibaba.android.anynetwork.core.AnyNetworkManager;
import com.alibaba.android.anynetwork.core.IANAsyncCallback;
import com.alibaba.android.mvvm.event.SimpleEvent;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.deviceid.DeviceIDManager;

import org.json.JSONObject;

public abstract class AbsAnyNetworkClient implements IAnyNetworkClient {

    private final String tag = "AbsAnyNetworkClient";
    protected IResponseListener responseListener;
    protected Map params;
    /**
     * The same strings parseData writes into ApiResponse.code, which the login-retry subclass
     * matches against.
     */
    protected final String sessionExpiredCode = "FAIL_SYS_SESSION_EXPIRED";
    protected final String requestExpiredCode = "FAIL_SYS_REQUEST_EXPIRED";

    protected abstract void handleData(JSONObject data) throws Exception;

    /**
     * Override point for failures. The base version logs the api name and code, then reports to
     * the listener.
     */
    protected void handleFailure(ApiResponse response) {
        Logger.logDebug(tag, getApiName() + ": " + response.code);
        responseListener.onFailure(response);
    }

    protected void handleNetError(String code) {
        Logger.logDebug(tag, code);
        responseListener.onNetError();
    }

    @Override
    public int getHttpMethod() {

        // Passed unchanged into the request builder in send. Subclasses override this to change
        // it.
        return 1;
    }

    @Override
    public boolean isUseHttps() {

        // HTTPS is used in every environment except the daily one.
        return !EnvConfig.isDaily();
    }

    public void requestWithListener(Map data, IResponseListener listener) {
        setParams(data);
        responseListener = new SimpleUiListener(listener);
        send();
    }

    protected boolean checkLogin() {
        // Applies only to clients that need an ecode. Reporting the failure and returning false
        // stops send before any request is built.
        if (isNeedEcode() && !UserLogin.isLoggedIn()) {
            ApiResponse response = new ApiResponse();
            response.code = "FAIL_USER_NOT_LOGIN_ERROR";
            response.message = "未登录";
            handleFailure(response);
            return false;
        }
        return true;
    }

    /**
     * When the global config has no device id, this waits up to 3600 milliseconds for one. A
     * timeout or error leaves it null and stores an empty string in the config. Otherwise it posts
     * a SimpleEvent with -101 and the id. It always returns true, so it never stops send.
     */
    protected boolean ensureDeviceId() {
        String deviceId = AnyNetworkManager.getGlobalConfig().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            Context context = GlobalService.getAppContext();
            String appKey = EnvConfig.getEnv().getAppKey();
            try {
                deviceId = DeviceIDManager.a().a(context, appKey).get(3600L, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                Logger.logError(tag, e.toString());
            }
            if (deviceId == null) {
                AnyNetworkManager.getGlobalConfig().f("");
            } else {
                EventBus.getDefault().post(new SimpleEvent(-101, deviceId));
            }
        }
        return true;
    }

    public void send() {
        try {
            // Before AnyNetworkInitializer.init has completed, the request is reported as a send
            // exception instead of being built.
            if (!AnyNetworkInitializer.initialized) {
                handleSendException();
                return;
            }

            if (ensureDeviceId() && checkLogin()) {
                ANRequest request = new ANRequest()
                        .setRequestType("mtop")
                        .c(getApiName())
                        .d(getApiVersion())
                        .a(isNeedEcode())
                        .a(getHttpMethod())
                        .b(isUseHttps())
                        .c(isUseWua())
                        .e(getDataJsonString());

                request.setAsyncCallback(new IANAsyncCallback() {
                    @Override
                    public void onCallback(ANResponse response) {
                        parseData(response);
                    }
                });

                AnyNetworkManager.getInstance().asyncRequest(request);
            }
        } catch (Exception ex) {
            handleSendException();
        }
    }

    protected void handleSendException() {
        ApiResponse response = new ApiResponse();
        response.code = "FAIL_USER_SEND_REQUEST_EXCEPTION";
        response.message = "服务暂不可用，请稍后再试";
        handleFailure(response);
    }

    @Override
    public void parseData(ANResponse response) {
        // A null response is treated as a network error, not as a failure with a code.
        if (response == null) {
            handleNetError("FAIL_USER_NET_ERROR");
            return;
        }

        // Only when response.a() is 0 and response.c() is true is the body parsed and handed to
        // handleData. A null body is reported as ERROR_INNER_SYSTEM.
        if (0 == response.a()) {
            if (response.c()) {
                try {
                    String data = response.e();
                    if (data == null) {
                        ApiResponse apiError = new ApiResponse();
                        apiError.code = "ERROR_INNER_SYSTEM";
                        apiError.message = "服务内部错误";
                        handleFailure(apiError);
                    } else {
                        JSONObject datajson = new JSONObject(data);
                        if (datajson == null) {
                            ApiResponse apiError = new ApiResponse();
                            apiError.code = "ERROR_INNER_SYSTEM";
                            apiError.message = "服务内部错误";
                            handleFailure(apiError);
                        } else {
                            handleData(datajson);
                        }
                    }
                } catch (Exception e) {
                    ApiResponse error = new ApiResponse();
                    error.code = "FAIL_USER_PARSE_ERROR";
                    error.message = "数据解析失败";
                    handleFailure(error);
                }
            } else {
                handleNetError("FAIL_USER_NET_ERROR");
            }
        } else if (-2004 == response.a()) {
            ApiResponse error = new ApiResponse();
            error.code = "FAIL_SYS_SESSION_EXPIRED";
            error.message = response.b();
            handleFailure(error);
        } else if (-2006 == response.a() || -2016 == response.a() || -2012 == response.a() || -2014 == response.a()) {
            ApiResponse error = new ApiResponse();
            error.code = "ERROR_INNER_SYSTEM";
            error.message = response.b();
            handleFailure(error);
        } else if (-2008 == response.a()) {
            handleNetError("FAIL_USER_NET_ERROR");
        } else if (-2010 == response.a()) {
            ApiResponse error = new ApiResponse();
            error.code = "FAIL_SYS_REQUEST_EXPIRED";
            error.message = response.b();
            handleFailure(error);
        } else {
            // Any other value takes its code from response.d() and its message from response.b(),
            // and attaches the parsed body as data. If the body does not parse, code and message
            // are replaced with the parse-error pair and data stays null.
            ApiResponse error = new ApiResponse();
            error.code = response.d();
            error.message = response.b();
            JSONObject dataJson = null;
            try {
                dataJson = new JSONObject(response.e());
            } catch (Exception e) {
                error.code = "FAIL_USER_PARSE_ERROR";
                error.message = "数据解析失败";
            }
            if (dataJson != null) {
                error.data = dataJson;
            }
            handleFailure(error);
        }
    }

    @Override
    public void setParams(Map params) {
        this.params = params;
    }

    public void setListener(IResponseListener listener) {
        // Wrapping means every callback is posted to the main queue rather than run on the calling
        // thread.
        responseListener = new SimpleUiListener(listener);
    }

    @Override
    public String getDataJsonString() {
        try {
            if (params != null) {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject != null) {
                    return jsonObject.toString();
                }
            }
        } catch (Exception e) {
            Logger.logError(tag, e.toString());
        }
        return "";
    }

    @Override
    public boolean isUseWua() {

        // Passed into the request builder. Defaults to false unless a subclass overrides it.
        return false;
    }

}
