package com.cyderia.android.base.weex;

/**
 * How a Weex page was shown: rendered by Weex, or replaced by its H5 page or by a native view.
 */
public enum WeexDowngradeType {
    /**
     * NONE is the only value for which WeexView does not call its listener's onDownGrade.
     */
    NONE, H5, NATIVE
}
