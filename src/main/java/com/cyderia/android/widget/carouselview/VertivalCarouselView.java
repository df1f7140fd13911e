package com.cyderia.android.widget.carouselview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyderia.android.widget.data.ImgInfo;

/**
 * Carousel that slides its pages up, one after another (notices); it has no indicator and is not
 * swiped by hand.
 */
public class VertivalCarouselView extends AbsCarouselView {

    public VertivalCarouselView(Context context) {
        this(context, null);
    }

    public VertivalCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No indicator is shown, and pages advance only by auto play.
        setIndidatorVisibility(GONE);
        setAutoPlay(true);
    }

    @Override
    protected ViewPager createViewPager(Context context) {
        ViewPager pager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // Returning false from both touch methods means the pager never takes a swipe, so
                // only code can change the page.
                return false;
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return false;
            }
        };
        // Cancels the horizontal slide and moves each page vertically by the same fraction.
        pager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // A page at position -1 is shifted right by its width and up by its height, so it
                // sits directly above the current one. A page at 1 sits directly below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
        return pager;
    }

    @Override
    public ImageView getImageView(Context context, int position) {
        return new ImageView(context);
    }

    @Override
    public void renderImageView(ImageView imageView, ImgInfo info, int position) {
    }
}
