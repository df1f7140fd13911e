/*
 * Holds one parsed config entry: its section type, name, class, match settings, params and the
 * name of an ancestor to inherit from.
 */
package com.alibaba.android.resourcelocator.config;

import java.util.HashMap;
import java.util.Map;

public class ProcessorBean {

    public static final int PROCESSOR_TYPE_FILTER      = 1;
    public static final int PROCESSOR_TYPE_RESPONDER   = 2;
    public static final int PROCESSOR_TYPE_INITIALIZER = 3;


    public int               type;
    public String            name;
    public String            className;
    public int               matchType;
    public String            matchUri;
    Map<String, String>      param;
    public String ancestorName;

    public ProcessorBean() {}

    /**
     * Copies every field and gives the copy its own param map, so changing one bean's params does
     * not touch the other's.
     */
    public ProcessorBean(ProcessorBean bean) {
        name = bean.name;
        matchType = bean.matchType;
        matchUri = bean.matchUri;
        type = bean.type;
        className = bean.className;
        ancestorName = bean.ancestorName;
        if (bean.param != null) {
            param = new HashMap<>();
            for (String key : bean.param.keySet()) {
                param.put(key, bean.param.get(key));
            }
        }
    }
}
