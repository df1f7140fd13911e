package com.cyderia.android.widget.carouselview;

import android.widget.ImageView;

/**
 * Fills the image view the carousel made for a page.
 */
public interface ImageListener {
    /**
     * Called with the page position and the view to fill; nothing is returned.
     */
    void setImageForPosition(int position, ImageView imageView);
}
