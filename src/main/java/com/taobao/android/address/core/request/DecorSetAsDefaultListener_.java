/*
 * Binds DecorSetAsDefaultListener to a Context. Each getInstance_ call makes a new instance, and
 * init_ sets activity only for an AddressDecorActivity; otherwise it logs a warning. All three
 * callbacks call activity.finish(), so they need a context of that type.
 */
package com.taobao.android.address.core.request;

import android.content.Context;
import android.util.Log;

import com.taobao.android.address.core.activity.AddressDecorActivity;

public final class DecorSetAsDefaultListener_ extends DecorSetAsDefaultListener {

    private Context context_;

    private DecorSetAsDefaultListener_(Context context) {
        context_ = context;
        init_();
    }

    public static DecorSetAsDefaultListener_ getInstance_(Context context) {
        return new DecorSetAsDefaultListener_(context);
    }

    private void init_() {
        if (context_ instanceof AddressDecorActivity) {
            activity = ((AddressDecorActivity) context_);
        } else {
            Log.w("DecorSetAsDefaultListener_", ("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext AddressDecorActivity won't be populated");
        }
    }

    /**
     * Swaps the context and runs init_ again. If the new context is not an AddressDecorActivity,
     * the old activity reference stays.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
