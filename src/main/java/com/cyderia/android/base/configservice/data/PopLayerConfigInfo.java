/*
 * Serializable wrapper for a string-to-string map of settings; the map starts as an empty HashMap,
 * so callers can put entries without a null check.
 */
package com.cyderia.android.base.configservice.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 *  弹窗配置类
 */
public class PopLayerConfigInfo implements Serializable {

    private static final long serialVersionUID = 5286281120425926567L;

    public Map<String, String> configItemMap = new HashMap<> ();
}
