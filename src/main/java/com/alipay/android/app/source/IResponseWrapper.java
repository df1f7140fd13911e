package com.alipay.android.app.source;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

/**
 * 响应数据源: turns a gateway request into its response data.
 */
public interface IResponseWrapper {
    /**
     * Read and network failures surface as IOException.
     */
    Object fetchResponseData(byte[] responseData, String url, String reqData, List<Header> headers,
                             int version) throws IOException;
}
