package com.alibaba.android.update;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Where update packages are saved, and checks on a saved package.
 */
public class UpdateUtils {
    private static final String FILE_SCHEME = "file://";

    private static String downloadDir;

    public static void setDownloadDir(Context context, String dir) {
        downloadDir = dir;
    }

    /**
     * The folder set, or the app's files folder when none was set or it was "null".
     */
    public static String getDownloadDir(Context context) {
        // An empty value and the text "null" both count as unset.
        return TextUtils.isEmpty(downloadDir) || "null".equals(downloadDir)
                ? context.getFilesDir().getAbsolutePath() : downloadDir;
    }

    /**
     * A saved path as a file uri; a uri stays as it is.
     */
    public static String toFileUri(String path) {
        return path == null || path.startsWith(FILE_SCHEME) ? path : FILE_SCHEME + path;
    }

    /**
     * Whether the file's MD5 (hex, either case) is md5; false when the file can't be read.
     */
    public static boolean checkMd5(String path, String md5) {
        if (path == null || md5 == null) {
            return false;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(new File(path));
            try {
                byte[] buffer = new byte[8192];
                int n;
                // The loop ends when read returns -1 at the end of the file.
                while ((n = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte gives two lowercase digits, negatives unsigned: 10 gives "0a", -1
                // gives "ff", 32 characters in all.
                hex.append(String.format("%02x", b));
            }
            return md5.equalsIgnoreCase(hex.toString());
        } catch (Exception e) {
            return false;
        }
    }
}
