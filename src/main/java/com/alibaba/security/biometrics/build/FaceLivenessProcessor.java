/*
 * Processor for BIO_FACE liveness requests with SDK_TYPE 1 or 2, no action type and detect-only
 * off. handle first rejects devices without NEON and, unless SHOW_CHECK_DIALOG is set, devices
 * failing DelegatingSupportChecker. Each rejection records a start and a failure event through
 * doRecord and reports onError without launching anything. Otherwise it launches
 * FaceLivenessActivity the way ActivityProcessor.handle does, also passing the request parameters
 * in KEY_FACE_PARAMS. process runs handle when the type matches and otherwise passes the request
 * down the handler chain.
 */
package com.alibaba.security.biometrics.build;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.face.auth.util.DisplayUtil;
import com.alibaba.security.biometrics.util.LogUtil;

public class FaceLivenessProcessor extends ActivityProcessor {
    public FaceLivenessProcessor() {
      LogUtil.info("FaceLivenessProcessor: version=2.1.5.1 20171123");
    }

    @Override
    protected boolean matchesType(AuthContext authContext) {
        // K_ACTION_T defaults to 0 when absent, so requests without it qualify; SDK_TYPE has no
        // default here, and a missing value reads as 0 and fails the check.
        return (authContext != null && authContext.getParams() != null) && authContext.getAuthType() == AuthContext.AuthType.BIO_FACE
            && !authContext.getParams().getBoolean("K_FACEDETECT_ONLY")
            && (authContext.getParams().getInt("SDK_TYPE") == 2 || authContext.getParams().getInt("SDK_TYPE") == 1)
            && authContext.getParams().getInt("K_ACTION_T", 0) == 0;
    }

    @Override
    protected boolean handle(AuthContext authContext) {
        LogUtil.debug("FaceLivenessProcessor.doProcess");
        // Without NEON the request ends here with error code 170 and handle returns true, so no
        // later handler in the chain is tried.
        if(!CpuAbiUtil.supportsNeon()){
            Bundle startEvent = new Bundle();
            // nav is "1" when STEP_NAV is set, else "0".
            if (authContext.getParams().getBoolean("STEP_NAV", false))
                startEvent.putString("nav", "1");
            else
                startEvent.putString("nav", "0");
            startEvent.putString("code", "10000");
            startEvent.putString("eventId", "10000");
            authContext.getAuthCallback().doRecord(startEvent);

            Bundle failureEvent = new Bundle();
            failureEvent.putInt("succ", 0);
            failureEvent.putInt("reason", 170);
            failureEvent.putString("code", "10031");
            failureEvent.putString("eventId", "10031");
            // retry_tt is 0 because no capture was attempted.
            failureEvent.putInt("retry_tt",  0);
            authContext.getAuthCallback().doRecord(failureEvent);

            LogUtil.debug("before authContext.getAuthCallback().onError");
            authContext.getAuthCallback().onError(getAuthContext(), 170, new Bundle());
            LogUtil.debug("after authContext.getAuthCallback().onError");
            return true;
        }
        //自定义后置摄像头配置
        if (null != authContext && null != authContext.getParams() && authContext.getParams().containsKey("K_BACK_CAMERA_CFG")){
            // The back camera config string is applied through the static DisplayUtil before the
            // support check and launch.
            DisplayUtil.setBackCameraConfig(authContext.getParams().getString("K_BACK_CAMERA_CFG"));
        }else {
            LogUtil.debug("no KEY_BACK_CAMERA_CFG");
        }
        // When SHOW_CHECK_DIALOG is true this device check is skipped here.
        if (!authContext.getParams().getBoolean("SHOW_CHECK_DIALOG", false)) {
            SupportChecker checker = new DelegatingSupportChecker(authContext.getContext());
            if (!checker.checkSupport(authContext.getParams())) {
                if (authContext != null) {
                    if (authContext.getAuthCallback() != null) {
                        Bundle startEvent = new Bundle();
                        if (authContext.getParams().getBoolean("STEP_NAV", false))
                            startEvent.putString("nav", "1");
                        else
                            startEvent.putString("nav", "0");
                        startEvent.putString("code", "10000");
                        startEvent.putString("eventId", "10000");
                        authContext.getAuthCallback().doRecord(startEvent);

                        Bundle failureEvent = new Bundle();
                        failureEvent.putInt("succ", 0);
                        // The checker's error code serves as both the tracked reason and the
                        // onError code.
                        failureEvent.putInt("reason", checker.getErrorCode());
                        failureEvent.putString("code", "10031");
                        failureEvent.putString("eventId", "10031");
                        failureEvent.putInt("retry_tt", 0);
                        authContext.getAuthCallback().doRecord(failureEvent);

                        LogUtil.debug("before authContext.getAuthCallback().onError");
                        authContext.getAuthCallback().onError(getAuthContext(), checker.getErrorCode(), new Bundle());
                        LogUtil.debug("after authContext.getAuthCallback().onError");
                    }
                }
                // Returning true even without a callback keeps the chain from trying other
                // handlers.
                return true;
            }
        }

        // Same launch steps as ActivityProcessor.handle, but the target is fixed to
        // FaceLivenessActivity instead of targetClassName.
        if (callbackReceiver == null) {
            callbackReceiver = new CallbackReceiver();
            IntentFilter filter = new IntentFilter(resultAction);
            LocalBroadcastManager.getInstance(authContext.getContext().getApplicationContext()).registerReceiver(callbackReceiver, filter);
        }

        authContext.setProcessor(this);

        Intent intent = new Intent();
        intent.setClassName(authContext.getContext(), FaceLivenessActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("K_PROCESSOR_NAME", resultAction);
        intent.putExtra("KEY_FACE_PARAMS",authContext.getParams());
        // Keyed by FaceLivenessActivity's class name, so an Activity that removes the context by
        // its own class name, as BaseAuthActivity.onCreate does, finds it.
        putAuthContext(FaceLivenessActivity.class.getName(), authContext);
        getAuthContext().startActivity(intent);

        return true;
    }

    @Override
    public boolean process(AuthContext authContext) {
        boolean handled = false;
        if (matchesType(authContext)) {
            // The context and PROCESSING state are set before handle, so getAuthContext inside
            // handle returns this request's context.
            setAuthContext(authContext);
            authContext.setAuthState(AuthContext.AuthState.PROCESSING);
            handled = handle(authContext);
        }
        // The chain continues only when this processor did not match; handle returns true on every
        // path, so a match always ends the chain here.
        if (!handled && getNextHandler() != null) {
            handled = getNextHandler().process(authContext);
        }
        return handled;
    }
}
