/*
 * Caches child views in a SparseArray stored as the item view's tag, so repeated lookups of an id
 * skip findViewById.
 */
package com.cyderia.android.trend.view;

import android.util.SparseArray;
import android.view.View;

@SuppressWarnings("unchecked")
public class TrendItemViewHolder {

    public static <T extends View> T getCachedView(View view, int id){
        // The tag must be empty or a SparseArray; any other tag makes this cast fail.
        SparseArray holder = (SparseArray) view.getTag();
        if (holder == null){
            holder = new SparseArray();
            view.setTag(holder);
        }

        View childView = (View) holder.get(id);
        if (childView == null){
            childView = view.findViewById(id);
            holder.put(id, childView);
        }
        return (T) childView;
    }
}
