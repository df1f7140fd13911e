/*
 * Builds the home screen as a pull-to-refresh scroll view. It first renders cached home data, or a
 * built-in fallback, then requests fresh home data and a paged product list that is appended below
 * the home blocks. Scroll callbacks drive the suspended bean banner, the sticky product tab, the
 * home tab icon and the shrinking title. Event ids handled in onInterceptEvent, and EventBus
 * events handled in onEventMainThread, position overlays, jump to the product list and show a
 * bottom popup. A message observer that is registered only while the screen is shown, plus a
 * message-center pull on each onShow, feed the floating message view.
 */
package com.cyderia.android.home.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.msgassistant.manager.AgooMsgManager;
import com.alibaba.android.msgassistant.manager.MsgCenterManager;
import com.alibaba.android.msgassistant.model.AgooMessage;
import com.alibaba.android.msgassistant.model.BaseMsg;
import com.alibaba.android.mvvm.event.SimpleEvent;
import com.cyderia.android.agoo.model.MsgBoxMessage;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.actionbar.StatusBarUtil;
import com.cyderia.android.base.blockmsg.BlockMsgInfo;
import com.cyderia.android.base.blockmsg.BlockMsgManager;
import com.cyderia.android.base.blockmsg.BlockMsgStyleInfo;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.base.business.homepopup.data.HomePopupInfo;
import com.cyderia.android.base.business.product.data.ExchangeProductListInfo;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.network.QueryExchangeProductListClient;
import com.cyderia.android.base.business.product.viewmodel.HomeProductTabViewModel;
import com.cyderia.android.base.business.product.viewmodel.HomeProductViewModel;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.databinding.HomePullupProductViewBinding;
import com.cyderia.android.base.weex.WeexView;
import com.cyderia.android.base.widget.webview.UcWebViewEx;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.HomeOutterInfo;
import com.cyderia.android.home.data.SecondFloorInfo;
import com.cyderia.android.home.databinding.BlockBottomBinding;
import com.cyderia.android.home.databinding.ContentHomeBinding;
import com.cyderia.android.home.network.QueryHomeExchangeProductClient;
import com.cyderia.android.home.network.QueryHomeInfoClient;
import com.cyderia.android.home.view.view.HomeBeansBannerView;
import com.cyderia.android.home.view.view.member.HomeMemberView;
import com.cyderia.android.home.view.view.secondfloor.SecondFloorView;
import com.cyderia.android.home.view.view.welfare.HomeFreezeBeanWindowView;
import com.cyderia.android.home.viewmodel.BlockBottomViewModel;
import com.cyderia.android.home.viewmodel.FlyMsgViewModel;
import com.cyderia.android.home.viewmodel.LoadingViewModel;
import com.cyderia.android.utils.DrawableUtil;
import com.cyderia.android.utils.NetWorkUtils;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;
import com.cyderia.android.widget.pulltorefresh.library.CustomScrollView;
import com.cyderia.android.widget.pulltorefresh.library.secondfloor.BWGoldenBeanFooter;
import com.cyderia.android.widget.pulltorefresh.library.secondfloor.BWGoldenBeanHeader;
import com.cyderia.android.widget.pulltorefresh.library.secondfloor.TBLoadMoreFooter;
import com.cyderia.android.widget.pulltorefresh.library.secondfloor.TBRefreshHeader;
import com.cyderia.android.widget.pulltorefresh.library.secondfloor.TBSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fields such as mScrollView, mViewContainer, the banner views, curPageIndex, productFlowTitleInfo
 * and mCurrentState are used here without being declared, so they come from DispatchBlockFragment,
 * together with the event dispatch methods. The fragment also listens to its own scroll view
 * through onScroll.
 */
public class HomeFragment extends DispatchBlockFragment implements CustomScrollView.OnScrollListener
{

    private static final String TAG = "HomeFragment";





    /**
     * 最大标题字号
     */
    private static final int MAX_TITLE_TEXTSIZE = 18;

    /**
     * 延迟保存缓存
     */
    private static final int SAVE_CACHE_DELAY = 2 * 1000;

    /**
     * Column count passed to replaceProducts when the first product page builds the grid.
     */
    private static final int COLUMN = 2;
    /**
     * 首页缓存,key
     */
    public static final String CACHE_KEY = "home_cache_keh";
    /**
     * Holds the System.currentTimeMillis value of the last automatic request.
     * isReachedRefreshInterval compares against it for non-automatic requests.
     */
    public static final String HOME_REFRESH_TIME_KEY = "home_refresh_key";
    protected View mContentView;
    private HomeProductViewModel mHomeProductViewModel;
    protected ContentHomeBinding mContentHomeBinding;
    private BlockBottomBinding mBlockBottomBinding;
    private HomeMemberView mHomeMemberView;
    private HomeFreezeBeanWindowView mHomeFreezeBeanWindowView;
    private FlyMsgViewModel mFlyMsgViewModel;
    protected LoadingViewModel mLoadingViewModel;
    private QueryHomeInfoClient mQueryHomeInfoClient;
    private QueryExchangeProductListClient mQueryExchangeProductListClient;
    private SecondFloorView mSecondFloorView;
    /**
     * Stays 0 until initTopBar runs on API 19 or later, after which it holds the status bar height
     * in px. It feeds the overlay offsets in setMemberViewPosition and for event 69.
     */
    private int statusBarHeight;
    /**
     * Latest home data, taken from the cache, from the built-in fallback JSON, or from the last
     * successful response.
     */
    private HomeOutterInfo mHomeOutterInfo = null;
    /**
     * The handler is bound to the looper of the thread that constructs the fragment. Event -212
     * uses it to run its scroll on a later turn of that loop instead of inline.
     */
    private Handler mHandler = new Handler();
    /**
     * 消息到达监听器
     */
    private AgooMsgManager.IMsgArrivedObserver mMsgArrivedObserver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment, but added to AgooMsgManager only between onShow and onHidden.
        mMsgArrivedObserver = new AgooMsgArrivedObserver();
        mQueryHomeInfoClient = new QueryHomeInfoClient();
        // Registration happens in onCreate and is undone in onDestroy, so events arrive for the
        // whole fragment lifetime, including while the fragment is hidden.
        registerEvents();
        // One builder serves every popup dialog, so the setHideFirstChild(View.GONE) setting made
        // here carries over to each dialog it creates.
        builder = new CustomBottomDialog.Builder(getContext());
        builder.setHideFirstChild(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEvents();
    }

