// Stand-in for the biometrics SDK's AuthContext: there is no camera and no liveness engine, so a face check finds no face and says so to its callback.
package com.alibaba.security.biometrics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.security.biometrics.face.auth.result.LivenessResult;
import com.alibaba.security.biometrics.facerecognition.IFaceRecognizer;

public class AuthContext {
    /** The code of a check that saw no face before its actions began (the engine's detect timeout). */
    public static final int ERROR_NO_FACE = 1058;

    public enum AuthType {
        UNKNOWN, BIO_FACE
    }

    public enum AuthState {
        INIT, PROCESSING, PROCESS_END
    }

    public interface AuthCallback {
        void onSuccess(AuthContext authContext, Bundle bundle);

        void onError(AuthContext authContext, int errorCode, Bundle bundle);

        void onMessage(AuthContext authContext, String message, Bundle bundle);

        void doRecord(Bundle bundle);

        void onFinish(Bundle bundle);
    }

    private final Context context;
    private AuthType authType = AuthType.UNKNOWN;
    private Bundle params;
    private AuthCallback authCallback;
    private IFaceRecognizer recognizer;
    private AuthState authState = AuthState.INIT;
    private Object processor;

    public AuthContext(Context context) {
        this.context = context;
    }

    /** Starts a check of the given type. */
    public void a(AuthType authType, Bundle params, AuthCallback authCallback) {
        this.authType = authType;
        this.params = params;
        this.authCallback = authCallback;
        detect();
    }

    /** Goes on with the check after the caller's event. */
    public void a(Bundle event) {
        detect();
    }

    private void detect() {
        LivenessResult result = new LivenessResult();
        result.setR(ERROR_NO_FACE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("K_RESULT_DATA", result);
        authCallback.onError(this, ERROR_NO_FACE, bundle);
        authCallback.onFinish(bundle);
    }

    public Context getContext() {
        return context;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public Bundle getParams() {
        return params;
    }

    public AuthCallback getAuthCallback() {
        return authCallback;
    }

    public Object getCallback() {
        return authCallback;
    }

    /** The data of the check: what it was started with. */
    public Bundle getData() {
        return params;
    }

    public IFaceRecognizer getFaceRecognizer() {
        return recognizer;
    }

    public void setFaceRecognizer(IFaceRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    public void setAuthState(AuthState authState) {
        this.authState = authState;
    }

    /** The handler that took the check. */
    public void setProcessor(Object processor) {
        this.processor = processor;
    }

    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }
}
