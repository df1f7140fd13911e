package com.cyderia.android.widget.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyderia.android.widget.data.ImgInfo;

/**
 * Carousel whose pages repeat endlessly in both directions: positions run over a very large range
 * and the view listener maps each one back to a real page.
 */
public class CarouselView extends AbsCarouselView {

    public CarouselView(Context context) {
        super(context);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getAdapterCount() {
        // With more than one page the adapter reports Integer.MAX_VALUE so swiping never reaches
        // an end. One page or none keeps its real count, so there is nothing to wrap.
        return getPageCount() > 1 ? Integer.MAX_VALUE : getPageCount();
    }

    @Override
    public ImageView getImageView(Context context, int position) {
        return new ImageView(context);
    }

    @Override
    public void renderImageView(ImageView imageView, ImgInfo info, int position) {
    }
}
