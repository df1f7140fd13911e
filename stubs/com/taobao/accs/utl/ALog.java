// Stand-in for ACCS's log switches.
package com.taobao.accs.utl;

public class ALog {
    private static volatile boolean printLog;
    private static volatile boolean useTlog = true;

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }
}
