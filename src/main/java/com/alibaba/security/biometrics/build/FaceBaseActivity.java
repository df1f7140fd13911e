/*
 * Base activity that builds a FaceParamsHelper from the auth parameters during onCreate and
 * forwards pause, resume and destroy to an optional LifecycleListener. If the superclass creation
 * or the parameter setup throws, the error is reported to EventTracker, logged, and the activity
 * responds with code 200 instead of propagating the exception.
 */
package com.alibaba.security.biometrics.build;

import android.os.Bundle;
import android.view.Menu;

import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 实时动作验证Activity基类
 */
public class FaceBaseActivity extends BaseAuthActivity {

    private int stepIndex = 0;

    public FaceParamsHelper paramsHelper;

    private FaceBaseActivity.LifecycleListener lifecycleListener;

    public FaceParamsHelper getParamsHelper() {
        return paramsHelper;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    protected void initParams() {
        paramsHelper = FaceParamsHelper.create(getAuthParams());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // initParams is protected, so subclasses can change how paramsHelper is built;
            // anything it throws lands in the catch below.
            initParams();
        } catch (Throwable e) {
            EventTracker.getInstance().reportException(e);
            LogUtil.error("FaceBaseActivity.onCreate:" + e.getMessage());
            sendResponse(200);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        if (lifecycleListener != null) {
            lifecycleListener.onDestroy2();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (lifecycleListener != null) {
            lifecycleListener.onPause2();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Here the superclass runs first, whereas pause and destroy call the listener before the
        // superclass.
        super.onResume();
        if (lifecycleListener != null) {
            lifecycleListener.onResume2();
        }
    }

    public interface LifecycleListener {

        void onDestroy2();

        void onPause2();

        void onResume2();
    }
}
