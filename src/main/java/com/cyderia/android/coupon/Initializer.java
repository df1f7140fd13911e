/*
 * Registers four URL responders with the resource locator, each matching one fixed app-scheme URL.
 * The first builds a Weex recharge view sized to the screen and returns it as the result payload.
 * The other three open a configured H5 page when the environment supplies a web URL, copying the
 * incoming query parameters and adding a timestamp. Otherwise they fall back to a native activity
 * by returning an Intent built by a goto helper. The locator can route these URLs only after
 * initialize has registered the responders.
 */
package com.cyderia.android.coupon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.resourcelocator.IInitializer;
import com.alibaba.android.resourcelocator.LocateResult;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.alibaba.android.resourcelocator.responder.AbstractResponder;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.weex.WeexView;
import com.cyderia.android.coupon.view.CouponCenterActivity;
import com.cyderia.android.coupon.view.MyNewCouponActivity;
import com.cyderia.android.coupon.view.SpecifyCouponActivity;
import com.cyderia.android.utils.NetWorkUtils;
import com.cyderia.android.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;

public class Initializer implements IInitializer {

    /**
     * Each constant is the exact URL that its responder below is registered for.
     */
    private final String URL = "alibwapp://function.bw/get_coupon_page";
    private final String COUPON_CATE_URL = "alibwapp://page.bw/coupon/category";
    private final String COUPON_BUY_CENTER = "alibwapp://page.bw/coupon/buycenter";
    private final String MY_COUPON = "alibwapp://page.bw/coupon/mine";

