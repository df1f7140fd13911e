/*
 * Adapts android.widget.Filter to a listener: the listener supplies the original list, does the
 * per-item matching and receives the result. performFiltering copies the original data under a
 * lock, so matching works on a snapshot. publishResults then hands the filtered list and its count
 * back to the listener.
 */
package com.alibaba.android.easyadapter.filter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class EasyAdapterFilter<T> extends Filter {
    private final Object mLock = new Object();
    private IFilterListener mAdapter;

    public EasyAdapterFilter(IFilterListener adapter) {
        mAdapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        List<T> originalData = mAdapter.obtainOriginalData();
        final FilterResults results = new FilterResults();

        // A null or empty prefix skips matching and returns a full copy, so clearing the query
        // restores every item.
        if (prefix == null || prefix.length() == 0) {
            final ArrayList<T> list;
            synchronized (mLock) {
                list = new ArrayList<T>(originalData);
            }
            results.values = list;
            results.count = list.size();
        } else {
            final ArrayList<T> values;
            synchronized (mLock) {
                values = new ArrayList<T>(originalData);
            }
            final ArrayList<T> newValues = new ArrayList<T>();
            // The listener appends matching items to newValues; if it adds nothing, the result has
            // zero items.
            mAdapter.onPerformFiltering(prefix, values, newValues);
            results.values = newValues;
            results.count = newValues.size();
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence prefix, FilterResults results) {
        mAdapter.onFilterCompleted((List<T>) results.values, results.count);
    }

    public static interface IFilterListener<T> {
        void onPerformFiltering(CharSequence prefix, List<T> originalValues, List<T> filteredValues);

        void onFilterCompleted(List<T> filteredValues, int filteredValuesCount);

        List<T> obtainOriginalData();
    }
}
