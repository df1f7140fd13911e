// Stand-in for the mtop SDK's global switches.
package mtopsdk.mtop.global;

public class MtopSDK {
    static boolean logSwitch;

    /** Turns the SDK log on or off. */
    public static void a(boolean logSwitch) {
        MtopSDK.logSwitch = logSwitch;
    }
}
