/*
 * Keeps a per-instance Bundle that subclasses expose through string lookup, whole replacement and
 * copying.
 */
package com.alibaba.security.biometrics.build;

import android.os.Bundle;

public abstract class BundleHolder {

    public Bundle data;

    {
        data = new Bundle();
    }

    public String getString(String key) {
        return data.getString(key);
    }

    /**
     * Clears first, so keys that are absent from the new bundle do not survive the replacement.
     */
    public void replaceWith(Bundle data) {
        clearBundle();
        this.data.putAll(data);
    }

    public Bundle getBundle() {
        return data;
    }

    public Bundle copyBundle() {
        Bundle data = new Bundle();
        data.putAll(this.data);
        return data;
    }

    public void clearBundle() {
        this.data.clear();
    }
}
