/*
 * Confirmation screen for exchanging a product. onCreate takes a serialized ProductInfo from the
 * intent, or, given an item id and a price id, fetches one and works out its selected SKU; with
 * neither it shows a toast and closes. Once a product is at hand, initViews builds the view model
 * and binding, and init subscribes to remote event -203, whose AddressInfo payload goes to the
 * view model's updateAddress. A failed fetch also shows a toast and closes the screen.
 */
package com.cyderia.android.exchange;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.data.ProductSkuItem;
import com.cyderia.android.base.business.product.data.ProductSkuTypeValue;
import com.cyderia.android.base.business.product.data.ProductSkuValue;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.exchange.databinding.ExchangeConfirmActivityBinding;
import com.cyderia.android.exchange.network.QueryProductDetailClient;
import com.cyderia.android.exchange.viewmodel.ExchangeConfirmViewModel;
import com.cyderia.android.utils.ToastUtil;
import com.taobao.android.address.core.model.AddressInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品订单确认页
 * 1、新增、更新收货地址、
 * 2、确认兑换
 */
public class ExchangeConfirmActivity extends BaseActivity {

    /**
     * Both stay null until initViews runs, which on the fetch path happens only after a successful
     * response; onDestroy checks for this.
     */
    private ExchangeConfirmViewModel mExchangeConfirmViewModel;
    private ExchangeConfirmActivityBinding mExchangeConfirmActivityBinding;

    private final static String TAG = "ExchangeConfirmActivity";

    private ProductInfo mProductInfo;
    /**
     * Read from the intent in onCreate (null when absent) and handed unchanged to the view model.
     */
    private String trumpId;
    private String trumpRecordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        trumpId = getIntent().getStringExtra("trumpId");
        trumpRecordId = getIntent().getStringExtra("trumpRecordId");

        //先获取数据
        mProductInfo = (ProductInfo) getIntent().getSerializableExtra("exchange_product_detail_info");

