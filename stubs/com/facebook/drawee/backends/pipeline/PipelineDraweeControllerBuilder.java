// Stand-in for Fresco's PipelineDraweeControllerBuilder.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {
    private ImageRequest imageRequest;
    private Object callerContext;
    private BaseControllerListener<Object> controllerListener;
    private boolean autoPlayAnimations;
    private DraweeController oldController;

    PipelineDraweeControllerBuilder() {
    }

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        imageRequest = ImageRequest.fromUri(uri);
        return this;
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
        return this;
    }

    public PipelineDraweeControllerBuilder setCallerContext(Object callerContext) {
        this.callerContext = callerContext;
        return this;
    }

    @SuppressWarnings("unchecked")
    public PipelineDraweeControllerBuilder setControllerListener(BaseControllerListener<?> controllerListener) {
        this.controllerListener = (BaseControllerListener<Object>) controllerListener;
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlayAnimations) {
        this.autoPlayAnimations = autoPlayAnimations;
        return this;
    }

    /** The controller the view holds now; the new one takes its place and the old one is let go by the view. */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        this.oldController = oldController;
        return this;
    }

    /**
     * Ignores the old controller and always makes a new one; Fresco's builder reuses an old
     * PipelineDraweeController by reinitialising it.
     */
    public PipelineDraweeController build() {
        return new PipelineDraweeController(imageRequest, callerContext, controllerListener, autoPlayAnimations,
                Fresco.getConfig());
    }
}
