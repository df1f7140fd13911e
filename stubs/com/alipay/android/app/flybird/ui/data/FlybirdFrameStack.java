// Stand-in for the cashier SDK's FlybirdFrameStack: the frames a cashier window has shown, top last; each push goes to its window manager.
package com.alipay.android.app.flybird.ui.data;

import com.alipay.android.app.base.BaseWindowManager;
import com.alipay.android.app.exception.AppErrorException;

import java.util.LinkedList;

public class FlybirdFrameStack {
    private final LinkedList<FlybirdWindowFrame> frames = new LinkedList<FlybirdWindowFrame>();
    private BaseWindowManager listener;

    public void setListener(BaseWindowManager listener) {
        this.listener = listener;
    }

    public void pushFrame(FlybirdWindowFrame frame) throws AppErrorException {
        boolean start = frames.isEmpty();
        if (listener != null) {
            listener.onDataChange(this, frame, start);
        }
        frames.add(frame);
    }

    public synchronized FlybirdWindowFrame getTopFrame() {
        return frames.isEmpty() ? null : frames.getLast();
    }

    public synchronized void clear() {
        frames.clear();
    }
}
