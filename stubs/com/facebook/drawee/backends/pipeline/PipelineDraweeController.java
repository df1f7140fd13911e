// Stand-in for Fresco's PipelineDraweeController: loads local images (file:, res:) into the hierarchy; remote ones fail, no network here.
package com.facebook.drawee.backends.pipeline;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class PipelineDraweeController implements DraweeController {
    private static final String TAG = "PipelineDraweeController";
    private static final AtomicInteger ids = new AtomicInteger();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final String id = "controller-" + ids.incrementAndGet();
    private final ImageRequest imageRequest;
    private final Object callerContext;
    private final BaseControllerListener<Object> listener;
    private final boolean autoPlayAnimations;
    private final ImagePipelineConfig config;
    private GenericDraweeHierarchy hierarchy;
    private Runnable pending;

    PipelineDraweeController(ImageRequest imageRequest, Object callerContext, BaseControllerListener<Object> listener,
            boolean autoPlayAnimations, ImagePipelineConfig config) {
        this.imageRequest = imageRequest;
        this.callerContext = callerContext;
        this.listener = listener != null ? listener : new BaseControllerListener<Object>();
        this.autoPlayAnimations = autoPlayAnimations;
        this.config = config;
    }

    @Override
    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }

    @Override
    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    /** Shows the placeholder and fetches the image; the result lands on the main thread's next turn. */
    @Override
    public void onAttach() {
        if (hierarchy == null || pending != null) {
            return;
        }
        listener.onSubmit(id, callerContext);
        hierarchy.reset();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                fetch();
            }
        };
        // In this stub the fetch and decode run on the main thread on its next turn, unlike
        // Fresco, which decodes on background executors.
        handler.post(pending);
    }

    @Override
    public void onDetach() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        listener.onRelease(id);
    }

    private void fetch() {
        Uri uri = imageRequest == null ? null : imageRequest.getSourceUri();
        try {
            if (uri == null) {
                throw new IllegalArgumentException("no uri to load");
            }
            Resources resources = hierarchy.getResources();
            String scheme = uri.getScheme();
            Bitmap bitmap;
            if ("file".equals(scheme)) {
                bitmap = decodeFile(uri.getPath());
            } else if ("res".equals(scheme)) {
                int resId = Integer.parseInt(uri.getLastPathSegment());
                // Resource images are decoded at full size here, even with resize options and
                // downsampling on, unlike Fresco, which downsamples them as well.
                bitmap = BitmapFactory.decodeResource(resources, resId, decodeOptions(null));
                if (bitmap == null) {
                    // Not a bitmap resource (a shape, a colour): shown as the drawable it is.
                    Drawable drawable = resources.getDrawable(resId, null);
                    hierarchy.setImage(drawable);
                    listener.onFinalImageSet(id, null, null);
                    return;
                }
            } else {
                Log.d(TAG, "remote image not fetched: " + uri);
                throw new IOException("no network here for " + uri);
            }
            if (bitmap == null) {
                throw new IOException("cannot decode " + uri);
            }
            if (imageRequest.getPostprocessor() != null) {
                imageRequest.getPostprocessor().process(bitmap);
            }
            hierarchy.setImage(new BitmapDrawable(resources, bitmap));
            // In this stub the listener always gets a null animatable, so autoPlayAnimations is
            // stored but has no effect, unlike Fresco, which starts animated images when it is
            // set.
            listener.onFinalImageSet(id, new CloseableBitmap(bitmap), null);
        } catch (Throwable t) {
            hierarchy.setFailure(t);
            listener.onFailure(id, t);
        }
    }

    private Bitmap decodeFile(String path) throws FileNotFoundException {
        if (path == null || !new java.io.File(path).isFile()) {
            throw new FileNotFoundException(String.valueOf(path));
        }
        return BitmapFactory.decodeFile(path, decodeOptions(path));
    }

    /** Mutable for the postprocessor; sampled down to the resize options where downsampling is on. */
    private BitmapFactory.Options decodeOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        ResizeOptions resize = imageRequest.getResizeOptions();
        if (path != null && resize != null && config != null && config.isDownsampleEnabled()) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= resize.width && bounds.outHeight / (sample * 2) >= resize.height) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        return options;
    }
}
