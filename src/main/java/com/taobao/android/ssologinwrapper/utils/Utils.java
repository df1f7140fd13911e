/*
 * Static helpers that choose the API host and look up views, drawables and the status bar height.
 * switchEnviroment is the only code that rewrites the two shared base URLs and currentEnviroment,
 * and it updates them together. The view and drawable helpers resolve a resource name within the
 * context's own package.
 */
package com.taobao.android.ssologinwrapper.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * utilities
 */

public class Utils {
    
    /**
     * Starts at 1, which matches the online host the base URLs start with.
     */
    public static int currentEnviroment = 1;
    
    /**
     * Shared mutable state. assembleApiUrl replaces both URLs together each time the environment
     * is switched.
     */
    public static String BASE_API_URL_HTTP = "http://api.m.taobao.com/rest/api3.do?";
    public static String BASE_API_URL_HTTPS = "https://api.m.taobao.com/rest/api3.do?";
    
    
    private static final String HOST_ONLINE = "api.m.taobao.com";
    private static final String HOST_PRE = "api.wapa.taobao.com";
    private static final String HOST_TEST = "api.waptest.taobao.com";
    
    
    /**
     * 1=线上环境 2=预发环境 3=日常环境，其他值按线上环境处理
     */
    public static void switchEnviroment(int enviromentIndex) {
        switch(enviromentIndex) {
            case 1:
                assembleApiUrl(HOST_ONLINE);
                currentEnviroment = enviromentIndex;
                break;
            case 2:
                assembleApiUrl(HOST_PRE);
                currentEnviroment = enviromentIndex;
                break;
            case 3:
                assembleApiUrl(HOST_TEST);
                currentEnviroment = enviromentIndex;
                break;
            // Unknown indices such as 0 or 4 fall back to the online host and record 1, never the
            // value that was passed in.
            default:
                assembleApiUrl(HOST_ONLINE);
                currentEnviroment = 1;
                break;
        }
    }
    
    /**
     * Fills the %s slot of each template with the host. For example, switching to index 2 points
     * both URLs at HOST_PRE and keeps the same path.
     */
    private static void assembleApiUrl(String host) {
        String URL_API_PRO_TEMPLE_HTTP = "http://%s/rest/api3.do?";
        String URL_API_PRO_TEMPLE_HTTPS = "https://%s/rest/api3.do?";
        
        BASE_API_URL_HTTP = String.format(URL_API_PRO_TEMPLE_HTTP, host);
        BASE_API_URL_HTTPS = String.format(URL_API_PRO_TEMPLE_HTTPS, host);
    }
    
    public static View findViewById(View view, Context context, String id) {
        if(view == null) {
            return null;
        } else {
            return view.findViewById(context.getResources().getIdentifier(id, "id", context.getPackageName()));
        }
    }
    
    /**
     * A name that is not found resolves to id 0, and getDrawable then throws
     * Resources.NotFoundException.
     */
    public static Drawable getDrawableById(Context context, String id) {
        int resId = context.getResources().getIdentifier(id, "drawable", context.getPackageName());
        return context.getResources().getDrawable(resId);
    }
    
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        
        // For an Activity, the top of the visible display frame gives the status bar height. A
        // non-Activity context, or a frame whose top is 0, falls through to the reflective lookup.
        if(context instanceof Activity) {
            Rect visibleFrame = new Rect();
            ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            statusHeight = visibleFrame.top;
        }
        if(0 == statusHeight) {
            // fall back to the system status_bar_height dimension via reflection
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimenHolder = dimenClass.newInstance();
                int statusBarResId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenHolder).toString());
                statusHeight = context.getResources().getDimensionPixelSize(statusBarResId);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }
    
}
