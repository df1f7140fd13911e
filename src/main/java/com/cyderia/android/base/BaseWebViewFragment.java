/*
 * A fragment that shows one web page in a web view, using either the UC engine or the system
 * WebView, and links page events to the native action bar and back handling. onCreate works out
 * the URL from the arguments, or from the environment config by key, and reads the engine choice
 * from that URL. onCreateView then builds the view through getWebView, which attaches a chrome
 * client that passes page titles to setTitle and a download listener that opens downloads through
 * an ACTION_VIEW intent. Events from the JS bridge come in through onInterceptEvent and can set
 * the title, show or hide the bar, take over back presses, or step back. The mWebView field is
 * null until getWebView builds it and again after onDestroy, so callers check it or go through
 * getWebView.
 */
package com.cyderia.android.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.cyderia.android.base.actionbar.ActionBarDelegate;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.windvane.HybridActivity;
import com.cyderia.android.base.core.windvane.WVAppInterfaceEvents;
import com.cyderia.android.base.core.windvane.WVJsBridgeEvent;
import com.cyderia.android.base.widget.webview.WebViewEx;
import com.cyderia.android.utils.ScreenUtil;
import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.export.extension.UCSettings;

public class BaseWebViewFragment extends BaseFragment {
    private static String TAG = BaseWebViewFragment.class.getSimpleName();
    public static String URL = "url";
    public static String URL_KEY = "url_key";

    protected WebViewEx mWebView = null;
    /**
     * Selects the engine when getWebView first builds the view; only the hardware query parameter
     * of the URL changes it, and changing it after the view exists does not rebuild the view.
     */
    protected boolean mIsUseUcWebView = true;
    protected String url = null;
    /**
     * Only set when the arguments carry no explicit url; while it is non-empty, onResume checks
     * the environment config again on each resume.
     */
    public String url_key;
    /**
     * Set by HOOK_NATIVE_BACK_EVENT and never cleared, so once a page hooks back, every later back
     * press for this fragment goes through nativeBack.
     */
    private boolean mEnableHookNativeBack = false;
    /**
     * Comes from the constructor or onAttach and is cleared in onDestroy; getWebView prefers it
     * over getActivity.
     */
    protected Activity activity;

    public BaseWebViewFragment() {

    }

    public BaseWebViewFragment(Activity context) {
        this.activity = context;
    }

