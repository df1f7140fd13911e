// Stand-in for the login SDK's base fragment: its host screen and the host's dialog helpers.
package com.ali.user.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class BaseFragment extends Fragment {
    protected BaseFragmentActivity mAttachedActivity;
    protected ActivityHelper mActivityHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAttachedActivity = (BaseFragmentActivity) activity;
        mActivityHelper = new ActivityHelper(activity);
    }

    /** No layout of its own: subclasses inflate theirs when this answers null. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void initPageViews() {
    }

    protected void afterViews() {
    }

    protected void showProgress(String msg) {
        if (mAttachedActivity != null) {
            mAttachedActivity.showProgress(msg);
        }
    }

    protected void dismissProgress() {
        if (mAttachedActivity != null) {
            mAttachedActivity.dismissProgressDialog();
        }
    }

    protected void toast(String text, int duration) {
        mActivityHelper.toast(text, duration);
    }

    protected void alert(String title, String msg, String positive, DialogInterface.OnClickListener positiveListener,
                         String negative, DialogInterface.OnClickListener negativeListener) {
        mActivityHelper.alert(title, msg, positive, positiveListener, negative, negativeListener);
    }

    protected void dismissAlertDialog() {
        if (mActivityHelper != null) {
            mActivityHelper.dismissAlertDialog();
        }
    }

    protected void closeInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
