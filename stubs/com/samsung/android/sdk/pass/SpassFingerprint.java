// Stand-in for Samsung Pass's SpassFingerprint: no finger is enrolled.
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {
    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }
}
