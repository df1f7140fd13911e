// Stand-in for AnyImageView's core ExtraFaliure: failure image settings.
package com.alibaba.android.anyimageview.core.extra;

import android.graphics.drawable.Drawable;

import com.alibaba.android.anyimageview.core.ScaleType;

public interface ExtraFaliure {
    Object setFailureImage(Drawable failureImage);

    Object setFailureImage(Drawable failureImage, ScaleType scaleType);

    Object setFailureImage(int resId);
}
