package com.alibaba.security.biometrics.build;

/**
 * Takes the outcome of a check: 0 for success, otherwise the error code.
 */
public interface AuthResponder {

    void sendResponse(int code);
}
