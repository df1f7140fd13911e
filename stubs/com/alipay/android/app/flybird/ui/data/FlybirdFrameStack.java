// Stand-in for the cashier SDK's FlybirdFrameStack: the frames a cashier window has shown, top last, and the window manager told of changes.
package com.alipay.android.app.flybird.ui.data;

import com.alipay.android.app.base.BaseWindowManager;

import java.util.LinkedList;

public class FlybirdFrameStack {
    private final LinkedList<FlybirdWindowFrame> frames = new LinkedList<FlybirdWindowFrame>();
    private BaseWindowManager listener;

    public void setListener(BaseWindowManager listener) {
        this.listener = listener;
    }

    public synchronized FlybirdWindowFrame getTopFrame() {
        return frames.isEmpty() ? null : frames.getLast();
    }

    public synchronized void clear() {
        frames.clear();
    }
}
