/*
 * Hosts a Weex page in a support-library Fragment. It renders either an inline template or a
 * bundle fetched by URL, and falls back to a UC web view that loads the page URL when rendering is
 * downgraded. The static factories store arguments in a Bundle and add the fragment under a tag.
 * onCreateView builds the root layout, and onActivityCreated reads the arguments, creates the
 * WXSDKInstance and starts the render. The instance reports back through the IWXRenderListener
 * callbacks, which place the rendered view, hide the progress bar, show the error page or switch
 * to the web view. Lifecycle callbacks are forwarded to the instance. reload and replace destroy
 * the instance and render again from the stored URLs or template.
 */
package com.cyderia.android.base.weex.weexfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cyderia.android.base.R;
import com.cyderia.android.base.weex.util.ScreenUtil;
import com.cyderia.android.base.widget.PullToRefreshWebView;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.webview.UcWebViewEx;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.taobao.weex.ComponentObserver;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXRenderErrorCode;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.view.WXScrollView;
import com.taobao.weex.utils.WXExceptionUtils;
import com.taobao.weex.utils.WXFileUtils;
import com.taobao.weex.utils.WXLogUtils;
import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.export.extension.UCSettings;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses are passed as clz to the factories and created by class name. Every instance that
 * initSDKInstance creates registers this fragment as its render listener, so the IWXRenderListener
 * callbacks at the end of the class drive view placement and error handling.
 */
public class BWWeexBaseFragment extends Fragment implements IWXRenderListener {
    /**
     * Page name that renderPage passes to the instance. startRenderByUrl replaces it with the
     * query-less bundle URL when user tracking is on.
     */
    private static final String DEFAULT_PAGE_NAME = "WeexPage";

    /**
     * Query key appended to motuUploadUrl, with the host activity's class name as its value.
     */
    private static final String QUERY_ACTIVITY = "activity";
    private static final String TAG = "BWWeexBaseFragment";
    /**
     * Query parameter on the page URL. The value "true" sets mShouldDegrade and sends the page
     * straight to the web view without creating a Weex instance.
     */
    public static final String FORCE_DOWNGRADE_KEY = "forceDowngrade";

    /**
     * Default tag used by installFragment when no tag is given. A second install with the same tag
     * returns the fragment already added instead of adding another one.
     */
    public static String FRAGMENT_TAG = "weex_page";
    /* 已弃用 */
    @Deprecated
    public static String FRAGMENT_ARG_URI = "arg_uri";
    /**
     * Argument keys that onActivityCreated reads back. installFragment writes only the entries
     * that are non-empty or non-null, so absent keys read back as null.
     */
    public static String FRAGMENT_ARG_BUNDLE_URL = "arg_bundle_url";
    public static String FRAGMENT_ARG_RENDER_URL = "arg_render_url";
    public static String FRAGMENT_ARG_TEMPLATE = "arg_template";
    public static String FRAGMENT_ARG_CUSTOM_OPT = "arg_custom_opt";
    public static String FRAGMENT_ARG_INIT_DATA = "arg_init_data";
    /**
     * Holds a Serializable config map that parseArgsFromActivity reads. It recognises the keys
     * orientation, preferredOrientation, fullscreen and animated.
     */
    public static String FRAGMENT_ARG_FROM_ACTIVITY = "arg_from_activity";

    /**
     * Set only through transformUrl. getUrl and getOriginalUrl both return this value.
     */
    private String mBundleUrl;
    /**
     * Page URL that render passes to renderByUrl and that downgrade loads into the web view.
     */
    private String mRenderUrl;
    /**
     * Template of the last template render. reload falls back to it only when either stored URL is
     * empty.
     */
    private String mTemplate;
    /**
     * Options and init data of the last render. reload, replace, the two-argument
     * startRenderWXByUrl and the error retry reuse them.
     */
    private Map<String, Object> mCustomOpt;
    private String mInitData;
    /**
     * Starts as DEFAULT_PAGE_NAME. Once startRenderByUrl rewrites it, it keeps the rewritten value
     * for later renderPage calls.
     */
    private String mPageName = DEFAULT_PAGE_NAME;
    /**
     * Filled from the display size in renderPage just before the sizes are passed to render.
     */
    private int mWidth, mHeight;

    public interface ILoadFinishListener {
        void loadFinished();
    }

    /**
     * Null until parseArgsFromActivity finds a config map. Both fullscreen helpers do nothing
     * while it is null or false. Boolean.valueOf of a string gives true only for "true" in any
     * case, so a missing key gives false.
     */
    private Boolean mFullScreen;

    /**
     * Created in onCreateView. showProgressBar ignores calls made before then.
     */
    private CustomProgress mProgressBar;

    /**
     * True when the config's "animated" entry says false. onPause then calls
     * overridePendingTransition(0, 0) to suppress the transition.
     */
    private boolean mNoAnimated;

    /**
     * Current instance, created lazily by initSDKInstance. destroySDKInstance sets it to null so
     * the next render builds a fresh one.
     */
    protected WXSDKInstance mWXSDKInstance;

    /**
     * Optional listener. When it is set and its needWrapper returns true, onViewCreated lets it
     * wrap the rendered view. It also receives success and exception callbacks.
     */
    private WXRenderListenerAdapter mRenderListener;
    /**
     * Created lazily by initErrorView the first time a bundle download fails, and destroyed in
     * onDestroy.
     */
    private WXErrorController mWXErrorController;

    /**
     * Inflated once by downgrade and reused. It hosts the fallback web view and is handed to
     * onViewCreated like a rendered view.
     */
    private PullToRefreshWebView mPullToRefreshWebView;
    /**
     * Both receivers are registered on the activity in onCreate and unregistered in onDestroy. The
     * refresh receiver exists only in debuggable builds.
     */
    private BroadcastReceiver mRefreshReceiver;
    private BroadcastReceiver mReloadReceiver;

    /**
     * Built once from the first view that onViewCreated receives. Later renders do not replace it.
     */
    private WXUIModel mWXUIModel;

    /**
     * Uses the same url as both bundle URL and render URL.
     */
    @Deprecated
    public static Fragment newInstance(FragmentActivity activity, Class<? extends BWWeexBaseFragment> clz,
                                       String url, int containerViewId) {
        return installFragment(activity, clz, null, url, url, null, null, containerViewId, null, null);
    }

