/*
 * Shows one exchange product: a square image banner above an H5 detail page. The page is rendered
 * in a WebViewEx appended inside the scroll view, with two copies of a tab bar, one fixed and one
 * suspended. The product comes from a serialized ProductInfo extra, or else from string extras.
 * The view model loads the detail and reports back through onInterceptEvent with banner images, a
 * tab index or a replacement product. The scroll view calls showSuspendedBar or showFixedBar to
 * swap which tab bar is visible.
 */
package com.cyderia.android.exchange;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.actionbar.StatusBarUtil;
import com.cyderia.android.base.business.product.data.ProductImgInfo;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.widget.webview.WebViewEx;
import com.cyderia.android.exchange.databinding.ExchangeProductDetailActivityBinding;
import com.cyderia.android.exchange.viewmodel.ExchangeProductDetailViewModel;
import com.cyderia.android.exchange.widget.ExchangeBanner;
import com.cyderia.android.exchange.widget.ExchangeScrollView;
import com.cyderia.android.exchange.widget.TabNavigationView;
import com.cyderia.android.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeProductDetailActivity extends BaseActivity implements ExchangeScrollView.OnScrollBarListener {
    private ProductInfo mProductInfo;
    private ExchangeProductDetailActivityBinding mExchangeProductDetailBinding;
    private ExchangeProductDetailViewModel mExchangeDetailViewModel;
    private ExchangeScrollView mScrollView;
    private ExchangeBanner mExchangeBanner;
    private View mFixedBar;
    private View mSuspendedBar;
    private TabNavigationView mFixTabNav;
    private TabNavigationView mSuspendedNav;
    private WebViewEx mDetailWebView;

    private int minWebHeight;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object obj = null;
        // Any failure reading the extra leaves obj null, so the string extras below are used
        // instead.
        try {
            obj = getIntent().getSerializableExtra("exchange_product_detail_info");
        } catch (Exception e) {

        }
        // Any payload that is not a ProductInfo is ignored, leaving mProductInfo null.
        if (obj instanceof ProductInfo) {
            mProductInfo = (ProductInfo) obj;
        }
        // The view model is created before the binding because it is set on the binding right
        // away.
        mExchangeDetailViewModel = new ExchangeProductDetailViewModel(this, this);
        mExchangeProductDetailBinding = DataBindingUtil.setContentView(this, R.layout.exchange_product_detail_activity);
        mExchangeProductDetailBinding.setViewModel(mExchangeDetailViewModel);
        initViews();
        init();
        if (mProductInfo != null) {
            mExchangeDetailViewModel.loadProductDetail(mProductInfo.exchangeItemId, mProductInfo.exchangeItemPriceId);
        } else {
            // Fallback ids come from the "id" and "priceid" extras and may be null if the intent
            // lacks them.
            String itemId = getIntent().getStringExtra("id");
            String itemPriceId = getIntent().getStringExtra("priceid");
            mExchangeDetailViewModel.loadProductDetail(itemId, itemPriceId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews(){
        getActionBarDelegate().setLeftBackVisible(true);
        getActionBarDelegate().setTitle("详情");

        mScrollView = (ExchangeScrollView) findViewById(R.id.exchange_detail_scrollview);
        mExchangeBanner = (ExchangeBanner) findViewById(R.id.exchange_detail_banner);
        // The boolean passed here comes from decideIsUseUcWebViewByUrl. The web view is added as a
        // full-size child of the scroll view's first child, so that child must be a LinearLayout.
        mDetailWebView = new WebViewEx(this, decideIsUseUcWebViewByUrl());
        mDetailWebView.setCanScroll(true);
        ((LinearLayout)mScrollView.getChildAt(0)).addView(mDetailWebView.asView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mFixedBar = findViewById(R.id.exchange_detail_fixed_bar);
        mSuspendedBar = findViewById(R.id.exchange_detail_suspended_bar);
        // Both bars contain a view with the same tab nav id, so each is looked up inside its own
        // bar.
        mFixTabNav = (TabNavigationView) mFixedBar.findViewById(R.id.exchange_detail_product_tabnav);
        mSuspendedNav = (TabNavigationView) mSuspendedBar.findViewById(R.id.exchange_detail_product_tabnav);
    }

    /**
     * Returns true unless the configured productDetail H5 URL has the query parameter
     * hardware=false. For example, a URL ending "?hardware=false" yields false. An empty URL or
     * any thrown error leaves true.
     */
    private boolean decideIsUseUcWebViewByUrl() {
        boolean ignore = true;
        try {
            String url = EnvConfig.getEnv().getH5Url("productDetail");
            if (!TextUtils.isEmpty(url)) {
                Uri parse = Uri.parse(url);
                String hardware = parse.getQueryParameter("hardware");
                // 检查参数中 hardware=false，则使用 SystemWebView
                if ("false".equals(hardware)) {
                    ignore = false;
                }
            }
        } catch (Throwable t) {
            Logger.logDebug("ExchangeProductDetailActivity", "check error ");
        }
        return ignore;
    }

    private void init(){
        // The banner is made a square, screen width by screen width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GlobalService.getScreenWidth(), GlobalService.getScreenWidth());
        mExchangeBanner.setLayoutParams(layoutParams);
        mScrollView.setOnScrolledTopViewListener(this);
        // The header id tells the scroll view which view's position decides when it calls
        // showSuspendedBar or showFixedBar.
        mScrollView.setTopViewId(R.id.activity_product_detail_header);
        if (mProductInfo != null && !TextUtils.isEmpty(mProductInfo.icItemId)) {
            // The item id is appended with "&itemId=" directly after the configured URL, with no
            // separator added.
            mDetailWebView.loadUrl(EnvConfig.getEnv().getH5Url("productDetail") + "&itemId=" + mProductInfo.icItemId);
        } else {
            // Without an icItemId, the "icid" extra is tried, and if it is empty no page is
            // loaded.
            String itemId = getIntent().getStringExtra("icid");
            if (!TextUtils.isEmpty(itemId)) {
                mDetailWebView.loadUrl(EnvConfig.getEnv().getH5Url("productDetail") + "&itemId=" + itemId);
            }
        }
        mExchangeBanner.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                BWUsertrack.commitButtonEvent("btn_exchange_detail_pic");
            }
        });
    }

    @Override
    public boolean onInterceptEvent(int eventType, Object data) {
        boolean intercepted = true;
        switch (eventType) {
            case 117:
                if (data != null) {
                    // Unchecked cast: event 117 is expected to carry a List of ProductImgInfo.
                    mExchangeBanner.update((List<ProductImgInfo>) data);
                }
                break;
            case -117:
                // Event -117 fills the banner with one entry whose imageUrl is empty.
                List<ProductImgInfo> list = new ArrayList<>();
                ProductImgInfo productImgInfo = new ProductImgInfo();
                productImgInfo.imageUrl = "";
                list.add(productImgInfo);
                mExchangeBanner.update(list);
                break;
            case 118:
                if (data != null) {
                    // The data is a tab index. For example, 2 fires bw.tab.switch with {"index":2}
                    // to the page, and both nav bars are set to 2 so they stay in sync.
                    mDetailWebView.fireEvent("bw.tab.switch", "{\"index\":" + data + "}");
                    mFixTabNav.setSelected((int) data);
                    mSuspendedNav.setSelected((int) data);
                }
                break;
            case 1171:
                // Event 1171 reloads the web page for the ProductInfo it carries.
                if (data != null && data instanceof ProductInfo) {
                    ProductInfo product = (ProductInfo) data;
                    mDetailWebView.loadUrl(EnvConfig.getEnv().getH5Url("productDetail") + "&itemId=" + product.icItemId);
                }
                break;
            // Event 10001 is consumed with no action, so super never sees it.
            case 10001:
                break;
            default:
                intercepted = false;
        }
        return intercepted || super.onInterceptEvent(eventType, data);
    }

    private void showFixedCategoryBar() {
        mFixedBar.setVisibility(View.VISIBLE);
        mSuspendedBar.setVisibility(View.GONE);
    }

    private void showSuspendedCategoryBar() {
        // INVISIBLE, unlike GONE, keeps the fixed bar's space in the layout while the suspended
        // bar is shown.
        mFixedBar.setVisibility(View.INVISIBLE);
        mSuspendedBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuspendedBar() {
        showSuspendedCategoryBar();
    }

    @Override
    public void showFixedBar() {
        showFixedCategoryBar();
    }

    /**
     * Subtracts the status bar, toolbar, banner dimen, fixed bar's measured height, confirm button
     * and 10 dp from the screen height. For example, 1920 − 60 − 144 − 600 − 120 − 150 − 30 = 816.
     * The fixed bar measures 0 before layout, which makes the result larger.
     */
    public int getMinWebHeight(){
        int statusBarHeight = StatusBarUtil.getStatusBarHeight((Context) this);
        int toolBarHeight = getResources().getDimensionPixelOffset(R.dimen.bw_toolBar_height);
        int bannerHeight = getResources().getDimensionPixelOffset(R.dimen.beans_banner_height);
        int tabHeight = findViewById(R.id.exchange_detail_fixed_bar).getMeasuredHeight();
        int btnHeight = getResources().getDimensionPixelOffset(R.dimen.detail_confirm_height);
        int style = ScreenUtil.dpToPx(this, 10f);
        return GlobalService.getScreenHeight() - statusBarHeight - toolBarHeight - bannerHeight - tabHeight - btnHeight -style;
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the view model, and both are null-checked.
        if (mDetailWebView != null) {
            mDetailWebView.onDestroy();
        }
        if(mExchangeDetailViewModel!=null){
            mExchangeDetailViewModel.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected String onGetCurrentSPM() {
        return "a2126.8830519.0.0";
    }

    @Override
    protected String onGetUsertrackPageName() {
        return "page_exchange_product_detail";
    }
}
