package com.cyderia.android.widget.carouselview;

import android.view.View;

/**
 * Gives the carousel the view of each page.
 */
public interface ViewListener {
    /**
     * Returns the view to show at the given page position.
     */
    View setViewForPosition(int position);
}
