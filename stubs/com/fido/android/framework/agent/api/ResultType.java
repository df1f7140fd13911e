// Stand-in for the FIDO client's ResultType: how a FIDO operation ended.
package com.fido.android.framework.agent.api;

public enum ResultType {
    SUCCESS,
    FAILURE,
    UPDATE,
    NO_MATCH,
    NOT_INSTALLED,
    NOT_COMPATIBLE
}
