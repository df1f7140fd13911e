package com.alipay.android.app.flybird.ui.window.view;

import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.event.FlybirdOnFormEventListener;

/**
 * 本地页面: a page built in code (not from a template) whose actions go to its window's
 * event listener.
 */
public class FlybirdLocalViewPage {
    private final FlybirdOnFormEventListener eventListener;

    public FlybirdLocalViewPage(FlybirdOnFormEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void handleAction(FlybirdActionType action) {
        // Forwards the action as is; the listener handles null.
        eventListener.onEvent(action);
    }
}
