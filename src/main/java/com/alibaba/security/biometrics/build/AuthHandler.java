/*
 * Base class for a chain of authentication handlers, linked one after another by appendHandler.
 * process walks the chain, and each handler whose type equals the context's type gets to try
 * handle; the walk stops at the first success. While a handler runs, the context is marked
 * PROCESSING and stored in that handler's authContext field. The state becomes PROCESS_END once a
 * handler succeeds or the last handler is reached. Subclasses set authType and implement handle.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.AuthContext;

public abstract class AuthHandler {

    /**
     * With the default UNKNOWN, matchesType returns false, so the handler is skipped until a
     * subclass assigns a real type.
     */
    protected AuthContext.AuthType authType = AuthContext.AuthType.UNKNOWN;

    protected AuthContext authContext;

    public AuthContext.AuthType getAuthType() {
        return authType;
    }

    protected abstract boolean handle(AuthContext authContext);

    protected AuthHandler nextHandler;

    /**
     * Walks to the current tail before linking, so a.appendHandler(b) and then a.appendHandler(c)
     * yields a→b→c. A null argument leaves the chain unchanged.
     */
    public void appendHandler(AuthHandler nextHandler) {
        if (nextHandler != null) {
            AuthHandler handler = this;
            while (handler.nextHandler != null) {
                handler = handler.nextHandler;
            }
            handler.nextHandler = nextHandler;
        }
    }

    public AuthHandler getNextHandler() {
        return nextHandler;
    }

    public boolean process(AuthContext authContext) {
        boolean success = false;

        if (matchesType(authContext)) {
            authContext.setAuthState(AuthContext.AuthState.PROCESSING);
            setAuthContext(authContext);
            success = handle(authContext);
        }

        // A handler that fails, or is skipped for its type, passes the same context to the next
        // handler by recursion.
        if (success == false && getNextHandler() != null) {
            success = getNextHandler().process(authContext);
        } else {
            authContext.setAuthState(AuthContext.AuthState.PROCESS_END);
        }

        return success;
    }

    protected boolean matchesType(AuthContext authContext) {
        if (getAuthType() != AuthContext.AuthType.UNKNOWN) {
            return authType == authContext.getAuthType();
        }
        return false;
    }

    public AuthContext getAuthContext() {
        return authContext;
    }

    public void setAuthContext(AuthContext authContext) {
        this.authContext = authContext;
    }
}
