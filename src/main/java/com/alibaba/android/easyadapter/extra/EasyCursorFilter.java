/*
 * Hands all cursor work to a CursorFilterClient. performFiltering wraps the client's query result
 * with its row count, publishResults swaps the cursor in, and convertResultToString asks the
 * client for the text of one row.
 */
package com.alibaba.android.easyadapter.extra;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Filters a cursor-backed adapter: the client runs the query for the constraint on the worker
 * thread, and the resulting cursor replaces the client's current one on the main thread.
 */
public class EasyCursorFilter extends Filter {
    private CursorFilterClient mClient;

    public EasyCursorFilter(CursorFilterClient client) {
        mClient = client;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return mClient.convertToString((Cursor) resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = mClient.runQueryOnBackgroundThread(constraint);
        FilterResults results = new FilterResults();
        // A null cursor gives count 0 and no values, so publishResults keeps the current cursor.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = mClient.getCursor();
        // The reference check skips changeCursor when the query returned the very cursor already
        // in use.
        if (results.values != null && results.values != oldCursor) {
            mClient.changeCursor((Cursor) results.values);
        }
    }

    public interface CursorFilterClient {
        CharSequence convertToString(Cursor cursor);

        Cursor runQueryOnBackgroundThread(CharSequence constraint);

        Cursor getCursor();

        void changeCursor(Cursor cursor);
    }
}
