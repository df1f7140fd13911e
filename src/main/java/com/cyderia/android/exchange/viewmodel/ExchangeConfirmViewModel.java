/*
 * Runs the exchange confirmation screen: it shows the product or chosen SKU with its price,
 * collects where the exchange goes, and submits the order. The constructor reads
 * productInfo.itemType to pick one of four modes: tmailCard, youku, login-only, or shipping
 * address. It then asks QueryPrepareorderClient for trump info, and every outcome ends in
 * refreshProductInfo, which fills the price pieces and the pay bar. submitOrder forces a login,
 * checks the current mode's input and builds the order parameters, then either opens the result
 * page or hands the returned order info to PayManager. The address-list listener and the -204
 * event both update selectedAddress, which submitOrder reads.
 */
package com.cyderia.android.exchange.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.beansbanner.BeansBannerView;
import com.cyderia.android.base.business.beanslackdialog.BeanInsufficientDialogHelper;
import com.cyderia.android.base.business.paybar.PayBarInfo;
import com.cyderia.android.base.business.paybar.PayInfo;
import com.cyderia.android.base.business.product.ProductUtils;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.data.ProductSkuItem;
import com.cyderia.android.base.business.product.data.ProductSkuTypeValue;
import com.cyderia.android.base.business.product.data.ProductSkuValue;
import com.cyderia.android.base.business.product.data.TrumpInfo;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.ILoginCallBack;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.pay.IPayListener;
import com.cyderia.android.base.core.pay.PayManager;
import com.cyderia.android.base.core.pay.PayResultInfo;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressEmptyData;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.base.widget.webview.UcWebViewEx;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.data.MyExchangeInfo;
import com.cyderia.android.exchange.network.QueryPrepareorderClient;
import com.cyderia.android.exchange.network.QueryProductOrderClient;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;
import com.cyderia.android.widget.spannable.SpannableTextView;
import com.taobao.android.address.core.model.AddressInfo;
import com.taobao.android.address.core.request.QueryAddressListClient;
import com.taobao.android.address.core.request.QueryAddressListParams;
import com.taobao.android.address.core.request.QueryAddressListResult;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * One view model serves all four modes. Only the child view model of the active mode
 * (tmailCardViewModel, youkuViewModel or addressViewModel) is created, and the others stay null.
 */
public class ExchangeConfirmViewModel extends BaseViewModel {
    public ObservableField<String> title;
    public ObservableField<String> shopName;
    public ObservableArrayList<SpannableTextView.Piece> pricePieces;
    public ObservableField<String> imageUrl;
    public ObservableInt backgroundColor;
    /**
     * This is the spinner state shared by every request on the page: the address query, the
     * prepare-order query, order submission and payment each set it to start or stop.
     */
    public ProgressInfo progressInfo;
    /**
     * This is only created in shipping-address mode. Callers that touch it must first check that
     * the mode is address mode.
     */
    public ExchangeAddressViewModel addressViewModel;
    public ObservableField<String> skuText;
    /**
     * It is assigned only after the mode branch in the constructor, so code that runs before then
     * uses the constructor argument instead. Later it carries the trump info and the selected SKU
     * that refreshProductInfo and submitOrder read.
     */
    private ProductInfo productInfo;
    public ObservableBoolean skuSelected;
    public ObservableBoolean addressEmpty;
    /**
     * This owns the pay bar and the quantity; submitOrder multiplies the unit cash and beans by
     * that quantity.
     */
    public ExchangeConfirmPayViewModel payViewModel;
    public ObservableBoolean addressEnabled;
    public TmailCardConfirmViewModel tmailCardViewModel;
    public ObservableBoolean tmailCardMode;
    public ObservableBoolean shippingEnabled;
    public ObservableBoolean youkuMode;
    /**
     * In tmailCard mode, true means the order uses the logged-in nick as the account. It is also
     * inverted into MyExchangeInfo.isTmailCardOther when the result page opens.
     */
    public ObservableBoolean useLoginAccount;
    public ObservableField<String> bannerImageUrl;
    public ObservableField<String> tipText;
    public ObservableBoolean loginOnlyMode;
    public ObservableField<String> trumpValidity;
    public ObservableBoolean trumpVisible;
    public YoukuConfirmViewModel youkuViewModel;
    protected QueryAddressListClient addressClient;
    private QueryAddressListListener addressListListener;
    /**
     * These three flags are fixed by the item type in the constructor, and at most one of them is
     * true. When all are false, the page runs in shipping-address mode.
     */
    private boolean isTmailCard;
    private boolean isYouku;
    private boolean isLoginOnly;
    /**
     * This holds the order id from the last successful submission and is passed to the result
     * page. It keeps its earlier value if a response carries no id.
     */
    private String orderId;
    /**
     * This is the address the order ships to. It is set from the first entry of the address list,
     * from updateAddress, or from a default address after a -204 event. It is cleared to null when
     * no usable address exists.
     */
    private AddressInfo selectedAddress;
    /**
     * Any banner item, at whatever position, opens the same "myExchange" H5 page.
     */
    public BeansBannerView.SelectListener bannerSelectListener;

