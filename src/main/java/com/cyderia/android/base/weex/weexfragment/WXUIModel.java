package com.cyderia.android.base.weex.weexfragment;

import android.content.Context;
import android.view.View;

/**
 * The view a Weex page rendered into, kept for the fragment's owner.
 */
public class WXUIModel {
    private final Context mContext;
    private final View mRenderView;

    /**
     * Both are kept as given; this class neither creates nor releases the view.
     */
    public WXUIModel(Context context, View renderView) {
        mContext = context;
        mRenderView = renderView;
    }

    public Context getContext() {
        return mContext;
    }

    public View getRenderView() {
        return mRenderView;
    }
}
