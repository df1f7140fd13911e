// Stand-in for the biometrics SDK's face recognizer interface.
package com.alibaba.security.biometrics.facerecognition;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

public interface IFaceRecognizer {
    int init(Context context, Bundle params);

    String getVersion();

    FaceFeature extractFeature(Bitmap bitmap);

    /** 0 when ready, 10004 before init. */
    int getStatus();

    FaceRecognitionResult recognize(byte[] imageData, int width, int height, int orientation, byte[] template);
}
