/*
 * Registers two URL responders with the resource locator. The main URL resolves to MainActivity,
 * with every query parameter copied as a string extra, unless internal=exchange is present. In
 * that case it goes to the exchange list, either as a configured web page opened straight through
 * UrlHelper or natively through ExchangeActivity. The guess URL always resolves to MainActivity
 * with internal set to "guess". Native targets are reported by setting code 1 and an Intent
 * payload on the LocateResult.
 */
package com.cyderia.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.resourcelocator.IInitializer;
import com.alibaba.android.resourcelocator.LocateResult;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.alibaba.android.resourcelocator.responder.AbstractResponder;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.exchange.ExchangeActivity;

import java.util.Set;

public class Initializer implements IInitializer {

    public static final String URL_MAIN = "alibwapp://page.bw/main";
    public static final String URL_GUESS = "alibwapp://page.bw/tab/guess";

    @Override
    public void initialize(Context context) {
        AbstractResponder mainPageResponser = new AbstractResponder(5,
                URL_MAIN) {
            @Override
            public void doRespond(Context context, Uri uri, Object extra, LocateResult locateResult) {
                String internalUrl = uri.getQueryParameter("internal");
                // Only internal=exchange leaves the normal path; any other or missing value falls
                // through to MainActivity.
                if(!TextUtils.isEmpty(internalUrl) && "exchange".equals(internalUrl)){
                    String h5Url = EnvConfig.getEnv().getH5Url("exchangeList");
                    // The configured page is used only when it is non-empty and does not start
                    // with the app's own URL scheme prefix; otherwise the native exchange screen
                    // is used.
                    if(!TextUtils.isEmpty(h5Url) && !h5Url.startsWith("alibwapp")){
                        Uri h5Uri = null;
                        try {
                            h5Uri = Uri.parse(h5Url);
                        } catch (Exception e) {
                        }
                        // A URL that failed to parse also falls back to the native exchange
                        // screen.
                        if(h5Uri == null){
                            gotoExchangeList(uri, context, locateResult);
                            return ;
                        }else{
                            // Native query parameters are added only where the native value is
                            // non-empty and the configured URL has no value, so configured values
                            // win. For example, native ?a=1&b=2 with configured ?b=9 gives
                            // ?b=9&a=1.
                            Set<String> paramNames = uri.getQueryParameterNames();
                            Uri.Builder builder = h5Uri.buildUpon();
                            //处理原生Url中的参数
                            if(paramNames != null && paramNames.size() > 0){
                                for(String name : paramNames){
                                    String value = uri.getQueryParameter(name);
                                    String h5Value = h5Uri.getQueryParameter(name);
                                    if(!TextUtils.isEmpty(value) && TextUtils.isEmpty(h5Value)){
                                        builder.appendQueryParameter(name, value);
                                    }
                                }
                            }
                            // Appends the current time in whole seconds, for example 12345678 ms
                            // becomes "12345".
                            builder.appendQueryParameter("time", String.valueOf(System.currentTimeMillis()/1000));
                            // This branch opens the page itself and leaves locateResult unset.
                            UrlHelper.openUrl(context, builder.build().toString());
                            return ;
                        }
                    }else{
                        gotoExchangeList(uri, context, locateResult);
                        return ;
                    }
                }
                Intent intent = new Intent(context, MainActivity.class);
                // Every query parameter, including "internal", becomes a string extra on the
                // MainActivity intent.
                for(String name : uri.getQueryParameterNames()){
                    intent.putExtra(name, uri.getQueryParameter(name));
                }
                locateResult.code = 1;
                locateResult.payload = intent;
                return;
            }
        };
        ResourceLocator.getInstance(context).addResponder(mainPageResponser);
        AbstractResponder guessPageResponser = new AbstractResponder(5,
                URL_GUESS) {
            @Override
            public void doRespond(Context context, Uri uri, Object extra, LocateResult locateResult) {
                // The guess URL's query parameters are not read; the tab is chosen only by the
                // fixed internal extra.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("internal", "guess");
                locateResult.code = 1;
                locateResult.payload = intent;
                return;
            }
        };
        ResourceLocator.getInstance(context).addResponder(guessPageResponser);
    }

    private LocateResult gotoExchangeList(Uri uri, Context context, LocateResult locateResult){
        // Fills the result in the same way as the main branch, but targets ExchangeActivity and
        // forwards all of the incoming URL's query parameters.
        Intent intent = new Intent(context, ExchangeActivity.class);
        //  exchange页面支持传参数
        for(String name : uri.getQueryParameterNames()){
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        locateResult.code = 1;
        locateResult.payload = intent;
        return locateResult;
    }
}
