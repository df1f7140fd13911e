/*
 * Creates a RemovePickerAddressListener bound to a Context, filling the inherited activity field
 * when that context is an AddressPickerActivity. The private constructor leaves getInstance_ as
 * the only entry point. rebind swaps the context and reruns the binding.
 */
package com.taobao.android.address.core.request;

import android.content.Context;
import android.util.Log;

import com.taobao.android.address.core.activity.AddressPickerActivity;

public final class RemovePickerAddressListener_ extends RemovePickerAddressListener {
    
    private Context context_;

    private RemovePickerAddressListener_(Context context) {
        context_ = context;
        init_();
    }
    
    public static RemovePickerAddressListener_ getInstance_(Context context) {
        return new RemovePickerAddressListener_(context);
    }
    
    private void init_() {
        // A non-picker context only logs a warning, and activity stays null on a fresh instance.
        if (context_ instanceof AddressPickerActivity) {
            activity = ((AddressPickerActivity) context_);
        } else {
            Log.w("RemovePickerAddressListener_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext AddressPickerActivity won't be populated");
        }
    }
    
    /**
     * The old activity is not cleared, so rebinding to another context type keeps it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
