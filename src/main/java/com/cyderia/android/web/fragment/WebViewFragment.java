/*
 * Hosts a web page inside a pull-to-refresh container and builds its action bar lazily through
 * data binding. onCreate reads display options from the fragment arguments and registers the JS
 * bridges and remote events. onCreateView then creates the view model and wraps the base class's
 * web view. Events from bridges and remote senders reach onInterceptEvent, which handles them
 * through the view model or passes them to the superclass. For the configured "guessMain" page, a
 * timestamp kept in a persistent cache makes onShow reload the page once 15 minutes have passed.
 */
package com.cyderia.android.web.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyderia.android.base.BaseWebViewFragment;
import com.cyderia.android.base.actionbar.ActionBarDelegate;
import com.cyderia.android.base.business.jsbridge.BWLocalConfigJsBridge;
import com.cyderia.android.base.constants.WebParamsKey;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.windvane.NaviBarItem;
import com.cyderia.android.base.core.windvane.WVAppInterfaceEvents;
import com.cyderia.android.base.core.windvane.WVJsBridgeEvent;
import com.cyderia.android.base.widget.PullToRefreshWebView;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.web.ActionBarDatabinding;
import com.cyderia.android.web.R;
import com.cyderia.android.web.WebEvents;
import com.cyderia.android.web.data.MenuInfo;
import com.cyderia.android.web.jsbridge.BWGoHomeJsBridge;
import com.cyderia.android.web.jsbridge.BWRefreshCookiesJsBridge;
import com.cyderia.android.web.jsbridge.BWSetPullToRefreshJsBridge;
import com.cyderia.android.web.jsbridge.BWTitleMenuJsBridge;
import com.cyderia.android.web.jsbridge.audioplayer.BWH5AudioPlayerJsBridge;
import com.cyderia.android.web.viewmodel.WebFragmentViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class WebViewFragment extends BaseWebViewFragment {

    private WebViewFragmentDatabinding mDatabinding;

    private WebFragmentViewModel mViewmodel;
    private PullToRefreshWebView mPullToRefreshUCWebView;

    /**
     * True only when url equals the environment's "guessMain" H5 URL; it is recomputed in onCreate
     * and again in onDealUrlChanged.
     */
    private boolean mIsGuessMain = false;
    /**
     * Set true in onCreateView and false in onDestroyView; while it is false, onInterceptEvent
     * returns false for every event without asking the superclass.
     */
    protected boolean mIsWebViewAvailable = true;
    private boolean mIsCanPullToRefresh = true;

    protected String mTtile = null;

    private static final String KEY_GUESS_MAIN_LAST_TIME = "key_guess_main_last_update_time";

    /**
     * Set by onDealUrlChanged when the refresh interval has passed, then consumed and cleared by
     * onShow after it reloads.
     */
    private boolean mIsGuessMainUrlChangedAndUpdateToTime = false;

    private boolean mIsShowLeft = true;

    public WebViewFragment() {
        super();
    }

    public WebViewFragment(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, apart from the events in
        // registerAllRemoteEvents; onInterceptEvent answers it by firing "webview.scrolltotop" to
        // the page.
        registerRemoteEvent(-213);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // With arguments, "hardware" falls back to the current mIsUseUcWebView; with no
            // arguments, all three flags are forced to true.
            mIsShowLeft = bundle.getBoolean(WebParamsKey.showLeftBackKey, true);
            mIsCanPullToRefresh = bundle.getBoolean(WebParamsKey.canRefreshKey, true);
            mTtile = bundle.getString("title");
            mIsUseUcWebView = bundle.getBoolean("hardware", mIsUseUcWebView);
        } else {
            mIsShowLeft = true;
            mIsCanPullToRefresh = true;
            mIsUseUcWebView = true;
        }
        registerAllJsBridge();
        registerAllRemoteEvents();

        // On a guessMain page the creation time is stored, so the 15-minute interval counts from
        // when the fragment was made.
        mIsGuessMain = checkUrlIsGuessMain();
        if (mIsGuessMain) {
            refreshUpdateGuessMainTime();
        }
        mIsGuessMainUrlChangedAndUpdateToTime = false;
    }

    /**
     * Prefers the activity passed to the constructor and falls back to the one the fragment is
     * attached to.
     */
    private Activity activity() {
        if (activity != null) return activity;
        else return getActivity();
    }

    private void registerAllJsBridge() {
        BWTitleMenuJsBridge.register(activity(), getWebView());
        BWLocalConfigJsBridge.register(activity(), getWebView());
        BWSetPullToRefreshJsBridge.register(activity(), getWebView());
        BWGoHomeJsBridge.register(activity(), getWebView());
        BWH5AudioPlayerJsBridge.register(activity(), getWebView());
        BWRefreshCookiesJsBridge.register(activity(), getWebView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; the container is used only when the base class builds its
        // own view further down.
        mDatabinding = DataBindingUtil.inflate(inflater, R.layout.web_fragment_layout, null, false);
        mPullToRefreshUCWebView = mDatabinding.webView;
        // Pull-to-refresh is only switched on here; when it is disabled, the widget keeps the mode
        // its layout gives it.
        if (mIsCanPullToRefresh) {
            mPullToRefreshUCWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // The view model is created once and kept when the view is rebuilt, so mIsUseUcWebView
        // must already be settled by onCreate.
        if (null == mViewmodel) {
            mViewmodel = new WebFragmentViewModel(getActivity(), this, mIsUseUcWebView);
        }
        mPullToRefreshUCWebView.setPullLabel("下拉刷新");

        mViewmodel.setCallBackContext(getWebView().getWVCallBackContext());
        if (getArguments() != null) {
            String utPageName = getArguments().getString("utPageName");
            mViewmodel.setUtPageName(utPageName, url);
        } else {
            mViewmodel.setUtPageName("", url);
        }

        // The base class's web view is nested inside the refreshable view, so the pull gesture
        // wraps the page.
        mPullToRefreshUCWebView.getRefreshableView().addView(super.onCreateView(inflater, container, savedInstanceState));
        mDatabinding.setViewModel(mViewmodel);
        mIsWebViewAvailable = true;
        // The action bar wrapper is added unless the arguments explicitly set hasActionbarKey to
        // false.
        if (getArguments() == null || getArguments().getBoolean(WebParamsKey.hasActionbarKey, true))
            return wrappedViewWithActionBar(mDatabinding.getRoot(), true);
        else return mDatabinding.getRoot();
    }

    @Override
    public boolean onInterceptEvent(int id, Object param) {
        if (!mIsWebViewAvailable) {
            return false;
        }
        if (id == -9000) {
            actionBarLeftBack();
            return true;
        } else if (id == -8000) {
            return true;
        } else if (id == WebEvents.resultCodeFirst) {
            refresh();
            return true;
        } else if (id == -105) {
            Logger.logDebug("webviewFragment", "loginout event");
            refresh();
        } else if (id == -7000) {
            if (mViewmodel.isTitleMenuEnabled()) {
                // The title menu is anchored to the parent of the title text view, 13dp below it
                // after conversion to pixels.
                View title = getActionBarDelegate().getActionBarView().findViewById(R.id.ab_title_tv);
                int y = ScreenUtil.dpToPx(getActivity(), 13.0F);
                mViewmodel.showTitleMenu((View) title.getParent(), y);
            }
            return true;
        } else if (id == WebEvents.resultCodeSecond) {
            // Stops the refresh animation and, on the guessMain page, restarts the interval; it
            // returns false without asking the superclass.
            mPullToRefreshUCWebView.onRefreshComplete();
            if (mIsGuessMain) {
                refreshUpdateGuessMainTime();
            }
            return false;
        } else if (id == WVAppInterfaceEvents.NAVI_BAR_MORE_ITEM_EVENT) {
            // Bridge events are handled only when they target this fragment's web view; events for
            // another web view fall through to the superclass.
            if (((WVJsBridgeEvent) param).isMatch(mWebView)) {

                setNavBarMoreItems((List<NaviBarItem>) ((WVJsBridgeEvent) param).getData());
                return true;
            }
        } else if (id == WVAppInterfaceEvents.CLEAR_NAVI_BAR_MORE_ITEM_EVENT) {
            if (((WVJsBridgeEvent) param).isMatch(mWebView)) {

                clearNaviBarMoreItem();
                return true;
            }
        } else if (id == -7007) {
            if (((WVJsBridgeEvent) param).isMatch(mWebView)) {
                MenuInfo info = (MenuInfo) ((WVJsBridgeEvent) param).getData();
                mViewmodel.bindMenuInfo(info);
                return true;
            }
        } else if (id == WVAppInterfaceEvents.NAVI_BAR_RIGHT_ITEM_EVENT) {
            if (((WVJsBridgeEvent) param).isMatch(mWebView)) {
                if (param != null) {
                    mViewmodel.setNaviItem((NaviBarItem) ((WVJsBridgeEvent) param).getData());
                }
                return true;
            }
        } else if (id == WVAppInterfaceEvents.CLEAR_NAVI_BAR_RIGHT_ITEM_EVENT) {
            if (((WVJsBridgeEvent) param).isMatch(mWebView)) {
                mViewmodel.hideNaviItem();
                return true;
            }
        } else if (id == -1605) {
            if (((WVJsBridgeEvent) param).isMatch(mWebView)) {
                Boolean refresh = (Boolean) ((WVJsBridgeEvent) param).getData();
                // The page can turn pull-to-refresh on or off at runtime; the flag and the widget
                // mode are updated together.
                if (refresh) {
                    mIsCanPullToRefresh = true;
                    mPullToRefreshUCWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mIsCanPullToRefresh = false;
                    mPullToRefreshUCWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                return true;
            }
        } else if (id == -106) {
            if (mViewmodel != null) {
                mViewmodel.refreshCookies();
            }
        } else if (id == -213) {
            mViewmodel.fireEvent("webview.scrolltotop", "{}");
        }
        return super.onInterceptEvent(id, param);
    }

    private void setNavBarMoreItems(List<NaviBarItem> ls) {

        mViewmodel.setNaviBarItems(ls);
    }

    private void clearNaviBarMoreItem() {
        mViewmodel.clearNaviBarItems();
    }

    /**
     * The view model is prepared before the web view reloads the current page.
     */
    protected void refresh() {
        mViewmodel.prepareReload();
        getWebView().reload();
    }

    @Override
    public void onDestroy() {
        // Unregisters every event that onCreate registered, including -213, before the base class
        // tears down.
        if (mViewmodel != null) {
            mViewmodel.onDestroy();
        }
        unRegisterAllRemoteEvents();
        unregisterRemoteEvent(-213);
        super.onDestroy();
    }

    protected void registerAllRemoteEvents() {
        registerRemoteEvent(-105);
        registerRemoteEvent(-106);
    }

    protected void unRegisterAllRemoteEvents() {
        unregisterRemoteEvent(-105);
        unregisterRemoteEvent(-106);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that events arriving during teardown are ignored.
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public ActionBarDelegate getActionBarDelegate() {
        // Built once; the default title and the back button are applied only at creation, and the
        // nested getActionBarDelegate call in showLeftBack returns the field that was just
        // assigned.
        if (mActionBarDelegate == null) {
            ActionBarDatabinding actionDatabinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.web_fragment_actionbar, null, false);
            actionDatabinding.setViewModel(mViewmodel);
            mActionBarDelegate = new ActionBarDelegate((ViewGroup) actionDatabinding.getRoot()
                    , this);
            setDefaultTitle();
            showLeftBack();
        }
        return mActionBarDelegate;
    }

    private void setDefaultTitle() {
        // An explicit "title" argument wins; otherwise a url such as "...?bwapptitle=News" yields
        // "News", which is cached in mTtile.
        if (TextUtils.isEmpty(mTtile) &&
                !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            mTtile = uri.getQueryParameter("bwapptitle");
        }
        if (!TextUtils.isEmpty(mTtile)) {
            mViewmodel.setTitle(mTtile);
        }
    }

    private void showLeftBack() {
        getActionBarDelegate().setLeftBackVisible(mIsShowLeft);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Reloads when the URL-change flag is set or 15 minutes have passed; the stored time is
        // reset later, on the refresh-complete event, not here.
        if(mIsGuessMain && (mIsGuessMainUrlChangedAndUpdateToTime || isReachedRefreshInterval(KEY_GUESS_MAIN_LAST_TIME))){
            reload();
            Logger.logDebug("WebViewFragment","reload---");
            if(mIsGuessMainUrlChangedAndUpdateToTime){
                mIsGuessMainUrlChangedAndUpdateToTime = false;
            }
        }
        // A click is tracked each time the fragment is shown, and an exposure each time it is
        // hidden.
        mViewmodel.trackClick(this);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        mViewmodel.trackExpose(this);
    }

    private void actionBarLeftBack() {
        // The fragment gets the first chance to handle back, for example page history; the
        // activity is finished only if nothing consumed it.
        if (!onBackPressed())
            finishActivity();
    }

    private boolean checkUrlIsGuessMain(){
        if(!TextUtils.isEmpty(url) && url.equals(EnvConfig.getEnv().getH5Url("guessMain"))){
            return true;
        }
        return false;
    }

    @Override
    protected boolean onDealUrlChanged() {
        boolean reached = false;
        mIsGuessMain = checkUrlIsGuessMain();
        if(mIsGuessMain){
            reached = isReachedRefreshInterval(KEY_GUESS_MAIN_LAST_TIME);
            mIsGuessMainUrlChangedAndUpdateToTime = reached;
        }
        return reached;
    }

    private void refreshUpdateGuessMainTime(){
        // Stored as a Long so that the instanceof check in isReachedRefreshInterval accepts it.
        Long time = System.currentTimeMillis();
        BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey(KEY_GUESS_MAIN_LAST_TIME, time, false);
    }

    @Override
    protected boolean isReachedRefreshInterval(String key) {
        long interval = 15 * 60 * 1000L;
        Long refreshTime = System.currentTimeMillis();
        Object object = BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey(key, null);
        if(object != null &&  object instanceof  Long){
            if(refreshTime - (Long)object > interval){
                return true;
            }
            return false;
        }else{
            BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey(key, refreshTime, false);
            return true;
        }
    }

}
