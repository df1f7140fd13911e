// Stand-in for the address wrapper's provider injection: registers the host's ttid and page navigation with InjectEngine.
package com.taobao.android.address.wrapper.provider;

import android.content.Context;
import android.os.Bundle;

import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.protocol.MiscInfoFetcher;
import com.taobao.android.address.core.protocol.NavigateProtocol;
import com.taobao.android.nav.Nav;
import com.taobao.tao.purchase.inject.InjectEngine;

public class ProviderInjector {

    public static void registerProviders() {
        InjectEngine.register(MiscInfoFetcher.class, new MiscInfoFetcher() {
            @Override
            public String ttid() {
                return EnvConfig.getEnv().getTtid();
            }
        });
        InjectEngine.register(NavigateProtocol.class, new NavigateProtocol() {
            @Override
            public void openUrl(Context context, String url) {
                Nav.from(context).toUri(url);
            }

            @Override
            public void openUrlForResult(Context context, String url, int resultCode, Bundle params) {
                Nav.from(context).forResult(resultCode).toUri(url);
            }

            @Override
            public void openAgencyUrlForResult(Context context, int code, String ctaContent) {
                Nav.from(context).forResult(code).toUri(context.getString(R.string.addr_url_agency_select) + ctaContent);
            }
        });
    }
}
