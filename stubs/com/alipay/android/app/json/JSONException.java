// Stand-in for the cashier SDK's JSONException: an unchecked error from its JSON classes.
package com.alipay.android.app.json;

public class JSONException extends RuntimeException {
    public JSONException(String message) {
        super(message);
    }
}
