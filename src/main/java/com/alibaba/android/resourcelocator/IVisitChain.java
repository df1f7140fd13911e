/*
 * goNext hands control to the next filter or the responder; restart runs a fresh locate.
 */
package com.alibaba.android.resourcelocator;

import android.content.Context;
import android.net.Uri;

public interface IVisitChain {
    void goNext(Context context, Uri uri, Object param, LocateResult result);

    void restart(Context context, Uri uri, Object param, LocateResult result);
}
