/*
 * Subclass that fills the inherited activity field from a Context. getInstance_ builds a new
 * instance on each call, and both the constructor and rebind store the context and then rerun
 * init_.
 */
package com.taobao.android.address.core.request;

import android.content.Context;
import android.util.Log;

import com.taobao.android.address.core.activity.AddressEditorActivity;

public final class EditAddressListener_
        extends EditAddressListener {

    private Context context_;

    private EditAddressListener_(Context context) {
        context_ = context;
        init_();
    }

    public static EditAddressListener_ getInstance_(Context context) {
        return new EditAddressListener_(context);
    }

    private void init_() {
        if (context_ instanceof AddressEditorActivity) {
            activity = ((AddressEditorActivity) context_);
        } else {
            // A context that is not an AddressEditorActivity only logs this warning, and activity
            // keeps its previous value, which is null for a new instance.
            Log.w("EditAddressListener_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext AddressEditorActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
