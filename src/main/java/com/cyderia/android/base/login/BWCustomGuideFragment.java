/*
 * Makes the parent guide fragment build its view from a custom layout by writing the layout name
 * into the state bundle before delegating.
 */
package com.cyderia.android.base.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.sso.v2.launch.ui.GuideFragment;

/**
 * @Description 自定义新手引导Fragment
 */
public class BWCustomGuideFragment extends GuideFragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A new bundle is created when none is restored, so the layout key can always be set.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        //使用自定义的新手引导布局文件
        savedInstanceState.putString(KEY_GUIDE_FRAGMENT_LAYOUT,"bw_user_sso_guide_activity");
        return super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
    }
}
