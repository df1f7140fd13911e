/*
 * Drives a CarouselView under Robolectric and reads the indicator, which is taken as the
 * carousel's second child. Auto play is advanced by idling the main looper one slide interval at a
 * time. A manual step back from the start shows that pages wrap around.
 */
package com.cyderia.android.widget.carouselview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * Both tests cast child 1 to CirclePageIndicator, so a change in child order makes them fail with
 * a ClassCastException.
 */
@RunWith(RobolectricTestRunner.class)
public class CarouselViewTest {

    /** A banner as the home screen sets it up: views by position, auto play, indicator below. */
    @Test
    public void autoPlayPagesThroughItemsAndIndicatorFollows() {
        final Activity activity = Robolectric.setupActivity(Activity.class);
        CarouselView carousel = new CarouselView(activity);
        carousel.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                TextView page = new TextView(activity);
                // The label takes the position modulo three, so a position past the third page,
                // such as 4, reads "banner 1".
                page.setText("banner " + position % 3);
                return page;
            }
        });
        // The interval is 3000 ms, the same step the test later idles the looper by, so each idle
        // should give exactly one slide.
        carousel.setSlideInterval(3000);
        carousel.setAutoPlay(true);
        carousel.setPageCount(3);
        activity.setContentView(carousel);
        CirclePageIndicator indicator = (CirclePageIndicator) carousel.getChildAt(1);
        // The starting item is read, not assumed to be 0, and every later check is made relative
        // to it.
        int first = carousel.getCurrentItem();

        // One interval of idle time moves the carousel one item forward, and the indicator moves
        // from page 0 to page 1.
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(first + 1, carousel.getCurrentItem());
        assertEquals(1, indicator.getCurrentPage());

        // Two more intervals make three slides in all, so with three pages the indicator wraps
        // back to page 0.
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(first + 3, carousel.getCurrentItem());
        assertEquals(0, indicator.getCurrentPage());
    }

    /** The endless carousel starts on its first page and a swipe back from it shows the last. */
    @Test
    public void swipingBackFromTheFirstPageShowsTheLast() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CarouselView carousel = new CarouselView(activity);
        carousel.setPageCount(3);
        activity.setContentView(carousel);
        CirclePageIndicator indicator = (CirclePageIndicator) carousel.getChildAt(1);
        assertEquals(0, indicator.getCurrentPage());

        // Going one item back from the start makes the indicator wrap the other way, from page 0
        // to the last page, 2.
        carousel.setCurrentItem(carousel.getCurrentItem() - 1, false);
        assertEquals(2, indicator.getCurrentPage());
    }
}
