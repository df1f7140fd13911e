// Stand-in for the cashier SDK's IActivityAdapter: the activity side of a cashier window.
package com.alipay.android.app.base.pay;

import android.content.Context;

public abstract class IActivityAdapter {
    public abstract Context getContext();

    public abstract void dispose();
}
