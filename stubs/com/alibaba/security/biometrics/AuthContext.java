// Stand-in for the biometrics SDK's AuthContext: there is no camera and no liveness engine, so a face check finds no face and says so to its callback.
package com.alibaba.security.biometrics;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.security.biometrics.face.auth.result.LivenessResult;
import com.alibaba.security.biometrics.facerecognition.IFaceRecognizer;

public class AuthContext {
    /** The code of a check that saw no face before its actions began (the engine's detect timeout). */
    public static final int ERROR_NO_FACE = 1058;

    public enum AuthType {
        UNKNOWN, BIO_FACE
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

    public AuthContext(Context context) {
        this.context = context;
    }

    /** Sets the local face recognizer. */
    public void a(IFaceRecognizer recognizer) {
        this.recognizer = recognizer;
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
}
