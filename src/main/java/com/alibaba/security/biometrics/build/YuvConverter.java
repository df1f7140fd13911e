/*
 * Converts NV21 camera frames in three ways: to 4-byte-per-pixel RGBA with integer arithmetic, to
 * PNG bytes through a Bitmap, and to JPEG bytes through Android's YuvImage.
 */
package com.alibaba.security.biometrics.build;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.alibaba.security.biometrics.face.auth.FaceImageUtil;

import java.io.ByteArrayOutputStream;

public class YuvConverter {

    /**
     * The source must hold a full luma plane of width*height bytes followed by interleaved V/U
     * pairs for half-resolution chroma, so at least width*height*3/2 bytes. For example, 640x480
     * needs 460800 bytes. Each pixel is written as R, G, B, 0xff at offset yp*4.
     */
    public static void yuv420spToArgb(byte[] rgbBuf, byte[] yuv420sp, int width, int height) {
        if (rgbBuf == null) {
            throw new NullPointerException("buffer 'rgbBuf' is null");
        }
        final int frameSize = width * height;
        if (rgbBuf.length < frameSize * 3) {
            throw new IllegalArgumentException(
                    "buffer 'rgbBuf' size " + rgbBuf.length + " < minimum " + frameSize * 3);
        }

        if (yuv420sp == null) {
            throw new NullPointerException("buffer 'yuv420sp' is null");
        }

        if (yuv420sp.length < frameSize * 3 / 2) {
            throw new IllegalArgumentException(
                    "buffer 'yuv420sp' size " + yuv420sp.length + " < minimum " +
                            frameSize * 3 / 2);
        }

        int i = 0, y = 0;
        int uvp = 0, u = 0, v = 0;
        int y1192 = 0, r = 0, g = 0, b = 0;

        for (int j = 0, yp = 0; j < height; j++) {
            // Each chroma row serves two luma rows, hence j >> 1, and it holds width bytes of V/U
            // pairs. For example, with width 640, both row 2 and row 3 start reading at frameSize
            // + 640.
            uvp = frameSize + (j >> 1) * width;
            u = 0;
            v = 0;
            for (i = 0; i < width; i++, yp++) {
                // Subtracts the luma offset of 16 and clamps at 0, so values below 16 become
                // black.
                y = (0xff & ((int) yuv420sp[yp])) - 16;
                if (y < 0) y = 0;
                // Two neighbouring pixels share one pair, which is read on even columns. V comes
                // before U, matching the NV21 byte order.
                if ((i & 1) == 0) {
                    v = (0xff & yuv420sp[uvp++]) - 128;
                    u = (0xff & yuv420sp[uvp++]) - 128;
                }

                // Standard BT.601 coefficients scaled by 1024: 1192/1024≈1.164, 1634≈1.596,
                // 833≈0.813, 400≈0.391, 2066≈2.018. For example, Y=235 with neutral chroma gives
                // 1192*219=261048, and 261048 >> 10 = 254.
                y1192 = 1192 * y;
                r = (y1192 + 1634 * v);
                g = (y1192 - 833 * v - 400 * u);
                b = (y1192 + 2066 * u);

                // 262143 is 2^18-1, so after >> 10 every channel fits in 0..255.
                if (r < 0) r = 0;
                else if (r > 262143) r = 262143;
                if (g < 0) g = 0;
                else if (g > 262143) g = 262143;
                if (b < 0) b = 0;
                else if (b > 262143) b = 262143;

                rgbBuf[yp * 4 + 0] = (byte) (r >> 10);
                rgbBuf[yp * 4 + 1] = (byte) (g >> 10);
                rgbBuf[yp * 4 + 2] = (byte) (b >> 10);
                rgbBuf[yp * 4 + 3] = (byte) 0xff;
            }
        }
    }

    /**
     * Any Throwable during conversion or compression is printed and gives null; a false compress
     * result also gives null. The quality value 100 does not matter for the lossless PNG format.
     */
    public static byte[] toPngBytes(byte[] nv21, int width, int height) {
        try {
            Bitmap bitmap = FaceImageUtil.toBitmap(nv21, width, height);
            ByteArrayOutputStream op = new ByteArrayOutputStream();
            boolean save = bitmap.compress(Bitmap.CompressFormat.PNG, 100, op);
            if (save) {
                return op.toByteArray();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Compresses the whole frame with the given 0-100 quality. There is no catch here, so failures
     * reach the caller. Passing null strides lets YuvImage derive them from the width.
     */
    public static byte[] toJpegBytes(byte[] nv21, int width, int height, int quality) {
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, width, height), quality, stream);
        return stream.toByteArray();
    }
}
