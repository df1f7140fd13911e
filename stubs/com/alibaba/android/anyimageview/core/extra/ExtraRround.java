// Stand-in for AnyImageView's core ExtraRround: rounding and border settings.
package com.alibaba.android.anyimageview.core.extra;

public interface ExtraRround {
    Object setRoundedCorners(float radius);

    Object setRoundedCorners(float topLeft, float topRight, float bottomRight, float bottomLeft);

    Object setRoundAsCircle(boolean asCircle);

    Object setBorder(int color, float width);
}
