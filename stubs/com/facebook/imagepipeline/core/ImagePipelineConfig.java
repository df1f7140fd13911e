// Stand-in for Fresco's ImagePipelineConfig: the pipeline's settings.
package com.facebook.imagepipeline.core;

import android.content.Context;

public class ImagePipelineConfig {
    private final Context context;
    private final boolean downsampleEnabled;

    private ImagePipelineConfig(Builder builder) {
        context = builder.context;
        downsampleEnabled = builder.downsampleEnabled;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Whether a request's resize options decode the image down (by sampling). */
    public boolean isDownsampleEnabled() {
        return downsampleEnabled;
    }

    /**
     * Offers only the downsample flag, out of Fresco's many pipeline settings.
     */
    public static class Builder {
        private final Context context;
        private boolean downsampleEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setDownsampleEnabled(boolean downsampleEnabled) {
            this.downsampleEnabled = downsampleEnabled;
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
