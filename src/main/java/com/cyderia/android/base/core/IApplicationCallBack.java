/*
 * Receives the app-level foreground and background changes that GlobalService reports.
 */
package com.cyderia.android.base.core;

import android.app.Activity;

public interface IApplicationCallBack {

    void onAppEnterForeground(Activity activity);

    void onAppEnterBackground(Activity activity);
}