    /**
     * 从参数中读取url, 没有url时按url_key从环境配置中取H5地址
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            url = arguments.getString(URL);
            // An explicit url takes priority, so the key is read, and url_key stored, only when
            // url is missing or empty.
            if (TextUtils.isEmpty(url)) {
                url_key = arguments.getString(URL_KEY);
                if (!TextUtils.isEmpty(url_key)) {
                    url = EnvConfig.getEnv().getH5Url(url_key);
                }
            }
        }
        // Must run after url is resolved because it reads that URL's query, and before
        // onCreateView, because the engine is fixed when the view is built.
        parseHardWareParam();
        innerRegisterRemoteEvents();
    }

    private void innerRegisterRemoteEvents() {
        //如果有需要监听的事件
    }

    private void parseHardWareParam() {
        try {
            if (!TextUtils.isEmpty(url)) {
                String isHardware = Uri.parse(url).getQueryParameter("hardware");
                if (!TextUtils.isEmpty(isHardware)) {
                    isHardware = isHardware.trim();
                }
                if ("true".equals(isHardware)) {
                    mIsUseUcWebView = true;
                } else if ("false".equals(isHardware)) {
                    mIsUseUcWebView = false;
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void innerUnRegisterRemoteEvents() {
        //如果有需要监听的事件
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.activity = context;
    }

    @Override
    public void onDestroy() {
        // Teardown order: hide the view, drop its children, detach it from its parent, destroy it
        // only if it is still live, then null the field so later calls such as onActivityResult or
        // onShow skip it.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView.asView());
            }
            if (mWebView.isLive()) {
                mWebView.onDestroy();
            }
            mWebView = null;
        }
        innerUnRegisterRemoteEvents();
        activity = null;
        // An exception from the superclass teardown is logged, not rethrown.
        try {
            super.onDestroy();
        } catch (Exception e) {
            TaoLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        Logger.logDebug(TAG, "onResume");
        // Handles a key whose configured URL has changed since the last load: the new URL is
        // stored and reloaded unless a subclass returns true from onDealUrlChanged. This happens
        // before super.onResume.
        if (!TextUtils.isEmpty(url_key)) {
            String newUrl = EnvConfig.getEnv().getH5Url(url_key);
            if (!TextUtils.equals(url, newUrl)) {
                url = newUrl;
                if (!onDealUrlChanged()) {
                    reload();
                }
            }
        }
        super.onResume();
    }

    /**
     * 如果子类想处理URL更改时
     *
     * @return true 表示子类处理, false表示基类处理
     */
    protected boolean onDealUrlChanged() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getWebView();
        // The page loads only when a URL was resolved in onCreate and the view could be built.
        if (this.url != null && mWebView != null) {
            mWebView.loadUrl(this.url);
        } else {
            TaoLog.b(TAG, "image urls is null");
        }
        return mWebView.asView();
    }

    /**
     * Builds the view lazily on first call and returns the same instance after that. It returns
     * null, and builds nothing, when no activity is available from either the field or
     * getActivity.
     */
    public WebViewEx getWebView() {
        if (mWebView == null) {
            Activity context = this.activity != null ? this.activity : this.getActivity();
            if (context == null) {
                return null;
            }

            mWebView = new WebViewEx(context, mIsUseUcWebView);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setVerticalScrollbarOverlay(false);
            // Attaches the engine-specific clients and settings before the layout params that fill
            // the parent are set.
            initWebView();
            ViewGroup.LayoutParams parms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(parms);
        }
        return mWebView;
    }

    private void initWebView() {
        if (mIsUseUcWebView) {
            initUcWebView();
        } else {
            initSystemWebView();
        }
    }

    /**
     * 处理网页title/actionBar
     */
    private void setTitle(String title) {
        if (title != null) {
            if (TextUtils.isEmpty(title.trim())) {
                return;
            }

            ActionBarDelegate actionBarDelegate = getActionBarDelegate();
            if (actionBarDelegate != null) {
                //以协议打头的字符串，就不展示
                boolean bShowTitle = true;
                if (title.startsWith("http")) {
                    bShowTitle = false;
                }
                if (bShowTitle) {
                    actionBarDelegate.setTitle(title);
                }
            }
        }
    }

    /**
     * Applies the settings again to an existing view, using the engine chosen when it was built.
     */
    public void initWebSettings() {
        // Before getWebView has built the view there is nothing to set up: building it applies
        // the settings of the engine chosen then.
        if (mWebView == null) {
            return;
        }
        if (mIsUseUcWebView) {
            setupUcWebviewSettings((WVUCWebView) mWebView.asView());
        } else {
            setupWebviewSettings((WebView) mWebView.asView());
        }
    }

    /**
     * 初始化webview
     */
    private void initSystemWebView() {
        WVWebChromeClient chromeClient = new WVWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                setTitle(title);
            }
        };

        mWebView.setWebChromeClient(chromeClient);
        // Only the system engine gets a web view client here; the UC branch sets just the chrome
        // client.
        mWebView.setWebViewClient(new WVWebViewClient(activity));
        setupWebviewSettings((WebView) mWebView.asView());

    }

    private void initUcWebView() {
        WVUCWebChromeClient chromeclient = new WVUCWebChromeClient(activity) {
            @Override
            public void onReceivedTitle(com.uc.webview.export.WebView webView, String title) {
                setTitle(title);
            }
        };

        mWebView.setWebChromeClient(chromeclient);
        setupUcWebviewSettings((WVUCWebView) (mWebView.asView()));

    }

    /**
     * Both engines get the same setup: wide viewport with overview mode and zoom off. Every
     * download is passed to startWebActivityForLoad.
     */
    private void setupWebviewSettings(WebView webView) {
        android.webkit.WebSettings webSetting = webView.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webView.setDownloadListener(new android.webkit.DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                startWebActivityForLoad(url);
            }
        });
    }

    /**
     * 设置ucwebview
     */
    private void setupUcWebviewSettings(WVUCWebView webview) {
        com.uc.webview.export.WebSettings webSetting = webview.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        UCExtension ucExtension = webview.getUCExtension();
        // The fast scroller is turned off only when the UC extension and its settings are
        // available.
        if (ucExtension != null) {
            UCSettings ucSettings = ucExtension.getUCSettings();
            if (ucSettings != null) {
                ucSettings.setEnableFastScroller(false);
            }
        }
        webview.setDownloadListener(new com.uc.webview.export.DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                startWebActivityForLoad(url);
            }
        });
    }

    /**
     * Hands the download URL to any app that can view it, then finishes the hosting activity.
     * Nothing happens for an empty URL or a null activity, and failures such as no matching app
     * are ignored.
     */
    private void startWebActivityForLoad(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                if (activity != null) {
                    activity.startActivity(intent);
                    activity.finish();
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Once the page has sent HOOK_NATIVE_BACK_EVENT, every back press goes to the page and this returns true,
     * whatever the page decides. Otherwise it returns true only if the web view could go back one
     * step.
     */
    public boolean onBackPressed() {
        // In hook mode the result is true before the page answers, because nativeBack decides
        // asynchronously whether to notify the page or finish.
        boolean flag = false;
        if (mEnableHookNativeBack) {
            nativeBack();
            flag = true;
        } else {
            // 此时的webview可能已失效, 使用 backPressed 方法
            flag = this.backPressed();
        }
        return flag;
    }

    /**
     * Returns true only after stepping back in the web view's history. It can build the view
     * through getWebView if none exists yet.
     */
    public boolean backPressed() {
        boolean flag = true;
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showNaviBar(boolean flag) {
        if (flag) {
            getActionBarDelegate().show();    //显示actionbar
        } else {
            getActionBarDelegate().hide();
        }
    }

    /**
     * Each bridge event is handled only when it targets this fragment's web view; anything else
     * goes to the superclass. The title branch returns false after setting the title, while the
     * other handled branches return true.
     */
    @Override
    public boolean onInterceptEvent(int eventType, Object event) {
        if (eventType == WVAppInterfaceEvents.TITLE_CHANGE_EVENT) {
            if (((WVJsBridgeEvent) event).isMatch(mWebView)) {
                if (((WVJsBridgeEvent) event).getData() != null && !TextUtils.isEmpty(((String) ((WVJsBridgeEvent) event).getData()).trim())) {
                    mActionBarDelegate.setTitle((String) ((WVJsBridgeEvent) event).getData());
                }
                return false;
            }
        } else if (eventType == WVAppInterfaceEvents.NAVI_BAR_HIDDEN_EVENT) {
            if (((WVJsBridgeEvent) event).isMatch(mWebView)) {
                // The event data is cast to Boolean: true shows the action bar and false hides it.
                showNaviBar((Boolean) ((WVJsBridgeEvent) event).getData());
                return true;
            }
        } else if (eventType == WVAppInterfaceEvents.HOOK_NATIVE_BACK_EVENT) {
            if (((WVJsBridgeEvent) event).isMatch(mWebView)) {
                mEnableHookNativeBack = true;
                return true;
            }
        } else if (eventType == WVAppInterfaceEvents.POP_EVENT) {
            if (((WVJsBridgeEvent) event).isMatch(mWebView)) {
                pop();
                return true;
            }
        } else if (eventType == WVAppInterfaceEvents.NATIVE_BACK_EVENT) {
            if (((WVJsBridgeEvent) event).isMatch(mWebView)) {
                finishActivity();
                return true;
            }
        }
        return super.onInterceptEvent(eventType, event);
    }

    /**
     * Steps back in page history when possible; otherwise it finishes the hosting activity.
     */
    private void pop() {
        WebViewEx webView = getWebView();
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * Resumes the web view when the fragment is shown, matching the pause in onHidden.
     */
    @Override
    public void onShow() {
        Logger.logDebug(TAG, "onShow");
        super.onShow();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onHidden() {
        Logger.logDebug(TAG, "onHidden");
        super.onHidden();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * 覆盖父类方法, 增加调整左check back的间距。
     */
    @Override
    public View wrappedViewWithActionBar(View v, boolean translucent) {
        View view = super.wrappedViewWithActionBar(v, translucent);
        adjustBarLeftMargin();
        return view;
    }

    /**
     * Sets a 16dp left margin on the action bar's back image when its params are Toolbar params;
     * other param types are left unchanged.
     */
    private void adjustBarLeftMargin() {
        ActionBarDelegate delegate = getActionBarDelegate();
        View actionbar = delegate.getActionBarView();
        View backView = actionbar.findViewById(R.id.ab_left_back_img);
        ViewGroup.LayoutParams params = backView.getLayoutParams();
        if (params instanceof Toolbar.LayoutParams) {
            Toolbar.LayoutParams tParams = (Toolbar.LayoutParams) params;
            tParams.leftMargin = ScreenUtil.dpToPx(getActivity(), 16.0F);
        }
    }

    /**
     * 做导航条的回退
     */
    private void nativeBack() {
        // Asks the page whether it handles back. From KitKat the page function is called directly;
        // older versions wrap the call so that it returns 'false' when the function is undefined.
        String method;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            method = "_windvane_backControl()";
        } else {
            method = "(function() {if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); else return 'false';})()";
        }
        if (mWebView != null) {
            mWebView.evaluateJavascript(method, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String result) {
                    // A result of exactly "true" fires wvBackClickEvent to the page; any other
                    // result, including one from a page without the function, finishes the
                    // activity instead.
                    if ("true".equals(result) && mWebView != null) {
                        mWebView.loadUrl("javascript:var param = {};window.WindVane.fireEvent('wvBackClickEvent', JSON.stringify(param))");
                    } else {
                        finishActivity();
                    }
                }
            });
        }
    }

    /**
     * A HybridActivity goes through its own backPressed; any other activity is simply finished.
     * Nothing happens when the fragment has no activity.
     */
    protected void finishActivity() {
        if (getActivity() != null) {
            if (getActivity() instanceof HybridActivity) {
                HybridActivity hybridActivity = (HybridActivity) getActivity();
                hybridActivity.backPressed();
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * Reloads the current URL and builds the view first through getWebView if it does not exist
     * yet.
     */
    protected void reload() {
        if (!TextUtils.isEmpty(url)) {
            getWebView().loadUrl(url);
        }
    }
}
