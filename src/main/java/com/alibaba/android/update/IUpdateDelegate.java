package com.alibaba.android.update;

import android.content.Context;

/**
 * Does an update check's work off the UI thread; what it returns goes to the callback's
 * onPostExecute.
 */
public interface IUpdateDelegate {

    /**
     * Runs on a worker thread, so it may block on network or disk.
     */
    Object doInBackground(Context context, Object... params);
}
