package com.alibaba.android.update;

import android.content.Context;

/**
 * An update check's steps: onPreExecute and onPostExecute on the UI thread, execute on a worker
 * with the check's result.
 */
public interface IUpdateCallback {

    void onPreExecute(Context context);

    /**
     * Runs on the worker, so it may block but must not touch views.
     */
    void execute(Context context, Object result);

    void onPostExecute(Context context, Object result);
}
