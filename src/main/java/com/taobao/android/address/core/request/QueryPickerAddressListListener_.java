/*
 * Subclass that sets the inherited activity field from a Context. getInstance_ creates a new
 * instance per call, and the constructor and rebind both record the context and run init_.
 */
package com.taobao.android.address.core.request;

import android.content.Context;
import android.util.Log;

import com.taobao.android.address.core.activity.AddressPickerActivity;

public final class QueryPickerAddressListListener_ extends QueryPickerAddressListListener {

    private Context context_;

    private QueryPickerAddressListListener_(Context context) {
        context_ = context;
        init_();
    }

    public static QueryPickerAddressListListener_ getInstance_(Context context) {
        return new QueryPickerAddressListListener_(context);
    }

    private void init_() {
        if (context_ instanceof AddressPickerActivity) {
            activity = ((AddressPickerActivity) context_);
        } else {
            // A context that is not an AddressPickerActivity just logs a warning. activity stays
            // as it was, null for a new instance, and firstRequest keeps its default of false.
            Log.w("QueryPickerAddressListListener_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext AddressPickerActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
