// Stand-in for AnyImageView's core IRenderListener: told when a render starts, completes or fails.
package com.alibaba.android.anyimageview.core;

import android.graphics.Bitmap;
import android.view.View;

public interface IRenderListener {
    void onStart(String uri, View view);

    void onCompleted(String uri, View view, Bitmap bitmap);

    void onFailed(String uri, View view, Throwable throwable);
}