    /**
     * Remote ids -212 and 62 are among those onInterceptEvent reacts to. EventBus registration
     * makes onEventMainThread receive SimpleEvent posts on the main thread.
     */
    private void registerEvents() {
        registerRemoteEvent(-212);
        registerRemoteEvent(62);
        EventBus.getDefault().register(this);

    }

    /**
     * Must mirror registerEvents exactly. EventBus holds a reference to this fragment until
     * unregister is called.
     */
    private void unRegisterEvents() {
        unregisterRemoteEvent(-212);
        unregisterRemoteEvent(62);
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent and not attached; the binding root becomes the fragment's view.
        // Both view models are bound before returning, so layout expressions can resolve them on
        // first draw.
        mContentHomeBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.content_home, null, false);
        mContentView = mContentHomeBinding.getRoot();
        mLoadingViewModel = new LoadingViewModel(getContext());
        mContentHomeBinding.setLoadingViewModel(mLoadingViewModel);
        mFlyMsgViewModel = new FlyMsgViewModel(getContext());
        mContentHomeBinding.setFlyMsgViewModel(mFlyMsgViewModel);
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookup defaults to null. The instanceof check below ignores any object of another
        // type stored under the same key.
        Object object = BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey(CACHE_KEY, null);
        if (object != null && object instanceof HomeOutterInfo) {
            mHomeOutterInfo = (HomeOutterInfo) object;
        }
        // Falls back when there is no cache or the cache has no main sections. The built-in JSON
        // holds two sections with one image block each; it is parsed and given block data through
        // the same client methods used for network data, so the page never starts empty.
        if (mHomeOutterInfo == null || mHomeOutterInfo.getMain() == null || mHomeOutterInfo.getMain().size() == 0) {
            // 本地的 假数据
            String json = "{\n" +
                    "        \"main\": [\n" +
                    "                 {\n" +
                    "                 \"blocks\": [\n" +
                    "                            {\n" +
                    "                            \"data\": [\n" +
                    "                                     {\n" +
                    "                                     \"imgUrl\": \"https://gw.alicdn.com/tfs/TB172ohi3vD8KJjy0FlXXagBFXa-1080-230.jpg\",\n" +
                    "                                     \"openUrl\": \"https://market.m.taobao.com/apps/market/luckybuy/index.html?spm=a2116h.app.0.0.7d6057b9zhBdNR&wh_weex=true\"\n" +
                    "                                     }\n" +
                    "                                     ],\n" +
                    "                            \"dataType\": \"itemList\",\n" +
                    "                            \"type\": \"1\"\n" +
                    "                            }\n" +
                    "                            ],\n" +
                    "                 \"sectionType\": \"2\"\n" +
                    "                 },\n" +
                    "                 {\n" +
                    "                 \"blocks\": [\n" +
                    "                            {\n" +
                    "                            \"data\": [\n" +
                    "                                     {\n" +
                    "                                     \"imgUrl\": \"https://gw.alicdn.com/tfs/TB1cB.rhhTI8KJjSspiXXbM4FXa-1080-300.jpg\",\n" +
                    "                                     \"openUrl\": \"https://market.m.taobao.com/apps/market/tbzmall/index.html?wh_weex=true&payType=6\"\n" +
                    "                                     }\n" +
                    "                                     ],\n" +
                    "                            \"dataType\": \"itemList\",\n" +
                    "                            \"type\": \"5\"\n" +
                    "                            }\n" +
                    "                            ],\n" +
                    "                 \"sectionType\": \"1\"\n" +
                    "                 }\n" +
                    "                 ],\n" +
                    "        \"serverTime\": \"1516969529683\"\n" +
                    "    }";
            mHomeOutterInfo = QueryHomeInfoClient.parseHomeInfoFromString(json);
            // Block data must be attached before dispatchData, which renders the blocks from it.
            QueryHomeInfoClient.attachBlockData(mHomeOutterInfo);

        }
        // Only non-null data is dispatched. dispatchData also reruns initTopBar.
        if (null != mHomeOutterInfo) {
            dispatchData(mHomeOutterInfo);
        }
        // Runs as an automatic request, so it bypasses the refresh interval and stamps
        // HOME_REFRESH_TIME_KEY.
        requestData(true);
        // Relies on initView having already inflated mViewContainer and located mScrollView. The
        // container is attached once, here.
        mScrollView.addView(mViewContainer);
        mScrollView.setOnScrollListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 是否分发解析以后的事件
     */
    public boolean isShouldDispatch(AgooMessage message) {
        boolean shouldDispatch = false;
        if (message.extMaps != null) {
            Properties properties = message.extMaps;
            if (properties.containsKey("messageTypeId")
                    && "20170831135011".equals(properties.getProperty("messageTypeId"))
                    && "20000".equals(properties.getProperty("messageType"))) {
                shouldDispatch = true;
            }
        }
        return shouldDispatch;
    }

    @Override
    protected void initView() {
        initPullToRefreshView();
        mViewContainer = (LinearLayout) View.inflate(getContext(), R.layout.home_container, null);
        mHomeMemberView = (HomeMemberView) mContentView.findViewById(R.id.home_member_view);
    }

