/*
 * Holds the items shown by a FlowTagLayout; clearAndAddAll replaces them and notifies observers,
 * which makes the layout rebuild its tags. Subclasses supply the views and answer which positions
 * are selected and which accept taps.
 */
package com.cyderia.android.widget.tagselector;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a {@link FlowTagLayout}: its items, and which are selected and selectable.
 */
public abstract class TagAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final List<T> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        mContext = context;
    }

    public void clearAndAddAll(List<T> list) {
        mDataList.clear();
        // A null list just empties the adapter.
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items move.
        return position;
    }

    public abstract boolean isSelectedPosition(int position);

    public abstract boolean isValidPosition(int position);
}
