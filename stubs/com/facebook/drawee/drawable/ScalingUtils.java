// Stand-in for Fresco's ScalingUtils: the scale types, each shown through the matching ImageView scale type.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {
    public static class ScaleType {
        public static final ScaleType FIT_XY = new ScaleType(ImageView.ScaleType.FIT_XY);
        public static final ScaleType FIT_START = new ScaleType(ImageView.ScaleType.FIT_START);
        public static final ScaleType FIT_CENTER = new ScaleType(ImageView.ScaleType.FIT_CENTER);
        public static final ScaleType FIT_END = new ScaleType(ImageView.ScaleType.FIT_END);
        public static final ScaleType CENTER = new ScaleType(ImageView.ScaleType.CENTER);
        public static final ScaleType CENTER_INSIDE = new ScaleType(ImageView.ScaleType.CENTER_INSIDE);
        public static final ScaleType CENTER_CROP = new ScaleType(ImageView.ScaleType.CENTER_CROP);
        /** Without a focus point a focus crop centres, as a centre crop does. */
        public static final ScaleType FOCUS_CROP = new ScaleType(ImageView.ScaleType.CENTER_CROP);

        private final ImageView.ScaleType viewScaleType;

        private ScaleType(ImageView.ScaleType viewScaleType) {
            this.viewScaleType = viewScaleType;
        }

        /**
         * Not in Fresco, whose scale types compute the drawing matrix themselves.
         */
        public ImageView.ScaleType toImageViewScaleType() {
            return viewScaleType;
        }
    }
}
