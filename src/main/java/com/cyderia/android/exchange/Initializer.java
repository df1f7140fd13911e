/*
 * Registers four responders with the resource locator at startup, one for each alibwapp address
 * declared below. The product detail responder opens a configured H5 page with the item ids copied
 * into its query, or falls back to a native activity. The other three build an Intent that carries
 * the caller's params and chosen query values in its extras. They return that Intent by setting
 * result.code to 1 and result.payload, rather than starting it. The exchange detail responder is
 * the exception: for one order type it opens an H5 page directly.
 */
package com.cyderia.android.exchange;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.resourcelocator.IInitializer;
import com.alibaba.android.resourcelocator.LocateResult;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.alibaba.android.resourcelocator.responder.AbstractResponder;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.exchange.data.MyExchangeInfo;

import java.io.Serializable;

public class Initializer implements IInitializer {

    /**
     * These are extra and query keys. The responders below repeat several of these strings as
     * literals, so changing a value here does not change what they read or write.
     */
    public static final String EXCHANGE_ITEM_ID = "id";
    public static final String EXCHANGE_ITEM_PRICE_ID = "priceid";
    public static final String EXCHANGE_ICITEM_ID = "icid";

    public static final String EXCHANGE_DETAIL_INFO = "exchange_detail_info";
    public static final String EXCHANGE_PRODUCT_DETAIL_INFO = "exchange_product_detail_info";
    /**
     * Each URL constant is the address that one responder below is registered for.
     */
    public static final String URL_CONFRIM="alibwapp://page.bw/exchange/confirm";
    public static final String URL_PRODUCT_DETAIL="alibwapp://page.bw/product/detail";

    public static final String URL_EXCHANGE_RESULT="alibwapp://page.bw/exchange/result";
    public static final String URL_EXCHANGE_DETAIL="alibwapp://page.bw/exchange/detail";
    public static final String EXCHANGE_TRUMP_ID = "trumpId";
    public static final String EXCHANGE_TRUMP_RECORD_ID = "trumpRecordId";


