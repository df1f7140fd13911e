/*
 * Template for one fingerprint operation: each subclass supplies process, which hands the message
 * data to the FIDO client, and run turns the returned result type into a status, a result and an
 * error message sent through the callback.
 */
package com.alipay.security.mobile.fingerprint.samsung;

import com.alipay.security.mobile.auth.AuthenticatorCallback;
import com.alipay.security.mobile.auth.AuthenticatorUtils;
import com.alipay.security.mobile.auth.message.AuthenticatorMessage;
import com.fido.android.framework.agent.api.ResultType;

/**
 * One FIDO operation run on its own thread; its result goes back through the callback. Nothing
 * runs before the FIDO client reported ready (isInited).
 */
abstract class SamsungFingerPrintsOperation extends ResultUtils implements Runnable {
    /**
     * Static and volatile, so one flag is shared by every operation and a change made on one
     * thread is seen by operations on others.
     */
    static volatile boolean isInited = false;

    protected final AuthenticatorMessage authenticatorMessage;
    protected final AuthenticatorCallback authenticatorCallback;

    SamsungFingerPrintsOperation(AuthenticatorMessage authenticatorMessage,
                                 AuthenticatorCallback authenticatorCallback) {
        this.authenticatorMessage = authenticatorMessage;
        this.authenticatorCallback = authenticatorCallback;
    }

    protected abstract ResultType process(String message);

    @Override
    public void run() {
        // Before the client is ready the operation is not attempted and reports failure.
        ResultType resultType = isInited ? process(authenticatorMessage.getData()) : ResultType.FAILURE;
        Status status = resolveResult(new TaskResult(resultType));
        AuthenticatorUtils.sendAuthenticatorMessage(authenticatorCallback, authenticatorMessage.getType(),
                getResult(resultType), status == Status.SUCCESS, getErrorMessage());
    }
}
