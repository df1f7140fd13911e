/*
 * Supplies a single service by name: for the file-provider service name, createService returns a
 * fixed string, and for any other name it returns null.
 */
package com.cyderia.android.base.core.update;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.common.ServiceProxyBase;

public class GlobalParamServiceProxy extends ServiceProxyBase {
    public GlobalParamServiceProxy(Context context) {
        // The parent gets null and the application context is set afterwards.
        super(null);
        setApplicationContext(context);
    }

    @Override
    protected Object createService(String serviceName) {
        if (TextUtils.equals(serviceName, "global_param_file_provider_service")) {
            return "com.taobao.caipiao.updatemtl.fileprovider";
        }
        return null;
    }
}