    public static Fragment newInstanceWithUrl(FragmentActivity activity, Class<? extends BWWeexBaseFragment> clz,
                                              String bundleUrl, String renderUrl, int containerViewId) {
        return installFragment(activity, clz, null, bundleUrl, renderUrl, null, null, containerViewId, null, null);
    }

    /**
     * The extra serializable becomes the FRAGMENT_ARG_FROM_ACTIVITY config that
     * parseArgsFromActivity reads in onCreate.
     */
    public static Fragment newInstanceWithUrl(FragmentActivity activity, Class<? extends BWWeexBaseFragment> clz,
                                              String bundleUrl, String renderUrl, int containerViewId, Serializable serializable) {
        return installFragment(activity, clz, null, bundleUrl, renderUrl, null, null, containerViewId, null, serializable);
    }

    public static Fragment newInstanceWithUrl(FragmentActivity activity, Class<? extends BWWeexBaseFragment> clz,
                                              String bundleUrl, String renderUrl, HashMap<String, Object> customOpt, String initData, int containerViewId) {
        return installFragment(activity, clz, null, bundleUrl, renderUrl, customOpt, initData, containerViewId, null, null);
    }

    /**
     * An empty fragmentTag falls back to FRAGMENT_TAG, both for the lookup and for the add.
     */
    public static Fragment newInstanceWithUrl(FragmentActivity activity, Class<? extends BWWeexBaseFragment> clz,
                                              String bundleUrl, String renderUrl, HashMap<String, Object> customOpt, String initData, int containerViewId, String fragmentTag) {
        return installFragment(activity, clz, null, bundleUrl, renderUrl, customOpt, initData, containerViewId, fragmentTag, null);
    }

    /**
     * Template variants leave both URLs null, so onActivityCreated takes the template branch.
     */
    public static Fragment newInstanceWithTemplate(FragmentActivity activity, Class<? extends BWWeexBaseFragment> clz,
                                                   String template, int containerViewId) {
        return installFragment(activity, clz, template, null, null, null, null, containerViewId, null, null);
    }

    public static Fragment newInstanceWithTemplate(FragmentActivity activity, Class<? extends BWWeexBaseFragment> clz,
                                                   String template, HashMap<String, Object> customOpt, String initData, int containerViewId) {
        return installFragment(activity, clz, template, null, null, customOpt, initData, containerViewId, null, null);
    }

    public static Fragment newInstanceWithTemplate(FragmentActivity activity, Class<? extends BWWeexBaseFragment> clz,
                                                   String template, HashMap<String, Object> customOpt, String initData, int containerViewId, String fragmentTag) {
        return installFragment(activity, clz, template, null, null, customOpt, initData, containerViewId, fragmentTag, null);
    }

