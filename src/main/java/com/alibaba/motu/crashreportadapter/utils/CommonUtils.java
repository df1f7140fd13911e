/*
 * Derives a display name for an adapter module from its alias or, failing that, its business type.
 */
package com.alibaba.motu.crashreportadapter.utils;

import com.alibaba.motu.crashreportadapter.module.AdapterBaseModule;
import com.alibaba.motu.crashreporter.utils.StringUtils;

public class CommonUtils {

    /**
     * 获取模块名称：优先使用别名，否则使用业务类型
     */
    public static String getModuleName(AdapterBaseModule module) {
        String moduleName = null;
        if (StringUtils.isNotEmpty(module.alias)) {
            moduleName = module.alias;
        } else if (module.businessType != null) {
            // This branch is reached only when the alias is empty by StringUtils.isNotEmpty; if
            // the business type is also null, the method returns null.
            moduleName = String.valueOf(module.businessType);
        }

        return moduleName;
    }
}
