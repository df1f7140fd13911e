/*
 * Gives a Fresco drawee view an image setup that comes from XML attributes and from render calls
 * taking an AnyImageViewParam. The constructors that receive an AttributeSet build the drawee
 * hierarchy once in handleAttrs. render stores the URI, listener proxy, request and autoplay flag,
 * then passes a controller to the overridden setController. When AnyImageViewManager enables URL
 * adaptation, setController holds back http loads until onSizeChanged reports a size and then
 * rebuilds the controller from a size-adapted URL. When the param sets fit, onPreDraw rebuilds the
 * request with resize options once the view has a positive size.
 */
package com.alibaba.android.anyimageview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.alibaba.android.anyimageview.core.AnyImageViewAction;
import com.alibaba.android.anyimageview.core.IIntermediateRenderListener;
import com.alibaba.android.anyimageview.core.IRenderListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.taobao.tao.util.ImageStrategyDecider;

import java.lang.ref.WeakReference;

public class AnyImageView extends SimpleDraweeView implements ViewTreeObserver.OnPreDrawListener, AnyImageViewAction {

    /**
     * Source URI from the latest render call. It stays null until a param sets it; while null,
     * setController passes controllers through unchanged and onPreDraw does nothing.
     */
    private Uri mUri;
    //  set to true to reGetting  width & height which will getting after onSizeChanged(...) method called.
    private boolean delayed = false;
    // The controller held back while delayed is set, replayed from onSizeChanged(...).
    private DraweeController mDelayedController = null;
    /**
     * View size recorded by onSizeChanged, only while URL adaptation is enabled. A zero in either
     * dimension makes setController defer http loads.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * Read from XML and overwritten only when a param sets it, so it carries over into later
     * render calls.
     */
    private boolean roundAsCircle;
    /**
     * The corner radius of all (4) corners.
     *
     * <p>The default value is 0 for squared corners.
     */
    private float roundedCornerRadius;
    /**
     * A border is added only when this color is non-zero and roundingBorderWidth is above zero,
     * both in handleAttrs and in render.
     */
    private int roundingBorderColor;
    private float roundingBorderWidth;

    /**
     * The corner flags default to true, so a radius rounds all four corners unless a flag is
     * cleared. They persist across render calls.
     */
    private boolean roundTopLeft = true;
    private boolean roundTopRight = true;
    private boolean roundBottomRight = true;
    private boolean roundBottomLeft = true;

    /**
     * Placeholder resource from XML. render reapplies it when a param sets neither a placeholder
     * resource nor a drawable.
     */
    private int placeholderId;
    private float mAspectRatio = 0f;
    /**
     * Created anew by each render that sets a URI. setController and onPreDraw reuse it, so
     * rebuilt controllers report to the same listener with the same URI.
     */
    private DefaultRenderControllerListener mControlListenerProxy = null;
    /**
     * The latest request and autoplay setting, reused when the URL is adapted to the view size.
     */
    private ImageRequest mRequest = null;
    private boolean mAutoPlay = false;

    /**
     * No AttributeSet reaches this constructor, so handleAttrs is skipped and the field defaults
     * stand.
     */
    public AnyImageView(Context context) {
        super(context);
    }

