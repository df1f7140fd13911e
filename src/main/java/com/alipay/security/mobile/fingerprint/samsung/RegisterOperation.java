/*
 * The register variant of the FIDO operations: the base run passes the message data here, and the
 * client's result type becomes the outcome sent back.
 */
package com.alipay.security.mobile.fingerprint.samsung;

import com.alipay.security.mobile.auth.AuthenticatorCallback;
import com.alipay.security.mobile.auth.message.AuthenticatorMessage;
import com.fido.android.framework.agent.Fido;
import com.fido.android.framework.agent.api.ResultType;

class RegisterOperation extends SamsungFingerPrintsOperation {
    RegisterOperation(AuthenticatorMessage authenticatorMessage, AuthenticatorCallback authenticatorCallback) {
        super(authenticatorMessage, authenticatorCallback);
    }

    @Override
    protected ResultType process(String message) {
        // Reached only once the client has reported ready.
        return Fido.Instance().register(message);
    }
}
