// Stand-in for AnyImageView's core ScaleType: how an image is scaled into its view.
package com.alibaba.android.anyimageview.core;

public enum ScaleType {
    FIT_XY,
    FIT_START,
    FIT_CENTER,
    FIT_END,
    CENTER,
    CENTER_INSIDE,
    CENTER_CROP,
    FOCUS_CROP
}
