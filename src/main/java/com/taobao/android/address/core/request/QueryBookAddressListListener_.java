/*
 * Subclass that binds the inherited activity field to a Context. getInstance_ returns a fresh
 * instance on every call, and the constructor and rebind both store the context before running
 * init_.
 */
package com.taobao.android.address.core.request;

import android.content.Context;
import android.util.Log;

import com.taobao.android.address.core.activity.AddressBookActivity;

public final class QueryBookAddressListListener_ extends QueryBookAddressListListener {

    private Context context_;

    private QueryBookAddressListListener_(Context context) {
        context_ = context;
        init_();
    }

    public static QueryBookAddressListListener_ getInstance_(Context context) {
        return new QueryBookAddressListListener_(context);
    }

    private void init_() {
        if (context_ instanceof AddressBookActivity) {
            activity = ((AddressBookActivity) context_);
        } else {
            // A context that is not an AddressBookActivity only logs a warning and leaves activity
            // unchanged, so a fresh instance keeps it null.
            Log.w("QueryBookAddressListListener_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext AddressBookActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
