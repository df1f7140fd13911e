/*
 * Shows a plain string list of areas for the area pages and slides each new row up into place as
 * the user scrolls down. Rows bound during the first layout pass are not animated.
 */
package com.taobao.android.address.core.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 地址 省市街道 adapter
 */
public class AddressAreaAdapter extends ArrayAdapter<String> {

    /**
     * Starts at -1 so that position 0 counts as moving forward.
     */
    protected int lastPosition = -1;
    protected boolean performAnimation = false;

    public AddressAreaAdapter(Context context, int textViewResourceId, int textViewId, final List<String> objects) {
        super(context, textViewResourceId, textViewId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);

        // When row 0 is bound while animation is still off, turning it on is posted to the looper
        // of the calling thread, normally the UI thread. Rows laid out in the same pass therefore
        // appear without animation, and later rows animate.
        if (position == 0 && !performAnimation) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    performAnimation = true;
                }
            });
        }

        // Only rows past the last bound position animate, so scrolling back up shows rows without
        // motion.
        if (performAnimation && position > lastPosition) {
            // Moves the row from 100 px below its place up to its place over 400 ms.
            Animation animateAddress = new TranslateAnimation(0f, 0f, 100f, 0f);
            animateAddress.setDuration(400);
            view.startAnimation(animateAddress);
        }
        lastPosition = position;

        return view;
    }

}
