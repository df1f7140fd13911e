/*
 * Prepares one rebate item for display: title, picture, discounted and original price pieces, and
 * limit notes, and opens the item's product page on tap. bindRebate must run before a tap does
 * anything, since onRebateClick returns early while no rebate is stored. Pay amounts arrive as
 * digit strings that are divided by 100 before display, while bean amounts are passed through as
 * given.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.product.ProductUtils;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.home.data.RebateInfo;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.widget.AutoFitSpannabletextView;
import com.cyderia.android.widget.spannable.SpannableTextView;

import java.util.List;

public class RebateInfoViewModel extends BaseViewModel {
    public ObservableField<String> itemTitle = new ObservableField<>();
    public ObservableField<String> picUrl = new ObservableField<>();
    public ObservableArrayList discountPieces = new ObservableArrayList();
    public ObservableField<String> moneyLimitText = new ObservableField<>();
    public ObservableField<String> trumpLimitText = new ObservableField<>();
    public ObservableArrayList originalPieces = new ObservableArrayList();
    private RebateInfo rebateInfo;

    public RebateInfoViewModel(Context context) {
        super(context, (IEventService) context);
    }

    public void bindRebate(RebateInfo rebate) {
        // A null rebate leaves all fields and the stored rebate as they were.
        if (rebate == null) {
            return;
        }
        this.rebateInfo = rebate;
        itemTitle.set(rebate.getItemTitle());
        picUrl.set(rebate.getPic());

        discountPieces.clear();
        // A pay string that is empty or not all digits becomes "0"; otherwise it is divided by
        // 100, so "1990" yields the quotient 19.9. A value such as "19.90" fails isDigitsOnly and
        // shows as "0". An empty bean count also becomes "0".
        List<AutoFitSpannabletextView.Piece> discountPieceList = ProductUtils
                .buildAutoFitPricePieces(!TextUtils.isEmpty(rebate.getDiscountPay()) && TextUtils
                                .isDigitsOnly(rebate.getDiscountPay()) ?
                                StringUitls.divideToString(Double.valueOf(rebate.getDiscountPay()), 100) : "0",
                        !TextUtils.isEmpty(rebate.getDiscountBean()) ? rebate.getDiscountBean() :
                                "0");
        discountPieces.addAll(discountPieceList);
        originalPieces.clear();
        // The original price follows the same conversion as the discount, but goes through the
        // translucent piece builder.
        List<SpannableTextView.Piece> originalPieceList = ProductUtils
                .buildTranslucentPricePieces(
                        !TextUtils.isEmpty(rebate.getOrignPay()) && TextUtils.isDigitsOnly(rebate
                                .getOrignPay()) ? StringUitls.divideToString(Double.valueOf(rebate.getOrignPay
                                ()), 100) : "0",
                        !TextUtils.isEmpty(rebate.getOrignBean()) ? rebate.getOrignBean() : "0");
        originalPieces.addAll(originalPieceList);

        String trumpLimit = rebate.getTrumpLimit();
        // A limit of "0" or empty hides the note; any other value is shown after a fixed prefix.
        if (!TextUtils.isEmpty(trumpLimit) && !"0".equals(trumpLimit)) {
            trumpLimitText.set("限" + trumpLimit);
        } else {
            trumpLimitText.set("");
        }
        String moneyLimit = rebate.getMoneyLimit();
        if (!TextUtils.isEmpty(moneyLimit) && !"0".equals(moneyLimit)) {
            // The money limit is divided by 100 like the prices, e.g. "5000" gives the quotient
            // 50, and is wrapped in fixed text.
            String total = StringUitls.divideToString(Double.valueOf(moneyLimit), 100);
            moneyLimitText.set("今日购券满" + total + "元专享");
        } else {
            moneyLimitText.set("");
        }

    }

    public void onRebateClick(View view) {
        if (rebateInfo == null) {
            return;
        }
        // Each of id, priceid and trumpId is added only when non-empty, and the spm tag is
        // appended last.
        Uri.Builder builder = Uri.parse("alibwapp://page.bw/product/detail").buildUpon();
        if (!TextUtils.isEmpty(rebateInfo.getExchangeItemId())) {
            builder.appendQueryParameter("id", rebateInfo.getExchangeItemId());
        }
        if (!TextUtils.isEmpty(rebateInfo.getExchangeItemPriceId())) {
            builder.appendQueryParameter("priceid", rebateInfo.getExchangeItemPriceId());
        }
        if (!TextUtils.isEmpty(rebateInfo.getTrumpId())) {
            builder.appendQueryParameter("trumpId", rebateInfo.getTrumpId());
        }
        String url = builder.build().toString();
        url = SpmAplus.appendSpm(url, "a2126.8415845.rebatelist.0");
        UrlHelper.openUrl(context, url);
    }
}
