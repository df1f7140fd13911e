// Stand-in for Phenix's success event: the loaded drawable.
package com.taobao.phenix.intf.event;

import android.graphics.drawable.BitmapDrawable;

public class SuccPhenixEvent {
    private final BitmapDrawable drawable;
    private final boolean intermediate;

    public SuccPhenixEvent(BitmapDrawable drawable, boolean intermediate) {
        this.drawable = drawable;
        this.intermediate = intermediate;
    }

    /** The drawable. */
    public BitmapDrawable a() {
        return drawable;
    }

    /** Whether this is an intermediate (preview) image. */
    public boolean f() {
        return intermediate;
    }
}
