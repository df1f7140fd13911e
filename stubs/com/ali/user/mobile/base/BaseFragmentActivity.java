// Stand-in for the login SDK's base screen: dialog helpers, and a login observer closes itself when a login succeeds.
package com.ali.user.mobile.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.base.helper.BroadCastHelper;

public class BaseFragmentActivity extends FragmentActivity {
    protected boolean isLoginObserver;
    protected ActivityHelper mActivityHelper;
    private BroadcastReceiver loginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityHelper = new ActivityHelper(this);
        if (isLoginObserver) {
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    dismissProgressDialog();
                    finish();
                }
            };
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .registerReceiver(loginReceiver, new IntentFilter(BroadCastHelper.LOGIN_SUCCESS));
        }
    }

    @Override
    protected void onDestroy() {
        if (loginReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
        dismissProgressDialog();
        dismissAlertDialog();
        super.onDestroy();
    }

    public ActivityHelper getActivityHelper() {
        return mActivityHelper;
    }

    public void toast(String text, int duration) {
        mActivityHelper.toast(text, duration);
    }

    public void showProgress(String msg) {
        mActivityHelper.showProgress(msg);
    }

    public void dismissProgressDialog() {
        if (mActivityHelper != null) {
            mActivityHelper.dismissProgressDialog();
        }
    }

    public void alert(String title, String msg, String positive, DialogInterface.OnClickListener positiveListener,
                      String negative, DialogInterface.OnClickListener negativeListener) {
        mActivityHelper.alert(title, msg, positive, positiveListener, negative, negativeListener);
    }

    public void dismissAlertDialog() {
        if (mActivityHelper != null) {
            mActivityHelper.dismissAlertDialog();
        }
    }
}
