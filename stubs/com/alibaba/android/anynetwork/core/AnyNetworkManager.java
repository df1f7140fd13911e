// Stand-in for AnyNetwork's manager: the global config and the installed services that send requests.
package com.alibaba.android.anynetwork.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnyNetworkManager {
    private static final AnyNetworkManager instance = new AnyNetworkManager();
    private static ANConfig globalConfig = new ANConfig();
    private final Map<String, IANService> services = new LinkedHashMap<>();

    public static AnyNetworkManager getInstance() {
        return instance;
    }

    /** Sets the global config. */
    public static void a(ANConfig config) {
        globalConfig = config;
    }

    public static ANConfig getGlobalConfig() {
        return globalConfig;
    }

    public synchronized void installService(String name, IANService service) {
        services.put(name, service);
    }

    /** Hands the request to the first installed service that sends its type. */
    public void asyncRequest(ANRequest request) {
        IANService target = null;
        synchronized (this) {
            for (IANService service : services.values()) {
                if (service.isSupportRequestType(request.getRequestType())) {
                    target = service;
                    break;
                }
            }
        }
        if (target == null) {
            throw new IllegalStateException("no service installed for " + request);
        }
        target.asyncRequest(request);
    }
}
