// Stand-in for the login SDK's icon font: the system default typeface.
package com.ali.user.mobile.utils;

import android.graphics.Typeface;

public class FontUtil {
    public static Typeface getDefaultFont() {
        return Typeface.DEFAULT;
    }
}
