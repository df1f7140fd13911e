// Stand-in for the network SDK's switches: kept as set; this stand-in's requests go over plain HttpURLConnection.
package anetwork.channel.config;

public class NetworkConfigCenter {
    static volatile boolean a = true;
    static volatile boolean b = true;
    static volatile boolean c = true;

    public static void a(boolean enabled) {
        a = enabled;
    }

    public static void b(boolean enabled) {
        b = enabled;
    }

    public static void c(boolean enabled) {
        c = enabled;
    }
}
