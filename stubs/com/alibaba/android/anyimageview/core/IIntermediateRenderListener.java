// Stand-in for AnyImageView's core IIntermediateRenderListener: also told of intermediate (progressive) images.
package com.alibaba.android.anyimageview.core;

import android.view.View;

public interface IIntermediateRenderListener extends IRenderListener {
    void onIntermediateImageSet(String uri, View view);

    void onIntermediateImageFailed(String uri, View view, Throwable throwable);
}
