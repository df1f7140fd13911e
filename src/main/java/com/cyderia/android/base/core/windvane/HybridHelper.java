/*
 * Builds the intent and the fragment used to show H5 pages.
 */
package com.cyderia.android.base.core.windvane;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;

import com.cyderia.android.base.BaseWebViewFragment;
import com.cyderia.android.base.core.envconfig.EnvConfig;

public class HybridHelper {
    /**
     * Copies the caller's bundle so that it is left unchanged, then adds the URL, showLeft=true
     * and an optional title taken from the URL's "title" query parameter. The intent is routed
     * through the app's openHybrid URI. useNewTask is needed when context is not an Activity.
     */
    public static void openHybridPage(Context context,String url,Bundle bundle,boolean useNewTask){
        Bundle data = new Bundle();
        if(bundle!=null){
            data.putAll(bundle);
        }

        if (EnvConfig.isDaily() && url.startsWith("https")) {
            url = "http" + url.substring(5);
        }

        data.putString(WVWebViewFragment.URL,url);
        Intent intent = new Intent();
        if(useNewTask){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        String title = Uri.parse(url).getQueryParameter("title");
        if(!TextUtils.isEmpty(title)){
            data.putString("title",title);
        }
        data.putBoolean("showLeft",true);
        intent.putExtras(data);
        intent.setData(Uri.parse("alibwapp://page.bw/openHybrid"));
        context.startActivity(intent);
    }

    /**
     * 创建H5页面的Fragment
     */
    public static BaseWebViewFragment createHybridFragment(Activity activity, String url, Bundle extra) {
        BaseWebViewFragment wvFragment = new BaseWebViewFragment(activity);
        // The URL is written into the caller's own extra bundle, which then becomes the fragment
        // arguments.
        if(extra!=null){
            extra.putString(WVWebViewFragment.URL, url);
            wvFragment.setArguments(extra);
        }else{
            Bundle bundle = new Bundle();
            bundle.putString(WVWebViewFragment.URL, url);
            wvFragment.setArguments(bundle);
        }
        wvFragment.initWebSettings();
        return wvFragment;
    }
}
