// Stand-in for ACCS's adapter helper: the device id ACCS registers under (the UT device id).
package com.taobao.accs.utl;

import android.content.Context;

import com.ut.device.UTDevice;

public class AdapterUtilityImpl {
    /** The registered device id. */
    public static String b(Context context) {
        return UTDevice.getUtdid(context);
    }
}
