/*
 * Runs setup work with an application context.
 */
package com.alibaba.android.resourcelocator;

import android.content.Context;

public interface IInitializer {
    void initialize(Context context);
}
