// Stand-in for AnyNetwork's service interface: a network library installed in the manager.
package com.alibaba.android.anynetwork.core;

public interface IANService {

    /** Whether this service sends requests of the given type ("mtop", ...). */
    boolean isSupportRequestType(String requestType);

    void asyncRequest(ANRequest request);
}