    @Override
    public void initialize(Context context) {
        AbstractResponder exchangeDetailResponder = new AbstractResponder(5,URL_PRODUCT_DETAIL) {
            @Override
            public void doRespond(Context context, Uri uri, Object params, LocateResult result) {
                String h5Url = EnvConfig.getEnv().getH5Url("exchangeDetail");
                // An empty config value also takes the native path.
                if (TextUtils.isEmpty(h5Url) || h5Url.startsWith("alibwapp")) { // h5地址为映射地址，则启用native路径
                    gotoExchangeDetail(uri, context, result, params);
                    return;
                }
                Uri h5Uri = null;
                try{
                    h5Uri = Uri.parse(h5Url);
                }catch(Exception e){
                }
                if (h5Uri == null) { // 解析失败时，走原生路径
                    gotoExchangeDetail(uri, context, result, params);
                    return;
                }
                String exchangeItemId = null;
                String exchangeItemPriceId = null;
                // ProductInfo params take precedence, and query id and priceid are then ignored.
                // For example, with null params and the query id=7&priceid=9, the H5 URL gets
                // exchangeItemId=7&exchangeItemPriceId=9, so the keys are renamed on the way.
                if (params != null && params instanceof ProductInfo) {
                    exchangeItemId = ((ProductInfo)params).exchangeItemId;
                    exchangeItemPriceId = ((ProductInfo)params).exchangeItemPriceId;
                } else {
                    exchangeItemId = uri.getQueryParameter("id");
                    exchangeItemPriceId = uri.getQueryParameter("priceid");
                }
                // The trump ids always come from the URI, whatever the params hold.
                String trumpId = uri.getQueryParameter("trumpId");
                String trumpRecordId = uri.getQueryParameter("trumpRecordId");

                Uri.Builder builder = h5Uri.buildUpon();
                // Empty or missing values are skipped, so no blank parameter is appended.
                if (!TextUtils.isEmpty(exchangeItemId)) {
                    builder.appendQueryParameter("exchangeItemId", exchangeItemId);
                }
                if (!TextUtils.isEmpty(exchangeItemPriceId)) {
                    builder.appendQueryParameter("exchangeItemPriceId", exchangeItemPriceId);
                }
                if (!TextUtils.isEmpty(trumpId)) {
                    builder.appendQueryParameter("trumpId", trumpId);
                }
                if (!TextUtils.isEmpty(trumpRecordId)) {
                    builder.appendQueryParameter("trumpRecordId", trumpRecordId);
                }
                String spm = uri.getQueryParameter("spm");
                if (!TextUtils.isEmpty(spm)) {
                    builder.appendQueryParameter("spm", spm);
                }
                // Opens the page immediately and leaves result untouched, unlike the native path,
                // which sets code and payload.
                UrlHelper.openUrl(context, builder.build().toString());
            }
        };
        ResourceLocator locator = ResourceLocator.getInstance(context);
        locator.addResponder(exchangeDetailResponder);

        AbstractResponder exchangeConfirmResponder = new AbstractResponder(5,URL_CONFRIM) {
            @Override
            public void doRespond(Context context, Uri uri, Object params, LocateResult result) {
                Intent intent = new Intent(context,ExchangeConfirmActivity.class);
                Bundle bundle = new Bundle();
                if(params != null){
                    // params must be Serializable, or the cast throws ClassCastException. The
                    // whole object travels under EXCHANGE_PRODUCT_DETAIL_INFO.
                    bundle.putSerializable(EXCHANGE_PRODUCT_DETAIL_INFO,(Serializable)params);
                }
                String spm = uri.getQueryParameter("spm");
                if (!TextUtils.isEmpty(spm)) {
                    bundle.putString("spm", spm);
                }

                // The confirm route reads the renamed keys exchangeItemId and exchangeItemPriceId,
                // the names the H5 detail path writes, not id and priceid.
                String exchangeItemId = uri.getQueryParameter("exchangeItemId");
                if (!TextUtils.isEmpty(exchangeItemId)) {
                    bundle.putString("exchangeItemId", exchangeItemId);
                }
                String exchangeItemPriceId = uri.getQueryParameter("exchangeItemPriceId");
                if (!TextUtils.isEmpty(exchangeItemPriceId)) {
                    bundle.putString("exchangeItemPriceId", exchangeItemPriceId);
                }
                String trumpId = uri.getQueryParameter("trumpId");
                if (!TextUtils.isEmpty(trumpId)) {
                    bundle.putString("trumpId", trumpId);
                }
                String trumpRecordId = uri.getQueryParameter("trumpRecordId");
                if (!TextUtils.isEmpty(trumpRecordId)) {
                    bundle.putString("trumpRecordId", trumpRecordId);
                }

                intent.putExtras(bundle);
                result.code = 1;
                result.payload = intent;
            }
        };
        ResourceLocator.getInstance(context).addResponder(exchangeConfirmResponder);

        AbstractResponder exchangeDetailInfoResponder = new AbstractResponder(5,URL_EXCHANGE_DETAIL) {
            @Override
            public void doRespond(Context context, Uri uri, Object params, LocateResult result) {
                // params must be a non-null MyExchangeInfo, because the field reads below
                // dereference it.
                MyExchangeInfo exchangeInfo = (MyExchangeInfo) params;

                // 如果是淘宝订单
                if ("2".equals(exchangeInfo.orderType) && "10".equals(exchangeInfo.itemType)) {
                    Uri h5Uri = Uri.parse(EnvConfig.getEnv().getH5Url("taobaoOrderDetail"));
                    Uri.Builder builder = h5Uri.buildUpon();
                    // The order's tcId is passed to the H5 page as bizOrderId.
                    builder.appendQueryParameter("bizOrderId", exchangeInfo.tcId);
                    String spm = uri.getQueryParameter("spm");
                    if (!TextUtils.isEmpty(spm)) {
                        builder.appendQueryParameter("spm", spm);
                    }
                    UrlHelper.openUrl(context, builder.toString());
                    return;
                }

                Intent intent = new Intent(context,ExchangeDetailActivity.class);
                Bundle bundle = new Bundle();
                // The full record is stored under EXCHANGE_DETAIL_INFO for the detail activity.
                // spm is copied only when it is non-empty.
                bundle.putSerializable(EXCHANGE_DETAIL_INFO,(Serializable)params);
                String spm = uri.getQueryParameter("spm");
                if (!TextUtils.isEmpty(spm)) {
                    bundle.putString("spm", spm);
                }
                intent.putExtras(bundle);
                result.code = 1;
                result.payload = intent;
            }
        };
        ResourceLocator.getInstance(context).addResponder(exchangeDetailInfoResponder);

        AbstractResponder exchangeResultResponder = new AbstractResponder(5,URL_EXCHANGE_RESULT) {
            @Override
            public void doRespond(Context context, Uri uri, Object params, LocateResult result) {
                Intent intent = new Intent(context,ExchangeResultActivity.class);
                Bundle bundle = new Bundle();
                String spm = uri.getQueryParameter("spm");
                if (!TextUtils.isEmpty(spm)) {
                    bundle.putString("spm", spm);
                }
                // ExchangeResultActivity reads this extra back as a MyExchangeInfo. If params are
                // null, the extra is null too.
                bundle.putSerializable(EXCHANGE_DETAIL_INFO,(Serializable)params);
                intent.putExtras(bundle);
                result.code = 1;
                result.payload = intent;
            }
        };
        ResourceLocator.getInstance(context).addResponder(exchangeResultResponder);
    }

    /**
     * This is the native fallback. ProductInfo params are stored whole. Otherwise id, priceid and
     * icid are copied under their query names unchanged, unlike the H5 path, which renames them.
     * icid is read only here. spm is added in either case when non-empty.
     */
    private void gotoExchangeDetail(Uri uri, Context context, LocateResult result, Object params) {
        Intent intent = new Intent(context,ExchangeProductDetailActivity.class);
        Bundle bundle = new Bundle();
        if(params != null && params instanceof ProductInfo){
            bundle.putSerializable(EXCHANGE_PRODUCT_DETAIL_INFO,(Serializable)params);
        } else {
            String exchangeItemId = uri.getQueryParameter("id");
            String exchangeItemPriceId = uri.getQueryParameter("priceid");
            String exchangeICItemId = uri.getQueryParameter("icid");
            if (!TextUtils.isEmpty(exchangeItemId)) {
                bundle.putString("id", exchangeItemId);
            }
            if (!TextUtils.isEmpty(exchangeItemPriceId)) {
                bundle.putString("priceid", exchangeItemPriceId);
            }
            if (!TextUtils.isEmpty(exchangeICItemId)) {
                bundle.putString("icid", exchangeICItemId);
            }
        }
        String spm = uri.getQueryParameter("spm");
        if (!TextUtils.isEmpty(spm)) {
            bundle.putString("spm", spm);
        }
        intent.putExtras(bundle);
        result.code = 1;
        result.payload = intent;
    }
}
