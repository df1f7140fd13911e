// Stand-in for Weex's WXImageQuality: the image quality an image URL asks for.
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
