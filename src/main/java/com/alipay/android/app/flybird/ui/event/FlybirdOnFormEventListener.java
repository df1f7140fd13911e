/*
 * Callback that receives one form action per event.
 */
package com.alipay.android.app.flybird.ui.event;

/**
 * 表单事件监听
 */
public interface FlybirdOnFormEventListener {
    void onEvent(FlybirdActionType action);
}
