// Stand-in for aliweex's WeexPageFragment: renders its bundle through the Weex stand-in and, when the render fails, shows the page's H5 URL in a web view.
package com.alibaba.aliweex.bundle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

public class WeexPageFragment extends Fragment implements IWXRenderListener {
    public static final String FRAGMENT_ARG_TEMPLATE = "arg_template";
    public static final String FRAGMENT_ARG_BUNDLE_URL = "arg_bundle_url";
    public static final String FRAGMENT_ARG_RENDER_URL = "arg_render_url";
    public static final String FRAGMENT_ARG_CUSTOM_OPT = "arg_custom_opt";
    public static final String FRAGMENT_ARG_INIT_DATA = "arg_init_data";
    public static final String FRAGMENT_ARG_FROM_ACTIVITY = "arg_from_activity";

    private FrameLayout container;
    private WXSDKInstance instance;
    private WVUCWebView degradeWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        return container;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        instance = new WXSDKInstance(getActivity());
        instance.registerRenderListener(this);
        Map<String, Object> options = new HashMap<String, Object>();
        String bundleUrl = args.getString(FRAGMENT_ARG_BUNDLE_URL);
        options.put("bundleUrl", bundleUrl);
        String template = args.getString(FRAGMENT_ARG_TEMPLATE);
        if (!TextUtils.isEmpty(template)) {
            instance.render(template, options, args.getString(FRAGMENT_ARG_INIT_DATA));
        } else {
            instance.renderByUrl(bundleUrl, bundleUrl, options, args.getString(FRAGMENT_ARG_INIT_DATA),
                    WXRenderStrategy.APPEND_ASYNC);
        }
    }

    /** The web view showing the H5 page after a failed render; null before. */
    public WVUCWebView getDegradeWebView() {
        return degradeWebView;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        String renderUrl = getArguments() == null ? null : getArguments().getString(FRAGMENT_ARG_RENDER_URL);
        if (container == null || getActivity() == null || TextUtils.isEmpty(renderUrl)) {
            return;
        }
        degradeWebView = new WVUCWebView(getActivity());
        container.removeAllViews();
        container.addView(degradeWebView);
        degradeWebView.loadUrl(renderUrl);
    }

    @Override
    public void onDestroy() {
        if (instance != null) {
            instance.onActivityDestroy();
        }
        if (degradeWebView != null) {
            degradeWebView.destroy();
        }
        super.onDestroy();
    }
}
