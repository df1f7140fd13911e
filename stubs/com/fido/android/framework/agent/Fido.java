// Stand-in for the FIDO client agent: the client is there but no fingerprint is enrolled, so no authenticator matches an operation.
package com.fido.android.framework.agent;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.fido.android.framework.agent.api.ResultType;

public class Fido {
    private static final Fido instance = new Fido();
    private boolean inited;

    public static Fido Instance() {
        return instance;
    }

    /** Succeeds and tells the handler the client is ready. */
    public synchronized ResultType init(Context context, Handler handler) {
        inited = true;
        handler.sendEmptyMessage(0);
        return ResultType.SUCCESS;
    }

    public synchronized void uninit() {
        inited = false;
    }

    public ResultType register(String message) {
        return process("register");
    }

    public ResultType authenticate(String message) {
        return process("authenticate");
    }

    public ResultType deregister(String message) {
        return process("deregister");
    }

    private synchronized ResultType process(String operation) {
        Log.i("Fido", operation + ": no enrolled fingerprint");
        return inited ? ResultType.NO_MATCH : ResultType.FAILURE;
    }
}