    /**
     * The order of steps matters. The listeners are built first, then initProgress creates
     * progressInfo before the mode branches set its status, and the prepare-order request is sent
     * last. In address mode two requests are in flight at once, and each of them stops or updates
     * the shared spinner separately.
     */
    public ExchangeConfirmViewModel(Context context, IEventService localEventService, ProductInfo productInfo, String trumpId, final String trumpRecordId) {
        super(context, localEventService);
        this.title = new ObservableField<>();
        this.shopName = new ObservableField<>();
        this.pricePieces = new ObservableArrayList<>();
        this.imageUrl = new ObservableField<>();
        this.backgroundColor = new ObservableInt();
        this.skuText = new ObservableField<>();
        this.skuSelected = new ObservableBoolean(false);
        this.addressEmpty = new ObservableBoolean();
        this.addressClient = new QueryAddressListClient();
        this.addressListListener = new QueryAddressListListener();
        this.addressEnabled = new ObservableBoolean(true);
        this.tmailCardMode = new ObservableBoolean(false);
        this.shippingEnabled = new ObservableBoolean(true);
        this.youkuMode = new ObservableBoolean(false);
        this.useLoginAccount = new ObservableBoolean(true);
        this.bannerImageUrl = new ObservableField<>();
        this.tipText = new ObservableField<>();
        this.loginOnlyMode = new ObservableBoolean(false);
        this.trumpValidity = new ObservableField<>();
        this.trumpVisible = new ObservableBoolean(false);
        this.bannerSelectListener = new BeansBannerView.SelectListener() {
            @Override
            public void onSelectItem(int position) {
                String exchangeUrl = EnvConfig.getEnv().getH5Url("myExchange");
                String url = SpmAplus.appendSpmParts(exchangeUrl, "a2126.8830558", "0.0");
                UrlHelper.openUrl(ExchangeConfirmViewModel.this.context, url);
            }
        };
        // Each terminal outcome (success, failure or cancel) unregisters this callback so it fires
        // only once per forced login. After a successful login the order is submitted again with a
        // null view.
        this.loginCallBack = new ILoginCallBack() {
            @Override
            public void onSuccess() {
                UserLogin.removeCallBack(ExchangeConfirmViewModel.this.loginCallBack);
                ExchangeConfirmViewModel.this.submitOrder(null);
            }

            @Override
            public void onFailed() {
                UserLogin.removeCallBack(ExchangeConfirmViewModel.this.loginCallBack);
                ToastUtil.showToast(ExchangeConfirmViewModel.this.context, "登录失败");
            }

            @Override
            public void onCancel() {
                UserLogin.removeCallBack(ExchangeConfirmViewModel.this.loginCallBack);
                ToastUtil.showToast(ExchangeConfirmViewModel.this.context, "登录取消");
            }

            @Override
            public void onLogout() {
            }

            @Override
            public void isInLogin() {

            }
        };
        // Each outcome stops the spinner that handlePayInfo started. Only success goes on to the
        // result page, carrying orderId, the account flag and the item type.
        this.payListener = new IPayListener() {
            @Override
            public void onSuccess(PayResultInfo payResultInfo) {
                ExchangeConfirmViewModel.this.progressInfo.status.set(ProgressInfo.Status.stop);
                MyExchangeInfo myExchangeInfo = new MyExchangeInfo();
                myExchangeInfo.id = ExchangeConfirmViewModel.this.orderId;
                myExchangeInfo.isTmailCardOther = !ExchangeConfirmViewModel.this.useLoginAccount.get();
                myExchangeInfo.itemType = ExchangeConfirmViewModel.this.productInfo.itemType;
                String url = "alibwapp://page.bw/exchange/result";
                String itemUrl = SpmAplus.appendSpmParts(url, "a2126.8830558", "0.0");
                UrlHelper.openUrl(ExchangeConfirmViewModel.this.context, itemUrl, myExchangeInfo, false);
                ToastUtil.showToast(ExchangeConfirmViewModel.this.context, payResultInfo.message);
            }

            @Override
            public void onFailure(PayResultInfo payResultInfo) {
                ExchangeConfirmViewModel.this.progressInfo.status.set(ProgressInfo.Status.stop);
                ToastUtil.showToast(ExchangeConfirmViewModel.this.context, payResultInfo.message);
            }

            @Override
            public void onCancel(PayResultInfo payResultInfo) {
                ExchangeConfirmViewModel.this.progressInfo.status.set(ProgressInfo.Status.stop);
            }
        };
        this.payViewModel = new ExchangeConfirmPayViewModel(context, this);
        // The item type is compared as a string. "3" or "5" sets tmailCard mode, "4" sets youku
        // mode and "6" sets login-only mode; any other value, including null, falls through to
        // address mode.
        this.isTmailCard = "3".equals(productInfo.itemType) || "5".equals(productInfo.itemType);
        this.isYouku = "4".equals(productInfo.itemType);
        this.isLoginOnly = TextUtils.equals("6", productInfo.itemType);
        // This must run before the branches below, because each of them writes
        // progressInfo.status.
        this.initProgress();
        if (this.isTmailCard) {
            this.tmailCardMode.set(true);
            this.tmailCardViewModel = new TmailCardConfirmViewModel(context, this.useLoginAccount, productInfo.itemType);
            this.tmailCardViewModel.onSelectionChanged("", "");
            this.shippingEnabled.set(false);
            this.addressEnabled.set(false);
            // Nothing is loaded for this mode, so the spinner that initProgress started is stopped
            // at once. Shipping and address entry are hidden as well.
            this.progressInfo.status.set(ProgressInfo.Status.stop);
        } else {
            if (this.isYouku) {
                this.bannerImageUrl.set("https://gw.alicdn.com/tfs/TB1Fz2aQXXXXXc2aXXXXXXXXXXX-1080-3308.png");
                this.youkuViewModel = new YoukuConfirmViewModel(context, this.bannerImageUrl);
                this.youkuMode.set(true);
                this.shippingEnabled.set(false);
                this.addressEnabled.set(false);
                this.progressInfo.status.set(ProgressInfo.Status.stop);
            } else if (this.isLoginOnly) {
                this.loginOnlyMode.set(true);
                this.shippingEnabled.set(false);
                this.addressEnabled.set(false);
                this.progressInfo.status.set(ProgressInfo.Status.stop);
            } else {
                this.addressViewModel = new ExchangeAddressViewModel(context, this);
                this.addressViewModel.setClickEnabled(true);
                // Registering for event -204 lets onInterceptEvent see address lists from
                // elsewhere. queryAddressList then loads the first list, and its listener stops
                // the spinner.
                this.registerRemoteEvent(-204);
                this.queryAddressList();
            }
        }
        this.productInfo = productInfo;
        QueryPrepareorderClient client = new QueryPrepareorderClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Both trump ids are optional and are only sent when they are non-empty. itemId and
        // exchangeItemPriceId are always sent.
        if (!TextUtils.isEmpty(trumpId)) {
            params.put("trumpId", trumpId);
        }
        if (!TextUtils.isEmpty(trumpRecordId)) {
            params.put("trumpRecordId", trumpRecordId);
        }
        params.put("itemId", productInfo.exchangeItemId);
        params.put("exchangeItemPriceId", productInfo.exchangeItemPriceId);
        client.requestWithListener(params, new IResponseListener() {
            @Override
            public void onSuccess(int pageIndex, Object data) {
                this.handleTrumpInfo(pageIndex, (TrumpInfo) data);
            }

            public void handleTrumpInfo(int pageIndex, TrumpInfo trumpInfo) {
                // The trump info is stored on the product and also on the selected SKU, if one
                // exists, because refreshProductInfo reads whichever of the two is active.
                ExchangeConfirmViewModel.this.productInfo.trumpInfo = trumpInfo;
                if (ExchangeConfirmViewModel.this.productInfo.selectedSkuItem != null) {
                    ExchangeConfirmViewModel.this.productInfo.selectedSkuItem.trumpInfo = trumpInfo;
                }
                ExchangeConfirmViewModel.this.refreshProductInfo(ExchangeConfirmViewModel.this.productInfo);
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                String code = apiResponse.code;
                String message = apiResponse.message;
                if ("TRUMP_RECORD_ALREADY_USED".equals(code)) {
                    ToastUtil.showToast(context, "兑换券已使用");
                } else if ("CONSUME_NOT_BEGIN".equals(code)) {
                    ToastUtil.showToast(context, "兑换券尚未生效");
                } else if ("CONSUME_ENDED_YET".equals(code)) {
                    ToastUtil.showToast(context, "兑换券已过期");
                } else if ("TRUMP_RECORD_FROZEN".equals(code)) {
                    if (TextUtils.isEmpty(message)) {
                        ToastUtil.showToast(context, "该优惠处于冻结状态，请2分钟后重新兑换！");
                    } else {
                        ToastUtil.showToast(context, message);
                    }

                }
                ExchangeConfirmViewModel.this.refreshProductInfo(ExchangeConfirmViewModel.this.productInfo);
            }

            @Override
            public void onNetError() {
                // A network error also falls back to rendering the product without trump info.
                ExchangeConfirmViewModel.this.refreshProductInfo(ExchangeConfirmViewModel.this.productInfo);
            }
        });


    }

