// Stand-in for the login SDK's service registry.
package com.ali.user.mobile.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {
    private static final Map<Class, Object> services = new HashMap<Class, Object>();

    static {
        services.put(RpcService.class, new MtopRpcServiceImpl());
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
