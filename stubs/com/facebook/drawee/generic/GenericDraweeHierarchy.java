// Stand-in for Fresco's GenericDraweeHierarchy: the placeholder, failure image, actual image and overlays of a drawee view.
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    private static final int SHOWS_PLACEHOLDER = 0;
    private static final int SHOWS_IMAGE = 1;
    private static final int SHOWS_FAILURE = 2;

    private final Resources resources;
    /**
     * Never read: branches switch at once here, while Fresco fades between them over this many
     * milliseconds.
     */
    private final int fadeDuration;
    private Drawable placeholderImage;
    private ScalingUtils.ScaleType placeholderImageScaleType;
    /**
     * The retry image, progress bar and pressed-state overlay are kept but never shown here,
     * unlike Fresco.
     */
    private final Drawable retryImage;
    private Drawable failureImage;
    private ScalingUtils.ScaleType failureImageScaleType;
    private final Drawable progressBarImage;
    private ScalingUtils.ScaleType actualImageScaleType;
    private final Drawable background;
    private Drawable overlay;
    private final Drawable pressedStateOverlay;
    private RoundingParams roundingParams;

    private ImageView view;
    private Drawable image;
    private int shows = SHOWS_PLACEHOLDER;

    GenericDraweeHierarchy(GenericDraweeHierarchyBuilder builder) {
        resources = builder.resources;
        fadeDuration = builder.fadeDuration;
        placeholderImage = builder.placeholderImage;
        placeholderImageScaleType = builder.placeholderImageScaleType;
        retryImage = builder.retryImage;
        failureImage = builder.failureImage;
        failureImageScaleType = builder.failureImageScaleType;
        progressBarImage = builder.progressBarImage;
        actualImageScaleType = builder.actualImageScaleType;
        background = builder.background;
        overlay = builder.overlay;
        pressedStateOverlay = builder.pressedStateOverlay;
        roundingParams = builder.roundingParams;
    }

    /** The view that shows this hierarchy; it takes the background and overlay and shows the current branch. */
    public void attachTo(ImageView view) {
        this.view = view;
        if (background != null) {
            view.setBackground(background);
        }
        view.setForeground(overlay);
        show();
    }

    public Resources getResources() {
        return resources;
    }

    /** The drawable shown now: the placeholder, the image or the failure image. */
    public Drawable getTopLevelDrawable() {
        // Fresco returns one root drawable holding every layer; this stub returns only the branch
        // shown now.
        if (shows == SHOWS_IMAGE) {
            return image;
        }
        if (shows == SHOWS_FAILURE && failureImage != null) {
            return failureImage;
        }
        return placeholderImage;
    }

    private void show() {
        if (view == null) {
            return;
        }
        ScalingUtils.ScaleType scaleType = placeholderImageScaleType;
        if (shows == SHOWS_IMAGE) {
            scaleType = actualImageScaleType;
        } else if (shows == SHOWS_FAILURE && failureImage != null) {
            scaleType = failureImageScaleType;
        }
        view.setScaleType(scaleType.toImageViewScaleType());
        view.setImageDrawable(getTopLevelDrawable());
    }

    /** Back to the placeholder, the image dropped. */
    public void reset() {
        image = null;
        shows = SHOWS_PLACEHOLDER;
        show();
    }

    /** A bitmap image is shown rounded as the rounding params say (circle, or the largest corner radius). */
    public void setImage(Drawable drawable) {
        // Rounds only a BitmapDrawable, with the largest radius on every corner, and ignores
        // border and overlay colour; Fresco rounds each corner by its own radius.
        if (roundingParams != null && drawable instanceof BitmapDrawable) {
            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(resources, ((BitmapDrawable) drawable).getBitmap());
            if (roundingParams.getRoundAsCircle()) {
                rounded.setCircular(true);
            } else if (roundingParams.getCornersRadii() != null) {
                float radius = 0;
                for (float r : roundingParams.getCornersRadii()) {
                    radius = Math.max(radius, r);
                }
                rounded.setCornerRadius(radius);
            }
            drawable = rounded;
        }
        image = drawable;
        shows = SHOWS_IMAGE;
        show();
    }

    /** The failure image, or the placeholder where there is none. */
    public void setFailure(Throwable throwable) {
        image = null;
        shows = SHOWS_FAILURE;
        show();
    }

    public void setPlaceholderImage(int resourceId) {
        setPlaceholderImage(resources.getDrawable(resourceId));
    }

    public void setPlaceholderImage(Drawable drawable) {
        placeholderImage = drawable;
        show();
    }

    public void setPlaceholderImage(Drawable drawable, ScalingUtils.ScaleType scaleType) {
        placeholderImageScaleType = scaleType;
        setPlaceholderImage(drawable);
    }

    public void setFailureImage(Drawable drawable) {
        failureImage = drawable;
        show();
    }

    public void setFailureImage(Drawable drawable, ScalingUtils.ScaleType scaleType) {
        failureImageScaleType = scaleType;
        setFailureImage(drawable);
    }

    public void setControllerOverlay(Drawable drawable) {
        overlay = drawable;
        if (view != null) {
            view.setForeground(drawable);
        }
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        actualImageScaleType = scaleType;
        show();
    }

    public void setRoundingParams(RoundingParams roundingParams) {
        // Rounds only images set afterwards; Fresco applies new params to the drawables already in
        // place.
        this.roundingParams = roundingParams;
    }
}
