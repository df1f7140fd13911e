/*
 * Receives a preload result: the stored response text, or a failure carrying no data.
 */
package com.alibaba.preloader;

public interface PreloaderCallback {
    void onSucess(String response);

    void onFailed();
}
