/*
 * Subclass of AgencyAddressBuilder that fills its injected fields from a Context: it creates both
 * listeners for that context and takes the activity from it.
 */
package com.taobao.android.address.core.view.builder;

import android.content.Context;
import android.util.Log;

import com.taobao.android.address.core.activity.AddressPickerActivity;
import com.taobao.android.address.core.request.AddRmdAddressInfoListener_;
import com.taobao.android.address.core.request.QueryRmdAddressInfoListener_;

public final class AgencyAddressBuilder_
    extends AgencyAddressBuilder
{

    private Context context_;

    private AgencyAddressBuilder_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new instance on each call; nothing is cached.
     */
    public static AgencyAddressBuilder_ getInstance_(Context context) {
        return new AgencyAddressBuilder_(context);
    }

    /**
     * If the context is not an AddressPickerActivity, activity stays unset and a warning is
     * logged, so later builder calls that use activity will fail.
     */
    private void init_() {
        addRmdAddressInfoListener = AddRmdAddressInfoListener_.getInstance_(context_);
        queryRmdAddressInfoListener = QueryRmdAddressInfoListener_.getInstance_(context_);
        if (context_ instanceof AddressPickerActivity) {
            activity = ((AddressPickerActivity) context_);
        } else {
            Log.w("AgencyAddressBuilder_", ("Due to Context class "+ context_.getClass().getSimpleName() +", the @RootContext AddressPickerActivity won't be populated"));
        }
    }

    /**
     * Repeats the whole injection, including new listener instances, for the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
