/*
 * Creates a RemoveBookAddressListener bound to a Context, setting the inherited activity field
 * only when that context is an AddressBookActivity. Construction goes through getInstance_ alone,
 * and rebind repeats the binding for a new context.
 */
package com.taobao.android.address.core.request;

import android.content.Context;
import android.util.Log;

import com.taobao.android.address.core.activity.AddressBookActivity;

public final class RemoveBookAddressListener_ extends RemoveBookAddressListener {
    
    private Context context_;

    private RemoveBookAddressListener_(Context context) {
        context_ = context;
        init_();
    }
    
    public static RemoveBookAddressListener_ getInstance_(Context context) {
        return new RemoveBookAddressListener_(context);
    }
    
    private void init_() {
        // Other contexts leave activity untouched, null on a fresh instance, and only log a
        // warning, so later callbacks would find no activity.
        if (context_ instanceof AddressBookActivity) {
            activity = ((AddressBookActivity) context_);
        } else {
            Log.w("RemoveBookAddressListener_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext AddressBookActivity won't be populated");
        }
    }
    
    /**
     * activity is not reset, so a non-book context keeps whatever activity was bound earlier.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
