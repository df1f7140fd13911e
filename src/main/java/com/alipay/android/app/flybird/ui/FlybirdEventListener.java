/*
 * Forwards each form event unchanged to the window manager it was built with, holding no state of
 * its own.
 */
package com.alipay.android.app.flybird.ui;

import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.event.FlybirdOnFormEventListener;

/**
 * Hands a form's events to its window manager.
 */
public class FlybirdEventListener implements FlybirdOnFormEventListener {
    private final FlybirdWindowManager windowManager;

    public FlybirdEventListener(FlybirdWindowManager windowManager) {
        this.windowManager = windowManager;
    }

    @Override
    public void onEvent(FlybirdActionType action) {
        // Runs on the caller's thread.
        windowManager.onEvent(action);
    }
}