    /**
     * Both the retry action and the empty-state action re-run only the address query, not the
     * prepare-order request.
     */
    protected void initProgress() {
        this.progressInfo = new ProgressInfo();
        this.progressInfo.emptyData = new ProgressEmptyData();
        this.progressInfo.emptyData.buttonText = "点击刷新";
        this.progressInfo.retryProgress = new CustomProgress.IRetryProgress() {
            @Override
            public void onRetryProgress() {
                ExchangeConfirmViewModel.this.queryAddressList();
            }
        };
        this.progressInfo.emptyProgress = new CustomProgress.IEmptyProgress() {
            @Override
            public void onEmptyProgress() {
                ExchangeConfirmViewModel.this.queryAddressList();
            }
        };
        // backgroundColor holds a color resource id, not a resolved color. It starts as white and
        // submitOrder switches it to transparent.
        this.backgroundColor.set(R.color.white);
        this.progressInfo.status.set(ProgressInfo.Status.start);
    }

    /**
     * The page is built from one of two sources. With no selected SKU it uses the product's string
     * fields, and otherwise it uses the SKU's numeric fields. In both paths, trump info replaces
     * the pay-bar price and bean amounts and hides payTotal. A null argument does nothing.
     */
    public void refreshProductInfo(ProductInfo productInfo) {
        if (productInfo != null) {
            if (!TextUtils.isEmpty(productInfo.shopName)) {
                this.shopName.set(productInfo.shopName);
            }
            if (!TextUtils.isEmpty(productInfo.title)) {
                this.title.set(productInfo.title);
            }
            // The branch is chosen from this.productInfo, while the shop name and title above come
            // from the argument.
            if (this.productInfo.selectedSkuItem == null) {
                if (!TextUtils.isEmpty(productInfo.picUrl)) {
                    this.imageUrl.set(EnvConfig.getEnv().getImageUrl(productInfo.picUrl));
                }
                this.pricePieces.clear();
                PayBarInfo payBarInfo = new PayBarInfo();
                String cashStr = "0";
                // Cash is a whole number string divided by 100 for display; for example, "1250" is
                // passed on as 1250 / 100. Values that are not all digits, such as "12.5" or "-3",
                // display as "0".
                if (!TextUtils.isEmpty(productInfo.cash) && TextUtils.isDigitsOnly(productInfo.cash)) {
                    cashStr = StringUitls.divideToString(Double.valueOf(productInfo.cash), 100);
                }
                String beanStr = "0";
                if (!TextUtils.isEmpty(productInfo.beans)) {
                    beanStr = productInfo.beans;
                }
                List<SpannableTextView.Piece> pieces = ProductUtils.buildPricePieces(cashStr, beanStr);
                this.pricePieces.addAll(pieces);
                // With trump info, the pay bar shows trumpInfo.fee and trumpInfo.bean in place of
                // the product's own cash and beans. The price pieces above still show the original
                // amounts.
                if (productInfo.trumpInfo != null) {
                    this.payViewModel.payTotal.set(View.GONE);
                    this.trumpValidity.set("使用期限: " + productInfo.trumpInfo.validPeriod);
                    this.trumpVisible.set(true);
                    payBarInfo.price = Long.valueOf(productInfo.trumpInfo.fee);
                } else if (!TextUtils.isEmpty(productInfo.cash) && TextUtils.isDigitsOnly(productInfo.cash)) {
                    payBarInfo.price = Long.valueOf(productInfo.cash);
                } else {
                    payBarInfo.price = 0L;
                }
                if (productInfo.trumpInfo != null) {
                    payBarInfo.caiPoints = Long.valueOf(productInfo.trumpInfo.bean);
                } else if (!TextUtils.isEmpty(productInfo.beans) && TextUtils.isDigitsOnly(productInfo.beans)) {
                    payBarInfo.caiPoints = Long.valueOf(productInfo.beans);
                } else {
                    payBarInfo.caiPoints = 0L;
                }
                this.payViewModel.setPayBarInfo(payBarInfo);
            } else {
                // This builds the SKU label in the order of productSkuTypeValue, skipping types
                // with no selection. For example, Color→Red and Size→L produce
                // "Color:Red;Size:L;", and the final ";" is then removed.
                ProductSkuItem productSkuItem = this.productInfo.selectedSkuItem;
                StringBuilder sb = new StringBuilder();
                Iterator it = this.productInfo.productSkuTypeValue.iterator();
                while (it.hasNext()) {
                    ProductSkuTypeValue type = (ProductSkuTypeValue) it.next();
                    if (this.productInfo.selectedValueMap.containsKey(type.propertyId)) {
                        ProductSkuValue value = this.productInfo.selectedValueMap.get(type.propertyId);
                        sb.append(type.propertyText + ":" + value.valueText + ";");
                    }
                }
                sb.deleteCharAt(sb.length() - 1);
                this.skuText.set(sb.toString());
                this.skuSelected.set(true);
                if (!TextUtils.isEmpty(productSkuItem.picUrl)) {
                    this.imageUrl.set(EnvConfig.getEnv().getImageUrl(productSkuItem.picUrl));
                }
                this.pricePieces.clear();
                PayBarInfo payBarInfo = new PayBarInfo();
                String cashStr = "0";
                // SKU cash is a number. Only a positive value is divided by 100 for display, so 0
                // or a negative value shows as "0". Beans are shown as they are.
                if (productSkuItem.cash > 0) {
                    cashStr = StringUitls.divideToString(Double.valueOf(productSkuItem.cash), 100);
                }
                String beanStr = "" + productSkuItem.beans;
                List<SpannableTextView.Piece> pieces = ProductUtils.buildPricePieces(cashStr, beanStr);
                this.pricePieces.addAll(pieces);
                // This works like the product path, but it reads the SKU's own trumpInfo, which
                // handleTrumpInfo copies from the prepare-order response.
                if (productSkuItem.trumpInfo != null) {
                    this.payViewModel.payTotal.set(View.GONE);
                    this.trumpValidity.set("使用期限: " + productSkuItem.trumpInfo.validPeriod);
                    this.trumpVisible.set(true);
                    payBarInfo.price = Long.valueOf(productSkuItem.trumpInfo.fee);
                    payBarInfo.caiPoints = Long.valueOf(productSkuItem.trumpInfo.bean);
                } else {
                    payBarInfo.price = Long.valueOf(productSkuItem.cash);
                    payBarInfo.caiPoints = Long.valueOf(productSkuItem.beans);
                }
                this.payViewModel.setPayBarInfo(payBarInfo);
            }
        }
    }

