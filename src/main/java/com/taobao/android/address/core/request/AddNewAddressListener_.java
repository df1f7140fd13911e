/*
 * Binds AddNewAddressListener to a Context. getInstance_ makes a new instance on each call, and
 * init_ sets activity only when the Context is an AddressAddNewActivity; otherwise it logs a
 * warning and leaves activity unset. Every callback dereferences activity, so the listener needs a
 * context of that type.
 */
package com.taobao.android.address.core.request;

import android.content.Context;
import android.util.Log;

import com.taobao.android.address.core.activity.AddressAddNewActivity;

public final class AddNewAddressListener_
    extends AddNewAddressListener
{

    private Context context_;

    private AddNewAddressListener_(Context context) {
        context_ = context;
        init_();
    }

    public static AddNewAddressListener_ getInstance_(Context context) {
        return new AddNewAddressListener_(context);
    }

    private void init_() {
        if (context_ instanceof AddressAddNewActivity) {
            activity = ((AddressAddNewActivity) context_);
        } else {
            Log.w("AddNewAddressListener_", ("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext AddressAddNewActivity won't be populated");
        }
    }

    /**
     * Replaces the context and runs init_ again. If the new context is not an
     * AddressAddNewActivity, the previous activity reference is kept, because init_ assigns only
     * on a match.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
