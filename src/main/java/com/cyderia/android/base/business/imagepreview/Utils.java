/*
 * Vibrates the device for the given number of milliseconds through the system Vibrator service,
 * swallowing any Throwable the call raises.
 */
package com.cyderia.android.base.business.imagepreview;

import android.content.Context;
import android.os.Vibrator;

public class Utils {

    public static void vibrate(final Context context, int milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        try {
            vib.vibrate(milliseconds);
        } catch (Throwable e) {

        }
    }

}
