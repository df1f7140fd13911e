// Stand-in for the liveness SDK's image helper: camera frames (NV21) to bitmaps and compressed bytes.
package com.alibaba.security.biometrics.face.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.alibaba.security.biometrics.liveness.face.FaceFrame;

import java.io.ByteArrayOutputStream;

public class FaceImageUtil {

    public static Bitmap toBitmap(byte[] nv21, int width, int height) {
        if (nv21 == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 100, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    public static Bitmap toBitmap(FaceFrame frame) {
        return toBitmap(frame.getImageData(), frame.getImageWidth(), frame.getImageHeight());
    }

    public static byte[] toImageBytes(FaceFrame frame, Bitmap.CompressFormat format, int quality) {
        Bitmap bitmap = toBitmap(frame);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    /** The whole frame; with no face found there is nothing to crop, so the same as toImageBytes. */
    public static byte[] toGlobalImageBytes(FaceFrame frame, Bitmap.CompressFormat format, int quality) {
        return toImageBytes(frame, format, quality);
    }
}
