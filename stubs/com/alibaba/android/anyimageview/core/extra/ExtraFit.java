// Stand-in for AnyImageView's core ExtraFit: fit the image to the laid-out size.
package com.alibaba.android.anyimageview.core.extra;

public interface ExtraFit {
    Object setFit(boolean fit);
}
