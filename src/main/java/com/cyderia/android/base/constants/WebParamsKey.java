/*
 * Holds the string keys for three web page options: pull-to-refresh, a left back button and an
 * action bar.
 */
package com.cyderia.android.base.constants;

public class WebParamsKey {

    public static String canRefreshKey = "canRefresh";
    public static String showLeftBackKey = "showLeftBack";
    public static String hasActionbarKey = "hasActionbar";
}
