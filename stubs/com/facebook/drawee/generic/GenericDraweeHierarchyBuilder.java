// Stand-in for Fresco's GenericDraweeHierarchyBuilder: collects the drawables and scale types of a hierarchy.
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchyBuilder {
    public static final ScalingUtils.ScaleType DEFAULT_SCALE_TYPE = ScalingUtils.ScaleType.CENTER_INSIDE;
    public static final ScalingUtils.ScaleType DEFAULT_ACTUAL_IMAGE_SCALE_TYPE = ScalingUtils.ScaleType.CENTER_CROP;

    final Resources resources;
    int fadeDuration = 300;
    Drawable placeholderImage;
    ScalingUtils.ScaleType placeholderImageScaleType = DEFAULT_SCALE_TYPE;
    Drawable retryImage;
    ScalingUtils.ScaleType retryImageScaleType = DEFAULT_SCALE_TYPE;
    Drawable failureImage;
    ScalingUtils.ScaleType failureImageScaleType = DEFAULT_SCALE_TYPE;
    Drawable progressBarImage;
    /**
     * The hierarchy never reads the retry and progress bar scale types, unlike Fresco's.
     */
    ScalingUtils.ScaleType progressBarImageScaleType = DEFAULT_SCALE_TYPE;
    ScalingUtils.ScaleType actualImageScaleType = DEFAULT_ACTUAL_IMAGE_SCALE_TYPE;
    Drawable background;
    Drawable overlay;
    Drawable pressedStateOverlay;
    RoundingParams roundingParams;

    public GenericDraweeHierarchyBuilder(Resources resources) {
        this.resources = resources;
    }

    public GenericDraweeHierarchyBuilder setFadeDuration(int fadeDuration) {
        this.fadeDuration = fadeDuration;
        return this;
    }

    public GenericDraweeHierarchyBuilder setPlaceholderImage(Drawable drawable, ScalingUtils.ScaleType scaleType) {
        placeholderImage = drawable;
        placeholderImageScaleType = scaleType;
        return this;
    }

    public GenericDraweeHierarchyBuilder setRetryImage(Drawable drawable, ScalingUtils.ScaleType scaleType) {
        retryImage = drawable;
        retryImageScaleType = scaleType;
        return this;
    }

    public GenericDraweeHierarchyBuilder setFailureImage(Drawable drawable, ScalingUtils.ScaleType scaleType) {
        failureImage = drawable;
        failureImageScaleType = scaleType;
        return this;
    }

    public GenericDraweeHierarchyBuilder setProgressBarImage(Drawable drawable, ScalingUtils.ScaleType scaleType) {
        progressBarImage = drawable;
        progressBarImageScaleType = scaleType;
        return this;
    }

    public GenericDraweeHierarchyBuilder setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        actualImageScaleType = scaleType;
        return this;
    }

    public GenericDraweeHierarchyBuilder setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public GenericDraweeHierarchyBuilder setOverlay(Drawable overlay) {
        this.overlay = overlay;
        return this;
    }

    public GenericDraweeHierarchyBuilder setPressedStateOverlay(Drawable drawable) {
        pressedStateOverlay = drawable;
        return this;
    }

    public GenericDraweeHierarchyBuilder setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
        return this;
    }

    public GenericDraweeHierarchy build() {
        return new GenericDraweeHierarchy(this);
    }
}