    /**
     * The request sends default QueryAddressListParams with the environment ttid. Its results
     * arrive in QueryAddressListListener.
     */
    private void queryAddressList() {
        this.addressClient.execute(new QueryAddressListParams(), this.addressListListener, EnvConfig.getEnv().getTtid());
    }

    /**
     * Three cases are handled. A null address sets the spinner to error. An address missing a name
     * or detail shows the empty-address prompt and keeps the previous selectedAddress. A complete
     * address becomes selectedAddress and is bound to the address view.
     */
    public void updateAddress(AddressInfo addressInfo) {
        if (addressInfo == null) {
            this.progressInfo.status.set(ProgressInfo.Status.error);
        } else if (TextUtils.isEmpty(addressInfo.fullName) || TextUtils.isEmpty(addressInfo.addressDetail)) {
            this.addressViewModel.setAddressVisible(true);
            this.addressEmpty.set(true);
        } else {
            this.selectedAddress = addressInfo;
            this.addressViewModel.bindAddress(addressInfo);
            this.addressViewModel.setAddressVisible(false);
            this.addressEmpty.set(false);
        }
    }

    /**
     * A tap ignored by Utils.isFastClick(500L) does nothing. Otherwise the steps run in order:
     * require login, validate the current mode, compute the totals, attach the address and name
     * fields, then send QueryProductOrderClient. Any validation failure shows a toast and returns
     * before the spinner starts.
     */
    public void submitOrder(View view) {
        if (!Utils.isFastClick(500L)) {

            // When not logged in, a login is forced and the method returns. loginCallBack calls
            // submitOrder again after a successful login.
            if (!UserLogin.isLoggedIn()) {
                UserLogin.forceLoginWithCallback(this.loginCallBack);
                return;
            }
            BWUsertrack.commitButtonEvent("btn_exchange_confirm", new String[0]);
            if (this.productInfo == null) {
                ToastUtil.showToast(this.context, "数据为空, 请返回重新进入");
                return;
            } else if (this.isTmailCard) {
                if (this.useLoginAccount.get()) {
                    this.tmailCardViewModel.userAccount.set(UserLogin.getNick());
                } else if (TextUtils.isEmpty(this.tmailCardViewModel.userAccount.get())) {
                    ToastUtil.showToast(this.context, "请输入账号");
                    return;
                }
            } else if (this.isYouku) {
                if (TextUtils.isEmpty(this.youkuViewModel.title.get())) {
                    ToastUtil.showToast(this.context, "请输入手机号码");
                    return;
                }
            } else if (this.isLoginOnly) {
                if (TextUtils.isEmpty(UserLogin.getNick())) {
                    ToastUtil.showToast(this.context, "请登录");
                    return;
                }
            } else if (this.selectedAddress == null) {
                ToastUtil.showToast(this.context, "收货地址为空, 请设置收货地址");
                return;
            } else if (TextUtils.isEmpty(this.selectedAddress.streetDivisionCode) && ConfigService.getInstance().getShopsNeedTownCode().contains(this.productInfo.shopName)) {
                ToastUtil.showToast(this.context, "该商品需要补齐街道地址信息才可以下单，请重新编辑收货地址");
                return;
            }
            // A transparent background lets the spinner overlay the page that is already rendered,
            // instead of the white loading screen.
            this.backgroundColor.set(R.color.transparent);
            this.progressInfo.status.set(ProgressInfo.Status.start);
            String totalBean;
            String totalFee;
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            if (this.productInfo.selectedSkuItem == null) {
                paramsMap.put("itemId", this.productInfo.exchangeItemId);
                paramsMap.put("exchangeItemPriceId", this.productInfo.exchangeItemPriceId);
                // With a trump, the totals come from the trump fee and bean and ignore the
                // quantity. The original cash and beans are sent as well. Without a trump, the
                // totals are the unit values times the quantity; for example, cash "500" with
                // quantity 2 gives a totalFee of "1000".
                if (this.productInfo.trumpInfo != null) {
                    totalFee = this.productInfo.trumpInfo.fee + "";
                    paramsMap.put("trumpRecordId", this.productInfo.trumpInfo.recordId);
                    paramsMap.put("originalFee", this.productInfo.cash);
                    paramsMap.put("originalBean", this.productInfo.beans);
                } else if (TextUtils.isEmpty(this.productInfo.cash) || !TextUtils.isDigitsOnly(this.productInfo.cash)) {
                    ToastUtil.showToast(this.context, "数据错误, 请退出重试");
                    return;
                } else {
                    totalFee = "" + (Long.valueOf(this.productInfo.cash) * Long.valueOf(this.payViewModel.quantity));
                }
                if (this.productInfo.trumpInfo != null) {
                    totalBean = this.productInfo.trumpInfo.bean + "";
                } else if (TextUtils.isEmpty(this.productInfo.beans) || !TextUtils.isDigitsOnly(this.productInfo.beans)) {
                    ToastUtil.showToast(this.context, "数据错误, 请退出重试");
                    return;
                } else {
                    totalBean = "" + (Long.valueOf(this.productInfo.beans) * Long.valueOf(this.payViewModel.quantity));
                }
            } else {
                ProductSkuItem productSkuItem = this.productInfo.selectedSkuItem;
                paramsMap.put("itemId", productSkuItem.exchangeItemId);
                paramsMap.put("exchangeItemPriceId", productSkuItem.exchangeItemPriceId);
                if (productSkuItem.trumpInfo != null) {
                    totalFee = productSkuItem.trumpInfo.fee + "";
                    paramsMap.put("trumpRecordId", productSkuItem.trumpInfo.recordId);
                    paramsMap.put("originalFee", productSkuItem.cash);
                    paramsMap.put("originalBean", productSkuItem.beans);
                } else if (productSkuItem.cash < 0) {
                    ToastUtil.showToast(this.context, "数据错误, 请退出重试");
                    return;
                } else {
                    totalFee = "" + (Long.valueOf(productSkuItem.cash) * Long.valueOf(this.payViewModel.quantity));
                }
                if (productSkuItem.trumpInfo != null) {
                    totalBean = productSkuItem.trumpInfo.bean + "";
                } else if (productSkuItem.beans < 0) {
                    ToastUtil.showToast(this.context, "数据错误, 请退出重试");
                    return;
                } else {
                    totalBean = "" + (Long.valueOf(productSkuItem.beans) * Long.valueOf(this.payViewModel.quantity));
                }

            }
            paramsMap.put("totalFee", totalFee);
            paramsMap.put("totalBean", totalBean);
            paramsMap.put("quantity", this.payViewModel.quantity);
            // Address fields are sent whenever selectedAddress is set, whatever the mode. Optional
            // parts such as province, city, street or town code are left out when they are empty.
            if (this.selectedAddress != null) {
                paramsMap.put("mobile", this.selectedAddress.mobilePhone);
                paramsMap.put("divisionCode", this.selectedAddress.divisionCode);
                if (!TextUtils.isEmpty(this.selectedAddress.province)) {
                    paramsMap.put("province", this.selectedAddress.province);
                }
                if (!TextUtils.isEmpty(this.selectedAddress.city)) {
                    paramsMap.put("city", this.selectedAddress.city);
                }
                if (!TextUtils.isEmpty(this.selectedAddress.area)) {
                    paramsMap.put("area", this.selectedAddress.area);
                }
                if (!TextUtils.isEmpty(this.selectedAddress.street)) {
                    paramsMap.put("street", this.selectedAddress.street);
                }
                if (!TextUtils.isEmpty(this.selectedAddress.addressDetail)) {
                    paramsMap.put("detail", this.selectedAddress.addressDetail);
                }
                if (!TextUtils.isEmpty(this.selectedAddress.streetDivisionCode)) {
                    paramsMap.put("townDivisionCode", this.selectedAddress.streetDivisionCode);
                }
            }
            // The "name" field comes from a different source in each mode. In youku mode the typed
            // phone number is written to "mobile" instead, replacing any mobile taken from an
            // address above.
            if (this.isTmailCard) {
                paramsMap.put("name", this.tmailCardViewModel.userAccount.get());
            } else if (this.isLoginOnly) {
                paramsMap.put("name", UserLogin.getNick());
            } else if (this.isYouku) {
                paramsMap.put("mobile", this.youkuViewModel.title.get());
            } else if (this.selectedAddress != null) {
                paramsMap.put("name", this.selectedAddress.fullName);
            }
            QueryProductOrderClient client = new QueryProductOrderClient();
            client.requestWithListener(paramsMap, new IResponseListener() {
                @Override
                public void onSuccess(int pageIndex, Object data) {
                    this.handlePayInfo(pageIndex, (PayInfo) data);
                }

                // An empty orderInfo, or "0", means the order needs no payment, and the result
                // page opens directly. Otherwise the spinner is restarted and orderInfo goes to
                // PayManager.pay2, and payListener then decides what happens next.
                public void handlePayInfo(int pageIndex, PayInfo payInfo) {
                    ExchangeConfirmViewModel.this.progressInfo.status.set(ProgressInfo.Status.stop);
                    if (payInfo != null) {
                        if (!TextUtils.isEmpty(payInfo.orderId)) {
                            ExchangeConfirmViewModel.this.orderId = payInfo.orderId;
                        }
                        // Nothing left to pay: go straight to the result page
                        if (TextUtils.isEmpty(payInfo.orderInfo) || "0".equals(payInfo.orderInfo)) {
                            ExchangeConfirmViewModel.this.progressInfo.status.set(ProgressInfo.Status.stop);
                            MyExchangeInfo myExchangeInfo = new MyExchangeInfo();
                            myExchangeInfo.id = ExchangeConfirmViewModel.this.orderId;
                            myExchangeInfo.isTmailCardOther = !ExchangeConfirmViewModel.this.useLoginAccount.get();
                            myExchangeInfo.itemType = ExchangeConfirmViewModel.this.productInfo.itemType;
                            String url = "alibwapp://page.bw/exchange/result";
                            String itemUrl = SpmAplus.appendSpmParts(url, "a2126.8830558", "0.0");
                            UrlHelper.openUrl(ExchangeConfirmViewModel.this.context, itemUrl, myExchangeInfo, false);
                            return;
                        }
                        ExchangeConfirmViewModel.this.progressInfo.status.set(ProgressInfo.Status.start);
                        // The context is cast to Activity here, so this view model must be built
                        // with an Activity context for the payment path.
                        PayManager.pay2((Activity) ExchangeConfirmViewModel.this.context, payInfo.orderInfo, ExchangeConfirmViewModel.this.payListener);
                    }
                }

                @Override
                public void onFailure(ApiResponse apiResponse) {
                    ExchangeConfirmViewModel.this.progressInfo.status.set(ProgressInfo.Status.stop);
                    // Either bean-shortage code opens the bean-insufficient dialog with the server
                    // message. All other failures show ErrorInfoUtil's display message as a toast.
                    if ("USER_BEAN_NOT_ENOUGH".equals(apiResponse.code) || "USER_EXCHANGE_BEAN_NOT_ENOUGH".equals(apiResponse.code)) {
                        BeanInsufficientDialogHelper.show(ExchangeConfirmViewModel.this.context, apiResponse.message);
                    } else {
                        ToastUtil.showToast(ExchangeConfirmViewModel.this.context, ErrorInfoUtil.getDisplayMessage(apiResponse));
                    }
                }

                @Override
                public void onNetError() {
                    ExchangeConfirmViewModel.this.progressInfo.status.set(ProgressInfo.Status.stop);
                    ToastUtil.showToast(ExchangeConfirmViewModel.this.context, ErrorInfoUtil.getNetworkErrorMessage());
                }
            });
        }
    }

