// Stand-in for Weex's WXDomObject: a component's attributes.
package com.taobao.weex.dom;

import java.util.HashMap;
import java.util.Map;

public class WXDomObject {
    private final Map<String, Object> attrs = new HashMap<String, Object>();

    public Map<String, Object> getAttrs() {
        return attrs;
    }
}
