// Stand-in for the login SDK's provider of a shop-family app: find-password switches.
package com.ali.user.mobile.app.login.dataprovider;

import com.ali.user.mobile.app.dataprovider.DataProvider;

public class TaobaoAppProvider extends DataProvider {
    protected boolean findPWDDegrade = false;
    protected boolean showPWDInAlert = false;

    public boolean isFindPWDDegrade() {
        return findPWDDegrade;
    }

    public boolean showPWDInAlert() {
        return showPWDInAlert;
    }
}
