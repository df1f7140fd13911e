/*
 * Runs an update delegate's work on an AsyncTask background thread. An optional callback is
 * notified on the main thread before and after, always with the context stored at construction.
 */
package com.alibaba.android.update;

import android.content.Context;
import android.os.AsyncTask;

public class DefaultUpdateProcessor {

    private Context context;

    public DefaultUpdateProcessor(Context context) {
        this.context = context;
    }

    /**
     * A null delegate does nothing, and no callbacks fire. Each call creates and starts a new
     * task.
     */
    public void startUpdate(IUpdateDelegate delegate, final IUpdateCallback callback) {
        if (delegate != null) {
            AsyncTask<Object, Object, Object> asyncTask = new AsyncTask<Object, Object, Object>() {
                @Override
                protected void onPreExecute() {
                    if (callback != null) {
                        callback.onPreExecute(context);
                    }
                }

                @Override
                protected Object doInBackground(Object... params) {
                    // execute() is called with no arguments, so params reaches the delegate as an
                    // empty array. Its return value becomes the result passed to onPostExecute.
                    return delegate.doInBackground(context, params);
                }

                @Override
                protected void onPostExecute(Object result) {
                    if (callback != null) {
                        callback.onPostExecute(context, result);
                    }
                }
            };
            asyncTask.execute();
        }
    }

}
