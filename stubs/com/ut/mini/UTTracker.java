// Stand-in for the UT tracker: page appear/disappear and hits, kept and logged locally.
package com.ut.mini;

import android.util.Log;

import java.util.Map;

public class UTTracker {
    private static final String TAG = "UTTracker";
    private boolean logEnabled = true;

    void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    /** Page appears under its class name. */
    public void a(Object pageObj) {
        a(pageObj, pageObj.getClass().getSimpleName());
    }

    /** Page appears under the given name. */
    public void a(Object pageObj, String pageName) {
        UTPageHitHelper.e().pageAppear(pageObj, pageName);
        log("page appear " + pageName);
    }

    /** Adds properties to the page's hits. */
    public void a(Object pageObj, Map<String, String> properties) {
        UTPageHitHelper.e().updatePageProperties(pageObj, properties);
    }

    /** Renames the page. */
    public void b(Object pageObj, String pageName) {
        UTPageHitHelper.e().updatePageName(pageObj, pageName);
    }

    /** Page disappears: its page hit is sent. */
    public void c(Object pageObj) {
        Map<String, String> hit = UTPageHitHelper.e().pageDisappear(pageObj);
        if (hit != null) {
            send(hit);
        }
    }

    /** Renames the page. */
    public void c(Object pageObj, String pageName) {
        b(pageObj, pageName);
    }

    /** The page's next disappearance sends no hit. */
    public void d(Object pageObj) {
        UTPageHitHelper.e().skipPage(pageObj);
    }

    public void send(Map<String, String> hit) {
        if (hit == null) {
            return;
        }
        log("send " + hit);
    }

    private void log(String msg) {
        if (logEnabled) {
            Log.d(TAG, msg);
        }
    }
}
