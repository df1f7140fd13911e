// Stand-in for AnyImageView's ExtraGif: whether animated images play by themselves.
package com.alibaba.android.anyimageview.extra;

public interface ExtraGif {
    Object setAutoPlay(boolean autoPlay);
}
