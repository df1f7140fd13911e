/*
 * Reads debug flags from a config item's debug info by substring match, and a null item or null
 * info means the flag is off.
 */
package com.alibaba.poplayer.utils;

import com.alibaba.poplayer.norm.IConfigItem;

public final class PLDebug {

    public static boolean hasForbidJsClose(IConfigItem item) {

        if (item == null || item.getDebugInfo() == null) {
            return false;
        }

        // Any text containing the token counts, so "x,forbid_js_close" returns true.
        if (item.getDebugInfo().contains("forbid_js_close")) {
            return true;
        }

        return false;
    }

    public static boolean hasForceDisplay(IConfigItem item) {
        if (item == null || item.getDebugInfo() == null) {
            return false;
        }

        if (item.getDebugInfo().contains("force_display")) {
            return true;
        }
        return false;
    }
}
