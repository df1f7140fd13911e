// Stand-in for the mtop SDK's settings: keeps what is set, the gateway stand-in needs none of it.
package mtopsdk.mtop.intf;

public class MtopSetting {
    static int appKeyIndex;
    static int authCode;

    /** Sets the security app key index and auth code. */
    public static void a(int appKeyIndex, int authCode) {
        MtopSetting.appKeyIndex = appKeyIndex;
        MtopSetting.authCode = authCode;
    }
}
