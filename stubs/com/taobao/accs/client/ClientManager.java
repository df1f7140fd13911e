// Stand-in for ACCS's client state: whether the app and a user are bound.
package com.taobao.accs.client;

import android.content.Context;

import com.taobao.accs.ACCSManager;

public class ClientManager {
    private static ClientManager instance;

    public static synchronized ClientManager a(Context context) {
        if (instance == null) {
            instance = new ClientManager();
        }
        return instance;
    }

    /** Whether the package is bound. */
    public boolean c(String packageName) {
        return packageName != null && packageName.equals(ACCSManager.getBoundApp());
    }

    /** Whether the package is bound with this user. */
    public boolean c(String packageName, String userId) {
        return c(packageName) && userId != null && userId.equals(ACCSManager.getBoundUser());
    }
}
