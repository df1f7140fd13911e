package com.alibaba.android.anyimageview;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * Maps the scale type index used by XML attributes and AnyImageViewParam to a drawee scale type.
 */
public class Utils {

    /**
     * Order is the index contract with XML attributes and AnyImageViewParam; reordering changes
     * what every stored index means.
     */
    private static final ScalingUtils.ScaleType[] SCALE_TYPES = {
            ScalingUtils.ScaleType.FIT_XY,
            ScalingUtils.ScaleType.FIT_START,
            ScalingUtils.ScaleType.FIT_CENTER,
            ScalingUtils.ScaleType.FIT_END,
            ScalingUtils.ScaleType.CENTER,
            ScalingUtils.ScaleType.CENTER_INSIDE,
            ScalingUtils.ScaleType.CENTER_CROP,
            ScalingUtils.ScaleType.FOCUS_CROP,
    };

    /**
     * 0 fitXY, 1 fitStart, 2 fitCenter, 3 fitEnd, 4 center, 5 centerInside, 6 centerCrop, 7 focusCrop; an index
     * out of range gives centerCrop, the drawee default for the actual image.
     */
    public static ScalingUtils.ScaleType getScaleType(int index) {
        if (index >= 0 && index < SCALE_TYPES.length) {
            return SCALE_TYPES[index];
        }
        return ScalingUtils.ScaleType.CENTER_CROP;
    }
}
