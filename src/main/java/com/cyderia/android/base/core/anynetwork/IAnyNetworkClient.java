/*
 * Declares what a client supplies to build a request: api name, version, method, flags and JSON
 * body. It also declares setParams for the body source and parseData for the response.
 * AbsAnyNetworkClient implements every method except getApiName, getApiVersion and isNeedEcode.
 */
package com.cyderia.android.base.core.anynetwork;

import com.alibaba.android.anynetwork.core.ANResponse;

import java.util.Map;

public interface IAnyNetworkClient {

    String getApiName();

    String getApiVersion();

    int getHttpMethod();

    boolean isNeedEcode();

    boolean isUseHttps();

    boolean isUseWua();

    String getDataJsonString();

    void setParams(Map data);

    void parseData(ANResponse response);

}
