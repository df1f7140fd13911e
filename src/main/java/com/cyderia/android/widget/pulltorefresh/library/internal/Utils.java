package com.cyderia.android.widget.pulltorefresh.library.internal;

/**
 * Static helpers for the pull-to-refresh package.
 */
public class Utils {

	// Logging is disabled; this does nothing.
	static public void logMessage(String tag, String message) {
	}

}
