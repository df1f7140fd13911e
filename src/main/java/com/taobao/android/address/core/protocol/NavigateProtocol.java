/*
 * Declares the navigation calls the address module needs: open a URL, open one for a result with a
 * code and Bundle, or open an agency page for a result.
 */
package com.taobao.android.address.core.protocol;

import android.content.Context;
import android.os.Bundle;

import com.taobao.tao.purchase.inject.Definition;

public interface NavigateProtocol extends Definition {
    void openUrl(Context context, String url);

    void openUrlForResult(Context context, String url, int resultCode, Bundle params);

    void openAgencyUrlForResult(Context context, int code, String ctaContent);
}
