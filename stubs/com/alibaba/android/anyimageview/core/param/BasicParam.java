// Stand-in for AnyImageView's core BasicParam: the basic render settings.
package com.alibaba.android.anyimageview.core.param;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface BasicParam {
    Object setImageURI(Uri uri);

    Object setScaleType(int scaleType);

    Object setFadeDuration(int durationMs);

    Object setBackgroundImage(Drawable background);
}
