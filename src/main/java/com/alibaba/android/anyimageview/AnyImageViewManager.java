package com.alibaba.android.anyimageview;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.util.HashMap;

/**
 * Mainter controller for AnyImageView.
 */
public class AnyImageViewManager {

    /**
     * Static and global: it switches size-adapted URLs for every AnyImageView in the process. It
     * is only changed by initialize.
     */
    private static boolean adapterUrlEnabled = false;
    public static String adapterUrlKey = "isAdapterUrl";

    /**
     * Initialize init service configuration
     *
     * @param context Context of application
     * @param config Some config of service
     *
     * @see ImagePipelineConfig
     **/
    public static void initialize(Context context, HashMap<String, Object> config) {
        if (context == null) {
            return;
        }

        if (config != null && config.size() > 0) {
            if (config.containsKey(adapterUrlKey)) {
                Boolean value = (Boolean) config.get(adapterUrlKey);
                if (value != null) {
                    adapterUrlEnabled = value;
                }
            }
        }

        ImagePipelineConfig newConfig = ImagePipelineConfig.newBuilder(context.getApplicationContext())
                .setDownsampleEnabled(true)
                .build();
        // Fresco is set up with the application context from the builder, but initialize receives
        // the context passed in.
        Fresco.initialize(context, newConfig);
    }

    /**
     * Whether image urls are adapted to the view size before loading.
     */
    public static boolean isAdapterUrlEnabled() {
        return adapterUrlEnabled;
    }
}
