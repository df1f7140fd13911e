/*
 * Creates a SetAsDefaultListener bound to a Context, setting the inherited activity field only for
 * an AddressBookActivity. getInstance_ is the only way to build one, and rebind reapplies the
 * binding to a new context.
 */
package com.taobao.android.address.core.request;

import android.content.Context;
import android.util.Log;

import com.taobao.android.address.core.activity.AddressBookActivity;

public final class SetAsDefaultListener_ extends SetAsDefaultListener {
    
    private Context context_;

    private SetAsDefaultListener_(Context context) {
        context_ = context;
        init_();
    }
    
    public static SetAsDefaultListener_ getInstance_(Context context) {
        return new SetAsDefaultListener_(context);
    }
    
    private void init_() {
        // Any other context just logs a warning and leaves activity unchanged.
        if (context_ instanceof AddressBookActivity) {
            activity = ((AddressBookActivity) context_);
        } else {
            Log.w("SetAsDefaultListener_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext AddressBookActivity won't be populated");
        }
    }
    
    /**
     * activity is not cleared, so rebinding to a non-book context keeps the previous one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
