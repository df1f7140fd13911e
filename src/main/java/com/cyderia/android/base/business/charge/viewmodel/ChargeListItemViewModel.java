/*
 * Presents one recharge product. bindProduct turns a ProductInfo into observable price text, unit,
 * type label, colored price pieces and selected or normal styling. onItemClick reports a click on
 * an unselected product to usertrack and dispatches the product as local event 1. The click reads
 * the product kept by the last bind, so a click before any bind does nothing.
 */
package com.cyderia.android.base.business.charge.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.product.ProductUtils;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.widget.spannable.SpannableTextView;

import java.util.List;

public class ChargeListItemViewModel extends BaseViewModel {

    public ObservableField<String> priceValue = new ObservableField<>();

    public ObservableField<String> priceUnit = new ObservableField<>();

    /**
     * Raw list of the SpannableTextView pieces built in bindProduct; it is cleared and refilled on
     * each bind.
     */
    public ObservableArrayList pieces = new ObservableArrayList<>();

    public ObservableInt backgroundRes = new ObservableInt(R.drawable.bg_charge_item_normal);

    public ObservableInt textColor = new ObservableInt(Color.BLACK);

    public ObservableField<String> typeLabel = new ObservableField<>();


    private ProductInfo product;

    public ChargeListItemViewModel(Context context, IEventService eventService) {
        super(context, eventService);
    }

    public void bindProduct(ProductInfo product, int position, int type) {
        if (product == null) {
            return;
        }
        this.product = product;
        // Price fields are set only for an all-digit itemPrice of type "1" or "2". Otherwise
        // priceValue and priceUnit keep what the previous bind left.
        if (!TextUtils.isEmpty(product.itemPrice) && TextUtils.isDigitsOnly(product.itemPrice)) {
            // itemType must be non-null here and below, or equals throws.
            if (product.itemType.equals("1")) {
                Long itemPriceLong = Long.parseLong(product.itemPrice);
                // Type "1" price is in hundredths and is shown whole by integer division: "1050"
                // shows as "10" with the remainder dropped.
                priceValue.set("" + (itemPriceLong / 100L));
                priceUnit.set("元");
            } else if (product.itemType.equals("2")) {
                priceValue.set(product.itemPrice);
                priceUnit.set("M");
            }
        }
        if (product.itemType.equals("1")) {
            typeLabel.set("全国充值话费");
        } else if (product.itemType.equals("2")) {
            typeLabel.set("手机流量");
        }
        pieces.clear();
        // Cash, when all digits, is divided by 100 before being formatted, so "250" is passed as
        // 2.5; otherwise "0" is passed. Beans is passed as-is when non-empty, else "0".
        List<SpannableTextView.Piece> productMessage =
                ProductUtils.buildColoredPricePieces(!TextUtils.isEmpty(product.cash) && TextUtils.isDigitsOnly(product.cash)
                        ? StringUitls.divideToString(Double.valueOf(product.cash), 100) : "0",
                        !TextUtils.isEmpty(product.beans) ? product.beans: "0",
                        ContextCompat.getColor(context, R.color.black),
                        ContextCompat.getColor(context, R.color.color_yellow));
        pieces.addAll(productMessage);
        // Styling follows product.isSelected as of this bind.
        if (product.isSelected) {
            backgroundRes.set(R.drawable.bg_charge_item_selected);
            textColor.set(ContextCompat.getColor(context, R.color.color_red));
        } else {
            backgroundRes.set(R.drawable.bg_charge_item_normal);
            textColor.set(ContextCompat.getColor(context, R.color.color_gray_3));
        }

    }

    public void onItemClick(View view) {
        // Clicks on the already selected product are ignored, so event 1 fires only for a product
        // not yet selected.
        if (product == null || product.isSelected) {
            return;
        }
        if (product.itemType.equals("1")) {
            BWUsertrack.commitButtonEvent("listitem_recharge", new String[]{"price=" + product.itemPrice});
        } else {
            BWUsertrack.commitButtonEvent("listitem_flow", new String[]{"price=" + product.itemPrice});
        }
        dispatchLocalEvent(1, product);
    }

}
