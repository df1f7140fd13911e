/*
 * Builds Weex page fragments from a class and a set of arguments. Only non-empty strings and
 * non-null objects are put into the Bundle, so an omitted value leaves its key absent rather than
 * empty. The public factory passes only the bundle URL and the render URL. Fragment.instantiate
 * then creates the class by name through its no-argument constructor and attaches the Bundle as
 * its arguments.
 */
package com.cyderia.android.web.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.alibaba.aliweex.bundle.WeexPageFragment;

import java.io.Serializable;
import java.util.HashMap;

public class WeexFragment extends WeexPageFragment {

    public static Fragment newAppCompatActInstanceWithUrl(AppCompatActivity activity, Class<? extends WeexFragment> clazz, String bundleUrl, String url) {
        return installFragment(activity, clazz, null, bundleUrl, url, null, null, null);
    }

    private static Fragment installFragment(AppCompatActivity activity,
                                            Class<? extends WeexPageFragment> clazz, String template, String bundleUrl,
                                            String url, HashMap<String, Object> optionCustom,
                                            String initData, Serializable fromActivity) {
        Bundle b = new Bundle();
        if (!TextUtils.isEmpty(template)) {
            b.putString(WeexPageFragment.FRAGMENT_ARG_TEMPLATE, template);
        }
        if (!TextUtils.isEmpty(bundleUrl)) {
            b.putString(WeexPageFragment.FRAGMENT_ARG_BUNDLE_URL, bundleUrl);
        }
        if (!TextUtils.isEmpty(url)) {
            b.putString(WeexPageFragment.FRAGMENT_ARG_RENDER_URL, url);
        }
        if (optionCustom != null) {
            b.putSerializable(WeexPageFragment.FRAGMENT_ARG_CUSTOM_OPT, optionCustom);
        }
        if (!TextUtils.isEmpty(initData)) {
            b.putString(WeexPageFragment.FRAGMENT_ARG_INIT_DATA, initData);
        }
        if (fromActivity != null) {
            b.putSerializable(WeexPageFragment.FRAGMENT_ARG_FROM_ACTIVITY, fromActivity);
        }

        return Fragment.instantiate(activity, clazz.getName(), b);
    }
}
