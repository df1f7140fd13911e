// Stand-in for the SSO SDK's first-run guide page: shows the layout named under KEY_GUIDE_FRAGMENT_LAYOUT.
package com.taobao.android.sso.v2.launch.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GuideFragment extends Fragment {
    public static final String KEY_GUIDE_FRAGMENT_LAYOUT = "key_guide_fragment_layout";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String layout = savedInstanceState == null ? null : savedInstanceState.getString(KEY_GUIDE_FRAGMENT_LAYOUT);
        int id = layout == null ? 0 : getResources().getIdentifier(layout, "layout", getActivity().getPackageName());
        return id == 0 ? null : inflater.inflate(id, container, false);
    }
}
