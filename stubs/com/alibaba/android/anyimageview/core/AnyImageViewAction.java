// Stand-in for AnyImageView's core AnyImageViewAction: a view that renders a param object.
package com.alibaba.android.anyimageview.core;

public interface AnyImageViewAction {
    void render(Object data);

    void render(Object data, IRenderListener listener);
}
