// Stand-in for the crash report adapter's config holder: keeps the controller that supplies its config.
package com.alibaba.motu.crashreportadapter;

public class AdapterConfig {
    private static final AdapterConfig instance = new AdapterConfig();
    private volatile AdapterController adapterController;

    public static AdapterConfig getInstance() {
        return instance;
    }

    public void setAdapterController(AdapterController adapterController) {
        this.adapterController = adapterController;
    }
}
