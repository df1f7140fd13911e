// Stand-in for the login SDK's lookup of a layout by name.
package com.ali.user.mobile.utils;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class ResourceUtil {
    public static int getLayoutId(String name) {
        Context context = DataProviderFactory.getApplicationContext();
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
