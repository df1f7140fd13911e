/*
 * Adds preload entry points that pass straight through. preloadData ignores isRefresh and behaves
 * like requestWithListener. sendPreload ignores its flag and calls send.
 */
package com.cyderia.android.base.core.anynetwork;

import java.util.Map;

public abstract class PreloaderClient extends BaseAnyNetworkClient {

    public void preloadData(boolean isRefresh, Map data, IResponseListener listener) {

        super.requestWithListener(data, listener);
    }

    public void sendPreload(boolean isPreload) {
        super.send();
    }

    @Override
    public void send() {
        super.send();
    }
}