        if (mProductInfo == null) {
            String itemId = getIntent().getStringExtra("exchangeItemId");
            String itemPriceId = getIntent().getStringExtra("exchangeItemPriceId");
            // Both ids must be non-empty for a fetch; otherwise the activity shows a toast and
            // finishes.
            if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(itemPriceId)) {
                // No content view is set here; the screen is built later, from the response
                // callback.
                queryProductDetail(itemId, itemPriceId, this);
            } else {
                ToastUtil.showToast(this, "系统错误");
                finish();
                return;
            }
        } else {
            initViews();

            init();
        }
    }

    @Override
    protected String onGetUsertrackPageName() {
        return "page_exchange_confirm";
    }

    @Override
    protected String onGetCurrentSPM() {
        return "a2126.8830558.0.0";
    }

    private void initViews() {
        mExchangeConfirmViewModel = new ExchangeConfirmViewModel(this, this, mProductInfo, trumpId, trumpRecordId);
        mExchangeConfirmActivityBinding = DataBindingUtil.setContentView(this, R.layout.exchange_confirm_activity);
        mExchangeConfirmActivityBinding.setViewModel(mExchangeConfirmViewModel);
        // Any Throwable from the type-specific tweaks is swallowed, so the screen still shows with
        // the layout's default images and widths.
        try {
            // Types "3" and "5" both set the card width to half the screen width (for example 540
            // px on a 1080 px screen) and differ only in the top image and the guide text. Type
            // "6" swaps only the top and bottom images, and other types keep the layout as it is.
            if (TextUtils.equals(mProductInfo.itemType, "3")) {
                (mExchangeConfirmActivityBinding.tmailCardName.cardLayout.getLayoutParams()).width = (int) (GlobalService.getScreenWidth() * 0.5f);
                mExchangeConfirmActivityBinding.tmailCardConfirmBottomImg.setImageResource(R.drawable.bg_tmail_card_confirm_bottom);
                mExchangeConfirmActivityBinding.tmailCardConfirmTopImg.setImageResource(R.drawable.bg_tmail_card_confirm_top);
                mExchangeConfirmActivityBinding.tmailCardName.descText.setText(getString(R.string.exchange_tmall_card_guide));
            } else if (TextUtils.equals(mProductInfo.itemType, "5")) {
                (mExchangeConfirmActivityBinding.tmailCardName.cardLayout.getLayoutParams()).width = (int) (GlobalService.getScreenWidth() * 0.5f);
                mExchangeConfirmActivityBinding.tmailCardConfirmBottomImg.setImageResource(R.drawable.bg_tmail_card_confirm_bottom);
                mExchangeConfirmActivityBinding.tmailCardConfirmTopImg.setImageResource(R.drawable.bg_tmail_coupon_confirm_top);
                mExchangeConfirmActivityBinding.tmailCardName.descText.setText(getString(R.string.exchange_tmall_coupon_guide));
            } else if (TextUtils.equals(mProductInfo.itemType, "6")) {
                mExchangeConfirmActivityBinding.takeoutConfirmBottomImg.setImageResource(R.drawable.bg_takeout_confirm_bottom);
                mExchangeConfirmActivityBinding.takeoutConfirmTopImg.setImageResource(R.drawable.bg_takeout_confirm_top);
            }
        } catch (Throwable e) {
            //do nothing
        }

        getActionBarDelegate().setLeftBackVisible(true);
        getActionBarDelegate().setTitle("确认兑换");
    }

    private void init() {
        // init always runs right after initViews, so the view model exists by the time this
        // subscription is made.
        registerRemoteEvent(-203);
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object args) {
        boolean handled = true;
        switch (eventId) {
            case -203:
                // The payload is cast without a check; anything other than an AddressInfo throws
                // ClassCastException.
                AddressInfo addressInfo = (AddressInfo) args;
                mExchangeConfirmViewModel.updateAddress(addressInfo);
                break;

            default:
                handled = false;
        }

        // Ids this screen doesn't handle fall through to the base class.
        return handled ? true : super.onInterceptEvent(eventId, args);
    }

    @Override
    protected void onDestroy() {
        // The view model is missing when the screen closed before a product was available.
        if (mExchangeConfirmViewModel != null) {
            mExchangeConfirmViewModel.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 查询商品详情
     */
    public void queryProductDetail(final String exchangeItemId, final String oldPriceId,
                                   final Context context) {
        // onCreate calls this only with a non-empty id; an empty one returns without sending a
        // request.
        if (TextUtils.isEmpty(exchangeItemId)) {
            return;
        }
        String itemPriceId = oldPriceId;
        // A null price id is sent as an empty string, and priceId keeps that value for the
        // callback.
        if (itemPriceId == null) {
            itemPriceId = "";
        }
        Map params = new HashMap();
        params.put("exchangeItemId", exchangeItemId);
        params.put("exchangeItemPriceId", itemPriceId);
        final String priceId = itemPriceId;
        new QueryProductDetailClient(context).requestWithListener(params, new IResponseListener() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                handleProductInfo(responseCode, (ProductInfo)response);
            }

            public void handleProductInfo(int code, ProductInfo productInfo) {
                if (productInfo != null) {
                    mProductInfo = productInfo;

                    // A non-empty requested price id overwrites the one in the response, so
                    // getSelectedSkuItem looks for the SKU the caller asked for.
                    if (!TextUtils.isEmpty(priceId)) {
                        mProductInfo.exchangeItemPriceId = priceId;
                    }
                    // The selection is set before initViews, so the view model is built with it
                    // already chosen.
                    mProductInfo.selectedSkuItem = getSelectedSkuItem(mProductInfo);

                    initViews();

                    init();
                }
            }

            @Override
            public void onFailure(ApiResponse anyNetworkError) {
                // With nothing to show, both failure paths show a message and close the screen.
                ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(anyNetworkError));
                finish();
            }

            @Override
            public void onNetError() {
                ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());
                finish();
            }
        });
    }

    /**
     * Picks the SKU in three steps: the item whose exchangeItemPriceId matches the product's, else
     * the first item flagged isDefault, else the first item. A null or empty list returns null
     * before anything is marked. For example, with no price id and items [A, B(default)], B is
     * chosen.
     */
    private ProductSkuItem getSelectedSkuItem(ProductInfo productInfo) {
        if (null == productInfo.productSkuItemList || 0 == productInfo.productSkuItemList.size()) {
            return null;
        }

        ProductSkuItem selectedSkuItem = null;
        if (!TextUtils.isEmpty(productInfo.exchangeItemPriceId)) {
            for (ProductSkuItem item : productInfo.productSkuItemList) {
                if (item.exchangeItemPriceId.equals(productInfo.exchangeItemPriceId)) {
                    selectedSkuItem = item;
                    break;
                }
            }
        }

        if (null == selectedSkuItem) {
            for (ProductSkuItem item : productInfo.productSkuItemList) {
                if (item.isDefault) {
                    selectedSkuItem = item;
                    break;
                }
            }
        }

        if (null == selectedSkuItem) {
            selectedSkuItem = productInfo.productSkuItemList.get(0);
        }

        // build selected properties
        List<ProductSkuTypeValue> productSkuTypeValueList = productInfo.productSkuTypeValue;
        // Value ids match property types by position: the chosen item's i-th id is looked up among
        // the i-th type's values, and the match is marked selected and stored in selectedValueMap
        // under that type's propertyId. For example, ids [11, 22] mark value 11 of the first type
        // and value 22 of the second. A type past the end of the id list, or an id with no
        // matching value, is left unmarked.
        if (null != productSkuTypeValueList) {
            for (int i=0; i< productSkuTypeValueList.size(); i++) {
                ProductSkuTypeValue typeValue = productSkuTypeValueList.get(i);

                if (null != selectedSkuItem) {
                    if (selectedSkuItem.skuPropertyValueIdList.size() > i) {
                        long propertyId = selectedSkuItem.skuPropertyValueIdList.get(i);
                        for (ProductSkuValue skuValue : typeValue.propertyValueList) {
                            if (propertyId == skuValue.valueId) {
                                skuValue.status = ProductSkuValue.Status.selected;
                                productInfo.selectedValueMap.put(typeValue.propertyId, skuValue);
                                break;
                            }
                        }
                    }
                }
            }
        }

        return selectedSkuItem;
    }
}
