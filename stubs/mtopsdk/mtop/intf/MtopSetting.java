// Stand-in for the mtop SDK's settings: keeps what is set (SDKConfig reads the app key index from here).
package mtopsdk.mtop.intf;

public class MtopSetting {
    static int appKeyIndex;
    static int authCode;
    static volatile String orangeHeader;

    /** Sets the security app key index and auth code. */
    public static void a(int appKeyIndex, int authCode) {
        MtopSetting.appKeyIndex = appKeyIndex;
        MtopSetting.authCode = authCode;
    }

    /** Sets the config centre's header value sent with requests. */
    public static void a(String orangeHeader) {
        MtopSetting.orangeHeader = orangeHeader;
    }

    public static int getAppKeyIndex() {
        return appKeyIndex;
    }
}
