// Stand-in for the cashier SDK's MspMessage: one message between the cashier's window and its source.
package com.alipay.android.app.base.message;

public class MspMessage {
    /** A Runnable in obj, run when the message is distributed. */
    public static final int WHAT_RUN = 15;
    /** The trade ends; arg holds the code, obj the result text. */
    public static final int WHAT_EXIT = 16;
    /** A form's action to submit; obj holds its JSON. */
    public static final int WHAT_SUBMIT = 17;

    public int bizId;
    public int what;
    public int arg;
    public Object obj;
}
