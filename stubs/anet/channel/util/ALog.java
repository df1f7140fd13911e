// Stand-in for the network SDK's log switches.
package anet.channel.util;

public class ALog {
    private static volatile boolean printLog;
    private static volatile boolean useTlog = true;

    /** Turns the network log on or off. */
    public static void a(boolean print) {
        printLog = print;
    }

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }
}
