// Stand-in for AnyImageView's core ParamObject: one optional render setting, its value and whether it was set.
package com.alibaba.android.anyimageview.core.param;

public class ParamObject {
    public Object value;
    public boolean isSet;
}
