/*
 * Wipes app-owned storage by handing absolute paths to FileUtils.delete: the internal cache, the
 * external cache, databases, the files directory, any extra paths the caller gives, and shared
 * preferences. cleanAll runs these steps in a fixed order, and shared preferences always comes
 * last, after the extra paths.
 */
package com.cyderia.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DataCleanUtil {

    public static void cleanAll(Context context, String... exceptionPaths) {
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanDatabases(context);
        cleanFilesDir(context);

        // Extra paths are optional. A null varargs array is skipped, and each path is passed on
        // exactly as given.
        if (exceptionPaths != null) {
            for (String path : exceptionPaths) {
                cleanPath(path);
            }
        }

        cleanSharedPrefs(context);
    }

    public static void cleanInternalCache(Context context) {
        cleanFile(context.getCacheDir());
    }

    public static void cleanDatabases(Context context) {
        // The databases and shared_prefs folders are built from a fixed /data/data/<package>
        // prefix, not from a Context directory getter.
        cleanFile(new File("/data/data/" + context.getPackageName() + "/databases"));
    }

    public static void cleanSharedPrefs(Context context) {
        cleanFile(new File("/data/data/" + context.getPackageName() + "/shared_prefs"));
    }

    public static void cleanFilesDir(Context context) {
        cleanFile(context.getFilesDir());
    }

    public static void cleanExternalCache(Context context) {
        // The external cache is touched only when the storage state is MEDIA_MOUNTED, so unmounted
        // or read-only storage is skipped.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cleanFile(context.getExternalCacheDir());
        }
    }

    public static void cleanPath(String path) {
        FileUtils.delete(path);
    }

    private static void cleanFile(File file) {
        FileUtils.delete(file.getAbsolutePath());
    }

}
