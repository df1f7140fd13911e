package com.cyderia.android.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * Deletes the file, or the folder with everything in it; a missing path is left alone.
     */
    public static void delete(String path) {
        if (path == null) {
            return;
        }
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles is null for a plain file or a missing path, so only folders recurse.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first, since a folder must be empty before it can be deleted.
                deleteFile(child);
            }
        }
        file.delete();
    }
}
