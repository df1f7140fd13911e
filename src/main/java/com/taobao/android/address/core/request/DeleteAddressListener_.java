/*
 * Binds DeleteAddressListener to a Context. getInstance_ makes a new instance on each call, and
 * init_ sets activity only when the Context is an AddressEditorActivity, logging a warning
 * otherwise. The callbacks dereference activity, so they need a context of that type.
 */
package com.taobao.android.address.core.request;

import android.content.Context;
import android.util.Log;

import com.taobao.android.address.core.activity.AddressEditorActivity;

public final class DeleteAddressListener_
    extends DeleteAddressListener
{

    private Context context_;

    private DeleteAddressListener_(Context context) {
        context_ = context;
        init_();
    }

    public static DeleteAddressListener_ getInstance_(Context context) {
        return new DeleteAddressListener_(context);
    }

    private void init_() {
        if (context_ instanceof AddressEditorActivity) {
            activity = ((AddressEditorActivity) context_);
        } else {
            Log.w("DeleteAddressListener_", ("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext AddressEditorActivity won't be populated");
        }
    }

    /**
     * Swaps the context and runs init_ again. A context that is not an AddressEditorActivity keeps
     * the earlier activity reference.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
