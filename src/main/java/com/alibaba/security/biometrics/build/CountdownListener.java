/*
 * Callback contract for a countdown: one call per remaining count, then one on completion.
 */
package com.alibaba.security.biometrics.build;

public interface CountdownListener {

    void onTick(int count);

    void onFinish();
}
