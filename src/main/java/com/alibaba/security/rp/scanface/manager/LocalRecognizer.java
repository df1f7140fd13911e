/*
 * Extracts a face feature from a Base64 image and keeps the latest one in faceFeature for
 * getFaceFeature. extractFeature decodes the string to bytes and then to a Bitmap, and skips all
 * work when the image key matches the previous call. getRecognizer lazily creates the shared
 * recognizer and initialises it with the model path, keeping it only when init returns 0.
 */
package com.alibaba.security.rp.scanface.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.security.biometrics.facerecognition.FaceFeature;
import com.alibaba.security.biometrics.facerecognition.FaceRecognizerFactory;
import com.alibaba.security.biometrics.facerecognition.IFaceRecognizer;
import com.alibaba.security.rp.utils.ImageUtils;

public class LocalRecognizer {
    protected IFaceRecognizer recognizer;
    private String modelPath;
    private String lastImageKey;
    private FaceFeature faceFeature;

    public LocalRecognizer(String modelPath) {
        this.modelPath = modelPath;
    }

    public FaceFeature getFaceFeature() {
        return faceFeature;
    }

    /**
     * Returns true only when a new or null key yields a decoded bitmap and a non-null feature. A
     * repeated non-null key returns false and leaves the earlier feature in place. lastImageKey is
     * updated before decoding, so if the image with key "a" fails, the next call with "a" also
     * returns false.
     */
    public boolean extractFeature(String imageKey, String imageBase64) {
        if (imageKey == null || !imageKey.equals(lastImageKey)) {
            lastImageKey = imageKey;
            byte[] imageBytes = ImageUtils.toBytes(imageBase64);
            if (imageBytes == null) {
                return false;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            if (bitmap == null) {
                return false;
            }

            if (imageBytes != null) {
                // This local variable shadows the field, so this path takes the factory instance
                // directly and does not go through getRecognizer or its init.
                IFaceRecognizer recognizer = FaceRecognizerFactory.getInstance();
                if (recognizer == null) return false;
                faceFeature = recognizer.extractFeature(bitmap);
                if (faceFeature == null) {
                    return false;
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Initialises the recognizer only once. A non-zero init result resets the field to null, so
     * the next call retries. Returns null when the factory provides no instance.
     */
    public IFaceRecognizer getRecognizer(Context context) {
        if (recognizer == null) {
            recognizer = FaceRecognizerFactory.getInstance();
            if (recognizer == null) {
                Log.e("FaceRecognizer", "Failed to init FaceRecognizer, FaceRecognizerFactory.getInstance() return null");
                return null;
            }

            Log.d("LocalRecognizer", " localModelPath " + modelPath);
            Bundle params = new Bundle();
            if (modelPath != null) {
                params.putString("KEY_FACEMODEL_PATH", modelPath);
            }
            int ret = recognizer.init(context, params);
            if (ret != 0) {
                Log.e("FaceRecognizer", "Failed to init FaceRecognizer, result=" + ret + ", version=" + recognizer.getVersion());
                recognizer = null;
            }
        }
        return recognizer;
    }

}
