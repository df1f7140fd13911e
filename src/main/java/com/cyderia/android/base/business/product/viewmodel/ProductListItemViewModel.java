/*
 * Turns one ProductInfo into the observable fields a product list row binds to: a plain-text title
 * and shop name, price pieces built by ProductUtils, and a background that alternates by row
 * position.
 */
package com.cyderia.android.base.business.product.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.product.ProductUtils;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.widget.spannable.SpannableTextView;

import java.util.List;

public class ProductListItemViewModel extends BaseViewModel {
    public ObservableField<String> title = new ObservableField<String>();
    public ObservableField<String> shopName = new ObservableField<String>();
    public ObservableArrayList pieces = new ObservableArrayList<SpannableTextView.Piece>();
    public ObservableInt backgroundRes = new ObservableInt(R.drawable.charge_left_item);
    private boolean enabled = false;

    public ProductListItemViewModel(Context context) {
        super(context);
    }

    /**
     * title and shopName are only overwritten when the input has a value, so a reused view model
     * keeps its former title, and keeps its former shop name unless itemType is "1"; pieces and
     * background are reset on every call.
     */
    public void bindProduct(ProductInfo info, int position, int type) {
        if (!TextUtils.isEmpty(info.title)) {
            title.set(Html.fromHtml(info.title + " ").toString());
        }
        pieces.clear();
        ContextCompat.getColor(context, R.color.color_red);
        // cash is divided by 100 only when it is all digits: "1234" is passed as 1234 divided by
        // 100, while "12.5", "-5" or empty become "0"; empty beans also become "0".
        List<SpannableTextView.Piece> pieceList = ProductUtils.buildPricePieces(!TextUtils.isEmpty(info.cash) && TextUtils.isDigitsOnly(info.cash) ? StringUitls.divideToString(Double.valueOf(info.cash), 100) : "0", !TextUtils.isEmpty(info.beans) ? info.beans : "0");
        pieces.addAll(pieceList);
        // Even positions get the left drawable and odd ones the right, e.g. position 3 gives
        // charge_right_item.
        if (position % 2 == 0) {
            backgroundRes.set(R.drawable.charge_left_item);
        } else {
            backgroundRes.set(R.drawable.charge_right_item);
        }
        if (!TextUtils.isEmpty((info.shopName)) && !TextUtils.equals("1", info.itemType)) {
            // ProductInfo 的 shopName 为 HTML 代码
            shopName.set(Html.fromHtml(info.shopName).toString());
        }
        // itemType "1" always shows a fixed shop name and ignores info.shopName.
        if (TextUtils.equals("1", info.itemType)) {
            shopName.set("阿里通信");
        }
    }
}
