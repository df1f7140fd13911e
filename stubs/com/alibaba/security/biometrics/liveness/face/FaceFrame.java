// Stand-in for the liveness engine's FaceFrame: one camera frame and what the engine found in it.
package com.alibaba.security.biometrics.liveness.face;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class FaceFrame {
    private byte[] imageData;
    private int imageWidth;
    private int imageHeight;
    private int imageAngle;
    private int facesDetected;
    private RectF facePosition;
    private Rect faceSize;
    private final DetectInfo detectInfo = new DetectInfo();
    private final Bundle extras = new Bundle();

    public FaceFrame(byte[] imageData, int imageWidth, int imageHeight, int imageAngle) {
        this.imageData = imageData;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageAngle = imageAngle;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageAngle() {
        return imageAngle;
    }

    public boolean hasFace() {
        return facesDetected > 0;
    }

    public int getFacesDetected() {
        return facesDetected;
    }

    public RectF getFacePosition() {
        return facePosition;
    }

    public RectF getFacePos() {
        return facePosition;
    }

    public Rect getFaceSize() {
        return faceSize;
    }

    public float getQuality() {
        return detectInfo.getQuality();
    }

    public DetectInfo getDetectInfo() {
        return detectInfo;
    }

    public Bundle getExtras() {
        return extras;
    }

    /** The frame (NV21) as JPEG at the given quality; null when it has no data. */
    public byte[] getJpegData(int quality) {
        if (imageData == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(imageData, ImageFormat.NV21, imageWidth, imageHeight, null)
                .compressToJpeg(new Rect(0, 0, imageWidth, imageHeight), Math.min(quality, 100), out);
        return out.toByteArray();
    }

    /** The engine's measures of a frame; with no engine they stay unset (-1, or null). */
    public static class DetectInfo {
        public float getQuality() {
            return -1;
        }

        public float getFaceQuality() {
            return -1;
        }

        public float getQualityScore() {
            return -1;
        }

        public float getBrightness() {
            return -1;
        }

        public float getGaussianBlur() {
            return -1;
        }

        public float getMotionBlur() {
            return -1;
        }

        public float getPitchScore() {
            return -1;
        }

        public float getYawScore() {
            return -1;
        }

        public float getMouthScore() {
            return -1;
        }

        public float getBlinkScore() {
            return -1;
        }

        public float getLandmarkScore() {
            return -1;
        }

        public float getBrightDiff() {
            return -1;
        }

        public float getBackHightLight() {
            return -1;
        }

        public float getFaceSpeed() {
            return -1;
        }

        public int getCheckResult() {
            return -1;
        }

        public Rect getFaceRect() {
            return null;
        }

        public boolean isTd() {
            return false;
        }
    }
}
