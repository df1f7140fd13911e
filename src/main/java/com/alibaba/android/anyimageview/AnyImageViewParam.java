/*
 * Collects render options for AnyImageView as ParamObject holders, each with a value and an isSet
 * flag that marks it as explicitly chosen. Each fluent method stores a value, sets its flag and
 * returns this, and most interface setters returning Object delegate to one of them.
 * AnyImageView.render reads the flags to decide which options to apply and leaves the rest at the
 * view's XML or earlier state.
 */
package com.alibaba.android.anyimageview;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.alibaba.android.anyimageview.core.ScaleType;
import com.alibaba.android.anyimageview.core.extra.ExtraFaliure;
import com.alibaba.android.anyimageview.core.extra.ExtraFit;
import com.alibaba.android.anyimageview.core.extra.ExtraOverlay;
import com.alibaba.android.anyimageview.core.extra.ExtraPlaceHolder;
import com.alibaba.android.anyimageview.core.extra.ExtraProcessor;
import com.alibaba.android.anyimageview.core.extra.ExtraRround;
import com.alibaba.android.anyimageview.core.param.BasicParam;
import com.alibaba.android.anyimageview.core.param.ParamObject;
import com.alibaba.android.anyimageview.extra.ExtraGif;

/**
 * Support data model for AnyImageView
 */
