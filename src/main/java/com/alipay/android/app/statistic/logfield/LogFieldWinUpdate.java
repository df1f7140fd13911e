/*
 * Log section for a page update: name, version, type, status, time and source, plus a trailing
 * dash, seven slots.
 */
package com.alipay.android.app.statistic.logfield;

public class LogFieldWinUpdate extends LogField {
    private String pageName;
    private String pageVersion;
    private String updateType;
    private String updateStatus;
    private String updateTime;
    private String updateSource;

    public LogFieldWinUpdate() {
        super("pageUpdate");
        // Set as flagged, like the error and event sections.
        this.flagged = true;
    }

    public LogFieldWinUpdate(String pageName, String pageVersion,
                             String updateType, String updateStatus, String updateTime,  String updateSource) {
        this();
        this.pageName = pageName;
        this.pageVersion = pageVersion;
        this.updateType = updateType;
        this.updateStatus = updateStatus;
        this.updateTime = updateTime;
        this.updateSource = updateSource;
    }

    @Override
    public String format() {
       return join(pageName, pageVersion, updateType, updateStatus, updateTime, updateSource, "-");
    }

}
