// Stand-in for the mtop SDK's utilities: the corrected time, here the device clock (no server offset is known).
package mtopsdk.mtop.global;

public class SDKUtils {
    /** The current time in milliseconds. */
    public static long b() {
        return System.currentTimeMillis();
    }
}
