package com.alibaba.security.biometrics.build;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers for the check's images.
 */
public class BitmapUtil {

    /**
     * The bitmap flipped left to right (front camera images are mirrored); null stays null.
     */
    public static Bitmap mirror(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // A -1 x scale mirrors about x = 0. createBitmap moves the result back into view, so the
        // width and height stay the same.
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
