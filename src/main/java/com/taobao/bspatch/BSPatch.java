/*
 * Holds the path of the external-storage Downloads directory and declares a native routine that
 * takes three strings and returns an int.
 */
package com.taobao.bspatch;

import android.os.Environment;

import java.io.File;

public class BSPatch
{
    public static final String downloadDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS;

    public static native int bspatch(String paramString1, String paramString2, String paramString3);
}
