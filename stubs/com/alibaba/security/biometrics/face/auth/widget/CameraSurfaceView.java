// Stand-in for the liveness SDK's camera preview: there is no camera, so no preview frame comes.
package com.alibaba.security.biometrics.face.auth.widget;

import android.hardware.Camera;

public class CameraSurfaceView {
    /** Told of preview frames and of the preview's size and errors. */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, Camera camera);

        void onSurfaceChanged(int width, int height);

        void onErrorOccurred(int errorType);
    }
}