    /**
     * A bottom dialog shows the "exchangeNote" H5 page. Its header title is set in code and the
     * footer holds a web view one third of the screen tall.
     */
    public void showExchangeNotice(View v) {
        BWUsertrack.commitButtonEvent("btn_exchange_notice", new String[0]);
        View header = LayoutInflater.from(this.context).inflate(R.layout.user_caption_pop_dialog_header, null);
        FrameLayout footer = new FrameLayout(this.context);
        final UcWebViewEx webView = new UcWebViewEx(this.context);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for the width.
        webView.setLayoutParams(new ViewGroup.LayoutParams(-1, GlobalService.getScreenHeight() / 3));
        footer.addView(webView);
        webView.setEnableFastScroller(false);
        webView.setVerticalScrollbarOverlay(false);
        ((TextView) header.findViewById(R.id.pop_dialog_header_title)).setText("兑换须知");
        webView.loadUrl(EnvConfig.getEnv().getH5Url("exchangeNote"));
        CustomBottomDialog.Builder builder = new CustomBottomDialog.Builder(this.context);
        builder.setHeaderView(header);
        builder.setFooterView(footer);
        CustomBottomDialog myDialog = builder.createDialog();
        // The height is set to one third of the screen again after createDialog, so the web view
        // keeps that height once the dialog has been built.
        webView.getLayoutParams().height = GlobalService.getScreenHeight() / 3;
        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The web view is destroyed when the dialog closes. Any Throwable from onDestroy
                // is swallowed, so dismissing the dialog cannot throw.
                if (webView != null) {
                    try {
                        webView.onDestroy();
                    } catch (Throwable th) {
                    }
                }
            }
        });
        myDialog.show();
    }

    /**
     * These are declared after the constructor but assigned in it. loginCallBack is
     * package-visible and final, so it has to be set there and nowhere else.
     */
    final ILoginCallBack loginCallBack;
    private IPayListener payListener;

    @Override
    public boolean onInterceptEvent(int eventId, Object data) {
        switch (eventId) {
            // -204 delivers the current address list
            case -204:
                if (!(data instanceof ArrayList)) {
                    return true;
                }
                ArrayList<AddressInfo> senders = (ArrayList<AddressInfo>) data;
                boolean matchAddress = false;
                AddressInfo defaultAddress = null;

                AddressInfo address;
                Iterator<AddressInfo> it = senders.iterator();
                while (it.hasNext()) {
                    address = it.next();
                    // Matching relies on AddressInfo.equals. When several entries have isDefault
                    // set, the last one in the list becomes defaultAddress.
                    if (address.equals(this.selectedAddress)) {
                        matchAddress = true;
                    }
                    if (address.isDefault) {
                        defaultAddress = address;
                    }
                }
                // When the selection has vanished and there is no default, the empty prompt is
                // shown and selectedAddress is cleared.
                if (!matchAddress) {
                    // When the current selection is missing from the list, a default address
                    // replaces it through updateAddress, which checks that the address has a name
                    // and detail. If the selection is still present, nothing changes.
                    if (defaultAddress != null) {
                        this.selectedAddress = defaultAddress;
                        updateAddress(this.selectedAddress);
                    } else {
                        this.selectedAddress = null;
                        this.addressViewModel.setAddressVisible(true);
                        this.addressEmpty.set(true);
                    }
                }
                return true;
            default:
                return super.onInterceptEvent(eventId, data);
        }
    }

    /**
     * In this view model, the listener is only used for queries started in address mode. Every
     * outcome stops the spinner and either sets selectedAddress or clears it to null.
     */
    private class QueryAddressListListener implements MtopRequestListener<QueryAddressListResult> {
        @Override
        public void onFailure(MtopResponse o) {
            this.handleAddressError(o);
        }

        @Override
        public void onSuccess(QueryAddressListResult o) {
            this.handleAddressResult(o);
        }

        /**
         * A null result or list shows a "fetch failed" prompt, while an empty list shows an "add
         * address" prompt. A non-empty list selects its first entry, not necessarily the one
         * marked isDefault.
         */
        public void handleAddressResult(QueryAddressListResult addressListResult) {
            ExchangeConfirmViewModel.this.progressInfo.status.set(ProgressInfo.Status.stop);
            if (addressListResult == null || addressListResult.addressList == null) {
                ExchangeConfirmViewModel.this.addressViewModel.setAddressVisible(true);
                ExchangeConfirmViewModel.this.addressEmpty.set(true);
                ExchangeConfirmViewModel.this.addressViewModel.selectedAddress.set("获取地址失败,请先点击获取收货地址");
                ExchangeConfirmViewModel.this.selectedAddress = null;
            } else if (addressListResult.addressList.size() == 0) {
                ExchangeConfirmViewModel.this.addressViewModel.setAddressVisible(true);
                ExchangeConfirmViewModel.this.addressEmpty.set(true);
                ExchangeConfirmViewModel.this.addressViewModel.selectedAddress.set("请先点击添加收货地址");
                ExchangeConfirmViewModel.this.selectedAddress = null;
            } else {
                ExchangeConfirmViewModel.this.addressViewModel.setAddressVisible(false);
                ExchangeConfirmViewModel.this.addressEmpty.set(false);
                AddressInfo addressInfo = addressListResult.addressList.get(0);
                ExchangeConfirmViewModel.this.selectedAddress = addressInfo;
                ExchangeConfirmViewModel.this.addressViewModel.bindAddress(addressInfo);
            }
        }

        /**
         * A business failure and a system failure (below) have the same effect: the empty prompt
         * with the fetch-failed text, no selected address, and the spinner stopped.
         */
        public void handleAddressError(MtopResponse response) {
            ExchangeConfirmViewModel.this.addressViewModel.setAddressVisible(true);
            ExchangeConfirmViewModel.this.addressEmpty.set(true);
            ExchangeConfirmViewModel.this.addressViewModel.selectedAddress.set("获取地址失败,请先点击获取收货地址");
            ExchangeConfirmViewModel.this.selectedAddress = null;
            ExchangeConfirmViewModel.this.progressInfo.status.set(ProgressInfo.Status.stop);
        }

        @Override
        public void onSystemFailure(MtopResponse response) {
            ExchangeConfirmViewModel.this.addressViewModel.setAddressVisible(true);
            ExchangeConfirmViewModel.this.addressEmpty.set(true);
            ExchangeConfirmViewModel.this.addressViewModel.selectedAddress.set("获取地址失败,请先点击获取收货地址");
            ExchangeConfirmViewModel.this.selectedAddress = null;
            ExchangeConfirmViewModel.this.progressInfo.status.set(ProgressInfo.Status.stop);
        }
    }
}
