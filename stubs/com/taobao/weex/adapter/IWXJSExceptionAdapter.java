// Stand-in for Weex's JS exception adapter: the engine hands it each exception its JS throws.
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXJSExceptionInfo;

public interface IWXJSExceptionAdapter {
    void onJSException(WXJSExceptionInfo exception);
}
