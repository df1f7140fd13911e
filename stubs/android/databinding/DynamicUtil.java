// Stand-in for the data-binding runtime library: DynamicUtil, resource look-ups for generated bindings.
package android.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

public class DynamicUtil {
    public static int getColorFromResource(View view, int resourceId) {
        // Calls Context.getColor, an API 23 method, at every API level; the library uses
        // Resources.getColor below API 23.
        return view.getContext().getColor(resourceId);
    }

    public static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }
}
