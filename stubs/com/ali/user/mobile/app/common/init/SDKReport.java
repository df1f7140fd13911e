// Stand-in for the login SDK's start-up report: logged only.
package com.ali.user.mobile.app.common.init;

import com.ali.user.mobile.log.TLogAdapter;

public class SDKReport {
    private static final SDKReport instance = new SDKReport();

    public static SDKReport getInstance() {
        return instance;
    }

    public void reportAlipayInfo() {
        TLogAdapter.d("SDKReport", "reportAlipayInfo");
    }
}
