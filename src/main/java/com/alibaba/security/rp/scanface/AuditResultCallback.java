package com.alibaba.security.rp.scanface;

/**
 * 实人认证结果回调: the audit status, or -1 when the user cancelled and -2 on a failure.
 */
public interface AuditResultCallback {

    /**
     * RPVerifyApi reports any negative value to the page as an error.
     */
    void onAuditStatus(int auditStatus);
}
