// Stand-in for the data-binding runtime library: ViewBindingAdapter, the android:background/onClick/padding adapters.
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Background, click and padding setters for binding layouts.
 */
public class ViewBindingAdapter {
    /**
     * The library falls back to setBackgroundDrawable below API 16. This stub always calls
     * setBackground.
     */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }

    public static void setPaddingBottom(View view, float paddingFloat) {
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(),
                pixelsToDimensionPixelSize(paddingFloat));
    }

    public static void setPaddingEnd(View view, float paddingFloat) {
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(),
                pixelsToDimensionPixelSize(paddingFloat), view.getPaddingBottom());
    }

    public static void setPaddingStart(View view, float paddingFloat) {
        view.setPaddingRelative(pixelsToDimensionPixelSize(paddingFloat), view.getPaddingTop(),
                view.getPaddingEnd(), view.getPaddingBottom());
    }

    /** Rounds like Resources.getDimensionPixelSize: any non-zero size is at least one pixel. */
    private static int pixelsToDimensionPixelSize(float pixels) {
        int result = (int) (pixels + 0.5f);
        if (result != 0) {
            return result;
        } else if (pixels == 0) {
            return 0;
        } else if (pixels > 0) {
            return 1;
        } else {
            return -1;
        }
    }
}
