/*
 * Registers the WVUIWrapper bridge plugin from one place.
 */
package com.cyderia.android.base.core.windvane.wvpluginex;

public class WVPluginsExRegister {
    public static final void registerAll() {
        WVUIWrapper.registerWVUIPlugin();
    }
}
