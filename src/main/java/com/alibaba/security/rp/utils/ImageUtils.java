package com.alibaba.security.rp.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the images the liveness check saved (DES encrypted with the check's key) and turns them
 * into base64 for upload.
 */
public class ImageUtils {

    /**
     * An empty array when the file can't be read or decrypted.
     */
    public static byte[] decryptImage(String path, String password) {
        try {
            // Any failure, including a missing file or a wrong password, yields an empty array.
            // Callers can't tell this apart from an empty image.
            return DESCoder.decrypt(readFile(new File(path)), password);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static String base64Encode(byte[] bytes) {
        return DESCoder.base64Encode(bytes);
    }

    public static byte[] toBytes(String base64) {
        return DESCoder.base64Decode(base64);
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // The file's length is read once, and the buffer is sized to it.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // If the stream ends early, the unread tail stays zero and the full array is still
                // returned.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } finally {
            // The stream is closed on a read error too.
            in.close();
        }
    }
}
