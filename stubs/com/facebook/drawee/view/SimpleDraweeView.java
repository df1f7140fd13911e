// Stand-in for Fresco's SimpleDraweeView: an ImageView that shows a hierarchy and runs its controller while attached.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {
    private GenericDraweeHierarchy hierarchy;
    private DraweeController controller;
    private boolean attached;

    public SimpleDraweeView(Context context) {
        super(context);
        init();
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ignores the attributes and builds a default hierarchy; Fresco inflates the hierarchy
        // from the view's XML attributes.
        init();
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context);
        checkInitialized();
        setHierarchy(hierarchy);
    }

    private void init() {
        checkInitialized();
        setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).build());
    }

    private static void checkInitialized() {
        if (!Fresco.hasBeenInitialized()) {
            throw new NullPointerException("SimpleDraweeView was not initialized!");
        }
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        hierarchy.attachTo(this);
        if (controller != null) {
            controller.setHierarchy(hierarchy);
        }
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    public boolean hasHierarchy() {
        return hierarchy != null;
    }

    public PipelineDraweeControllerBuilder getControllerBuilder() {
        return Fresco.newDraweeControllerBuilder();
    }

    /** The old controller is let go; the new one loads now if the view is attached, else once it is. */
    public void setController(DraweeController draweeController) {
        if (controller != null && attached) {
            controller.onDetach();
        }
        controller = draweeController;
        if (controller != null) {
            controller.setHierarchy(hierarchy);
            if (attached) {
                controller.onAttach();
            }
        } else {
            hierarchy.reset();
        }
    }

    public DraweeController getController() {
        return controller;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attachment follows the window only; Fresco also detaches the controller while the view's
        // image is not visible.
        attached = true;
        if (controller != null) {
            controller.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (controller != null) {
            controller.onDetach();
        }
    }
}
