// Stand-in for WindVane's WVPluginManager: the registry of JS bridge plugin classes by name.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> plugins = new HashMap<String, Class<? extends WVApiPlugin>>();

    public static synchronized void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass) {
        if (name != null && pluginClass != null) {
            plugins.put(name, pluginClass);
        }
    }

    /** isFromWVApi tells WindVane the class came from its own API set; the registry keeps it the same way. */
    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass, boolean isFromWVApi) {
        registerPlugin(name, pluginClass);
    }

    public static synchronized void unregisterPlugin(String name) {
        plugins.remove(name);
    }

    public static synchronized Class<? extends WVApiPlugin> getPluginClass(String name) {
        return plugins.get(name);
    }

    /** A new instance of the plugin registered under name, set up for the page; null when there is none. */
    public static WVApiPlugin createPlugin(String name, Context context, IWVWebView webView) {
        Class<? extends WVApiPlugin> pluginClass = getPluginClass(name);
        if (pluginClass == null) {
            return null;
        }
        try {
            WVApiPlugin plugin = pluginClass.newInstance();
            plugin.initialize(context, webView);
            return plugin;
        } catch (Exception e) {
            Log.w("WVPluginManager", "cannot create plugin " + name + ": " + e);
            return null;
        }
    }
}
