/*
 * Subclass of StoreAddressBuilder that takes its activity from a Context; getInstance_ builds a
 * new one on each call, and rebind repeats the injection.
 */
package com.taobao.android.address.core.view.builder;

import android.content.Context;
import android.util.Log;

import com.taobao.android.address.core.activity.AddressPickerActivity;

public final class StoreAddressBuilder_
    extends StoreAddressBuilder
{

    private Context context_;

    private StoreAddressBuilder_(Context context) {
        context_ = context;
        init_();
    }

    public static StoreAddressBuilder_ getInstance_(Context context) {
        return new StoreAddressBuilder_(context);
    }

    /**
     * If the context is not an AddressPickerActivity, activity stays unset and only a warning is
     * logged.
     */
    private void init_() {
        if (context_ instanceof AddressPickerActivity) {
            activity = ((AddressPickerActivity) context_);
        } else {
            Log.w("StoreAddressBuilder_", ("Due to Context class "+ context_.getClass().getSimpleName() +", the @RootContext AddressPickerActivity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
