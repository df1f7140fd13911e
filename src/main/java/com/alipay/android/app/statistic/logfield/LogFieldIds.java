/*
 * Log section for trace, user and session identifiers, formatted as five slots with the last two
 * filled by the reserved dash.
 */
package com.alipay.android.app.statistic.logfield;

/**
 * <pre>
 * 重要身份信息
 * </pre>
 */
public class LogFieldIds extends LogField {
    private String traceId;
    private String userId;
    private String sessionId;
    private String reserved = emptyValue;

    public LogFieldIds() {
        super("ids");
    }

    @Override
    public String format() {
        return join(traceId, userId, sessionId, reserved, reserved);
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