    public AnyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleAttrs(context, attrs);
    }

    public AnyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handleAttrs(context, attrs);
    }

    /**
     * Uses the supplied hierarchy as is. XML attributes are not read.
     */
    public AnyImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    /**
     * Starts from local defaults and overrides them from the AnyViewImageView styleable. It builds
     * a GenericDraweeHierarchy in which each optional drawable is added only when its resource id
     * is positive, then installs the hierarchy with setHierarchy.
     */
    private void handleAttrs(Context context, AttributeSet attrs) {

        Resources resources = context.getResources();
        // set default value
        int fadeDuration = 300;
        placeholderId = 0;
        ScalingUtils.ScaleType placeholderImageScaleType  = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        int retryImageResId = 0;
        ScalingUtils.ScaleType retryImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        int failureImageResId = 0;
        ScalingUtils.ScaleType failureImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        int progressBarImageResId = 0;
        ScalingUtils.ScaleType progressBarImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType actualImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_ACTUAL_IMAGE_SCALE_TYPE;
        int backgroundImageResId = 0;
        int overlayImageResId = 0;
        int pressedStateOverlayImageResId = 0;
        int roundingOverlayColor = 0;

        roundingBorderWidth = 0;
        roundingBorderColor = 0;
        int progressBarAutoRotateInterval = 0;

        // With null attrs every default above is used and the hierarchy gets only the fade
        // duration and actual-image scale type.
        if (attrs != null) {
            TypedArray a =
                    context.obtainStyledAttributes(attrs, R.styleable.AnyViewImageView);

            // The TypedArray is recycled in finally so it is returned even if a read throws.
            try {
                fadeDuration = a.getInt(R.styleable.AnyViewImageView_anyFadeDuration, 300);
                mAspectRatio = a.getFloat(R.styleable.AnyViewImageView_anyViewAspectRatio, mAspectRatio);
                placeholderId = a.getResourceId(R.styleable.AnyViewImageView_anyPlaceholderImage, placeholderId);
                placeholderImageScaleType = getScaleTypeFromXml(
                        a,
                        R.styleable.AnyViewImageView_anyPlaceholderImageScaleType,
                        placeholderImageScaleType);
                retryImageResId = a.getResourceId(R.styleable.AnyViewImageView_anyRetryImage, 0);
                retryImageScaleType = getScaleTypeFromXml(
                        a,
                        R.styleable.AnyViewImageView_anyRetryImageScaleType,
                        retryImageScaleType);
                failureImageResId = a.getResourceId(R.styleable.AnyViewImageView_anyFailureImage, 0);
                failureImageScaleType = getScaleTypeFromXml(
                        a,
                        R.styleable.AnyViewImageView_anyFailureImageScaleType,
                        failureImageScaleType);
                progressBarImageResId = a.getResourceId(R.styleable.AnyViewImageView_anyProgressBarImage, 0);
                progressBarImageScaleType = getScaleTypeFromXml(
                        a,
                        R.styleable.AnyViewImageView_anyProgressBarImageScaleType,
                        progressBarImageScaleType);
                progressBarAutoRotateInterval = a.getInteger(R.styleable.AnyViewImageView_anyProgressBarAutoRotateInterval, 0);
                actualImageScaleType = getScaleTypeFromXml(
                        a,
                        R.styleable.AnyViewImageView_anyActualImageScaleType,
                        actualImageScaleType);
                backgroundImageResId = a.getResourceId(R.styleable.AnyViewImageView_anyBackgroundImage, 0);
                overlayImageResId = a.getResourceId(R.styleable.AnyViewImageView_anyOverlayImage, 0);
                pressedStateOverlayImageResId =
                        a.getResourceId(R.styleable.AnyViewImageView_anyPressedStateOverlayImage, 0);

                roundAsCircle = a.getBoolean(R.styleable.AnyViewImageView_anyRoundAsCircle, roundAsCircle);
                roundedCornerRadius = a.getDimension(R.styleable.AnyViewImageView_anyRoundedCornerRadius, roundedCornerRadius);

                roundTopLeft = a.getBoolean(R.styleable.AnyViewImageView_anyRoundTopLeft, roundTopLeft);
                roundTopRight = a.getBoolean(R.styleable.AnyViewImageView_anyRoundTopRight, roundTopRight);
                roundBottomRight = a.getBoolean(R.styleable.AnyViewImageView_anyRoundBottomRight, roundBottomRight);
                roundBottomLeft = a.getBoolean(R.styleable.AnyViewImageView_anyRoundBottomLeft, roundBottomLeft);

                roundingOverlayColor = a.getColor(R.styleable.AnyViewImageView_anyRoundWithOverlayColor, 0);
                // The border width is read as a whole pixel size, then stored in a float.
                roundingBorderWidth = a.getDimensionPixelSize(R.styleable.AnyViewImageView_anyRoundingBorderWidth, 0);
                roundingBorderColor = a.getColor(R.styleable.AnyViewImageView_anyRoundingBorderColor, roundingBorderColor);


            } finally {
                a.recycle();
            }
        }

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(resources);
        builder.setFadeDuration(fadeDuration);

        // placeholder
        if (placeholderId > 0) {
            builder.setPlaceholderImage(resources.getDrawable(placeholderId), placeholderImageScaleType);
        }

        if (retryImageResId > 0) {
            builder.setRetryImage(resources.getDrawable(retryImageResId), retryImageScaleType);
        }

        if (failureImageResId > 0) {
            builder.setFailureImage(resources.getDrawable(failureImageResId), failureImageScaleType);
        }

        if (progressBarImageResId > 0) {
            Drawable drawable = resources.getDrawable(progressBarImageResId);
            // A positive interval wraps the progress drawable in an AutoRotateDrawable. Zero or
            // less keeps it static.
            if (progressBarAutoRotateInterval > 0) {
                builder.setProgressBarImage(
                        new AutoRotateDrawable(drawable, progressBarAutoRotateInterval),
                        progressBarImageScaleType);
            } else {
                builder.setProgressBarImage(drawable, progressBarImageScaleType);
            }
        }

        if (backgroundImageResId > 0) {
            builder.setBackground(resources.getDrawable(backgroundImageResId));
        }

        if (overlayImageResId > 0) {
            builder.setOverlay(resources.getDrawable(overlayImageResId));
        }

        if (pressedStateOverlayImageResId > 0) {
            builder.setPressedStateOverlay(getResources().getDrawable(pressedStateOverlayImageResId));
        }

        builder.setActualImageScaleType(actualImageScaleType);

        // build hierarchy builder
        if (roundAsCircle || roundedCornerRadius > 0) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(roundAsCircle);
            if (roundedCornerRadius > 0) {
                float topLeft = roundTopLeft ? roundedCornerRadius : 0;
                float topRight = roundTopRight ? roundedCornerRadius : 0;
                float bottomLeft = roundBottomLeft ? roundedCornerRadius : 0;
                float bottomRight = roundBottomRight ? roundedCornerRadius : 0;
                roundingParams.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
            }
            // Overlay color and border are applied only inside this branch, so XML border
            // attributes have no effect without rounding.
            if (roundingOverlayColor != 0) {
                roundingParams.setOverlayColor(roundingOverlayColor);
            }
            if (roundingBorderColor != 0 && roundingBorderWidth > 0) {
                roundingParams.setBorder(roundingBorderColor, roundingBorderWidth);
            }
            builder.setRoundingParams(roundingParams);
        }

        setHierarchy(builder.build());
    }

    /**
     * The size is stored only while adaptation is enabled. A pending delayed load is replayed once
     * here, and delayed is cleared first so the replay is not deferred again.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (AnyImageViewManager.isAdapterUrlEnabled()) {
            this.mWidth = w;
            this.mHeight = h;
            if (delayed) {
                delayed = false;
                // Replays the held-back load. mDelayedController is the controller that was
                // stored during the delay, so the URL can now be adapted to the real size.
                setController(mDelayedController);
            }
        }
    }

    /**
     * Rewrites a controller before installing it. If adaptation is enabled, the controller builder
     * is the pipeline one, mUri is known and starts with http, and the view has a size, a new
     * controller replaces the given one. If the size is still zero, delayed is set and the
     * controller is parked for onSizeChanged.
     */
    @Override
    public void setController(DraweeController draweeController) {
        if (AnyImageViewManager.isAdapterUrlEnabled()) {
            if (getControllerBuilder() instanceof PipelineDraweeControllerBuilder) {
                // A null mUri means render never set a source, so there is nothing to adapt.
                if (mUri == null) {
                    super.setController(draweeController);
                    return;
                }
                final boolean isHttp = mUri.toString().startsWith("http") || mUri.toString().startsWith("https");
                Uri imageURI = null;
                if (isHttp) {
                    // wait for the view size before adapting the url
                    if (mWidth == 0 || mHeight == 0) {
                        delayed = true;
                    } else {
                        // ImageStrategyDecider.a gets the URI string and the current
                        // getWidth/getHeight. Its result is parsed as the new source, while the
                        // postprocessor and resize options are copied from mRequest.
                        String transUrl = ImageStrategyDecider.a(mUri.toString(), getWidth(), getHeight(), null);
                        imageURI = Uri.parse(transUrl);
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imageURI).
                                setPostprocessor(mRequest.getPostprocessor()).
                                setResizeOptions(mRequest.getResizeOptions()).
                                build();
                        // The incoming controller becomes the caller context. The listener proxy
                        // and autoplay flag come from the last render, and the current controller
                        // is passed as the old one to reuse.
                        draweeController = Fresco.newDraweeControllerBuilder().setCallerContext(draweeController).setImageRequest(request).setControllerListener(mControlListenerProxy).setAutoPlayAnimations(mAutoPlay).setOldController(getController()).build();
                    }
                }
            }
        }

        if (AnyImageViewManager.isAdapterUrlEnabled()) {
            // While delayed is set the controller is held back here. onSizeChanged applies it later,
            // once a size is known.
            if (!delayed) {
                super.setController(draweeController);
            } else {
                mDelayedController = draweeController;
            }
        } else {
            super.setController(draweeController);
        }
    }

    /**
     * Each helper here that takes a RoundingParams or Drawable returns silently when it is null.
     */
    private void setRoundedCorners(RoundingParams params, float radius) {
        if (params != null) {
            params.setCornersRadius(radius);
        }
    }

    private RoundingParams setRoundedCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    private void setRoundAsCircle(RoundingParams params, boolean asCircle) {
        if (params != null) {
            params.setRoundAsCircle(asCircle);
        }
    }

    private void setborder(RoundingParams params, int color, float width) {
        if (params != null) {
            params.setBorder(color, width);
        }
    }

    /**
     * Unlike the drawable variants, this passes the resource id straight to the hierarchy with no
     * check.
     */
    private void setPlaceholderImageByResourceId(int resId) {
        getHierarchy().setPlaceholderImage(resId);
    }

    private void setPlaceholderImage(Drawable drawable) {
        if (drawable != null) {
            getHierarchy().setPlaceholderImage(drawable);
        }
    }

    private void setPlaceholderImageScaleType(Drawable drawable, int scaleType) {
        if (drawable != null) {
            // The int scale type is converted through Utils.getScaleType.
            getHierarchy().setPlaceholderImage(drawable, Utils.getScaleType(scaleType));
        }
    }

    private void setOverlay(Drawable overlay) {
        if (overlay != null) {
            getHierarchy().setControllerOverlay(overlay);
        }
    }

    private void setFailureImageScaleType(Drawable drawable, int scaleType) {
        if (drawable != null) {
            getHierarchy().setFailureImage(drawable, Utils.getScaleType(scaleType));
        }
    }

    private void setFailureImage(Drawable failureImage) {
        if (failureImage != null) {
            getHierarchy().setFailureImage(failureImage);
        }
    }

    @Override
    public void render(Object data) {
        render(data, null);
    }

    @Override
    public void render(Object data, IRenderListener listener) {
        if (data instanceof AnyImageViewParam) {
            AnyImageViewParam param = (AnyImageViewParam) data;
            if (param.uri.isSet) {
                mUri = (Uri) param.uri.value;
                mControlListenerProxy = new DefaultRenderControllerListener(listener, mUri, this);
                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(mUri);

                // Registers onPreDraw, which later reloads the image with resize options matching
                // the laid-out size.
                if (param.fit.isSet) {
                    getViewTreeObserver().addOnPreDrawListener(this);
                }
                // The processor is used only when it is a Postprocessor. Other types are ignored.
                if (param.processor instanceof Postprocessor) {
                    builder.setPostprocessor((Postprocessor) param.processor);
                }

                // An unset autoPlay means animations do not start on their own.
                boolean autoPlay = param.autoPlay.isSet ? (Boolean) param.autoPlay.value : false;

                ImageRequest request = builder.build();
                mRequest = request;
                mAutoPlay = autoPlay;
                PipelineDraweeController controller = Fresco.newDraweeControllerBuilder().
                        setImageRequest(request).
                        setControllerListener(mControlListenerProxy).
                        setAutoPlayAnimations(autoPlay).
                        setOldController(getController()).
                        build();

                // Goes through the overridden setController, so URL adaptation and the size delay
                // apply here too.
                this.setController(controller);
            }
            if (param.roundAsCircle.isSet) {
                roundAsCircle = (Boolean) param.roundAsCircle.value;
            }
            // Placeholder precedence is resource id, then drawable, then the XML placeholderId.
            if (param.placeholderImageResId.isSet) {
                setPlaceholderImageByResourceId((Integer) param.placeholderImageResId.value);
            } else if (param.placeholderImage.isSet) {
                Drawable placeHolder = (Drawable) param.placeholderImage.value;
                // A drawable without a scale type keeps the hierarchy's current scale type. With
                // one, the type is converted and applied with it.
                if (!param.placeholderImageScaleType.isSet) {
                    setPlaceholderImage(placeHolder);
                }

                if (param.placeholderImageScaleType.isSet) {
                    setPlaceholderImageScaleType(placeHolder,
                            (Integer) param.placeholderImageScaleType.value);
                }
            } else {
                if (placeholderId > 0) {
                    setPlaceholderImageByResourceId(placeholderId);
                }
            }
            // A failure resource id wins over a failure drawable.
            if (param.failureImageResId.isSet) {
                setFailureImage(getResources().getDrawable((Integer) param.failureImageResId.value));
            } else if (param.failureImage.isSet) {
                setFailureImage((Drawable) param.failureImage.value);
            }

            // A fresh RoundingParams is built on every call and replaces the hierarchy's rounding
            // at the end, so XML overlay color settings are dropped unless the param sets
            // overlayColor again.
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(roundAsCircle);

            // Corner radii are set only for non-circles. A param radius of 8 with
            // roundTopLeftEnabled false gives 0, 8, 8, 8. Without a positive param radius, the
            // stored radius and flags are reused.
            if (roundAsCircle == false) {
                if (param.roundedCornerRadius.isSet && (Float) param.roundedCornerRadius.value > 0) {
                    this.roundedCornerRadius = (Float) param.roundedCornerRadius.value;

                    if (param.roundTopLeftEnabled.isSet) {
                        roundTopLeft = (Boolean) param.roundTopLeftEnabled.value;
                    }
                    if (param.roundTopRightEnabled.isSet) {
                        roundTopRight = (Boolean) param.roundTopRightEnabled.value;
                    }
                    if (param.roundBottomRightEnabled.isSet) {
                        roundBottomRight = (Boolean) param.roundBottomRightEnabled.value;
                    }
                    if (param.roundBottomLeftEnabled.isSet) {
                        roundBottomLeft = (Boolean) param.roundBottomLeftEnabled.value;
                    }
                }

                float topLeft = (roundTopLeft) ? roundedCornerRadius : 0;
                float topRight = (roundTopRight) ? roundedCornerRadius : 0;
                float bottomRight = (roundBottomRight) ? roundedCornerRadius : 0;
                float bottomLeft = (roundBottomLeft) ? roundedCornerRadius : 0;
                roundingParams.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
            }

            // The stored border changes only when both color and width are set, which border(...)
            // on the param does together.
            if (param.borderColor.isSet && param.borderWidth.isSet) {
                roundingBorderColor = (Integer) param.borderColor.value;
                roundingBorderWidth = (Float) param.borderWidth.value;
            }
            if (roundingBorderColor != 0 && roundingBorderWidth > 0) {
                setborder(roundingParams, roundingBorderColor, roundingBorderWidth);
            }
            if (param.overlayImage.isSet) {
                setOverlay((Drawable) param.overlayImage.value);
            }
            if (param.overlayColor.isSet) {
                int color = (Integer) param.overlayColor.value;
                // A non-zero color switches rounding to OVERLAY_COLOR mode. Zero leaves the
                // default method.
                if (color != 0) {
                    roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
                    roundingParams.setOverlayColor(color);
                }
            }
            if (param.scaleType.isSet) {
                int type = (Integer) param.scaleType.value;
                // Negative scale types are ignored.
                if (type >= 0) {
                    getHierarchy().setActualImageScaleType(Utils.getScaleType(type));
                }
            }
            getHierarchy().setRoundingParams(roundingParams);
        }
    }

    @Override
    public boolean onPreDraw() {
        if (mUri != null) {
            ViewTreeObserver observer = getViewTreeObserver();
            if (observer.isAlive()) {
                int w = getWidth(), h = getHeight();
                if (w > 0 && h > 0) {
                    // This pins the layout params to the measured size once it is positive.
                    getLayoutParams().width = w;
                    getLayoutParams().height = h;
                    // Removing the listener before reloading keeps later frames from rebuilding
                    // the request again.
                    observer.removeOnPreDrawListener(this);
                    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(mUri);
                    // The request reuses mUri and the previous postprocessor, decodes at the view
                    // size and replaces mRequest. Its resize options are then kept if
                    // setController adapts the URL.
                    builder.setResizeOptions(new ResizeOptions(w, h));
                    builder.setPostprocessor(mRequest.getPostprocessor());
                    ImageRequest request = builder.build();
                    mRequest = request;
                    PipelineDraweeController controller = Fresco.newDraweeControllerBuilder().
                            setImageRequest(request).
                            setControllerListener(mControlListenerProxy).
                            setAutoPlayAnimations(mAutoPlay).
                            setOldController(getController()).
                            build();
                    this.setController(controller);
                }
            }
        }
        return true;
    }
    /**
     * Forwards drawee controller events to an IRenderListener, reporting the URI and view captured
     * at creation.
     */
    private static class DefaultRenderControllerListener<INFO> extends BaseControllerListener<INFO> {
        private final String tag = DefaultRenderControllerListener.class.getSimpleName();
        /**
         * Held weakly, so this proxy does not keep the listener reachable. Each callback rechecks
         * for null.
         */
        private WeakReference<IRenderListener> listenerRef = null;
        private Uri uri;
        private AnyImageView view;

        public DefaultRenderControllerListener(IRenderListener rl, Uri uri, AnyImageView view) {
            listenerRef = new WeakReference<IRenderListener>(rl);
            this.uri = uri;
            this.view = view;
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            Log.d(tag, id);
            super.onSubmit(id, callerContext);
            IRenderListener l = listenerRef.get();
            if (l != null) {
                l.onStart(uri.toString(), view);
            }
        }

        @Override
        public void onFinalImageSet(
                String id,
                INFO imageInfo,
                Animatable animatable) {
            Log.d(tag, id);
            super.onFinalImageSet(id, imageInfo, animatable);

            IRenderListener l = listenerRef.get();
            if (l != null) {
                // Completion is reported only when the image info is a CloseableBitmap. Any other
                // type finishes without a callback.
                if (imageInfo instanceof CloseableBitmap) {
                    CloseableBitmap result = (CloseableBitmap) imageInfo;
                    l.onCompleted(uri.toString(), view, result.getUnderlyingBitmap());
                }
            }
        }

        @Override
        public void onIntermediateImageSet(String id, INFO imageInfo) {
            Log.d(tag, id);
            super.onIntermediateImageSet(id, imageInfo);

            IRenderListener l = listenerRef.get();
            // Intermediate events reach only listeners that also implement
            // IIntermediateRenderListener.
            if (l != null && l instanceof IIntermediateRenderListener) {
                ((IIntermediateRenderListener) l).onIntermediateImageSet(uri.toString(), view);
            }
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            Log.d(tag, id);
            super.onIntermediateImageFailed(id, throwable);

            IRenderListener l = listenerRef.get();
            if (l != null && l instanceof IIntermediateRenderListener) {
                ((IIntermediateRenderListener) l).onIntermediateImageFailed(uri.toString(), view, throwable);
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            IRenderListener l = listenerRef.get();
            if (l != null) {
                l.onFailed(uri.toString(), view, throwable);
            }
        }

        @Override
        public void onRelease(String id) {
            super.onRelease(id);
        }
    }

    /**
     * A missing attribute reads as -1 and yields defaultValue. Any index from 0 up goes through
     * Utils.getScaleType.
     */
    private static ScalingUtils.ScaleType getScaleTypeFromXml(
            TypedArray gi,
            int attrId,
            ScalingUtils.ScaleType defaultValue) {
        int index = gi.getInt(attrId, -1);
        if (index >= 0) {
            return Utils.getScaleType(index);
        }
        return defaultValue;
    }
}
