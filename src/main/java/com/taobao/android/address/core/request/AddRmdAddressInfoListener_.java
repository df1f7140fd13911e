/*
 * Binds AddRmdAddressInfoListener to a Context. getInstance_ makes a new instance on each call,
 * and init_ sets activity only for an AddressPickerActivity; any other Context just logs a
 * warning. The callbacks dereference activity, so they need a context of that type.
 */
package com.taobao.android.address.core.request;

import android.content.Context;
import android.util.Log;

import com.taobao.android.address.core.activity.AddressPickerActivity;

public final class AddRmdAddressInfoListener_ extends AddRmdAddressInfoListener {

    private Context context_;

    private AddRmdAddressInfoListener_(Context context) {
        context_ = context;
        init_();
    }

    public static AddRmdAddressInfoListener_ getInstance_(Context context) {
        return new AddRmdAddressInfoListener_(context);
    }

    private void init_() {
        if (context_ instanceof AddressPickerActivity) {
            activity = ((AddressPickerActivity) context_);
        } else {
            Log.w("AddRmdAddressInfoListener_", ("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext AddressPickerActivity won't be populated");
        }
    }

    /**
     * Swaps the context and runs init_ again. A context that is not an AddressPickerActivity
     * leaves the earlier activity reference in place.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
