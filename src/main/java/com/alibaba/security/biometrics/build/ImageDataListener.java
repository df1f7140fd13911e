/*
 * Callback that receives one frame's raw image bytes.
 */
package com.alibaba.security.biometrics.build;

public interface ImageDataListener {

    void onImageData(byte[] imageData);
}
