// Stand-in for the data-binding runtime library: ViewBindingAdapter, the android:background/onClick/padding adapters.
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The padding adapters are called only by their obfuscated names a, b and c (View, float), so
 * they keep them. They are taken as the library's paddingBottom, paddingEnd and paddingStart
 * adapters, in the library's declaration order, the order in which the obfuscator named them.
 */
public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }

    /** android:paddingBottom. */
    public static void a(View view, float paddingFloat) {
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(),
                pixelsToDimensionPixelSize(paddingFloat));
    }

    /** android:paddingEnd. */
    public static void b(View view, float paddingFloat) {
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(),
                pixelsToDimensionPixelSize(paddingFloat), view.getPaddingBottom());
    }

    /** android:paddingStart. */
    public static void c(View view, float paddingFloat) {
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
