/*
 * Subclass that fills the inherited activity field from a Context. getInstance_ returns a new
 * instance each time, and the constructor and rebind both save the context and call init_.
 */
package com.taobao.android.address.core.request;

import android.content.Context;
import android.util.Log;

import com.taobao.android.address.core.activity.AddressAreaActivity;

public final class QueryProvListener_ extends QueryProvListener {

    private Context context_;

    private QueryProvListener_(Context context) {
        context_ = context;
        init_();
    }

    public static QueryProvListener_ getInstance_(Context context) {
        return new QueryProvListener_(context);
    }

    private void init_() {
        if (context_ instanceof AddressAreaActivity) {
            activity = ((AddressAreaActivity) context_);
        } else {
            // Any context that is not an AddressAreaActivity only triggers this warning and leaves
            // activity unchanged.
            Log.w("QueryProvListener_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext AddressAreaActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
