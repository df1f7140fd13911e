/*
 * Lazily creates one shared holder for the private "update_preference" SharedPreferences, through
 * which UpdateService records its download state.
 */
package com.alibaba.android.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The update state's preferences (download flags and timestamps), one file per app.
 */
public class UpdatePreference {
    private static final String NAME = "update_preference";
    private static UpdatePreference instance;

    private SharedPreferences preferences;

    private UpdatePreference(Context context) {
        // Uses the application context so the holder keeps no activity alive. Only the first
        // caller's context is used.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized UpdatePreference getInstance(Context context) {
        if (instance == null) {
            instance = new UpdatePreference(context);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
