/*
 * Wraps MtopWVPlugin so bridge calls registered under the name MtopWVPlugin go through
 * BaseWVPluginWrapper's lifecycle forwarding.
 */
package com.cyderia.android.base.core.windvane.wvpluginex;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.mtop.wvplugin.MtopWVPlugin;

public class WVMtopPluginWrapper extends BaseWVPluginWrapper {
    /**
     * @see BaseWVPluginWrapper#createPlugin()
     */
    @Override
    protected WVApiPlugin createPlugin() {
        return new MtopWVPlugin();
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // ret starts as true, so if the plugin throws, the stack trace is printed and the call is
        // still reported as handled.
        boolean ret = true;
        try {
            ret = plugin.execute(action,params,callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void registerMtopPlugin() {
        // Registers the wrapper class itself, not an instance.
        WVPluginManager.registerPlugin("MtopWVPlugin",WVMtopPluginWrapper.class);
    }
}