    /**
     * Wires the refresh layout's header, footer, second-floor view, distances and listeners, and
     * resolves mScrollView inside the layout.
     */
    private void initPullToRefreshView() {
        mPullRefreshScrollView = (TBSwipeRefreshLayout) mContentView.findViewById(R.id.home_swipe_refresh_layout);
        mPullRefreshScrollView.setHeaderView(new BWGoldenBeanHeader(getContext()));
        mPullRefreshScrollView.setFooterView(new BWGoldenBeanFooter(getContext()));
        mSecondFloorView = new SecondFloorView(getContext());
        mPullRefreshScrollView.getRefresHeader().setSecondFloorView(mSecondFloorView);
        // 首次进入首页，不显示下拉刷新
        mPullRefreshScrollView.getRefresHeader().setVisibility(View.INVISIBLE);
        mPullRefreshScrollView.setDragRate(0.5f);
        mPullRefreshScrollView.setDistanceToSecondFloor(87);
        // The offset is the status bar height converted to dp plus 41 plus 33. For example, a 24
        // dp status bar gives an offset of 98.
        int height = ScreenUtil.pxToDp(getContext(), StatusBarUtil.getStatusBarHeight(getContext())) + 41 + 33;
        mPullRefreshScrollView.setRefreshOffset(height);
        mPullRefreshScrollView.setDistanceToRefresh(47);
        mScrollView = (CustomScrollView) mPullRefreshScrollView.findViewById(R.id.home_scroll_view);
        mPullRefreshScrollView.setOnPullRefreshListener(new TBSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Skips the request once the fragment is detached from its activity.
                if (getActivity() != null) {
                    requestData(true);
                }
            }

            @Override
            public void onPullDistance(int distance) {
                BWGoldenBeanHeader mWGoldenBeanHeader = (BWGoldenBeanHeader) mPullRefreshScrollView.getRefresHeader();
                LinearLayout linearLayout = (LinearLayout) mWGoldenBeanHeader.findViewById(R.id.refresh_header_fl);
                // Pull progress is half the absolute distance, using integer division, divided by
                // the height of the header's inner layout. For example, distance 201 gives 100,
                // and with a 100 px layout the progress is 1.0.
                mWGoldenBeanHeader.onPullImpl((float) (Math.abs(distance) / 2) / linearLayout.getHeight(), 1.0f);
                // Fading applies only in PULL_TO_REFRESH. The header alpha is distance/180, and
                // the bars get 1 minus that value clamped to 0..1. Distance 90 gives header 0.5
                // and bars 0.5. Distance 270 gives header 1.5, passed as is, while the bars clamp
                // to 0.
                if (mCurrentState == TBRefreshHeader.RefreshState.PULL_TO_REFRESH) {
                    float alpha = distance / 180.0f;
                    mPullRefreshScrollView.getRefresHeader().setAlpha(alpha);
                    if (actionBarView != null && mScrollBannerView != null) {
                        float every = alpha;
                        if (every > 1.0f) {
                            every = 1.0f;
                        } else if (every < 0.0f) {
                            every = 0.0f;
                        }
                        actionBarView.setAlpha(1.0f - every);
                        mScrollBannerView.setAlpha(1.0f - every);
                    }
                }

                // Keeps the inner scroll view pinned at the top while the outer layout is being
                // pulled.
                if (mScrollView.getScrollY() != 0) {
                    mScrollView.scrollTo(0, 0);
                }

            }

            @Override
            public void onRefreshStateChanged(TBRefreshHeader.RefreshState previousState, TBRefreshHeader.RefreshState currentState) {
                // Stores the state in the inherited field that onPullDistance checks.
                mCurrentState = currentState;
                // Any active state shows the header fully and hides the action bar and scroll
                // banner. Returning to NONE restores both bars.
                if (currentState != TBRefreshHeader.RefreshState.NONE) {
                    StatusBarUtil.updateStatusBar(getActivity());
                    mPullRefreshScrollView.getRefresHeader().setAlpha(1.0f);
                    actionBarView.setAlpha(0.0f);
                    mScrollBannerView.setAlpha(0.0f);
                } else {
                    actionBarView.setAlpha(1.0f);
                    mScrollBannerView.setAlpha(1.0f);
                }

                // Entering the second floor sends local event 68 and hides the fixed banner.
                if (currentState == TBRefreshHeader.RefreshState.SECOND_FLOOR_START) {
                    dispatchLocalEvent(68, null);
                    if (mFixedBannerView != null) {
                        mFixedBannerView.setVisibility(View.GONE);
                    }
                }

                // Runs after the alpha block above, so a pull that starts from rest ends with the
                // header transparent. This also clears the INVISIBLE flag set in
                // initPullToRefreshView, and onPullDistance then fades the header in.
                if (previousState == TBRefreshHeader.RefreshState.NONE
                        && currentState == TBRefreshHeader.RefreshState.PULL_TO_REFRESH) {
                    mPullRefreshScrollView.getRefresHeader().setAlpha(0.0f);
                    mPullRefreshScrollView.getRefresHeader().setVisibility(View.VISIBLE);
                }
            }
        });
        mPullRefreshScrollView.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onLoadMore() {
                // Disabled before requesting so that further pushes cannot start another page.
                // requestProduct re-enables it on failure, or on success according to hasNext and
                // the page number.
                mPullRefreshScrollView.enableLoadMore(false);
                if (hasNext()) {
                    // Passes curPageIndex, which advances only after a non-empty successful page.
                    requestProduct(true, curPageIndex, 10);
                } else {
                    mPullRefreshScrollView.enablePullRefresh(true);
                    mPullRefreshScrollView.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMoreStateChanged(TBLoadMoreFooter.LoadMoreState previousState, TBLoadMoreFooter.LoadMoreState currentState) {

            }
        });
    }

    @Override
    protected void requestData(boolean isAuto) {
        if (!isAuto) {
            if (!isReachedRefreshInterval(HOME_REFRESH_TIME_KEY)) {
                return;
            }
        } else {
            Long currentTime = System.currentTimeMillis();
            BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey(HOME_REFRESH_TIME_KEY, currentTime, false);
        }

        // Remote event -205 is sent before the request when logged in, and sent again after a
        // successful response.
        if (UserLogin.isLoggedIn()) {
            dispatchRemoteEvent(-205, null);
        }
        // Hides the sticky tab copy and restarts the product flow at page 1 for this refresh.
        mContentHomeBinding.productTabView.setVisibility(View.INVISIBLE);
        curPageIndex = 1;

        Map map = new HashMap();
        String bucketId = "main^weexconfig^homeAttach";
        map.put("entryNO", bucketId);
        mQueryHomeInfoClient.requestWithListener(map, new IResponseListener<HomeOutterInfo>() {
            @Override
            public void onSuccess(int bizId, final HomeOutterInfo homeInfo) {
                // The response replaces the stored data and is rendered at once. The second-floor
                // setup then depends only on whether a SecondFloorInfo is cached under
                // "second_floor_info".
                mHomeOutterInfo = homeInfo;
                dispatchData(homeInfo);
                SecondFloorInfo secondFloorInfo = (SecondFloorInfo) BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey("second_floor_info");
                if (null != secondFloorInfo) {
                    DrawableUtil.setBackground(mPullRefreshScrollView.getRefresHeader(), null);
                    mPullRefreshScrollView.enableSecondFloor(true);
                    mSecondFloorView.refreshData(secondFloorInfo);
                } else {
                    mPullRefreshScrollView.enableSecondFloor(false);
                    DrawableUtil.setBackgroundResource(getContext(), mPullRefreshScrollView.getRefresHeader(), R.drawable.second_floor_no_product);
                }
                // productFlowTitleInfo is read after dispatchData and decides whether page 1 of
                // the product flow is requested. If it is null, only the load-more state is
                // cleared.
                if (productFlowTitleInfo != null) {
                    requestProduct(true, 1, 10);
                } else {
                    mPullRefreshScrollView.setLoadMore(false);
                }
                // Two separate delayed tasks, each SAVE_CACHE_DELAY long: one writes this response
                // to the cache and the other stops the refresh spinner.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The runnable captures homeInfo, so it caches this response even if a
                        // later request has replaced mHomeOutterInfo in the meantime.
                        BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey(CACHE_KEY, homeInfo, false);
                    }

                }, SAVE_CACHE_DELAY);
                handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mPullRefreshScrollView.setRefreshing(false);
                    }

                }, SAVE_CACHE_DELAY);
                // Local event 74 and the second -205 are sent only for non-null data.
                if (null != homeInfo) {
                    dispatchLocalEvent(74, null);
                    preloadHomePage();
                    if (UserLogin.isLoggedIn()) {
                        dispatchRemoteEvent(-205, null);
                    }
                }
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                ToastUtil.showToast(getContext(), ErrorInfoUtil.getDisplayMessage(apiResponse));
                mPullRefreshScrollView.setRefreshing(false);
                mPullRefreshScrollView.enableSecondFloor(false);
                DrawableUtil.setBackgroundResource(getContext(), mPullRefreshScrollView.getRefresHeader(), R.drawable.second_floor_no_product);
                preloadHomePage();
            }

            @Override
            public void onNetError() {
                ToastUtil.showToast(getContext(), ErrorInfoUtil.getNetworkErrorMessage());
                mPullRefreshScrollView.enableSecondFloor(false);
                DrawableUtil.setBackgroundResource(getContext(), mPullRefreshScrollView.getRefresHeader(), R.drawable.second_floor_no_product);
                mPullRefreshScrollView.setRefreshing(false);
            }
        });

    }

    /**
     * Binding for the product section appended to mViewContainer. It is created on the first
     * page-1 response and reused afterwards.
     */
    private HomePullupProductViewBinding mHomePullupProductViewBinding;

    private HomeProductTabViewModel mHomeProductTabViewModel;
    private TitleViewModel mTitleViewModel;


    @Override
    protected void requestProduct(boolean isNeedTags, int pageIndex, int pageSize) {
        Map map = new HashMap();
        map.put("longAppid", "1");
        map.put("intCurrentPage", curPageIndex);
        map.put("intPageSize", pageSize);
        map.put("cttid", EnvConfig.getEnv().getTtid());
        //SPM
        SpmAplus.sendGoldLog("/lottery.home.product.list.scroll", "SLD", "pageIndex=" + pageIndex, "H1508277590", "a2126.8415845.0.0");
        final QueryHomeExchangeProductClient client = new QueryHomeExchangeProductClient();
        client.preloadData(true, map, new IResponseListener<ExchangeProductListInfo>() {
            @Override
            public void onSuccess(int bizId, ExchangeProductListInfo productList) {
                // Clears the loading state first, so even an empty response returns the footer to
                // rest.
                mPullRefreshScrollView.setLoadMore(false);
                // An empty product list or tag list ends here, without touching hasNext or
                // curPageIndex. Load-more then stays as it was when the request started.
                if (productList == null ||
                        productList.productList == null || productList.productList.size() == 0 ||
                        productList.tagList == null || productList.tagList.size() == 0) {
                    return;
                }
                for (ProductInfo productInfo : productList.productList) {
                    // Every product is given locationType 2 before it reaches the view model.
                    productInfo.locationType = 2;
                }
                setHasNext(productList.hasNextPage);
                // pageIndex is compared as a string. With a next page, "2" enables load-more, but
                // "3" disables it anyway, so the flow stops after page 3.
                if (hasNext()) {
                    if (String.valueOf(3).equals(productList.pageIndex)) {
                        mPullRefreshScrollView.enablePullRefresh(true);
                        mPullRefreshScrollView.enableLoadMore(false);
                    } else {
                        mPullRefreshScrollView.enablePullRefresh(true);
                        mPullRefreshScrollView.enableLoadMore(true);
                    }

                } else {
                    mPullRefreshScrollView.enablePullRefresh(true);
                    mPullRefreshScrollView.enableLoadMore(false);
                }
                // Page "1" builds or rebuilds the section. Every other page appends to the
                // existing product view model.
                if (String.valueOf(1).equals(productList.pageIndex)) {
                    if (mHomePullupProductViewBinding == null) {
                        mHomePullupProductViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                                R.layout.home_pullup_product_view, null, false);
                    }
                    if (mHomeProductTabViewModel == null) {
                        mHomeProductTabViewModel = new HomeProductTabViewModel(getContext());
                    }
                    // Tags and products are replaced rather than appended, so a refresh resets the
                    // lists held by the reused view models.
                    mHomeProductTabViewModel.replaceTags(productList.tagList);
                    if (mHomeProductViewModel == null) {
                        mHomeProductViewModel = new HomeProductViewModel(getContext());
                    }
                    mHomeProductViewModel.replaceProducts(productList.productList, COLUMN);
                    mHomePullupProductViewBinding.setHomeProductViewModel(mHomeProductViewModel);
                    mHomePullupProductViewBinding.setHomeProductTabViewModel(mHomeProductTabViewModel);
                    // The same tab view model is bound both to the in-flow tab and to the sticky
                    // tab in the content layout, so both read one tab state.
                    mContentHomeBinding.setHomeProductTabViewModel(mHomeProductTabViewModel);
                    // When the content root detaches, the tab and loading view models are
                    // destroyed.
                    mContentHomeBinding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {

                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            if (mHomeProductTabViewModel != null) {
                                mHomeProductTabViewModel.onDestroy();
                            }
                            if (mLoadingViewModel != null) {
                                mLoadingViewModel.onDestroy();
                            }
                        }
                    });
                    // The title view model is created once. Its link is set on
                    // productFlowTitleInfo before construction, so the model is built with that
                    // link.
                    if (mTitleViewModel == null) {
                        productFlowTitleInfo.setTitleLink("alibwapp://page.bw/main?internal=exchange");
                        mTitleViewModel = new TitleViewModel(getContext(), productFlowTitleInfo);
                    }
                    // The title info's desc value is used as the block id for looking up block
                    // messages and their styles.
                    String blockId = productFlowTitleInfo.getDesc();
                    CopyOnWriteArrayList<BlockMsgInfo> blockMsgInfoList = BlockMsgManager.getInstance().getBlockMsgs(blockId);
                    List<BlockMsgStyleInfo> blockMsgStyleInfoList = BlockMsgManager.getInstance().getStyleInfos();
                    mTitleViewModel.showMessageViews(blockMsgInfoList, blockMsgStyleInfoList);
                    mHomePullupProductViewBinding.setTitleViewModel(mTitleViewModel);
                    // When the product section detaches, its title, tab and product view models
                    // are destroyed.
                    mHomePullupProductViewBinding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {

                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            if (mTitleViewModel != null) {
                                mTitleViewModel.onDestroy();
                            }
                            if (mHomeProductTabViewModel != null) {
                                mHomeProductTabViewModel.onDestroy();
                            }
                            if (mHomeProductViewModel != null) {
                                mHomeProductViewModel.onDestroy();
                            }
                        }
                    });
                    // While the sticky tab is INVISIBLE, horizontal scrolling of the in-flow tab
                    // is mirrored onto it, so it appears at the same offset when shown.
                    mHomePullupProductViewBinding.productTabView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (mContentHomeBinding != null && mContentHomeBinding.productTabView != null
                                    && mContentHomeBinding.productTabView.getVisibility() == View.INVISIBLE) {
                                mContentHomeBinding.productTabView.scrollBy(dx, dy);
                            }
                        }
                    });
                    if (mContentHomeBinding != null && mContentHomeBinding.productTabView != null) {
                        // Mirrors the other way: while the in-flow tab is not on screen, the
                        // sticky tab's scrolling is copied to it. Together, the two listeners keep
                        // both tabs' offsets equal.
                        mContentHomeBinding.productTabView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                if (mHomePullupProductViewBinding == null || mHomePullupProductViewBinding.productTabView == null) {
                                    return;
                                }

                                if (!mHomePullupProductViewBinding.productTabView.isInScreen(mContentHomeBinding.productTabView)) {
                                    mHomePullupProductViewBinding.productTabView.scrollBy(dx, dy);
                                }
                            }
                        });
                    }

                    // The product section goes to the end of mViewContainer, below the home
                    // blocks.
                    mViewContainer.addView(mHomePullupProductViewBinding.getRoot());
                } else {
                    mHomeProductViewModel.appendProducts(productList.productList);
                    // parseInt throws NumberFormatException on a non-numeric pageIndex. From page
                    // 3 onward, load-more is cleared and the "more popular products" footer block
                    // is built once and reused.
                    if (3 <= Integer.parseInt(productList.pageIndex)) {
                        mPullRefreshScrollView.setLoadMore(false);
                        if (mBlockBottomBinding == null) {
                            mBlockBottomBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.block_bottom, null, false);
                            // The footer link carries SPM parts appended to the exchange page
                            // link.
                            String spmStr = SpmAplus.appendSpmParts("alibwapp://page.bw/main?internal=exchange", "a2126.8415845", "productlist.0");
                            BlockBottomViewModel viewModel = new BlockBottomViewModel(getContext(), "更多热门商品", spmStr, "");
                            mBlockBottomBinding.setViewModel(viewModel);
                        }
                        boolean hasChild = false;
                        for (int i = 0; i < ((ViewGroup) mContentView).getChildCount(); i++) {
                            if (((ViewGroup) mContentView).getChildAt(i) == mBlockBottomBinding.getRoot()) {
                                hasChild = true;
                            }
                        }
                        if (!hasChild) {
                            mViewContainer.addView(mBlockBottomBinding.getRoot());
                        }
                    }
                }
                // Runs only after a non-empty success, so a failed page is asked for again on the
                // next load-more.
                curPageIndex++;
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                // A failure on the first page stays silent, and only later pages show a toast. In
                // both cases load-more is re-enabled so the user can retry.
                if (1 != curPageIndex) {
                    ToastUtil.showToast(getContext(), ErrorInfoUtil.getDisplayMessage(apiResponse));
                }
                mPullRefreshScrollView.enableLoadMore(true);
                mPullRefreshScrollView.setLoadMore(false);
            }

            @Override
            public void onNetError() {
                // Same rule as onFailure, but with the network error text.
                if (1 != curPageIndex) {
                    ToastUtil.showToast(getContext(), ErrorInfoUtil.getNetworkErrorMessage());
                }
                mPullRefreshScrollView.enableLoadMore(true);
                mPullRefreshScrollView.setLoadMore(false);
            }
        });

    }

    /**
     * Returns the display height in px minus 43 dp. For example, a 1920 px screen at density 3
     * gives about 1920 - 129 = 1791.
     */
    private int getScreenViewHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        return height - Utils.dpToPx(getContext(), 43);
    }

    private void preloadHomePage() {
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object data) {
        if (eventId == -212) {
            // Without product-flow title info there is no product section, so -212 goes straight
            // to super.
            if (productFlowTitleInfo == null) {
                return super.onInterceptEvent(eventId, data);
            }
            // If a page has loaded and the in-flow tab is already within the visible height, -212
            // scrolls back to the top.
            if (mHomePullupProductViewBinding != null && mHomePullupProductViewBinding.productTabView != null &&
                    Utils.getLocationY(mHomePullupProductViewBinding.productTabView) <= getScreenViewHeight() && curPageIndex != 1) {
                mScrollView.scrollTo(0, 0);
            } else if (mHomePullupProductViewBinding != null && curPageIndex != 1) {
                // Otherwise, with a page loaded, the target is the container height minus the
                // product section, the scroll banner and the status bar. For example, 5000 - 3000
                // - 150 - 60 gives 1790. The scroll is posted so that it runs after the current
                // event.
                final int targetY = mViewContainer.getMeasuredHeight() - mHomePullupProductViewBinding.getRoot().getMeasuredHeight() - mScrollBannerView.getMeasuredHeight() - StatusBarUtil.getStatusBarHeight(getContext());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.scrollTo(0, targetY);
                    }
                });

            } else {
                // Before any page has loaded, -212 scrolls to the container bottom and starts a
                // refresh with load-more enabled.
                mScrollView.scrollTo(0, mViewContainer.getMeasuredHeight());
                mPullRefreshScrollView.enablePullRefresh(true);
                mPullRefreshScrollView.enableLoadMore(true);
                mPullRefreshScrollView.setRefreshing(true);
            }
            return super.onInterceptEvent(eventId, data);
        } else if (eventId == 50) {
            setMemberViewPosition();
            return false;
        } else if (eventId == 62) {
            // Id 62 only hides the floating message when it is visible.
            if (mFlyMsgViewModel.visible.get()) {
                mFlyMsgViewModel.visible.set(false);
            }
        } else if (eventId == 67) {
            mPullRefreshScrollView.setRefreshing(false);
        } else if (eventId == 69) {
            if (actionBarView == null) {
                return false;
            }
            if (mHomeFreezeBeanWindowView == null) {
                mHomeFreezeBeanWindowView = new HomeFreezeBeanWindowView(getContext());
            }
            // The window is anchored below whichever banner sits lower on screen, at its Y plus
            // the other banner's height, with the status bar height subtracted or added. data must
            // be an Integer: null fails on unboxing and any other type fails the cast.
            int mMyBeanBannerY = Utils.getLocationY(mFixedBannerView);
            int suspendBannerY = Utils.getLocationY(mScrollBannerView);
            actionBarViewHeight = actionBarView.getMeasuredHeight();

            Logger.logDebug(TAG, "suspendBannerY: " + suspendBannerY + "mMyBeanBannerY :" + mMyBeanBannerY);
            int windowRealY = 0;
            int windowLeftX = 0;
            if (suspendBannerY > mMyBeanBannerY) {
                windowRealY = suspendBannerY + mFixedBannerView.getMeasuredHeight() - statusBarHeight;
                windowLeftX = Utils.getLocationX(mFixedBannerView.findViewById(R.id.show_freeze_bean_iv));
            } else {
                windowRealY = mMyBeanBannerY + mScrollBannerView.getMeasuredHeight() + statusBarHeight;
                windowLeftX = Utils.getLocationX(mScrollBannerView.findViewById(R.id.show_freeze_bean_iv));
            }
            mHomeFreezeBeanWindowView.showFreezeBeanWindow(mContentView, windowRealY, windowLeftX, (Integer) data);
        } else if (eventId == 70) {
            if (mHomeFreezeBeanWindowView != null) {
                mHomeFreezeBeanWindowView.closeFreezeBeanWindow();
            }
        }
        return super.onInterceptEvent(eventId, data);
    }

    @Override
    public void onScroll(int y) {
        super.onScroll(y);
        processSuspendBeansBannerShow();
        processProductTabShow();
        processHomeTabIcon();
        processTopbarTextSize(y);
    }

    private void processSuspendBeansBannerShow() {
        // The scroll banner decides against the fixed banner whether to show its suspended copy.
        if (mScrollBannerView != null) {
            mScrollBannerView.processSuspendBannerShow(mFixedBannerView);
        }
    }

    private void processProductTabShow() {
        // curPageIndex differs from 1 once at least one product page has arrived. The sticky tab
        // is handled only after that.
        if (mHomePullupProductViewBinding != null && mHomePullupProductViewBinding.productTabView != null
                && curPageIndex != 1) {
            mHomePullupProductViewBinding.productTabView.processSuspendBannerShow(mContentHomeBinding.productTabView);
        }
    }

    private void processHomeTabIcon() {
        // Sends local -215 while the in-flow tab sits in the top two thirds of
        // getScreenViewHeight, and -214 otherwise. Either event is sent on every scroll.
        if (mHomePullupProductViewBinding != null && mHomePullupProductViewBinding.productTabView != null
                && Utils.getLocationY(mHomePullupProductViewBinding.productTabView) <= getScreenViewHeight() * 2 / 3
                && curPageIndex != 1) {
            dispatchLocalEvent(-215, null);
        } else {
            dispatchLocalEvent(-214, null);
        }
    }

    private ImageView mTopBarBg;
    private TextView mTitleTv;

    /**
     * Called from dispatchData after each render. The fixed banner is given the scroll banner's
     * view models so that both banners show the same data, and gets nulls when there is no scroll
     * banner. The font asset is loaded and the title reset to full size on every call.
     */
    protected void initTopBar() {
        mTopBarBg = (ImageView) actionBarView.findViewById(R.id.colorful_banner);
        mTitleTv = (TextView) actionBarView.findViewById(R.id.title);
        mFixedBannerView = (HomeBeansBannerView) mContentView.findViewById(R.id.fixed_beans_banner);
        if (mScrollBannerView != null) {
            mFixedBannerView.initViewModel(mScrollBannerView.getViewModel());
            mFixedBannerView.initMemberViewModel(mScrollBannerView.getmHomeBeanBannerMemberViewModel());
        } else {
            mFixedBannerView.initViewModel(null);
            mFixedBannerView.initMemberViewModel(null);
        }

        // Status bar spacers are sized only on API 19 or later, so statusBarHeight stays 0 on
        // older devices.
        if (Build.VERSION.SDK_INT >= 19) {
            statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            ImageView statusBarBg = (ImageView) actionBarView.findViewById(R.id.status_bar_bg);
            ImageView bannerStatusBar = (ImageView) mFixedBannerView.findViewById(R.id.banner_status_bar_bg);
            setStatusBarHeight(statusBarBg, statusBarHeight);
            setStatusBarHeight(bannerStatusBar, statusBarHeight);
        }
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/alibizhong.ttf");
        mTitleTv.setText(getString(R.string.app_font_text));
        mTitleTv.setTypeface(tf);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MAX_TITLE_TEXTSIZE);
    }

    /**
     * Modifies the view's existing layout params in place, so the view must already have params,
     * such as those from inflation.
     */
    private void setStatusBarHeight(View statusBar, int statusBarHeight) {
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBar.requestLayout();
    }

    private void setMemberViewPosition() {
        Logger.logDebug(TAG, "setMemberViewPosition");
        // Does nothing until the action bar exists and has been laid out with a positive height.
        if (actionBarView == null) {
            return;
        }
        actionBarViewHeight = actionBarView.getHeight();
        if (actionBarViewHeight > 0) {
            Logger.logDebug(TAG, "setMemberViewPosition" + actionBarViewHeight);
            int mMyBeanBannerY = Utils.getLocationY(mFixedBannerView);
            int suspendBannerY = Utils.getLocationY(mScrollBannerView);
            // The member view goes below the lower banner, with 5 dp added. For example, suspended
            // Y 300 plus fixed height 150 minus status bar 60 plus 15 (5 dp at density 3) gives
            // topMargin 405.
            if (suspendBannerY > mMyBeanBannerY) {
                Logger.logDebug(TAG, "position:" + mMyBeanBannerY + " " + suspendBannerY);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHomeMemberView.getLayoutParams();
                layoutParams.topMargin = suspendBannerY + mFixedBannerView.getMeasuredHeight() - statusBarHeight + ScreenUtil.dpToPx(getContext(), 5.0f);
                Logger.logDebug(TAG, actionBarViewHeight + "actionBarViewHeight");
                mHomeMemberView.setLayoutParams(layoutParams);
            } else {
                Logger.logDebug(TAG, "position:" + mMyBeanBannerY + " " + suspendBannerY);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHomeMemberView.getLayoutParams();
                layoutParams.topMargin = mMyBeanBannerY + mScrollBannerView.getMeasuredHeight() + statusBarHeight + ScreenUtil.dpToPx(getContext(), 5.0f);
                mHomeMemberView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The size falls linearly from 18 at y = 0 to 0 at y = 25 dp, truncated to int and clamped to
     * 1..18. At density 3, offsetY is 75: y = 30 gives 10.8, truncated to 10; y = 80 gives a
     * negative value, so 1; a negative overscroll y gives more than 18, so 18.
     */
    private void processTopbarTextSize(int offset) {
        float density = getResources().getDisplayMetrics().density;
        float offsetY = density * 25;
        int right = (int) ((1.0f - offset / offsetY) * MAX_TITLE_TEXTSIZE);
        if (right <= 0) {
            right = 1;
        }
        if (right > MAX_TITLE_TEXTSIZE) {
            right = MAX_TITLE_TEXTSIZE;
        }
        if (right != mTitleTv.getTextSize()) {
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, right);
        }

    }

    @Override
    public void onShow() {
        super.onShow();
        // Added here and removed in onHidden, so pushed messages update the view only while the
        // screen is shown.
        AgooMsgManager.getInstance().addObserver(mMsgArrivedObserver);

        if (UserLogin.isLoggedIn()) {
            dispatchRemoteEvent(-205, null);
        }

        // A non-automatic request, so it runs only once the refresh interval has passed.
        requestData(false);
        pullMessageFromServer();
        BWUsertrack.enterPage(this, "page_home");
        SpmAplus.updatePageSpm(this, "page_home", "a2126.8415845.0.0", "");
    }

    /**
     * 拉取我的消息中的被动推送消息
     */
    private void pullMessageFromServer() {
        if (UserLogin.isLoggedIn()) {// 如果已登录，看一下我的消息中是否有未读的该类型消息
            MsgCenterManager.getInstance().getAllUnReadMsgList("20170831135011", new MsgCenterManager.IGetMsgListCallBack() {
                @Override
                public void onGetMsgListDone(int status, List<? extends BaseMsg> datas) {
                    if (datas != null && datas.size() != 0) {
                        for (BaseMsg m : datas) {
                            if (m.msgIsRead == true) {
                                if (mFlyMsgViewModel.getMessage() != null && !TextUtils.isEmpty(mFlyMsgViewModel.getMessage().msgCode)
                                        && m.msgCode.equals(mFlyMsgViewModel.getMessage().msgCode)) {
                                    if (mFlyMsgViewModel.visible.get()) {
                                        mFlyMsgViewModel.visible.set(false);
                                    }
                                }
                            } else {
                                if (m instanceof MsgBoxMessage) {
                                    MsgBoxMessage msgBoxMessage = (MsgBoxMessage) m;
                                    if ("20170831135011".equals(msgBoxMessage.msgTypeId)
                                            && "20000".equals(msgBoxMessage.messageType)
                                            && !TextUtils.isEmpty(msgBoxMessage.title)) {
                                        if (mFlyMsgViewModel.getMessage() != null && !TextUtils.isEmpty(mFlyMsgViewModel.getMessage().msgCode)
                                                && m.msgCode.equals(mFlyMsgViewModel.getMessage().msgCode)) {
                                            // If that message is the one already shown, this
                                            // return leaves the view unchanged and also skips the
                                            // callback removal after the loop.
                                            return;
                                        }
                                        mFlyMsgViewModel.setMessage(msgBoxMessage);
                                        if (!mFlyMsgViewModel.visible.get()) {
                                            mFlyMsgViewModel.visible.set(true);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // A non-empty list removes the callback through
                        // removeUnReadMsgListCallBack, while an empty or null list uses
                        // removeMsgListCallBack.
                        MsgCenterManager.getInstance().removeUnReadMsgListCallBack("20170831135011", this);
                    } else {
                        MsgCenterManager.getInstance().removeMsgListCallBack("20170831135011", this);
                    }
                }
            });
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
        AgooMsgManager.getInstance().removeObserver(mMsgArrivedObserver);
        BWUsertrack.leavePage(this);
    }

    @Override
    protected void dispatchData(HomeOutterInfo homeInfo) {
        super.dispatchData(homeInfo);
        initTopBar();
    }

    /**
     * Turns a pushed message that passes isShouldDispatch and carries a "code" property into a
     * MsgBoxMessage for the floating view. extMaps cannot be null here because isShouldDispatch
     * already required it.
     */
    private class AgooMsgArrivedObserver implements AgooMsgManager.IMsgArrivedObserver {

        @Override
        public void msgArrived(AgooMessage agooMessage) {
            if (null == agooMessage) {
                return;
            }
            if (isShouldDispatch(agooMessage)) {
                MsgBoxMessage msg = new MsgBoxMessage();
                Properties properties = agooMessage.extMaps;
                if (properties.containsKey("code")) {
                    msg.msgCode = properties.getProperty("code");
                    if (properties.containsKey("messageTypeId")) {
                        msg.msgTypeId = properties.getProperty("messageTypeId");
                    }
                    if (properties.containsKey("messageType")) {
                        msg.messageType = properties.getProperty("messageType");
                    }
                    msg.msgIsRead = false;
                    msg.title = agooMessage.bodyTitle;
                    msg.actionUrl = agooMessage.bodyUrl;
                    // Messages without a title are dropped. A message whose code matches the one
                    // already shown is ignored.
                    if (!TextUtils.isEmpty(msg.title)) {

                        if (mFlyMsgViewModel.getMessage() != null && !TextUtils.isEmpty(mFlyMsgViewModel.getMessage().msgCode)
                                && msg.msgCode.equals(mFlyMsgViewModel.getMessage().msgCode)) {
                            return;
                        }

                        // When a message is already showing, visible goes false and then true, so
                        // it changes twice for the new message instead of staying true.
                        if (mFlyMsgViewModel.visible.get()) {
                            mFlyMsgViewModel.visible.set(false);
                        }
                        mFlyMsgViewModel.setMessage(msg);
                        mFlyMsgViewModel.visible.set(true);

                    }
                }
            }
        }

    }

    /**
     * Only one popup dialog exists at a time. A new popup dismisses the current one before the
     * builder creates the next.
     */
    private CustomBottomDialog.Builder builder;
    private CustomBottomDialog msgDialog;

    public void onEventMainThread(SimpleEvent simpleEvent) {
        if (simpleEvent.getEventId() == -216) {
            // Event -216 maps true to local event 18 and false to local event 19. Null data fails
            // on unboxing.
            if ((Boolean) simpleEvent.getData()) {
                dispatchLocalEvent(18, null);
            } else {
                dispatchLocalEvent(19, null);
            }
        } else if (simpleEvent.getEventId() == -217) {
            final HomePopupInfo homePopupInfo = (HomePopupInfo) simpleEvent.getData();
            final Context context = getContext();
            // A popup is shown only when the network is up and the URL is non-empty. Otherwise a
            // toast appears or nothing happens, and any existing dialog stays open.
            if (homePopupInfo.isShow()) {
                if (!NetWorkUtils.isNetworkAvailable(context)) {
                    ToastUtil.showToast(context, "网络不通，请检查网络设置，稍后再试");
                    return;
                }
                int height = homePopupInfo.getHeight();
                float ratio = homePopupInfo.getRatio();
                String url = homePopupInfo.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Uri uri = Uri.parse(url);
                String tpl = uri.getQueryParameter("_wx_tpl");
                String weexStr = uri.getQueryParameter("wh_weex");
                int ph = context.getResources().getDisplayMetrics().heightPixels;
                int pw = context.getResources().getDisplayMetrics().widthPixels;
                float dp = context.getResources().getDisplayMetrics().density * 44.0f;
                // A positive ratio takes priority: the height becomes (screen px height - 44 dp)
                // times the ratio. For example, (1920 - 132) * 0.5 gives 894. Without a ratio the
                // given height is used, with negatives turned into 0, and a height of 0 aborts
                // with a toast.
                if (ratio > 0) {
                    height = (int) ((ph - dp) * ratio);
                } else {
                    if (height <= 0) {
                        height = 0;
                    }
                }
                if (height == 0) {
                    ToastUtil.showToast(getContext(), "弹层渲染失败");
                    return;
                }
                FrameLayout frameLayoutExt = new FrameLayout(context);
                final ViewGroup content;
                // A plain web view is used when there is no _wx_tpl parameter and wh_weex is not
                // "true", compared case-insensitively. Any other URL goes to a Weex view.
                if (TextUtils.isEmpty(tpl) && (TextUtils.isEmpty(weexStr) || !"true".equalsIgnoreCase(weexStr))) {
                    UcWebViewEx ucWebViewEx = new UcWebViewEx(context);
                    ucWebViewEx.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    frameLayoutExt.addView(ucWebViewEx);
                    ucWebViewEx.setEnableFastScroller(false);
                    ucWebViewEx.setVerticalScrollbarOverlay(false);
                    ucWebViewEx.loadUrl(url);
                    content = ucWebViewEx;
                } else {
                    WeexView weexView = new WeexView(context);
                    weexView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    frameLayoutExt.addView(weexView);
                    Uri.Builder builder = uri.buildUpon();
                    // The Weex URL gets the computed height and the screen width in px as query
                    // parameters. A failed init aborts before any dialog is touched.
                    builder.appendQueryParameter("_wx_height", String.valueOf(height));
                    builder.appendQueryParameter("_wx_width", String.valueOf(pw));
                    boolean succ = weexView.init(builder.build().toString());
                    if (!succ) {
                        ToastUtil.showToast(getContext(), "弹层渲染失败");
                        return;
                    }
                    content = weexView;
                }
                // The previous dialog is dismissed before the builder's footer is replaced, so two
                // popups are never shown together.
                if (msgDialog != null && msgDialog.isShowing()) {
                    msgDialog.dismiss();
                }
                builder.setFooterView(frameLayoutExt);
                msgDialog = builder.createDialog();
                // Reasserts the computed height on the content's params after the dialog is
                // created.
                content.getLayoutParams().height = height;
                msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // On dismiss, only a web view is destroyed, and any Throwable from that is
                        // swallowed.
                        if (content != null && content instanceof UcWebViewEx) {
                            try {
                                UcWebViewEx ucWebViewEx = (UcWebViewEx) content;
                                ucWebViewEx.onDestroy();
                            } catch (Throwable e) {
                            }
                        }
                    }
                });
                msgDialog.show();
            } else {
                // A hide request closes the current dialog if one is showing.
                if (msgDialog != null && msgDialog.isShowing()) {
                    msgDialog.dismiss();
                }
            }
        }
    }

}
