// Stand-in for the login SDK's holder of the app's data provider.
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

public class DataProviderFactory {
    private static DataProvider dataProvider = new DataProvider();

    public static void setDataProvider(DataProvider provider) {
        dataProvider = provider;
    }

    public static DataProvider getDataProvider() {
        return dataProvider;
    }

    public static Context getApplicationContext() {
        Context context = dataProvider.getContext();
        return context == null ? null : context.getApplicationContext();
    }
}
