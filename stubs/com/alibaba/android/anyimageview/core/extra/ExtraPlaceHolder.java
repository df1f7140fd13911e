// Stand-in for AnyImageView's core ExtraPlaceHolder: placeholder image settings.
package com.alibaba.android.anyimageview.core.extra;

import android.graphics.drawable.Drawable;

public interface ExtraPlaceHolder {
    Object setPlaceholderImage(Drawable drawable);

    Object setPlaceholderImage(Drawable drawable, int scaleType);

    Object setPlaceholderImage(int resId);
}
