/*
 * Stores and loads serialized objects under the app's files directory, found through
 * GlobalOrange.getContext(). Writes go through a .tmp sibling and a rename. Reads and writes log
 * their failures and report them as false or null instead of throwing.
 */
package com.taobao.orange.util;

import com.taobao.orange.GlobalOrange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象持久化：每个对象以 Java 序列化形式存为应用 files 目录下 dir/key 文件
 */
public class FileUtil {

    private static File getDir(String dir) {
        return new File(GlobalOrange.getContext().getFilesDir(), dir);
    }

    /**
     * Writes to a temporary file first and renames it, so a failed write leaves the old copy.
     */
    public static boolean persistObject(Object obj, String dir, String key) {
        File folder = getDir(dir);
        // An existing directory is used as is; only a missing one is created, and if that fails
        // nothing is written.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            OLog.error("FileUtil", "persistObject mkdirs fail", "dir", dir);
            return false;
        }
        File file = new File(folder, key);
        // Example: key "index" is written to "index.tmp" first, then renamed to "index".
        File tmp = new File(folder, key + ".tmp");
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(tmp));
            out.writeObject(obj);
            // Closing before the rename flushes all bytes; setting out to null keeps the finally
            // block from closing it twice.
            out.close();
            out = null;
            return tmp.renameTo(file);
        } catch (Exception e) {
            OLog.error("FileUtil", "persistObject", e);
            // Removes any partial temp file so it is not left behind.
            tmp.delete();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Null when there is no such file or it cannot be read.
     */
    public static Object restoreObject(String dir, String key) {
        File file = new File(getDir(dir), key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // Any failure, including a stored class that no longer matches, yields null.
            return in.readObject();
        } catch (Exception e) {
            OLog.error("FileUtil", "restoreObject", e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    public static void clearDir(String dir) {
        // listFiles returns null when the directory is missing, so nothing happens then; leftover
        // .tmp files are deleted along with the rest.
        File[] files = getDir(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
