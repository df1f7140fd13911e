package com.cyderia.android.base.weex;

import android.view.View;

public interface IWXDowngradeListener {
    /**
     * Returns the native view that replaces a page Weex could not render, or null for its H5 page.
     */
    View onWeexDowngrade(WeexViewRender render, int errorCode, int message);
}
