// Stand-in for Fresco's entry point: keeps the pipeline config and hands out controller builders.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    private static ImagePipelineConfig config;

    public static void initialize(Context context, ImagePipelineConfig imagePipelineConfig) {
        config = imagePipelineConfig != null ? imagePipelineConfig : ImagePipelineConfig.newBuilder(context).build();
    }

    public static boolean hasBeenInitialized() {
        return config != null;
    }

    static ImagePipelineConfig getConfig() {
        return config;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        if (config == null) {
            throw new NullPointerException("Fresco was not initialized!");
        }
        return new PipelineDraweeControllerBuilder();
    }
}
