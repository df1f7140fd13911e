// Stand-in for the SSO wrapper's avatar download.
package com.taobao.android.ssologinwrapper.remote;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class RemoteImageRequest {
    public Bitmap getRemoteBitMap(String url) {
        try {
            InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
