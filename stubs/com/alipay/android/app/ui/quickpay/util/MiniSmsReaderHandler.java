// Stand-in for the cashier SDK's MiniSmsReaderHandler: no SMS code reader runs here, so there is nothing to release.
package com.alipay.android.app.ui.quickpay.util;

public class MiniSmsReaderHandler {
    public static void release() {
    }
}
