// Stand-in for the hot patch manager: patches are files under <files>/hotpatch/<version>; none are fetched (no network here).
package com.taobao.updatecenter.hotpatch;

import android.app.Application;
import android.util.Log;

import java.io.File;

public class HotPatchManager {
    private static final String TAG = "HotPatchManager";
    private static final HotPatchManager instance = new HotPatchManager();
    private volatile File patchDir;

    public static HotPatchManager a() {
        return instance;
    }

    /** Sets up for the app's version; extra settings (none here) in the last argument. */
    public void a(Application application, String version, String ttid, Object extra) {
        patchDir = new File(new File(application.getFilesDir(), "hotpatch"), String.valueOf(version));
        Log.i(TAG, "init " + version + " " + ttid);
    }

    /** Loads the patches kept for this version. */
    public void b() {
        File[] patches = patchDir == null ? null : patchDir.listFiles();
        if (patches == null || patches.length == 0) {
            Log.i(TAG, "no patch to load");
            return;
        }
        for (File patch : patches) {
            Log.i(TAG, "patch present, not applied in this build: " + patch.getName());
        }
    }

    /** Asks for new patches of the group. */
    public void a(String group) {
        Log.i(TAG, "query " + group + ": no patch server in this build");
    }
}
