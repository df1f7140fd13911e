package com.cyderia.android.base.weex;

import android.view.View;

/**
 * Implemented by WeexView, which shows the given view in place of its children on every success.
 */
public interface ISimpleWXRenderListener {
    /**
     * view is what shows the page: the Weex view, or its replacement when type is not NONE.
     */
    void onRenderSuccess(WeexViewRender render, View view, int width, int height, WeexDowngradeType type);

    /**
     * errorCode is the Weex error string; these errors did not lead to a downgrade.
     */
    void onRenderError(WeexViewRender render, String errorCode, String description);
}
