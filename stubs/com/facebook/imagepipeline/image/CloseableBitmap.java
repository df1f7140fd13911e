// Stand-in for Fresco's CloseableBitmap: a decoded image handed to controller listeners.
package com.facebook.imagepipeline.image;

import android.graphics.Bitmap;

public class CloseableBitmap {
    private final Bitmap bitmap;

    public CloseableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getUnderlyingBitmap() {
        return bitmap;
    }
}
