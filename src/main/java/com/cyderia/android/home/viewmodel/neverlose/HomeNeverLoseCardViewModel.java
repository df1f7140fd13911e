/*
 * Builds and binds one never-lose activity card for the home page. The constructor inflates the
 * card layout and attaches itself as its view model, and updateCard stores a NeverLoseActivityInfo
 * and renders it into observable fields and lists of styled text pieces. renderCard sets the
 * excess flag first, because the forecast pieces read it for their colors. It then fills product
 * count, recharge hint, price, prize details, event text and forecast, and finally the begin-time
 * pieces, which also set canStart. onForecastClick reads canStart to either show a toast or
 * dispatch local event 44 with the current activity.
 */
package com.cyderia.android.home.viewmodel.neverlose;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.utils.DateUtils;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.NeverLoseActivityInfo;
import com.cyderia.android.home.databinding.HomeNeverLoseCardLayoutBinding;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class HomeNeverLoseCardViewModel extends BaseViewModel{
    /**
     * True whenever the detail's excess value is anything other than "1", including null; it picks
     * the selection color and the enabled state of both spannable texts.
     */
    public ObservableBoolean excess = new ObservableBoolean(false);
    public ObservableField<String> trumpPic = new ObservableField<>();
    public ObservableField<String> activityName = new ObservableField<>();
    public ObservableField<String> trumpName = new ObservableField<>();
    public ObservableField<String> productNum = new ObservableField<>();
    public ObservableField<String> rechargeHint = new ObservableField<>();
    public ObservableBoolean rechargeVisible = new ObservableBoolean(false);
    public ObservableArrayList<SpannableTextView.Piece> originPricePieces = new ObservableArrayList<>();
    public ObservableField<String> marketDesc = new ObservableField<>();
    public ObservableField<String> eventInfo = new ObservableField<>();
    public ObservableArrayList<SpannableTextView.Piece> forecastPieces = new ObservableArrayList<>();
    public ObservableField<String> price = new ObservableField<>();
    /**
     * Holds a bare number, 12, 10, 8 or 6, chosen by updatePriceTextSize from the integer price.
     */
    public ObservableInt priceTextSize = new ObservableInt();
    public ObservableArrayList<SpannableTextView.Piece> beginTimePieces = new ObservableArrayList<>();
    /**
     * True when the begin time is at or after the server-adjusted current time, as computed in
     * updateBeginTime.
     */
    public ObservableBoolean canStart = new ObservableBoolean(false);
    private HomeNeverLoseCardLayoutBinding binding;
    /**
     * Null until updateCard runs; since canStart starts false, a forecast click before that
     * dispatches event 44 with null.
     */
    private NeverLoseActivityInfo activityInfo;
    private Context context;

    public HomeNeverLoseCardViewModel(Context context) {
        super(context, (ILocalEventService)context);
        this.context = context;
        // The binding is created here, so getRootView can return its root right after
        // construction, before any updateCard call.
        bindBinding();
    }

    public View getRootView() {
        return binding.getRoot();
    }

    private void bindBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_never_lose_card_layout, null, false);
        binding.setViewModel(this);
    }
    public void onForecastClick(View v) {
        // 点击预测
        if (canStart.get()) {
            // While canStart is true only a toast appears; the activity event goes out only while
            // canStart is false.
            ToastUtil.showToast(context, context.getString(R.string.never_lose_forecast_toast_text));
        } else {
            dispatchLocalEvent(44, activityInfo);
        }
    }

    /**
     * The activity must be non-null and carry both its detail and its game-event info, because
     * renderCard dereferences them without checks.
     */
    public void updateCard(NeverLoseActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
        renderCard();
    }

    /**
     * The piece lists are cleared first, so calling updateCard again replaces the original-price,
     * forecast and begin-time pieces.
     */
    private void renderCard() {
        originPricePieces.clear();
        forecastPieces.clear();
        beginTimePieces.clear();
        // Set before addForecastPieces runs further down, because that method reads excess.get()
        // to pick the selection color.
        boolean isExcess = !TextUtils.equals(activityInfo.getLoseReturnActivityDetail().getExcess(), "1");
        excess.set(isExcess);
        binding.leftSpannableText.setEnabled(excess.get());
        binding.spannableText.setEnabled(excess.get());
        String num = activityInfo.getLoseReturnActivityDetail().getProductNum();
        // An empty or null product count is shown as "0", so the value passed to showProductNum is
        // never empty.
        showProductNum(TextUtils.isEmpty(num) ? "0" : num);
        //显示充值字样
        String rechargeText = activityInfo.getLoseReturnActivityDetail().getRecharge();
        if (!TextUtils.isEmpty(rechargeText)) {
            if (!TextUtils.equals(rechargeText, "0")) {
                // Integer division by 100, so "5000" shows 50 and "150" shows 1; a value of "0",
                // null or empty hides the hint instead.
                int value = Integer.valueOf(rechargeText) / 100;
                StringBuilder builder = new StringBuilder();
                builder.append("当日购券满").append(value).append("元专享");
                rechargeHint.set(builder.toString());
                rechargeVisible.set(true);
            }else{
                rechargeVisible.set(false);
            }
        }else{
            rechargeVisible.set(false);
        }

        //显示价格
        String priceStr = activityInfo.getLoseReturnActivityDetail().getPrice();
        // The price must be a plain integer string; parseInt throws NumberFormatException on null,
        // empty or decimal input, and the render stops there.
        int price = Integer.parseInt(priceStr);
        this.price.set(String.valueOf(price));
        //根据金额调整文字大小
        updatePriceTextSize(price);
        //活动名称
        activityName.set(activityInfo.getLoseReturnActivityDetail().getActivityName());
        // Without a prize detail, trumpPic, trumpName and the original-price pieces are all
        // skipped, and the price list stays empty after the clears above.
        if (activityInfo.getLoseReturnActivityDetail().getTrumpDetail() != null) {
            String tramUrl = activityInfo.getLoseReturnActivityDetail().getTrumpDetail().getPic();
            if (!TextUtils.isEmpty(tramUrl)) {
                trumpPic.set(tramUrl);
            }
            String trumpNameText = activityInfo.getLoseReturnActivityDetail().getTrumpDetail().getTrumpName();
            if (!TextUtils.isEmpty(trumpNameText)) {
                StringBuilder builder = new StringBuilder();
                // Names longer than 30 characters keep their first 30 and get the
                // neverlose_eclipse string appended; a 35-character name loses its last 5.
                if (trumpNameText.length() > 30) {
                    builder.append(trumpNameText.substring(0, 30)).append(context.getString(R.string.neverlose_eclipse));
                    trumpName.set(builder.toString());
                } else {
                    trumpName.set(trumpNameText);
                }
            }
            //原价
            String originPrice = activityInfo.getLoseReturnActivityDetail().getTrumpDetail().getPrice();
            addOriginPricePieces(originPrice);
        }
        //赛事信息
        String eventName = activityInfo.getLotteryGameEventInfo().getEventDesc();
        String eventTime = activityInfo.getLotteryGameEventInfo().getEventDay();
        String eventDate = activityInfo.getLotteryGameEventInfo().getEventDate();
        String type = activityInfo.getLotteryGameEventInfo().getSubTypeDesc();
        // The check covers description, day and sub-type, while the text joins description,
        // sub-type and the relative form of eventDate with two spaces each; if the check fails,
        // eventInfo keeps its previous value.
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventTime) && !TextUtils.isEmpty(type)) {
            StringBuilder builder = new StringBuilder();
            builder.append(eventName).append("  ").append(type).append("  ").append(DateUtils.formatRelativeDayTime(eventDate));
            eventInfo.set(builder.toString());
        }
        // Only the first market and its first selection are shown; both lists need at least one
        // entry, because get(0) throws otherwise. An empty market description leaves marketDesc as
        // it was.
        String marketDesc = activityInfo.getLotteryGameEventInfo().getMarkets().get(0).getMarketDesc();
        if (!TextUtils.isEmpty(marketDesc)) {
            this.marketDesc.set(marketDesc);
        }
        String selections = activityInfo.getLotteryGameEventInfo().getMarkets().get(0).getSelections().get(0).getSelectionDesc();
        String sp = activityInfo.getLotteryGameEventInfo().getMarkets().get(0).getSelections().get(0).getSp();
        // sp must parse as a float; "1.85" becomes the odds line of the forecast text.
        // updateBeginTime then runs last and sets canStart.
        addForecastPieces(selections, price, Float.parseFloat(sp));
        //开始时间
        updateBeginTime(activityInfo.getLoseReturnActivityDetail().getBeginTime());
    }

    /**
     * Buckets by size: below 1000 gives 12, 1000 to 9999 gives 10, 10000 to 99999 gives 8, and
     * 100000 or more gives 6; 2500 gives 10, and any negative price gives 12.
     */
    private void updatePriceTextSize(int price) {
        if (price < 1000) {
            priceTextSize.set(12);
        } else if (price >= 1000 && price < 10000) {
            priceTextSize.set(10);
        } else if (price >= 10000 && price < 100000) {
            priceTextSize.set(8);
        } else if (price >= 100000) {
            priceTextSize.set(6);
        }
    }

    /**
     * Appends exactly two pieces, the bold selection and a smaller light-gray odds line; a null
     * selection adds none. Only the selection color follows excess, and the odds line is styled
     * the same in both branches.
     */
    private void addForecastPieces(String selections, int price, float sp) {
        if (selections != null) {
            // The odds go on a new line in Float's string form, so sp 1.85f gives a line break
            // followed by 1.85.
            String tx = "\n" + String.valueOf(sp);
            SpannableTextView.Piece value;
            SpannableTextView.Piece payPiece;
            if (excess.get()) {
                value = new SpannableTextView.Piece.Builder(selections)
                        .textSize(ScreenUtil.dpToPx(context, 14.0F))
                        .textColor(ContextCompat.getColor(context, R.color.neverlose_light_yellow))
                        .textStyle(Typeface.BOLD)
                        .build();
                payPiece = new SpannableTextView.Piece.Builder(tx)
                        .textSize(ScreenUtil.dpToPx(context, 11.0F))
                        .textColor(ContextCompat.getColor(context, R.color.light_gray))
                        .build();
            } else {
                value = new SpannableTextView.Piece.Builder(selections)
                        .textSize(ScreenUtil.dpToPx(context, 14.0F))
                        .textColor(ContextCompat.getColor(context, R.color.never_lose_dark_gray))
                        .textStyle(Typeface.BOLD)
                        .build();
                payPiece = new SpannableTextView.Piece.Builder(tx)
                        .textSize(ScreenUtil.dpToPx(context, 11.0F))
                        .textColor(ContextCompat.getColor(context, R.color.light_gray))
                        .build();
            }
            forecastPieces.add(value);
            forecastPieces.add(payPiece);
        }
    }

    /**
     * Wraps the count between a prefix and a suffix string resource.
     */
    private void showProductNum(String num) {
        if (!TextUtils.isEmpty(num)) {
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.neverlose_product_num_prefix))
                    .append(num)
                    .append(context.getString(R.string.neverlose_product_num_suffix));
            productNum.set(builder.toString());
        }
    }

    /**
     * Adds three pieces in order: the origin-pay label, the currency symbol and the price. An
     * empty or null origin price adds none.
     */
    private void addOriginPricePieces(String originPrice) {
        if (!TextUtils.isEmpty(originPrice)) {
            String priceStr;
            // Digit-only prices are treated as being in hundredths, e.g. "1990" gives the
            // divideToString result of 1990 by 100; anything else shows "0".
            if (!TextUtils.isEmpty(originPrice) && TextUtils.isDigitsOnly(originPrice)) {
                priceStr = StringUitls.divideToString(Double.valueOf(originPrice), 100);
            } else {
                priceStr = "0";
            }
            SpannableTextView.Piece payTextPiece = new SpannableTextView.Piece.Builder(context.getString(R.string.neverlose_product_origin_pay))
                    .textSize(ScreenUtil.dpToPx(context, 12.0F))
                    .textColor(ContextCompat.getColor(context, R.color.never_lose_dark_gray))
                    .build();
            SpannableTextView.Piece unitPiece = new SpannableTextView.Piece.Builder(context.getString(R.string.rmb_symbol))
                    .textSize(ScreenUtil.dpToPx(context, 10.0F))
                    .textColor(ContextCompat.getColor(context, R.color.neverlose_red))
                    .build();
            SpannableTextView.Piece pricePiece = new SpannableTextView.Piece.Builder(priceStr)
                    .textSize(ScreenUtil.dpToPx(context, 15.0F))
                    .textColor(ContextCompat.getColor(context, R.color.neverlose_red))
                    .build();
            originPricePieces.add(payTextPiece);
            originPricePieces.add(unitPiece);
            originPricePieces.add(pricePiece);
        }
    }

    /**
     * Every path sets canStart and leaves at least one piece in beginTimePieces.
     */
    private void updateBeginTime(String beginTime) {
        if (!TextUtils.isEmpty(beginTime)) {
            //获取服务器时间差
            long mOffsetTime = (Long) BwCacheUtil.getInstance(context).objectForKey("time_off_set", 0L);
            Logger.logDebug("HomeNeverLoseCardViewModel", "mOffsetTime" + mOffsetTime);
            // Works in whole seconds: begin time minus now minus the cached offset, which defaults
            // to 0 when absent. A start 120 s away with an offset of 30 gives 90, which is at
            // least 0, so canStart becomes true. A begin time already reached takes the else
            // branch.
            if (DateUtils.parseToMillis(beginTime, "yyyy-MM-dd HH:mm") / 1000 - System.currentTimeMillis() / 1000 - mOffsetTime >= 0) {
                canStart.set(true);
                String rawTime = DateUtils.formatRelativeTime(beginTime);
                if (!TextUtils.isEmpty(rawTime)) {
                    SpannableTextView.Piece timePiece;
                    SpannableTextView.Piece startPiece;
                    // A begin time that falls today gets a 14dp time piece, while other days get
                    // 11dp; the start line is 14dp either way.
                    if (DateUtils.isTodayString(beginTime)) {
                        timePiece = new SpannableTextView.Piece.Builder(rawTime)
                                .textSize(ScreenUtil.dpToPx(context, 14.0F))
                                .textColor(ContextCompat.getColor(context, R.color.half_alpha_white))
                                .build();
                        startPiece = new SpannableTextView.Piece.Builder("\n开始")
                                .textSize(ScreenUtil.dpToPx(context, 14.0F))
                                .textColor(ContextCompat.getColor(context, R.color.half_alpha_white))
                                .build();
                    } else {
                        timePiece = new SpannableTextView.Piece.Builder(rawTime)
                                .textSize(ScreenUtil.dpToPx(context, 11.0F))
                                .textColor(ContextCompat.getColor(context, R.color.half_alpha_white))
                                .build();
                        startPiece = new SpannableTextView.Piece.Builder("\n开始")
                                .textSize(ScreenUtil.dpToPx(context, 14.0F))
                                .textColor(ContextCompat.getColor(context, R.color.half_alpha_white))
                                .build();
                    }
                    beginTimePieces.add(timePiece);
                    beginTimePieces.add(startPiece);
                } else {
                    // When formatRelativeTime returns nothing, a single white confirm-string piece
                    // is shown, even though canStart stays true.
                    SpannableTextView.Piece startPiece = new SpannableTextView.Piece.Builder(context.getString(R.string.confirm))
                            .textSize(ScreenUtil.dpToPx(context, 14.0F))
                            .textColor(ContextCompat.getColor(context, R.color.white))
                            .build();
                    beginTimePieces.add(startPiece);
                }
            } else {
                // A begin time already reached clears canStart, so a forecast click dispatches the
                // activity event instead of showing a toast.
                canStart.set(false);
                SpannableTextView.Piece startPiece = new SpannableTextView.Piece.Builder(context.getString(R.string.confirm))
                        .textSize(ScreenUtil.dpToPx(context, 14.0F))
                        .textColor(ContextCompat.getColor(context, R.color.white))
                        .build();
                beginTimePieces.add(startPiece);
            }
        } else {
            // An empty or null begin time takes the same path as one already reached.
            canStart.set(false);
            SpannableTextView.Piece startPiece = new SpannableTextView.Piece.Builder(context.getString(R.string.confirm))
                    .textSize(ScreenUtil.dpToPx(context, 14.0F))
                    .textColor(ContextCompat.getColor(context, R.color.white))
                    .build();
            beginTimePieces.add(startPiece);
        }
    }
}
