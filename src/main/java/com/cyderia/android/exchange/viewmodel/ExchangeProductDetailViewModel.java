/*
 * Backs the exchange product detail screen with observable fields for the title, shop line, price
 * pieces, tabs, selected-SKU text and buy/sold-out flags. loadProductDetail fetches a ProductInfo,
 * stores it and passes it to applyProductInfo. For an item without SKUs, applyProductInfo shows
 * the item-level price and stock; otherwise selectDefaultSku picks a SKU and updateSelectedSku
 * derives the text, price and flags from it. Local events then notify the view. The click handlers
 * read the stored productInfo, and skuConfirmed decides whether buying reopens the SKU dialog.
 */
package com.cyderia.android.exchange.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.beansbanner.BeansBannerView;
import com.cyderia.android.base.business.product.ProductUtils;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.data.ProductSkuItem;
import com.cyderia.android.base.business.product.data.ProductSkuTypeValue;
import com.cyderia.android.base.business.product.data.ProductSkuValue;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.network.QueryProductDetailClient;
import com.cyderia.android.exchange.sku.ISkuConfirmListener;
import com.cyderia.android.exchange.sku.SkuSelectorDialog;
import com.cyderia.android.exchange.widget.TabNavigationView;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.spannable.SpannableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeProductDetailViewModel extends BaseViewModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> shopText = new ObservableField<>();
    /**
     * Holds the pieces built by ProductUtils.buildPricePieces; it is cleared and refilled on each
     * apply.
     */
    public ObservableArrayList pieces = new ObservableArrayList();
    /**
     * Filled once in init from tabTitles; a tab's index here is the position sent with event 118.
     */
    public ObservableArrayList tabs = new ObservableArrayList();
    public TabItemClickListener tabItemClickListener = new TabItemClickListener();
    /**
     * Every write in this class sets buyEnabled and soldOut to opposite values, starting from
     * enabled and not sold out.
     */
    public ObservableBoolean buyEnabled = new ObservableBoolean(true);
    public ObservableBoolean tabGameVisible = new ObservableBoolean(true);
    public ObservableBoolean soldOut = new ObservableBoolean(false);
    public ObservableField<String> buttonText = new ObservableField<>("去兑换");
    public ExchangeGetBeanViewModel getBeanViewModel;
    public ObservableField<String> selectedSkuText = new ObservableField<>();
    /**
     * Set by SKU dialog confirmation or by event 121, and never cleared in this class.
     */
    private boolean skuConfirmed = false;
    public ObservableBoolean tryItemVisible = new ObservableBoolean(false);
    /**
     * Null until a detail response arrives or applyProductInfo is called.
     */
    private ProductInfo productInfo;
    private List<String> tabTitles = new ArrayList();
    /**
     * The index is ignored; any item opens the same myExchange page with this screen's SPM parts.
     */
    public BeansBannerView.SelectListener beansSelectListener = new BeansBannerView.SelectListener() {

        @Override
        public void onSelectItem(int index) {
            String url = SpmAplus.appendSpmParts(EnvConfig.getEnv().getH5Url("myExchange"), "a2126.8830519", "0.0");
            UrlHelper.openUrl(context, url);
        }
    };

    public ExchangeProductDetailViewModel(Context context, IEventService eventService) {
        super(context, eventService);
        // Runs init inside the constructor so getBeanViewModel and tabs exist before a view binds
        // to them.
        init();
    }

    protected void init() {
        getBeanViewModel = new ExchangeGetBeanViewModel(context, this);
        tabTitles.add("图文详情");
        tabTitles.add("产品参数");
        tabs.addAll(tabTitles);
        // Without a UI config the game tab keeps its default visibility; it is hidden only when
        // tabGame is false.
        if (ConfigService.getInstance().getUIConfig() != null) {
            if (!ConfigService.getInstance().getUIConfig().tabGame) {
                tabGameVisible.set(false);
            }
        }
    }

    public void loadProductDetail(String exchangeItemId, String exchangeItemPriceId) {
        // An empty or null item id sends no request and dispatches no event.
        if (!TextUtils.isEmpty(exchangeItemId)) {

            // A null price id is sent as an empty string so the request map holds no null value.
            if (exchangeItemPriceId == null) {
                exchangeItemPriceId = "";
            }

            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("exchangeItemId", exchangeItemId);
            requestParams.put("exchangeItemPriceId", exchangeItemPriceId);

            QueryProductDetailClient queryProductDetailClient = new QueryProductDetailClient(context);
            queryProductDetailClient.requestWithListener(requestParams, new IResponseListener<ProductInfo>() {
                @Override
                public void onSuccess(int what, ProductInfo data) {
                    applyResult(what, data);
                }

                // A null body is dropped silently. Otherwise the info is stored, applied to the
                // observables and announced as event 1171, and its images go out as event 117 only
                // when the list is non-empty.
                public void applyResult(int what, ProductInfo info) {
                    if (info != null) {
                        productInfo = info;
                        applyProductInfo(info);
                        dispatchLocalEvent(1171, info);
                        if (info.imgList != null && info.imgList.size() > 0) {
                            dispatchLocalEvent(117, info.imgList);
                        }
                    }
                }

                @Override
                public void onFailure(ApiResponse response) {
                    // Both failure paths dispatch event -117 with false before the toast.
                    dispatchLocalEvent(-117, false);
                    ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                }

                @Override
                public void onNetError() {
                    dispatchLocalEvent(-117, false);
                    ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());
                }
            });
        }
    }

    /**
     * Public so an already loaded ProductInfo can be applied without a request; null input changes
     * nothing.
     */
    public void applyProductInfo(ProductInfo productInfo) {
        if (productInfo != null) {
            this.productInfo = productInfo;
            tryItemVisible.set(productInfo.tryItem);

            // An empty shop name or title keeps the previous text instead of blanking it.
            if (!TextUtils.isEmpty(productInfo.shopName)) {
                shopText.set("由" + productInfo.shopName + "提供");
            }
            if (!TextUtils.isEmpty(productInfo.title)) {
                title.set(productInfo.title);
            }
            pieces.clear();

            // selectDefaultSku reads this.productInfo, so the assignment above must come first;
            // the chosen SKU is stored on the info, which onBuyClick checks and passes to the
            // confirm page.
            this.productInfo.selectedSkuItem = selectDefaultSku();
            if (this.productInfo.selectedSkuItem == null) {
                // Without SKUs the item price is shown: cash is divided by 100 only when it is all
                // digits, so "1250" becomes divideToString(1250.0, 100), while "", "12.5" or "-3"
                // show "0"; empty beans show "0".
                List<SpannableTextView.Piece> list = ProductUtils.buildPricePieces(TextUtils.isEmpty(productInfo.cash)?"0":(TextUtils.isDigitsOnly(productInfo.cash) ? StringUitls.divideToString(Double.valueOf(productInfo.cash), 100) : "0"), TextUtils.isEmpty(productInfo.beans) ? "0" : productInfo.beans);
                pieces.addAll(list);
                try {
                    // For example, "3" enables buying and "0" marks the item sold out; a null or
                    // unparsable value is swallowed by the catch, so both flags keep their
                    // previous values.
                    if (Integer.parseInt(productInfo.remains)  > 0) {
                        buyEnabled.set(true);
                        soldOut.set(false);
                    } else {
                        buyEnabled.set(false);
                        soldOut.set(true);
                    }
                } catch (Exception e) {

                }
            } else {
                updateSelectedSku();
            }
            // An item off sale is shown sold out, overriding the stock result from either branch.
            if (!this.productInfo.onSale) {
                buyEnabled.set(false);
                soldOut.set(true);
            }
        }
    }

    /**
     * Relies on selectedValueMap being filled beforehand, as selectDefaultSku does.
     */
    private void updateSelectedSku() {
        if (productInfo.selectedValueMap.size() > 0) {
            StringBuilder selectedBuilder = new StringBuilder("\u5df2\u9009:");
            // Walks the property list rather than the map, so values appear in property order.
            // Each value is quoted and followed by a space, e.g. Red and XL give the prefix plus
            // "Red" "XL" with a trailing space that the next step removes.
            for (ProductSkuTypeValue productSkuTypeValue : productInfo.productSkuTypeValue) {
                if (productInfo.selectedValueMap.containsKey(productSkuTypeValue.propertyId)) {
                    selectedBuilder.append("\"" + productInfo.selectedValueMap.get(productSkuTypeValue.propertyId).valueText + "\" ");
                }
            }
            selectedBuilder.deleteCharAt(selectedBuilder.length() - 1);
            selectedSkuText.set(selectedBuilder.toString());
            // With values chosen but no SKU item, only the text changes; the price and flags keep
            // their earlier state.
            if (productInfo.selectedSkuItem != null) {
                if (productInfo.selectedSkuItem.stock > 0) {
                    buyEnabled.set(true);
                    soldOut.set(false);
                }
                else {
                    buyEnabled.set(false);
                    soldOut.set(true);
                }
                // SKU cash is divided by 100 only when positive, e.g. 990 gives
                // divideToString(990.0, 100), and 0 shows "0"; beans are shown as their decimal
                // string.
                List<SpannableTextView.Piece> selectedPieceList = ProductUtils.buildPricePieces(productInfo.selectedSkuItem.cash > 0 ?  StringUitls.divideToString(Double.valueOf(productInfo.selectedSkuItem.cash), 100) : "0", productInfo.selectedSkuItem.beans + "");
                pieces.clear();
                pieces.addAll(selectedPieceList);
            }
        } else {
            // An empty selection shows the prompt text and leaves buying enabled.
            selectedSkuText.set("请选择");
            buyEnabled.set(true);
            soldOut.set(false);
        }
    }

    /**
     * Chooses the first SKU flagged isDefault, or else the first SKU; a null or empty list returns
     * null and leaves selectedValueMap untouched.
     */
    private ProductSkuItem selectDefaultSku() {
        ProductSkuItem skuItem = null;
        if (productInfo.productSkuItemList != null && productInfo.productSkuItemList.size() != 0) {
            for (ProductSkuItem productSkuItem: productInfo.productSkuItemList) {
                if (productSkuItem.isDefault) {
                    skuItem = productSkuItem;
                    break;
                }
            }
            if (skuItem == null) {
                skuItem = productInfo.productSkuItemList.get(0);
            }
            List<ProductSkuTypeValue> valueList = productInfo.productSkuTypeValue;
            if (valueList != null) {
                // Property i is paired with the SKU's i-th value id, so skuPropertyValueIdList
                // must follow the order of productSkuTypeValue. With ids [11, 22], property 0
                // selects value 11 and property 1 selects value 22. Properties past the end of the
                // id list, and ids with no matching value, are skipped. Map entries are
                // overwritten but never cleared.
                for(int i = 0; i < valueList.size(); i ++) {
                    ProductSkuTypeValue productSkuTypeValue = valueList.get(i);
                    if (skuItem != null  && skuItem.skuPropertyValueIdList.size() > i) {
                        long skuValueId = skuItem.skuPropertyValueIdList.get(i);
                        for (ProductSkuValue productSkuValue: productSkuTypeValue.propertyValueList) {
                            if (skuValueId == productSkuValue.valueId) {
                                productSkuValue.status = ProductSkuValue.Status.selected;
                                productInfo.selectedValueMap.put(productSkuTypeValue.propertyId, productSkuValue);
                                break;
                            }
                        }
                    }
                }
            }
            return skuItem;
        } else {
            return skuItem;
        }
    }

    public void onShopClick(View v) {
        // The shop page opens only when EnvConfig.enabled is false and shopUrl is non-empty.
        if (!EnvConfig.enabled) {
            if (productInfo != null && !TextUtils.isEmpty(productInfo.shopUrl)) {
                UrlHelper.openUrl(context, productInfo.shopUrl);
                BWUsertrack.commitButtonEvent("btn_exchange_detail_shop", "url=" + productInfo.shopUrl);
            }
        }
    }

    public void onGetBeanClick(View v) {
        BWUsertrack.commitButtonEvent("btn_exchange_detail_get_bean");
        UrlHelper.openUrl(context, context.getString(R.string.url_how_to_get_beans));

    }

    public void onBuyClick(View v) {
        // Taps for which isFastClick(500L) returns true are ignored, as in the other click
        // handlers.
        if (!Utils.isFastClick(500L)) {
            // Missing info, an empty item id or an item off sale ends in the retry toast without
            // tracking.
            if (productInfo != null && !TextUtils.isEmpty(productInfo.exchangeItemId) && productInfo.onSale) {
                BWUsertrack.commitButtonEvent("btn_exchange_detail_buy", "id=" + productInfo.exchangeItemId);
                if (productInfo.productSkuItemList != null && productInfo.productSkuItemList.size() > 0) {
                    // The dialog is skipped only when a SKU was confirmed earlier and one is
                    // selected; the SPM part records whether the confirm page was opened from the
                    // button or from the dialog.
                    if (skuConfirmed && productInfo.selectedSkuItem != null) {
                        String url = SpmAplus.appendSpmParts("alibwapp://page.bw/exchange/confirm", "a2126.8830519", "confirmbtn.0");
                        UrlHelper.openUrl(context, url, productInfo, false);
                    } else {
                        SkuSelectorDialog.showDialog(context, productInfo, "确定", new ISkuConfirmListener() {
                            @Override
                            public void onConfirm(ProductSkuItem selectedSkuItem) {
                                skuConfirmed = true;
                                String url = SpmAplus.appendSpmParts("alibwapp://page.bw/exchange/confirm", "a2126.8830519", "poplayer.0");
                                UrlHelper.openUrl(context, url, productInfo, false);
                            }
                        });
                    }
                } else {
                    String url = SpmAplus.appendSpmParts("alibwapp://page.bw/exchange/confirm", "a2126.8830519", "confirmbtn.0");
                    UrlHelper.openUrl(context, url, productInfo, false);
                }
            } else {
                ToastUtil.showToast(context, "亲，请退出商品详情重试一下~");
            }
        }
    }

    public void onExchangeClick(View v) {
        if (!Utils.isFastClick(500L)) {
            // Unlike onBuyClick, this silently does nothing when productInfo is not loaded and
            // for items without SKUs.
            if (productInfo != null && productInfo.productSkuItemList != null && productInfo.productSkuItemList.size() != 0 && productInfo.onSale) {
                // Opens the dialog every time, even when skuConfirmed is already true.
                SkuSelectorDialog.showDialog(context, productInfo, "去兑换", new ISkuConfirmListener() {
                    @Override
                    public void onConfirm(ProductSkuItem selectedSkuItem) {
                        skuConfirmed = true;
                        String url = SpmAplus.appendSpmParts("alibwapp://page.bw/exchange/confirm", "a2126.8830519", "poplayer.0");
                        UrlHelper.openUrl(context, url, productInfo, false);
                    }
                });
            }
        }
    }

    public void onTrialClick(View v) {
        if (!Utils.isFastClick(500L)) {
            // Opens the trial page only for items on sale, appending the item id as an
            // exchangeItemId parameter.
            if (productInfo.onSale) {
                String url = EnvConfig.getEnv().getH5Url("weexTrail") + "&exchangeItemId=" + productInfo.exchangeItemId;
                UrlHelper.openUrl(context, url);
            }
        }
    }

    public class TabItemClickListener implements TabNavigationView.ItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            dispatchLocalEvent(118, position);
        }
    }

    @Override
    public boolean onInterceptEvent(int what, Object object) {
        boolean result = true;
        // Event 121 refreshes the selection text, price and flags and then marks the SKU as
        // confirmed; true means it is consumed here, and all other events go to the base class.
        if (what == 121) {
            updateSelectedSku();
            skuConfirmed = true;
        } else {
            result = super.onInterceptEvent(what, object);
        }
        return result;
    }
}
