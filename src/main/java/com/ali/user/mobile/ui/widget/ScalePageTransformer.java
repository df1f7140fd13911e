package com.ali.user.mobile.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages away from the centre shrink and fade, so the current avatar stands out.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Clamped so pages one or more away stay at the minimum; position 0.5 gives scale 0.875
        // and alpha 0.75.
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