public class AnyImageViewParam implements
        ExtraFaliure,
        ExtraFit,
        ExtraOverlay,
        ExtraPlaceHolder,
        ExtraProcessor,
        ExtraRround,

        BasicParam,
        ExtraGif {

    /**
     * render does nothing further with a param whose uri is unset, apart from placeholders,
     * failure image, rounding and other appearance options.
     */
    public ParamObject uri = new ParamObject();
    public ParamObject borderColor = new ParamObject();
    /**
     * render changes the stored border only when this and borderColor are both set.
     */
    public ParamObject borderWidth = new ParamObject();
    /**
     * render uses this radius only when it is above zero and roundAsCircle is not in effect.
     */
    public ParamObject roundedCornerRadius = new ParamObject();
    public ParamObject roundTopLeftRadius = new ParamObject();
    public ParamObject roundTopRightRadius = new ParamObject();
    public ParamObject roundBottomLeftRadius = new ParamObject();
    public ParamObject roundBottomRightRadius = new ParamObject();
    /**
     * Once set to true, it stays true on the view across later renders until a param sets it to
     * false.
     */
    public ParamObject roundAsCircle = new ParamObject();


    public ParamObject overlayImage = new ParamObject();
    /**
     * A colour of zero leaves the rounding method unchanged.
     */
    public ParamObject overlayColor = new ParamObject();
    public ParamObject placeholderImage = new ParamObject();
    /**
     * When set, render applies the placeholder drawable with this converted scale type instead of
     * the hierarchy's current one.
     */
    public ParamObject placeholderImageScaleType = new ParamObject();
    /**
     * Takes precedence over placeholderImage in render.
     */
    public ParamObject placeholderImageResId = new ParamObject();
    public ParamObject fit = new ParamObject();
    public ParamObject failureImage = new ParamObject();

    public ParamObject failureImageScaleType = new ParamObject();
    /**
     * Takes precedence over failureImage in render.
     */
    public ParamObject failureImageResId = new ParamObject();
    /**
     * These flags only take effect when roundedCornerRadius is also set above zero. Unset flags
     * keep the view's previous corner choice.
     */
    public ParamObject roundTopLeftEnabled = new ParamObject();
    public ParamObject roundTopRightEnabled = new ParamObject();
    public ParamObject roundBottomRightEnabled = new ParamObject();
    public ParamObject roundBottomLeftEnabled = new ParamObject();
    public ParamObject autoPlay = new ParamObject();
    /**
     * Negative values are ignored by render.
     */
    public ParamObject scaleType = new ParamObject();
    /**
     * Stored unwrapped. render uses it only when it is a Postprocessor.
     */
    public Object processor;

    @Override
    public Object setBackgroundImage(Drawable background) {
        return backgroundImage(background);
    }

    /**
     * Sets colour and width together because render requires both flags before it changes the
     * border.
     */
    public AnyImageViewParam border(int color, float width) {
        borderColor.value = color;
        borderColor.isSet = true;
        borderWidth.value = width;
        borderWidth.isSet = true;
        return this;
    }

    @Override
    public Object setBorder(int color, float width) {
        return border(color, width);
    }

    public AnyImageViewParam backgroundImage(Drawable drawable) {
        // no implemented
        return this;
    }

    public AnyImageViewParam scaleType(int scaleType) {
        this.scaleType.value = scaleType;
        this.scaleType.isSet = true;
        return this;
    }

    @Override
    public Object setScaleType(int scaleType) {
        return scaleType(scaleType);
    }

    @Override
    public Object setFadeDuration(int durationMs) {
        return fadeDuration(durationMs);
    }

    public AnyImageViewParam fadeDuration(int durationMs) {
        // no implemented
        return this;
    }

    @Override
    public Object setRoundedCorners(float radius) {
        return roundedCornerRadius(radius);
    }

    public AnyImageViewParam roundedCornerRadius(float radius) {
        roundedCornerRadius.value = radius;
        roundedCornerRadius.isSet = true;
        return this;
    }

    /**
     * Stores four separate radii, one per corner.
     */
    public AnyImageViewParam roundedCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        roundTopLeftRadius.value = topLeft;
        roundTopLeftRadius.isSet = true;
        roundTopRightRadius.value = topRight;
        roundTopRightRadius.isSet = true;
        roundBottomRightRadius.value = bottomRight;
        roundBottomRightRadius.isSet = true;
        roundBottomLeftRadius.value = bottomLeft;
        roundBottomLeftRadius.isSet = true;

        return this;
    }

    @Override
    public Object setRoundedCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return roundedCorners(topLeft, topRight, bottomRight, bottomLeft);
    }

    public AnyImageViewParam roundAsCircle(boolean asCircle) {
        roundAsCircle.value = asCircle;
        roundAsCircle.isSet = true;
        return this;
    }

    @Override
    public Object setRoundAsCircle(boolean asCircle) {
        return roundAsCircle(asCircle);
    }

    public AnyImageViewParam uri(Uri uri) {
        this.uri.value = uri;
        this.uri.isSet = true;
        return this;
    }

    @Override
    public Object setImageURI(Uri uri) {
        return uri(uri);
    }

    @Override
    public Object setProcessor(Object processor) {
        this.processor = processor;
        return this;
    }

    @Override
    public Object setOverlay(Drawable overlay) {
        overlayImage.value = overlay;
        overlayImage.isSet = true;
        return this;
    }

    @Override
    public Object setOverlayColor(int color) {
        overlayColor.value = color;
        overlayColor.isSet = true;
        return this;
    }

    @Override
    public Object setPlaceholderImage(Drawable drawable) {
        placeholderImage.value = drawable;
        placeholderImage.isSet = true;
        return this;
    }

    @Override
    public Object setPlaceholderImage(Drawable placeholderImage, int scaletype) {
        this.placeholderImage.value = placeholderImage;
        this.placeholderImage.isSet = true;
        this.placeholderImageScaleType.value = scaletype;
        this.placeholderImageScaleType.isSet = true;
        return this;
    }

    /**
     * A resource set here overrides any placeholder drawable on the same param.
     */
    public AnyImageViewParam placeholderImageResource(int resId) {
        placeholderImageResId.value = resId;
        placeholderImageResId.isSet = true;
        return this;
    }

    @Override
    public Object setPlaceholderImage(int resId) {
        return placeholderImageResource(resId);
    }

    /**
     * render checks this flag to register its pre-draw resize.
     */
    public AnyImageViewParam fit(boolean fit) {
        this.fit.value = fit;
        this.fit.isSet = true;
        return this;
    }

    @Override
    public Object setFit(boolean fit) {
        return fit(fit);
    }

    public AnyImageViewParam failureImage(Drawable failureImage) {
        this.failureImage.value = failureImage;
        this.failureImage.isSet = true;
        return this;
    }

    @Override
    public Object setFailureImage(Drawable failureImage) {
        return failureImage(failureImage);
    }

    /**
     * Stores the ScaleType object itself, not an int code.
     */
    public AnyImageViewParam failureImageWithScaleType(Drawable failureImage, ScaleType scaleType) {
        this.failureImage.value = failureImage;
        this.failureImage.isSet = true;
        this.failureImageScaleType.value = scaleType;
        this.failureImageScaleType.isSet = true;
        return this;
    }

    @Override
    public Object setFailureImage(Drawable drawable, ScaleType scaleType) {
        return failureImageWithScaleType(drawable, scaleType);
    }

    public AnyImageViewParam failureImageResource(int resId) {
        failureImageResId.value = resId;
        failureImageResId.isSet = true;
        return this;
    }

    @Override
    public Object setFailureImage(int resId) {
        return failureImageResource(resId);
    }

    @Override
    public Object setAutoPlay(boolean autoPlay) {
        this.autoPlay.value = autoPlay;
        this.autoPlay.isSet = true;
        return this;
    }
}
