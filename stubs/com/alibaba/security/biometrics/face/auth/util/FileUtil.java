// Stand-in for the liveness SDK's file helper: writes bytes to a file.
package com.alibaba.security.biometrics.face.auth.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /** False when data is null or the file can't be written. */
    public static boolean writeFile(File file, byte[] data) {
        if (data == null) {
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
