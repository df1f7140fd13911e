// Stand-in for Fresco's DraweeController: what a drawee view holds and attaches to load its image.
package com.facebook.drawee.interfaces;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

public interface DraweeController {
    /** The view's hierarchy that the image, placeholder and failure image are shown in. */
    void setHierarchy(GenericDraweeHierarchy hierarchy);

    GenericDraweeHierarchy getHierarchy();

    /** The view is attached: the request is submitted. */
    void onAttach();

    /** The view is detached: the request is released. */
    void onDetach();
}
