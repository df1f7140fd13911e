// Stand-in for Fresco's Postprocessor: works on a decoded bitmap in place before it is shown.
package com.facebook.imagepipeline.request;

import android.graphics.Bitmap;

public interface Postprocessor {
    void process(Bitmap bitmap);
}
