/*
 * Puts the Taobao login fragment, tagged "aliuser_taobao_login", into loginContainer of the given
 * FragmentManager. One method shows an existing tagged fragment or adds a default
 * TaobaoUserLoginFragment; the other replaces whatever holds the tag with a new instance of the
 * fully customized class from WidgetExtension.
 */
package com.ali.user.mobile.login.ui.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ali.user.mobile.base.BaseFragment;
import com.ali.user.mobile.login.ui.TaobaoUserLoginFragment;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.WidgetExtension;

public class FragmentHelper {

    public static void switchTaobaoFragment(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag("aliuser_taobao_login");
        // An existing fragment is reused and shown; a second fragment is never added under the
        // same tag.
        if(fragment != null){
            // Uses commitAllowingStateLoss, like the add path, so calling this after state has been
            // saved does not throw.
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            return;
        }

        {
            // Reached only when no fragment holds the tag yet.
            TaobaoUserLoginFragment taobaoUserLoginFragment = new TaobaoUserLoginFragment();
            fragmentManager.beginTransaction().add(R.id.loginContainer, taobaoUserLoginFragment, "aliuser_taobao_login").commitAllowingStateLoss();
        }
    }

    public static void switchTaobaoCustomFragment(FragmentManager fragmentManager){
        try {
            // Instantiated before anything is removed, so if creation or the cast fails the
            // existing tagged fragment stays in place and the exception is only printed.
            BaseFragment fragment = (BaseFragment) WidgetExtension.widgetExtension.getFullyCustomizeLoginFragment().newInstance();
            Fragment preFragment = fragmentManager.findFragmentByTag("aliuser_taobao_login");
            if (null != preFragment) {
                // Dropping the old fragment first keeps a single fragment under the tag after the
                // add below.
                fragmentManager.beginTransaction().remove(preFragment).commitAllowingStateLoss();
            }
            fragmentManager.beginTransaction().add(R.id.loginContainer, fragment, "aliuser_taobao_login").commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
