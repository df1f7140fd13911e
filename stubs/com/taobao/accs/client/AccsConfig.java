// Stand-in for ACCS's settings.
package com.taobao.accs.client;

public class AccsConfig {
    private static volatile boolean channelReuse;

    public static void setChannelReuse(boolean reuse) {
        channelReuse = reuse;
    }
}
