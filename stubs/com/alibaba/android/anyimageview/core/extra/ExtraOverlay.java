// Stand-in for AnyImageView's core ExtraOverlay: overlay image and colour settings.
package com.alibaba.android.anyimageview.core.extra;

import android.graphics.drawable.Drawable;

public interface ExtraOverlay {
    Object setOverlay(Drawable overlay);

    Object setOverlayColor(int color);
}
