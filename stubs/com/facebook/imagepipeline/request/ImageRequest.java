// Stand-in for Fresco's ImageRequest: what to load (source uri) and how (resize, postprocessor).
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequest {
    private final Uri sourceUri;
    private final ResizeOptions resizeOptions;
    private final Postprocessor postprocessor;

    ImageRequest(ImageRequestBuilder builder) {
        sourceUri = builder.sourceUri;
        resizeOptions = builder.resizeOptions;
        postprocessor = builder.postprocessor;
    }

    public static ImageRequest fromUri(Uri uri) {
        return uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri).build();
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    public Postprocessor getPostprocessor() {
        return postprocessor;
    }
}