    @Override
    public void initialize(Context context) {
        // Builds the Weex view on each request and reports it through the LocateResult rather than
        // starting an activity.
        AbstractResponder responder = new AbstractResponder(5, URL) {
            @Override
            public void doRespond(final Context context, Uri uri, Object params, LocateResult result) {  //处理请求
                // Without network the request ends after a toast, and result is left untouched.
                if (!NetWorkUtils.isNetworkAvailable(context)) {
                    ToastUtil.showToast(context, "网络不通，请检查网络设置，稍后再试");
                    return;
                }
                // Optional flag, forwarded to the Weex page only when it is present and non-empty.
                String notEnoughBean = uri.getQueryParameter("notenoughbean");
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // The height reserves 44 density-independent pixels at the top and keeps 80% of
                // the rest; for example, heightPixels 1920 at density 3 gives (1920 - 132) * 0.8 =
                // 1430.4, truncated to 1430.
                float statusBarHeight = 44 * dm.density;
                int screenHeightInt = (int) ((dm.heightPixels - statusBarHeight) * .8);
                int screenWidthInt = GlobalService.getScreenWidth();
                // The configured recharge URL is used only for its _wx_tpl query value, which
                // becomes the bundle URL below.
                Uri uri2 = Uri.parse(EnvConfig.getEnv().getH5Url("weexRecharge"));
                String bundleUrl = uri2.getQueryParameter("_wx_tpl");
                // Produces ?_wx_height=H&_wx_width=W plus an optional notenoughbean pair, which is
                // appended to the bundle URL before encoding.
                String suffix = new StringBuilder()
                        .append("?")
                        .append("_wx_height").append("=").append(String.valueOf(screenHeightInt))
                        .append("&")
                        .append("_wx_width").append("=").append(String.valueOf(screenWidthInt))
                        .append(TextUtils.isEmpty(notEnoughBean) ? "" : ("&notenoughbean=" + notEnoughBean)).toString();
                String styleBundleUrl = "http://h5.m.taobao.com" + "?_wx_tpl";
                // The host is chosen by environment flags, checked in the order daily,
                // pre-release, release, and the initial value is kept when none is set.
                if (EnvConfig.isDaily()) {
                    styleBundleUrl = "http://h5.waptest.taobao.com" + "?_wx_tpl=";
                } else if (EnvConfig.isPreRelease()) {
                    styleBundleUrl = "http://h5.wapa.taobao.com" + "?_wx_tpl=";
                } else if (EnvConfig.isRelease()) {
                    styleBundleUrl = "http://h5.m.taobao.com" + "?_wx_tpl=";
                }
                try {
                    // Encoding the bundle URL together with its suffix nests it as the single
                    // _wx_tpl value, so its own ? and & do not split the outer query.
                    styleBundleUrl = styleBundleUrl + URLEncoder.encode(bundleUrl + suffix, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Java platforms always support UTF-8, so this path is not expected; if it is
                    // taken, init receives the empty URL.
                    styleBundleUrl = "";
                }
                WeexView weexView = new WeexView(context);
                // The transparent vertical wrapper lets the Weex view fill the width and size its
                // height to its content.
                LinearLayout viewLayout = new LinearLayout(context);
                viewLayout.setOrientation(LinearLayout.VERTICAL);
                viewLayout.setBackgroundColor(0x00000000);  //设置背景为透明色
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewLayout.addView(weexView, layoutParams);
                // On success the wrapper layout goes into the payload with code 1; a failed init
                // yields code 0 and an empty string payload.
                if (weexView.init(styleBundleUrl)) {
                    result.code = 1;
                    result.payload = viewLayout;
                } else {
                    result.code = 0;
                    result.payload = "";
                }
            }

        };
        // Each responder is added to the same locator instance obtained from the context.
        ResourceLocator.getInstance(context).addResponder(responder);

        // Coupon category page: prefers the configured couponCate H5 URL and otherwise falls back
        // to the native category activity.
        AbstractResponder couponCate = new AbstractResponder(5, COUPON_CATE_URL) {
            @Override
            public void doRespond(Context context, Uri matchedUri, Object data, LocateResult result) {  //处理请求

                String url = EnvConfig.getEnv().getH5Url("couponCate");
                // Blank config values and values starting with the app scheme both take the native
                // route in the else branch.
                if (!TextUtils.isEmpty(url) && !url.startsWith("alibwapp")) {
                    Uri couponCateUri = null;
                    try {
                        couponCateUri = Uri.parse(url);
                    } catch (Exception e) {
                        // an unparsable url falls back to the native page below
                    }
                    if (couponCateUri == null) {
                        gotoCouponCate(matchedUri, context, result);
                    } else {
                        // getQueryParameter returns only the first value of a key, so a repeated
                        // incoming key contributes one value.
                        Set<String> paramsKeys = matchedUri.getQueryParameterNames();
                        Uri.Builder builder = couponCateUri.buildUpon();
                        if (paramsKeys != null && paramsKeys.size() > 0) {
                            for (String key : paramsKeys) {
                                String paramValue = matchedUri.getQueryParameter(key);
                                String parsedValue = couponCateUri.getQueryParameter(key);
                                // Incoming values are copied only when non-empty and not already
                                // set in the configured URL, so configured values win; for
                                // example, incoming ?spm=a&categoryid=7 onto a URL with spm=b
                                // appends only categoryid=7.
                                if (!TextUtils.isEmpty(paramValue) && TextUtils.isEmpty(parsedValue)) {
                                    builder.appendQueryParameter(key, paramValue);
                                }
                            }
                        }
                        // Appends the current Unix time in whole seconds under the key time.
                        builder.appendQueryParameter("time", String.valueOf(System.currentTimeMillis() / 1000));
                        // This branch opens the page directly and leaves result unchanged, unlike
                        // the native fallback, which fills result with an Intent.
                        UrlHelper.openUrl(context, builder.build().toString());
                    }

                } else {
                    gotoCouponCate(matchedUri, context, result);
                }
            }
        };
        ResourceLocator.getInstance(context).addResponder(couponCate);


        // Buy-center page: same H5-or-native flow as the category responder, using the
        // couponCenter config key and falling back to the coupon center activity.
        AbstractResponder couponCenter = new AbstractResponder(5, COUPON_BUY_CENTER) {
            @Override
            public void doRespond(Context context, Uri matchedUri, Object data, LocateResult result) {  //处理请求

                String url = EnvConfig.getEnv().getH5Url("couponCenter");
                if (!TextUtils.isEmpty(url) && !url.startsWith("alibwapp")) {
                    Uri couponCenterUri = null;
                    try {
                        couponCenterUri = Uri.parse(url);
                    } catch (Exception e) {
                        // an unparsable url falls back to the native page below
                    }
                    if (couponCenterUri == null) {
                        gotoCouponCenter(matchedUri, context, result);
                    } else {
                        Set<String> paramsKeys = matchedUri.getQueryParameterNames();
                        Uri.Builder builder = couponCenterUri.buildUpon();
                        if (paramsKeys != null && paramsKeys.size() > 0) {
                            for (String key : paramsKeys) {
                                String paramValue = matchedUri.getQueryParameter(key);
                                String parsedValue = couponCenterUri.getQueryParameter(key);
                                if (!TextUtils.isEmpty(paramValue) && TextUtils.isEmpty(parsedValue)) {
                                    builder.appendQueryParameter(key, paramValue);
                                }
                            }
                        }
                        builder.appendQueryParameter("time", String.valueOf(System.currentTimeMillis() / 1000));
                        UrlHelper.openUrl(context, builder.build().toString());
                    }

                } else {
                    gotoCouponCenter(matchedUri, context, result);
                }
            }
        };
        ResourceLocator.getInstance(context).addResponder(couponCenter);

        // My-coupons page: same flow with the myCoupon config key, falling back to
        // MyNewCouponActivity.
        AbstractResponder myCoupon = new AbstractResponder(5, MY_COUPON) {
            @Override
            public void doRespond(Context context, Uri matchedUri, Object data, LocateResult result) {  //处理请求
                String url = EnvConfig.getEnv().getH5Url("myCoupon");
                if (!TextUtils.isEmpty(url) && !url.startsWith("alibwapp")) {
                    Uri myCouponUri = null;
                    try {
                        myCouponUri = Uri.parse(url);
                    } catch (Exception e) {
                        // an unparsable url falls back to the native page below
                    }
                    if (myCouponUri == null) {
                        gotoMyCoupon(matchedUri, context, result);
                    } else {
                        Set<String> paramsKeys = matchedUri.getQueryParameterNames();
                        Uri.Builder builder = myCouponUri.buildUpon();
                        if (paramsKeys != null && paramsKeys.size() > 0) {
                            for (String key : paramsKeys) {
                                String paramValue = matchedUri.getQueryParameter(key);
                                String parsedValue = myCouponUri.getQueryParameter(key);
                                if (!TextUtils.isEmpty(paramValue) && TextUtils.isEmpty(parsedValue)) {
                                    builder.appendQueryParameter(key, paramValue);
                                }
                            }
                        }
                        builder.appendQueryParameter("time", String.valueOf(System.currentTimeMillis() / 1000));
                        UrlHelper.openUrl(context, builder.build().toString());
                    }

                } else {
                    gotoMyCoupon(matchedUri, context, result);
                }
            }
        };
        ResourceLocator.getInstance(context).addResponder(myCoupon);
    }

    /**
     * Each native fallback helper fills the caller's LocateResult in place with code 1 and an
     * Intent payload, then returns that same object; spm is forwarded only when non-empty.
     */
    private LocateResult gotoCouponCenter(Uri matchedUri, Context context, LocateResult result) {
        Intent intent = new Intent(context, CouponCenterActivity.class);
        String spm = matchedUri.getQueryParameter("spm");
        if (!TextUtils.isEmpty(spm)) {
            intent.putExtra("spm", spm);
        }
        result.code = 1;
        result.payload = intent;
        return result;
    }

    private LocateResult gotoCouponCate(Uri matchedUri, Context context, LocateResult result) {
        Intent intent = new Intent(context, SpecifyCouponActivity.class);
        // categoryid is put into the Intent even when absent, and in that case the extra holds
        // null.
        String param = matchedUri.getQueryParameter("categoryid");
        boolean showDetail = false;
        String showDetailStr = matchedUri.getQueryParameter("showdetail");

        // parseBoolean ignores case and treats anything other than true as false, so
        // showdetail=yes gives false, and an absent or empty value keeps false.
        if (!TextUtils.isEmpty(showDetailStr)) {
            showDetail = Boolean.parseBoolean(showDetailStr);
        }
        String spm = matchedUri.getQueryParameter("spm");
        if (!TextUtils.isEmpty(spm)) {
            intent.putExtra("spm", spm);
        }
        intent.putExtra("coupon_category_id_key", param);
        intent.putExtra("coupon_show_detail_key", showDetail);
        result.code = 1;
        result.payload = intent;
        return result;
    }


    /**
     * Same as the coupon center helper but targets MyNewCouponActivity; its Uri parameter is the
     * matched request URI.
     */
    private LocateResult gotoMyCoupon(Uri param, Context context, LocateResult result) {
        Intent intent = new Intent(context, MyNewCouponActivity.class);
        String spm = param.getQueryParameter("spm");
        if (!TextUtils.isEmpty(spm)) {
            intent.putExtra("spm", spm);
        }
        result.code = 1;
        result.payload = intent;
        return result;
    }

}
