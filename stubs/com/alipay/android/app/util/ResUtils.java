// Stand-in for the cashier SDK's ResUtils: finds the app's resources by name.
package com.alipay.android.app.util;

import android.content.Context;

import com.alipay.android.app.sys.GlobalContext;

public class ResUtils {
    private static int find(String name, String type) {
        Context context = GlobalContext.getInstance().getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(String name) {
        return find(name, "id");
    }

    public static int getStringId(String name) {
        return find(name, "string");
    }

    public static int getStyleId(String name) {
        return find(name, "style");
    }

    public static int getDrawableId(String name) {
        return find(name, "drawable");
    }

    public static int getLayoutId(String name) {
        return find(name, "layout");
    }
}
