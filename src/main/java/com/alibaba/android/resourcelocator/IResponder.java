/*
 * Final handler of a visit chain, run after all matching filters have passed control on.
 */
package com.alibaba.android.resourcelocator;

import android.content.Context;
import android.net.Uri;

public interface IResponder extends IProcessor {
    void doRespond(Context context, Uri uri, Object param, LocateResult result);
}
