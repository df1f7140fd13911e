// Stand-in for Weex's WXComponent: a rendered component (none is ever rendered here).
package com.taobao.weex.ui.component;

import com.taobao.weex.dom.WXDomObject;

public abstract class WXComponent {
    public abstract String getRef();

    public abstract WXDomObject getDomObject();
}
