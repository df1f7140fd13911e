/*
 * Picks a background drawable for a LinearLayout in two steps: setBackground turns a type code
 * into a position code, and setItemPositionStyle turns that position code into a drawable
 * resource.
 */
package com.ali.user.mobile.ui.widget.util;

import android.widget.LinearLayout;

import com.ali.user.mobile.R;

public class BackgroundTypeHelper {

    /**
     * For example, type 2 becomes position 19 and gets aliuser_input_center_normal. Types 4, 5 and
     * any type not listed become position 16 and get aliuser_input_bg_down.
     */
    public static void setBackground(LinearLayout llyout, int type) {

        switch (type) {
            case 2:
                setItemPositionStyle(19, llyout);
                break;
            case 4:
            case 5:
                setItemPositionStyle(16, llyout);
                break;
            case 6:
                setItemPositionStyle(20, llyout);
                break;
            case 7:
                setItemPositionStyle(21, llyout);
                break;
            default:
                setItemPositionStyle(16, llyout);
                break;
        }
    }

    public static void setItemPositionStyle(int position, LinearLayout ll) {
        switch (position) {
            case 16:
                ll.setBackgroundResource(R.drawable.aliuser_input_bg_down);
                break;
            case 19:
                ll.setBackgroundResource(R.drawable.aliuser_input_center_normal);
                break;
            case 20:
                ll.setBackgroundResource(R.drawable.aliuser_input_bottom_orange);
                break;
            case 21 :
                ll.setBackgroundResource(R.drawable.aliuser_input_bottom_blue);
                break;
            // Any position code not listed gets the same orange bottom drawable that position 20
            // gets.
            default:
                ll.setBackgroundResource(R.drawable.aliuser_input_bottom_orange);
                break;
        }
    }
}
