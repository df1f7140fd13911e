/*
 * Subclass that ties the inherited activity field to a Context. Each getInstance_ call makes a new
 * instance, and construction and rebind both store the context and then run init_.
 */
package com.taobao.android.address.core.request;

import android.content.Context;
import android.util.Log;

import com.taobao.android.address.core.activity.AddressAreaActivity;

public final class QueryDivisionListener_
        extends QueryDivisionListener {

    private Context context_;

    private QueryDivisionListener_(Context context) {
        context_ = context;
        init_();
    }

    public static QueryDivisionListener_ getInstance_(Context context) {
        return new QueryDivisionListener_(context);
    }

    private void init_() {
        if (context_ instanceof AddressAreaActivity) {
            activity = ((AddressAreaActivity) context_);
        } else {
            // For a context other than AddressAreaActivity, only a warning is logged and activity
            // keeps its old value, which is null right after construction.
            Log.w("QueryDivisionListener_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext AddressAreaActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