    /**
     * Only builds the fragment with the two URLs as arguments. Unlike installFragment, it does not
     * add it to any activity, so the caller must commit a transaction.
     */
    public static Fragment newInstance(@NonNull Context context, Class<? extends BWWeexBaseFragment> clz,
                                       String bundleUrl, String renderUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(FRAGMENT_ARG_BUNDLE_URL, bundleUrl);
        bundle.putString(FRAGMENT_ARG_RENDER_URL, renderUrl);
        Fragment fragment = Fragment.instantiate(context, clz.getName(), bundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks up the tag first. When a fragment with that tag exists, it is returned unchanged and
     * all other arguments are ignored. Otherwise the fragment is created from clz by name, which
     * needs a public no-argument constructor, and added to containerViewId. The commit is
     * asynchronous, so the returned fragment is not yet attached when this method returns.
     */
    private static Fragment installFragment(FragmentActivity activity, Class<? extends BWWeexBaseFragment> clz,
                                            String template, String bundleUrl, String renderUrl,
                                            HashMap<String, Object> customOpt, String initData, int containerViewId, String fragmentTag, Serializable serializable) {

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TextUtils.isEmpty(fragmentTag) ? FRAGMENT_TAG : fragmentTag);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            if (template != null && !TextUtils.isEmpty(template)) {
                bundle.putString(FRAGMENT_ARG_TEMPLATE, template);
            }
            if (!TextUtils.isEmpty(bundleUrl)) {
                bundle.putString(FRAGMENT_ARG_BUNDLE_URL, bundleUrl);
            }
            if (!TextUtils.isEmpty(renderUrl)) {
                bundle.putString(FRAGMENT_ARG_RENDER_URL, renderUrl);
            }
            if (customOpt != null) {
                bundle.putSerializable(FRAGMENT_ARG_CUSTOM_OPT, customOpt);
            }
            if (!TextUtils.isEmpty(initData)) {
                bundle.putString(FRAGMENT_ARG_INIT_DATA, initData);
            }
            if (null != serializable) {
                bundle.putSerializable(FRAGMENT_ARG_FROM_ACTIVITY, serializable);
            }
            fragment = Fragment.instantiate(activity, clz.getName(), bundle);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(containerViewId, fragment, TextUtils.isEmpty(fragmentTag) ? FRAGMENT_TAG : fragmentTag);
            // commitAllowingStateLoss does not throw when called after the activity has saved its
            // state. In that case the add can be missing after a state restore.
            ft.commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * whether need send page disappear/appear to ut
     *
     * @param userTrackEnable
     */
    public void setUserTrackEnable(boolean userTrackEnable) {
        // The flag gates pageAppear, utForRefreshWeexPage, the mPageName rewrite in
        // startRenderByUrl and the spm lookup in onViewCreated. It defaults to true.
        mUserTrackEnable = userTrackEnable;
    }

    /**
     * set weex view renderlistener,使用该listener可以自己提供父View
     *
     * @param renderListener
     */
    public void setRenderListener(WXRenderListenerAdapter renderListener) {
        // The listener is read at each callback. Set it before the first render so the first view
        // can be wrapped.
        this.mRenderListener = renderListener;
    }

    /**
     * Applied only when initSDKInstance creates an instance. Setting it later reaches the next
     * instance, created after reload or replace, not the current one.
     */
    private WXSDKInstance.NestedInstanceInterceptor mNestedInterceptListener;

    /**
     * WXSDKInstance#setNestedInstanceInterceptor
     */
    public void setNestedInterceptListener(WXSDKInstance.NestedInstanceInterceptor interceptor) {
        mNestedInterceptListener = interceptor;
    }

    @Deprecated
    public void startRender(String template) {
        startRenderByTemplate(template, null, null);
    }

    @Deprecated
    public void startRender(String template, Map<String, Object> customOpt, String initData) {
        startRenderByTemplate(template, customOpt, initData);
    }

    @Deprecated
    public void startRenderWXByUrl(String bundleUrl, String renderUrl) {
        // Unlike the four-argument form, this reuses the stored mCustomOpt and mInitData. The
        // error-view retry calls it.
        startRenderByUrl(mCustomOpt, mInitData, bundleUrl, renderUrl);
    }

    @Deprecated
    public void startRenderWXByUrl(Map<String, Object> customOpt, String initData, String bundleUrl, String renderUrl) {
        startRenderByUrl(customOpt, initData, bundleUrl, renderUrl);
    }

    public String getUrl() {
        return mBundleUrl;
    }

    public String getOriginalUrl() {
        return mBundleUrl;
    }

    /**
     * The page URL, which is also the URL downgrade loads.
     */
    public String getRenderUrl() {
        return mRenderUrl;
    }

    public String getOriginalRenderUrl() {
        return mRenderUrl;
    }


    /**
     * Prefers the stored URL pair when both are non-empty, and otherwise the stored template. With
     * neither, it does nothing and keeps the current instance. The instance is destroyed first so
     * startRender* creates a new one. Any Throwable is printed and swallowed.
     */
    public void reload() {
        try {
            if (!TextUtils.isEmpty(getOriginalUrl()) && !TextUtils.isEmpty(getOriginalRenderUrl())) {
                destroySDKInstance();
                startRenderByUrl(mCustomOpt, mInitData, getOriginalUrl(), getOriginalRenderUrl());
                utForRefreshWeexPage();
            } else if (!TextUtils.isEmpty(mTemplate)) {
                destroySDKInstance();
                startRenderByTemplate(mTemplate, mCustomOpt, mInitData);
                utForRefreshWeexPage();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 替换weex bundle , 会生成新的instance
     *
     * @param bundleUrl
     * @param wvPageUrl
     */
    public void replace(String bundleUrl, String wvPageUrl) {
        // Destroys the instance before checking anything. An empty wvPageUrl therefore leaves no
        // instance, because startRenderByUrl returns early.
        destroySDKInstance();
        startRenderByUrl(mCustomOpt, mInitData, bundleUrl, wvPageUrl);
        utForRefreshWeexPage();
    }

    /**
     * Calls pageDisappear and then pageAppear so a re-render is tracked as a fresh page. This runs
     * only while attached and with tracking on.
     */
    private void utForRefreshWeexPage() {
        if (getActivity() != null && mUserTrackEnable) {
            pageDisappear();

            pageAppear();
        }
    }

    /**
     * Destroys the instance, then removes the fragment. getFragmentManager is null when the
     * fragment is not added, and then only the instance is destroyed.
     */
    public void destroyWeex() {
        destroySDKInstance();
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Returns true only when a checked ViewGroup's first child is a WXScrollView at scrollY 0.
     * When the wrapper was added to the root's FrameLayout parent, that parent's child at index 1
     * is checked first. Otherwise, or if that check fails, the root's first child is checked.
     * Exceptions give false.
     */
    @Deprecated
    public boolean isAtTop() {
        boolean result = false;
        try {
            // mDirectAddToParent is false until a wrapped view has been added, so mRootView is not
            // read here before that.
            if (mDirectAddToParent && mRootView.getParent() instanceof FrameLayout && ((FrameLayout) mRootView.getParent()).getChildAt(1) instanceof ViewGroup) {
                result = isScollViewOnTop((ViewGroup) ((FrameLayout) mRootView.getParent()).getChildAt(1));
            }

            if (!result && null != mRootView && mRootView.getChildCount() > 0) {
                View child = mRootView.getChildAt(0);
                if (child instanceof ViewGroup) {
                    result = isScollViewOnTop((ViewGroup) child);
                }
            }

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * An empty template returns without touching the stored state. An existing instance is reused
     * because initSDKInstance creates one only when none exists. The template and options are
     * stored so reload can repeat the render.
     */
    protected void startRenderByTemplate(String template, Map<String, Object> customOpt, String initData) {
        if (TextUtils.isEmpty(template)) {
            return;
        }

        showProgressBar(true);
        initSDKInstance(getContext());
        mCustomOpt = customOpt;
        mInitData = initData;
        mTemplate = template;
        mWXSDKInstance.render(template, customOpt, initData);
    }

    /**
     * An empty page URL does nothing; the bundle URL is stored through transformUrl on the Weex
     * and downgrade paths.
     */
    protected void startRenderByUrl(Map<String, Object> customOpt, String initData, String bundleUrl, String wvPageUrl) {
        if (TextUtils.isEmpty(wvPageUrl)) {
            return;
        }
        // The page URL alone decides the path. bundleUrl is only stored through transformUrl and
        // is not fetched here.
        Uri uri = Uri.parse(wvPageUrl);

        // Once set, mShouldDegrade stays true for later calls until onException recomputes it
        // through shouldDegrade.
        if (TextUtils.equals(uri.getQueryParameter(FORCE_DOWNGRADE_KEY), "true")) {
            mShouldDegrade = true;
        }

        // The downgrade path creates no Weex instance. It stores the URLs and loads the page URL
        // into the web view.
        if (mShouldDegrade) {
            transformUrl(bundleUrl, wvPageUrl);
            downgrade();
        } else if (uri.getScheme().startsWith("http")) {
            String wxTpl = uri.getQueryParameter("_wx_tpl");
            String wh_weex = uri.getQueryParameter("wh_weex");

            // A page URL with neither _wx_tpl nor wh_weex is downgraded, and execution continues.
            // The check further down is then false, so onException also runs with
            // "weex_render_error". That code has no "|" and matches no known code, so
            // shouldDegrade returns false and the listener is told not to degrade.
            if (TextUtils.isEmpty(wxTpl) && TextUtils.isEmpty(wh_weex)) {
                transformUrl(bundleUrl, wvPageUrl);
                downgrade();
            }

            if (!TextUtils.isEmpty(wxTpl)) {
                Uri.Builder builder = Uri.parse(wxTpl).buildUpon();
                // getQueryParameterNames yields each name once and getQueryParameter returns that
                // name's first value. A key repeated in the page URL is therefore appended once,
                // with its first value.
                Set<String> keySet = uri.getQueryParameterNames();
                String value;
                for (String key : keySet) {
                    value = uri.getQueryParameter(key);
                    if (!"_wx_tpl".equals(key)) {
                        builder.appendQueryParameter(key, value);
                    }
                }
                wxTpl = builder.toString();
            }

            // With wh_weex=true and no _wx_tpl, the whole page URL serves as the render URL.
            String renderUrl = wxTpl;
            if (TextUtils.isEmpty(renderUrl)) {
                renderUrl = uri.toString();
            }

            // wh_weex must be exactly "true". Other values such as "TRUE" go to the error branch.
            if (!TextUtils.isEmpty(wxTpl) || (!TextUtils.isEmpty(wh_weex) && "true".equals(wh_weex))) {
                showProgressBar(true);
                initSDKInstance(getContext());
                transformUrl(bundleUrl, wvPageUrl);

                // The bundle URL with activity=<host class name> added to its query. When
                // getActivity() is null it stays equal to getUrl(), and onResume appends the
                // parameter later.
                motuUploadUrl = getUrl();
                if (getActivity() != null) {
                    motuUploadUrl = Uri.parse(getUrl()).buildUpon().appendQueryParameter(QUERY_ACTIVITY, getActivity().getClass().getName()).build().toString();
                }

                mCustomOpt = customOpt;
                mInitData = initData;

                // render passes the stored page URL to renderByUrl. The derived template URL
                // travels separately in these options under "bundleUrl".
                Map<String, Object> options = new HashMap<>();
                options.put("bundleUrl", renderUrl);
                // Custom options are copied after "bundleUrl" is set. A "bundleUrl" key in
                // customOpt therefore overwrites the derived render URL.
                if (customOpt != null) {
                    Set<String> keys = mCustomOpt.keySet();
                    for (String key : keys) {
                        options.put(key, mCustomOpt.get(key));
                    }
                }

                if (getActivity() != null && mUserTrackEnable) {
                    mPageName = Uri.parse(getUrl()).buildUpon().clearQuery().build().toString();
                }
                render(options, initData);
            } else {
                // Reached when an http URL has no usable _wx_tpl and wh_weex is not "true".
                // mWXSDKInstance may still be null here.
                onException(mWXSDKInstance, "weex_render_error", "WeexViewRender渲染错误");
            }


        } else if (uri.getScheme().startsWith("file")) {
            String bundle;
            if ("file".equals(uri.getScheme())) {
                bundle = assembleFilePath(uri);
            } else {
                bundle = uri.toString();
            }
            // This branch neither stores URLs nor creates an instance, so mWXSDKInstance must
            // already exist, as it does after onActivityCreated.
            String template = WXFileUtils.loadAsset(bundle, getContext());
            renderPage(template, bundle, null);
        }
    }


    /**
     * The page URL serves as both page name and URL, and rendering uses the APPEND_ASYNC strategy.
     * Subclasses can override this to change how a URL render starts.
     */
    protected void render(Map<String, Object> options, String initData) {
        mWXSDKInstance.renderByUrl(getRenderUrl(), getRenderUrl(), options, initData, WXRenderStrategy.APPEND_ASYNC);
    }

    /**
     * The host must be an AppCompatActivity, because the cast throws otherwise. Width and height
     * come from the display and are stored before rendering.
     */
    protected void renderPage(String template, String bundleUrl, String initData) {
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", bundleUrl);

        AppCompatActivity curActivity = ((AppCompatActivity) getActivity());
        mHeight = ScreenUtil.getDisplayHeight(curActivity);
        mWidth = ScreenUtil.getDisplayWidth(curActivity);
        mWXSDKInstance.render(mPageName, template, options, initData, mWidth, mHeight, WXRenderStrategy.APPEND_ASYNC);
    }

    /**
     * The only place the two URLs are stored. It runs before render or downgrade reads them.
     */
    protected void transformUrl(String mainUrl, String url) {
        mBundleUrl = mainUrl;
        mRenderUrl = url;
    }

    /**
     * Looks at the first child only. Any other type, or an empty group, gives false.
     */
    private boolean isScollViewOnTop(ViewGroup scollViewGroup) {
        if (scollViewGroup.getChildCount() > 0) {
            View scrollView = scollViewGroup.getChildAt(0);
            if (scrollView instanceof WXScrollView) {
                return ((WXScrollView) scrollView).getScrollY() == 0;
            }
        }

        return false;
    }

    /**
     * Does nothing until the instance has a root component. The event targets that root
     * component's ref.
     */
    public void fireEvent(String eventName, Map<String, Object> map) {
        if (null != mWXSDKInstance && null != mWXSDKInstance.getRootComponent()) {
            WXSDKManager.getInstance().fireEvent(mWXSDKInstance.getInstanceId(), mWXSDKInstance.getRootComponent().getRef(), eventName, map);
        }
    }

    /**
     * 获得WX页面View信息Model
     *
     * @return WXUIModel
     */
    public WXUIModel getWXUIModel() {
        return mWXUIModel;
    }

    /**
     * Arguments are parsed first so orientation and fullscreen take effect before any view exists.
     * Both receivers are registered on the activity with global intent filters, not through
     * LocalBroadcastManager.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parseArgsFromActivity();

        if (WXEnvironment.isApkDebugable()) {
            // 页面刷新的 Debug 广播
            mRefreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    reload();
                }
            };
            // Registered only in debuggable builds. onDestroy checks the same condition before
            // unregistering.
            getActivity().registerReceiver(mRefreshReceiver, new IntentFilter("DEBUG_INSTANCE_REFRESH"));
        }

        try {
            mReloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // getContext() is null once the fragment is detached. The guard skips
                    // reloading a fragment that is no longer attached.
                    if (BWWeexBaseFragment.this.getContext() != null) {
                        reload();
                    }
                }
            };
            getActivity().registerReceiver(mReloadReceiver, new IntentFilter("INSTANCE_RELOAD"));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 设置 menu 响应能力, 父类使用默认实现, 这里只开启入口
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mUserTrackEnable) {

        }
    }

    /**
     * Steps run in this order: store the URLs, add a RenderContainer, create the instance and give
     * it the container, start the render, then forward onActivityCreate. A template takes priority
     * over the URL pair, and the URL pair over the deprecated arg_uri. Without arguments, no
     * instance is created and nothing renders.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle data = getArguments();
        if (null != data) {
            String uriToGet = data.getString(FRAGMENT_ARG_URI);
            String bundleUrl = data.getString(FRAGMENT_ARG_BUNDLE_URL);
            String renderUrl = data.getString(FRAGMENT_ARG_RENDER_URL);
            String template = data.getString(FRAGMENT_ARG_TEMPLATE);
            HashMap customOpt = (HashMap) data.getSerializable(FRAGMENT_ARG_CUSTOM_OPT);
            String initData = data.getString(FRAGMENT_ARG_INIT_DATA);
            // Both URLs must be non-empty. When one is missing, arg_uri is used for both, if
            // present.
            if (!TextUtils.isEmpty(bundleUrl) && !TextUtils.isEmpty(renderUrl)) {
                transformUrl(bundleUrl, renderUrl);
            } else if (!TextUtils.isEmpty(uriToGet)) {
                transformUrl(uriToGet, uriToGet);
            }
            // The container is appended after the progress bar at index 0 and the error stub at
            // index 1, so it sits at index 2.
            RenderContainer container = new RenderContainer(getActivity());
            mRootView.addView(container);
            initSDKInstance(getContext());
            mWXSDKInstance.setRenderContainer(container);

            if (!TextUtils.isEmpty(template)) {
                startRenderByTemplate(template, customOpt, initData);
            } else if (!TextUtils.isEmpty(bundleUrl) && !TextUtils.isEmpty(renderUrl)) {
                startRenderByUrl(customOpt, initData, bundleUrl, renderUrl);
            } else if (!TextUtils.isEmpty(uriToGet)) {
                startRenderByUrl(customOpt, initData, uriToGet, uriToGet);
            }
            mWXSDKInstance.onActivityCreate();
        }
    }

    private FrameLayout mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is built in code. Index 0 holds the centred progress bar and index 1 the error
        // ViewStub. Views added later go after these two, which the index-based logic in
        // onViewCreated and isAtTop relies on.
        FrameLayout fullView = new FrameLayout(getContext());
        FrameLayout.LayoutParams fullLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullView.setLayoutParams(fullLP);

        //创建loading progressbar
        CustomProgress progressBar = new CustomProgress(getContext());
        progressBar.setAnimType(1);
        mProgressBar = progressBar;
        FrameLayout.LayoutParams progressLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressLayoutParams.gravity = Gravity.CENTER;
        fullView.addView(progressBar, progressLayoutParams);

        // 创建错误提示页面
        ViewStub viewStub = new ViewStub(getContext());
        // The stub stays GONE until WXErrorController inflates the error layout. Inflation
        // replaces the stub at the same index.
        viewStub.setId(R.id.wx_fragment_error);
        ViewGroup.LayoutParams errViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewStub.setLayoutParams(errViewLayoutParams);
        viewStub.setLayoutResource(R.layout.base_bw_weex_base_fragment_error_layout);
        viewStub.setVisibility(View.GONE);
        fullView.addView(viewStub);

        mRootView = fullView;
        return fullView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle forward is skipped while no instance exists, for example before
        // onActivityCreated or after reload has destroyed one.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    /**
     * Reports the page as disappearing, then forwards the pause to the instance. The view tree
     * depth is measured and stored on the instance only when isGetDeepViewLayer returns true.
     */
    @Override
    public void onPause() {
        super.onPause();
        pageDisappear();
        if (mWXSDKInstance != null) {
            if (mWXSDKInstance.getContainerView() != null && isGetDeepViewLayer()) {
                // The container view is cast to ViewGroup before its depth is counted.
                int length = getMaxDeepViewLayer((ViewGroup) mWXSDKInstance.getContainerView());
                mWXSDKInstance.setMaxDeepLayer(length);
            }
            mWXSDKInstance.onActivityPause();
        }

        if (mNoAnimated && getActivity() != null) {
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fullscreen status bar flag is reapplied on every resume, not only in onCreate.
        showFullScreenSystemStatusbar();
        pageAppear();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }

        // Runs only while motuUploadUrl still equals the bare bundle URL, such as when
        // getActivity() was null at render time. It appends the activity parameter once.
        if (getActivity() != null && !TextUtils.isEmpty(getUrl()) && TextUtils.equals(motuUploadUrl, getUrl())) {
            motuUploadUrl = Uri.parse(getUrl()).buildUpon().appendQueryParameter(QUERY_ACTIVITY, getActivity().getClass().getName()).build().toString();
        }
    }

    /**
     * Forwards the destroy to the instance but neither destroys nor clears it. Receivers are
     * unregistered from the activity under the same conditions used to register them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        if (mWXErrorController != null) {
            mWXErrorController.destroy();
        }
        if (WXEnvironment.isApkDebugable()) {
            if (null != mRefreshReceiver) {
                getActivity().unregisterReceiver(mRefreshReceiver);
                mRefreshReceiver = null;
            }
        }

        if (null != mReloadReceiver) {
            getActivity().unregisterReceiver(mReloadReceiver);
            mReloadReceiver = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // 使 instance 显示自己的菜单
        if (mWXSDKInstance != null) {
            // The Weex instance adds its own items to the options menu enabled in onCreate.
            mWXSDKInstance.onCreateOptionsMenu(menu);
        }
    }

    /**
     * 返回用于响应系统 back
     *
     * @return ture - 已消费
     */
    public boolean onBackPressed() {
        return mWXSDKInstance != null ? mWXSDKInstance.onBackPressed() : false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rebroadcasts the permission result locally with requestCode, permissions and
        // grantResults as extras. Receivers registered with LocalBroadcastManager can then react
        // to it.
        Intent intent = new Intent("actionRequestPermissionsResult");
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * The instance gets the result first. A local broadcast follows that copies data's extras into
     * a new Intent with action "actionActivityResult". Null data gives an Intent with only the two
     * codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResult(requestCode, resultCode, data);
        }
        Intent intent;
        if (data == null) {
            intent = new Intent();
        } else {
            intent = new Intent(data);
        }
        intent.setAction("actionActivityResult");
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("resultCode", resultCode);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void showFullScreenSystemStatusbar() {
        // Applies only when mFullScreen is true and the API level is at least JELLY_BEAN (16). The
        // flag hides the status bar.
        if (mFullScreen != null && getActivity() != null && mFullScreen && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            try {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Hides the platform action bar when present. Otherwise it hides the support action bar of an
     * AppCompatActivity. A failed reflective lookup leaves found false and skips the support
     * action bar. Any Throwable is printed.
     */
    private void showFullScreenActionbar() {
        if (mFullScreen != null && getActivity() != null && mFullScreen && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            try {
                if (getActivity().getActionBar() != null) {
                    getActivity().getActionBar().hide();
                } else {
                    boolean found = false;
                    try {
                        Class appCompatActivity = Class.forName("android.support.v7.app.AppCompatActivity");
                        found = true;
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (found) {
                        if (getActivity() instanceof AppCompatActivity) {
                            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                            if (supportActionBar != null) {
                                supportActionBar.hide();
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }

    /**
     * Reads the config map only when the argument is a Map. Orientation changes only for
     * "landscape", in any case. preferredOrientation "landscapeRight" maps to
     * SCREEN_ORIENTATION_LANDSCAPE, "landscapeLeft" to REVERSE_LANDSCAPE, and anything else to
     * SENSOR_LANDSCAPE.
     */
    private void parseArgsFromActivity() {
        Bundle data = getArguments();
        if (null != data) {
            Serializable serializable = data.getSerializable(FRAGMENT_ARG_FROM_ACTIVITY);
            if (serializable instanceof Map) {
                Map configMap = (Map) serializable;
                String orientation = (String) configMap.get("orientation");
                if (!TextUtils.isEmpty(orientation) && orientation.equalsIgnoreCase("landscape") && getActivity() != null) {
                    String preferredOrientation = (String) configMap.get("preferredOrientation");
                    if ("landscapeRight".equalsIgnoreCase(preferredOrientation)) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if ("landscapeLeft".equalsIgnoreCase(preferredOrientation)) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else {// cannot handle invalid input
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                }
                // A missing "fullscreen" key gives false.
                mFullScreen = Boolean.valueOf((String) configMap.get("fullscreen"));

                showFullScreenSystemStatusbar();
                showFullScreenActionbar();
                // A String is parsed, a Boolean is used directly, and any other type counts as
                // animated. For example, "false" sets mNoAnimated to true. A missing key keeps the
                // default of false.
                Object tNoAnimation = configMap.get("animated");
                if (tNoAnimation != null) {
                    mNoAnimated = !(tNoAnimation instanceof String ?
                            Boolean.parseBoolean((String) tNoAnimation) :
                            tNoAnimation instanceof Boolean ?
                                    ((Boolean) tNoAnimation).booleanValue() :
                                    true);
                }
            }
        }
    }

    /**
     * Creates the controller once, and only after the fragment's view exists. The retry button
     * re-renders only when both stored URLs are non-empty, reusing the current instance and the
     * stored options. Only then does it hide the error view.
     */
    private void initErrorView() {
        if (null == mWXErrorController && null != getView()) {
            mWXErrorController = new WXErrorController(getActivity(), getView());
            mWXErrorController.hide();
            mWXErrorController.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(getOriginalRenderUrl()) && !TextUtils.isEmpty(getOriginalUrl())) {
                        startRenderWXByUrl(getOriginalUrl(), getOriginalRenderUrl());
                        mWXErrorController.hide();
                    }
                }
            });
        }
    }


    /**
     * Bundle URL carrying the activity query parameter. startRenderByUrl and onResume set it.
     */
    private String motuUploadUrl;

    private void pageAppear() {
        // Exceptions from parsing getUrl are printed and swallowed, so lifecycle callbacks are not
        // interrupted here.
        try {
            if (getActivity() != null && mUserTrackEnable && !TextUtils.isEmpty(getUrl())) {
                String scm = null;
                Uri uri = Uri.parse(getUrl());
                scm = uri.getQueryParameter("scm");

                Map<String, String> prams = new HashMap<>();
                if (scm != null) {
                    prams.put("scm", scm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pageDisappear() {
        if (getActivity() != null && mUserTrackEnable) {
        }
    }

    /**
     * Creates an instance only when none exists, through the overridable getWXSDKInstance. The new
     * instance reports to this fragment. The nested interceptor is attached if one was set before
     * this call.
     */
    private void initSDKInstance(Context context) {
        if (mWXSDKInstance == null) {
            mWXSDKInstance = getWXSDKInstance(context);
            try {
                mWXSDKInstance.setComponentObserver(new ComponentObserver() {
                    @Override
                    public void onViewCreated(WXComponent wxComponent, View view) {
                    }

                    @Override
                    public void onCreate(WXComponent wxComponent) {
                    }

                    @Override
                    public void onPreDestory(WXComponent wxComponent) {
                    }
                });
            } catch (Throwable e) {
            }
            mWXSDKInstance.registerRenderListener(this);
            if (mNestedInterceptListener != null) {
                mWXSDKInstance.setNestedInstanceInterceptor(mNestedInterceptListener);
            }
        }
    }

    /**
     * Defaults to true. setUserTrackEnable changes it.
     */
    private boolean mUserTrackEnable = true;

    /**
     * Starts or stops the animation together with the visibility change, so a hidden bar is not
     * left animating.
     */
    private void showProgressBar(boolean show) {
        if (mProgressBar != null) {
            if (show) {
                mProgressBar.startProgress();
            } else {
                mProgressBar.stopProgress();
            }
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clearing the field makes the next initSDKInstance create a new instance.
     */
    private void destroySDKInstance() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.destroy();
            mWXSDKInstance = null;
        }
    }


    // 判断是 1.渲染根 view 已处理(包裹过) 2. 自己的 wrapper 已处理过
    private boolean needWrapRenderView() {
        // False without a listener. The rendered view then goes straight into the root view.
        return mRenderListener != null && mRenderListener.needWrapper();
    }

    // 移除已经存在的 wrapper, fragment 可能会被 push to back stack , 返回重新显示就重复添加了
    private void removeWrappedView(View view) {
        // Checks three places in order and stops at the first match: a weex_render_view under the
        // root's parent, then one under the root, then the given view itself, which is detached
        // from its parent. findViewById on the parent also searches inside the root.
        View wrapperView = null;

        // 1. 如果 root view 存在, 则需要移除 root view 的 Parent 的 id 为 wrapper 的子 view
        ViewParent rootViewParent = mRootView.getParent();
        if (rootViewParent != null && rootViewParent instanceof ViewGroup && ((ViewGroup)rootViewParent).getChildCount() > 0) {
            wrapperView = ((ViewGroup)rootViewParent).findViewById(R.id.weex_render_view);
            if (wrapperView != null) {
                removeSelf(wrapperView);
            }
        }

        // 2. root view 移除子 view
        if (null == wrapperView) {
            wrapperView = mRootView.findViewById(R.id.weex_render_view);
            if (wrapperView != null) {
                mRootView.removeView(wrapperView);
            }
        }

        // 3. 自己移除
        if (null == wrapperView) {
            removeSelf(view);
        }
    }

    private void removeSelf(View view) {
        // Does nothing for a null view or one without a ViewGroup parent.
        if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    //用户传过来的自定义包裹view，wrapped 之后的 tag
    private boolean mDirectAddToParent;

    /**
     * Returns false here, so onPause measures depth only in a subclass that overrides this to
     * return true.
     */
    public synchronized boolean isGetDeepViewLayer() {
        return false;
    }

    /**
     * A group with no children counts 0. A group with children counts one more than its deepest
     * child group, and non-group children count 0. For example, container > FrameLayout > TextView
     * gives 2. A null group gives -1.
     */
    private int getMaxDeepViewLayer(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return -1;
        }
        int result = 0;
        if (viewGroup.getChildCount() != 0) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                if (childView != null && childView instanceof ViewGroup) {
                    int tmpLength = getMaxDeepViewLayer((ViewGroup) childView);
                    result = tmpLength > result ? tmpLength : result;
                }
            }
            result += 1;
        }
        return result;
    }

    /**
     * Hook for subclasses. It runs after the view is placed and the progress bar is hidden, before
     * mRenderListener is told.
     */
    protected void onWXViewCreated(WXSDKInstance instance, View view) {
    }

    /**
     * Downgrades only when onException has just set mShouldDegrade and a render URL is stored.
     */
    public void onWXException(WXSDKInstance instance, String errCode, String msg) {
        if (mShouldDegrade && !TextUtils.isEmpty(mRenderUrl)) {
            downgrade();
        }
    }

    /**
     * Created once by getWebView and reused by every downgrade.
     */
    protected IWVWebView mWebView = null;
    protected boolean mShouldDegrade = false;
    protected boolean mIsUseUcWebView = true;

    /**
     * Returns null while detached. For an AppCompatActivity the view is sized to the container
     * display height and display width. Otherwise it takes the default display's full size.
     */
    public IWVWebView getWebView() {
        if (mWebView == null) {
            if (getActivity() == null) {
                return null;
            }

            mWebView = new UcWebViewEx(getContext());
            setupUcWebViewSettings((WVUCWebView) mWebView);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (getActivity() instanceof AppCompatActivity) {
                layoutParams.height = ScreenUtil.getContainerDisplayHeight((AppCompatActivity) getActivity());
                layoutParams.width = ScreenUtil.getDisplayWidth((AppCompatActivity) getActivity());
            } else {
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                layoutParams.height = wm.getDefaultDisplay().getHeight();
                layoutParams.width = wm.getDefaultDisplay().getWidth();
            }
            ((WVUCWebView) mWebView).setLayoutParams(layoutParams);
        }

        return mWebView;
    }

    /**
     * Uses a wide viewport with overview mode and disables zoom. A finished page ends any
     * pull-to-refresh and reports onRenderSuccess with the web view's size. A load error goes to
     * onException with the numeric code as a string.
     */
    private void setupUcWebViewSettings(WVUCWebView webView) {
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);

        com.uc.webview.export.WebSettings webSettings = webView.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        UCExtension ucExtension = webView.getUCExtension();
        webView.setWebChromeClient(new WVUCWebChromeClient(getContext()) {
            @Override
            public void onReceivedTitle(com.uc.webview.export.WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                }
            }
        });

        webView.setWebViewClient(new WVUCWebViewClient(getContext()) {
            @Override
            public void onPageFinished(com.uc.webview.export.WebView view, String url) {
                if (mPullToRefreshWebView != null) {
                    mPullToRefreshWebView.onRefreshComplete();
                }

                // mRenderListener hears of the finished web page as a render success, with
                // mWXSDKInstance passed as the instance.
                onRenderSuccess(mWXSDKInstance, view.getWidth(), view.getHeight());
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(com.uc.webview.export.WebView view, int errorCode, String description, String failingUrl) {
                onException(mWXSDKInstance, errorCode + "", description);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        if (ucExtension != null) {
            UCSettings ucSettings = ucExtension.getUCSettings();

            if (ucSettings != null) {
                ucSettings.setEnableFastScroller(false);
            }
        }
    }


    /**
     * Override point for subclasses that need their own WXSDKInstance type. initSDKInstance
     * reaches it through getWXSDKInstance.
     */
    protected WXSDKInstance createWXSDKInstance(Context context) {
        return new WXSDKInstance(context);
    }

    protected WXSDKInstance getWXSDKInstance(Context context) {
        return createWXSDKInstance(context);
    }

    /**
     * Appends after the existing children. It is ignored before onCreateView has built the root.
     */
    public void addViewToRoot(View v) {
        if (mRootView != null) {
            mRootView.addView(v);
        }
    }

    // 各个重载的WXException统一处理逻辑
    public static boolean shouldDegrade(WXSDKInstance instance, String errCode, String msg) {
        boolean degrade = true;
        if (TextUtils.isEmpty(errCode)) {
            return false;
        }

        if (errCode.contains("|")) { // 带 | 的错误码, | 前为 "1" 时降级
            degrade = TextUtils.equals("1", errCode.substring(0, errCode.indexOf("|")));
        } else {
            if (TextUtils.equals(errCode, WXRenderErrorCode.DegradPassivityCode.WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED.getDegradErrorCode())) { //createInstance fail
                if (!TextUtils.isEmpty(msg) && msg.contains("createInstance fail")) {
                    WXExceptionUtils.commitCriticalExceptionRT(instance.getInstanceId(),
                            WXRenderErrorCode.DegradPassivityCode.WX_DEGRAD_ERR.getDegradErrorCode(),
                            "renderErrorShouldDegradeToH5|detail error \n" + msg,
                            WXRenderErrorCode.DegradPassivityCode.WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED.getDegradErrorMsg(),
                            null);
                } else {
                    degrade = false;
                }
            } else if (TextUtils.equals(errCode, WXRenderErrorCode.DegradPassivityCode.WX_DEGRAD_ERR_BUNDLE_CONTENTTYPE_ERROR.getDegradErrorCode())) { //wxtpl bundle response code error
                if (!TextUtils.isEmpty(msg) && msg.contains("degradeToH5")) {
                    WXExceptionUtils.commitCriticalExceptionRT(instance.getInstanceId(),
                            WXRenderErrorCode.DegradPassivityCode.WX_DEGRAD_ERR.getDegradErrorCode(),
                            "renderErrorShouldDegradeToH5|detail error \n" + msg,
                            WXRenderErrorCode.DegradPassivityCode.WX_DEGRAD_ERR_BUNDLE_CONTENTTYPE_ERROR.getDegradErrorMsg(),
                            null);
                } else {
                    degrade = false;
                }
            } else if (TextUtils.equals(errCode, WXRenderErrorCode.DegradPassivityCode.WX_DEGRAD_ERR_NETWORK_CHECK_CONTENT_LENGTH_FAILED.getDegradErrorCode())) { // content length error
                if (!TextUtils.isEmpty(msg) && msg.contains("degradeToH5")) {
                    WXExceptionUtils.commitCriticalExceptionRT(instance.getInstanceId(),
                            WXRenderErrorCode.DegradPassivityCode.WX_DEGRAD_ERR.getDegradErrorCode(),
                            "renderErrorShouldDegradeToH5|detail error \n" + msg,
                            WXRenderErrorCode.DegradPassivityCode.WX_DEGRAD_ERR_NETWORK_CHECK_CONTENT_LENGTH_FAILED.getDegradErrorMsg(),
                            null);
                } else {
                    degrade = false;
                }
            } else {
                degrade = false;
            }
        }

        return degrade;
    }

    /**
     * Each call adds the same web view to the cached pull-to-refresh layout again, detaching it
     * from any previous parent first.
     */
    private void downgrade() {
        final IWVWebView webView = getWebView();
        // Loads the stored page URL, so transformUrl must have run first, as every caller does.
        webView.loadUrl(mRenderUrl);

        if (mPullToRefreshWebView == null) {
            // Inflated with no parent, so it can be added wherever onViewCreated places it.
            mPullToRefreshWebView = (PullToRefreshWebView) LayoutInflater.from(getContext()).inflate(R.layout.degrade_pull_to_refresh_layout, null);
        }
        // The listener is replaced on each call. A pull refreshes only while the layout is shown.
        mPullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                if (refreshView.isShown() && webView != null) {
                    webView.refresh();
                }
            }
        });
        removeSelf((View) webView);
        mPullToRefreshWebView.addView((View) webView);
        // The layout goes through the same onViewCreated path as a Weex render result. It is
        // therefore wrapped or added to the root, and the progress bar is hidden.
        onViewCreated(mWXSDKInstance, mPullToRefreshWebView);
    }

    private String assembleFilePath(Uri uri) {
        // Drops the first "/" of the path. A null uri or path gives "".
        return uri == null || uri.getPath() == null ? "" : uri.getPath().replaceFirst("/", "");
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        WXLogUtils.d(TAG, "into--[onViewCreated]");
        if (null != mRootView) {
            if (needWrapRenderView()) {
                removeWrappedView(view);

                // 包装 view
                View wrapper = null;
                if (null != mRenderListener) {
                    wrapper = mRenderListener.onCreateView(instance, view);
                } else {
                    wrapper = view;
                }

                // tag
                wrapper.setId(R.id.weex_render_view);

                if (mRootView.getParent() instanceof FrameLayout) {
                    mDirectAddToParent = true;
                    ((ViewGroup) mRootView.getParent()).addView(wrapper);
                } else {
                    mRootView.addView(wrapper);
                }
            } else {
                // A view that already has a parent is left where it is.
                if (view.getParent() == null) {
                    // Index 2 is the first slot after the progress bar and error stub. Whatever
                    // occupies it is removed before the new view is appended.
                    if (mRootView.getChildCount() > 2) {
                        mRootView.removeViewAt(2);
                    }
                    mRootView.addView(view);
                }
            }

            if (mWXUIModel == null) {
                mWXUIModel = new WXUIModel(instance.getContext(), view);
            }
            // The progress bar is hidden only after the view is placed, then the subclass hook and
            // the listener run in that order.
            showProgressBar(false);
            onWXViewCreated(instance, view);
            if (mRenderListener != null) {
                mRenderListener.onViewCreated(instance, view);
            }

            // spm 参数
            if (mUserTrackEnable) {
                WXComponent rootComp = mWXSDKInstance != null ? mWXSDKInstance.getRootComponent() : null;
                if (rootComp != null) {
                    String view_xpath = (String) rootComp.getDomObject().getAttrs().get("spmId");
                    if (!TextUtils.isEmpty(view_xpath)) {
                        Map<String, String> weexUTSPMParam = new HashMap<String, String>();
                        weexUTSPMParam.put("spm-cnt", view_xpath + ".0.0");
                    }
                }
            }
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        WXLogUtils.d(TAG, "into--[onRenderSuccess]");
        // Forwards only. Success with a downgraded page also arrives here through the web view
        // client.
        if (mRenderListener != null) {
            mRenderListener.onRenderSuccess(instance, width, height);
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        WXLogUtils.d(TAG, "into--[onRefreshSuccess]");
    }

    @Override
    public void onException(final WXSDKInstance instance, String errCode, String msg) {
        WXLogUtils.d(TAG, "into--[onException] errCode:" + errCode + " msg:" + msg);

        // bundle 下载失败 -> 显示错误页面
        if (TextUtils.equals(errCode, WXRenderErrorCode.DegradPassivityCode.WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED.getDegradErrorCode())) {
            initErrorView();
            // initErrorView creates the controller only when the fragment's view exists.
            mWXErrorController.show();
        } else {
            mShouldDegrade = shouldDegrade(instance, errCode, msg);
        }

        // loading 去掉
        showProgressBar(false);

        onWXException(instance, errCode, msg);
        if (mRenderListener != null) {
            mRenderListener.onException(instance, mShouldDegrade, errCode, msg);
        }
    }

    /**
     * Default listener base. onCreateView returns the view unchanged, and needWrapper returns
     * true, so a set adapter takes the wrap path. The fragment calls the four-argument
     * onException, which carries the degrade decision.
     */
    public static class WXRenderListenerAdapter implements IWXRenderListener {
        public View onCreateView(WXSDKInstance instance, View view) {
            return view;
        }

        @Override
        public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {

        }

        @Override
        public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

        }

        @Override
        public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

        }

        @Override
        public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {}

        public void onException(WXSDKInstance wxsdkInstance, boolean shouldDegrade, String errCode, String msg) {}

        /**
         * 是否需要 wrapper
         *
         * @return ture - 需要, false - 不需要
         */
        public boolean needWrapper() {
            // Returning false makes onViewCreated add the rendered view straight to the root.
            return true;
        }
    }


}
