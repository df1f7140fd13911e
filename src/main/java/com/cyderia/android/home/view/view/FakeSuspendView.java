/*
 * A TextView that decides, from its own vertical position in the window, whether a separate
 * FrameLayout is shown. For example, with parent top 100 and offsetY 50, a window y of 200 hides
 * the parent, while 120 shows it.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FakeSuspendView extends TextView {

    /**
     * Reused buffer for getLocationInWindow; index 1 holds the y coordinate.
     */
    private int[] locationInWindow = new int[2];


    public FakeSuspendView(Context context) {
        super(context);
    }


    public FakeSuspendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public FakeSuspendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void processSuspendBannerShow(FrameLayout parentView, int offsetY) {
        getLocationInWindow(locationInWindow);
        // A window y of exactly 0 hides the parent as well.
        if (locationInWindow[1] != 0) {
            if (locationInWindow[1] > parentView.getTop() + offsetY) {
                parentView.setVisibility(INVISIBLE);
            } else {
                parentView.setVisibility(VISIBLE);
            }
        } else {
            parentView.setVisibility(INVISIBLE);
        }
    }

}
