/*
 * Interface for reading string configuration by group, either one key with a fallback default or a
 * whole group as a map.
 */
package com.alibaba.aliweex;

import java.util.Map;

public interface IConfigAdapter {
  String WX_NAMESPACE_EXT_CONFIG = "wx_namespace_ext_config";
  String WX_GET_DEEP_VIEW_LAYER = "get_deep_view_layer";
  String getConfig(String group, String key, String defaultValue);

  Map<String, String> getConfigs(String group);
}
