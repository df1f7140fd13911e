/*
 * Creates a QueryRmdAddressInfoListener bound to a Context, filling the inherited activity field
 * when that context is an AddressPickerActivity. Instances come only from getInstance_, because
 * the constructor is private. rebind swaps the context and runs the same binding step again.
 */
package com.taobao.android.address.core.request;

import android.content.Context;
import android.util.Log;

import com.taobao.android.address.core.activity.AddressPickerActivity;

public final class QueryRmdAddressInfoListener_ extends QueryRmdAddressInfoListener {

    private Context context_;

    private QueryRmdAddressInfoListener_(Context context) {
        context_ = context;
        init_();
    }

    public static QueryRmdAddressInfoListener_ getInstance_(Context context) {
        return new QueryRmdAddressInfoListener_(context);
    }

    private void init_() {
        // Any other Context leaves activity as it was, which is null on a fresh instance, and only
        // logs a warning.
        if (context_ instanceof AddressPickerActivity) {
            activity = ((AddressPickerActivity) context_);
        } else {
            Log.w("QueryRmdAddressInfoListener_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext AddressPickerActivity won't be populated");
        }
    }

    /**
     * activity is not cleared first, so rebinding to a non-picker context keeps the previous
     * activity.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
