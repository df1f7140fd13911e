// Stand-in for the cashier SDK's BaseWindowManager: the base of a cashier window manager, holding its window and event handling.
package com.alipay.android.app.base;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.flybird.ui.FlybirdEventListener;
import com.alipay.android.app.flybird.ui.data.FlybirdFrameStack;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.event.FlybirdEventHandler;
import com.alipay.android.app.flybird.ui.window.FlybirdIFormShower;

public abstract class BaseWindowManager {
    protected int bizId;
    protected String packageName;
    protected FlybirdEventListener eventListener;
    protected FlybirdEventHandler eventHandler;
    /** The window frames are shown in; set when its activity starts. */
    protected FlybirdIFormShower mainContainer;
    protected final Object containerLock = new Object();
    private FlybirdWindowFrame currentFrame;

    public abstract void executeOnloadAction(FlybirdActionType action);

    public abstract void onDataChange(FlybirdFrameStack stack, FlybirdWindowFrame frame, boolean start)
            throws AppErrorException;

    public abstract void exit(String desc);

    public abstract FlybirdFrameStack getFrameStack();

    public abstract void onException(Throwable throwable) throws AppErrorException;

    public abstract void dispose(int bizId, int arg1, Object obj, int what);

    public FlybirdIFormShower getMainContainer() {
        return mainContainer;
    }

    /** A form's action goes to the event handler. */
    public void onEvent(FlybirdActionType action) {
        eventHandler.handleAction(action);
    }

    public void onFrameChanged(FlybirdWindowFrame frame) throws AppErrorException {
        currentFrame = frame;
    }

    protected void resetUi() {
        currentFrame = null;
    }

    protected void onDispose() {
        currentFrame = null;
    }
}
