// Stand-in for the liveness service's AIDL callback: how the service reports a run's steps and outcome.
package com.alibaba.security.biometrics.aidl;

import android.os.Binder;

import java.util.Map;

public interface IAuthCallback {
    void onProcessSuccess(int stepCode, Map resultDesc);

    void onProcessFail(int stepCode, int failCode, String failInfo);

    void onProcess(int stepCode, Map data);

    abstract class Stub extends Binder implements IAuthCallback {
    }
}
