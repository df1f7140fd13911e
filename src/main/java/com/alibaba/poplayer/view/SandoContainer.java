/*
 * Builds a stack of drawing layers from one layout, keeps the mirror and augmented layers found by
 * id, and links the augmented layer back to this container; the pop layer's container is only
 * stored for callers to read.
 */
package com.alibaba.poplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.poplayer.R;

/**
 * The layers that select-and-operate tasks draw on: mirrors of selected views and views augmented
 * onto them, over the pop layer's container.
 */
public class SandoContainer extends FrameLayout {

    private PenetrateWebViewContainer mPopLayerContainer;
    private MirrorLayer mMirrorLayer;
    private AugmentedLayer mAugmentedLayer;

    public SandoContainer(Context context) {
        super(context);
        initialize(context);
    }

    public SandoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        // Attaches the layout's views as children first; the lookups below depend on it, and a
        // view of another type under either id throws on the cast.
        inflate(context, R.layout.pop_layer_sando_layer, this);
        mMirrorLayer = (MirrorLayer) findViewById(R.id.mirror);
        mAugmentedLayer = (AugmentedLayer) findViewById(R.id.augmented);
        mAugmentedLayer.setSandoContainer(this);
    }

    /**
     * Null until a caller sets it.
     */
    public void setPopLayerContainer(PenetrateWebViewContainer container) {
        mPopLayerContainer = container;
    }

    public PenetrateWebViewContainer getPopLayerContainer() {
        return mPopLayerContainer;
    }

    public MirrorLayer getMirrorLayer() {
        return mMirrorLayer;
    }

    public AugmentedLayer getAugmentedLayer() {
        return mAugmentedLayer;
    }
}
