// Stand-in for Fresco's AutoRotateDrawable: draws its drawable turned one full round per interval.
package com.facebook.drawee.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.SystemClock;

public class AutoRotateDrawable extends DrawableWrapper {
    private final int interval;

    public AutoRotateDrawable(Drawable drawable, int interval) {
        super(drawable);
        this.interval = interval;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float degrees = 360f * (SystemClock.uptimeMillis() % interval) / interval;
        int saveCount = canvas.save();
        canvas.rotate(degrees, bounds.exactCenterX(), bounds.exactCenterY());
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
        // Asks for a redraw right after every frame; Fresco's AutoRotateDrawable schedules each
        // step on a fixed frame interval.
        invalidateSelf();
    }
}
