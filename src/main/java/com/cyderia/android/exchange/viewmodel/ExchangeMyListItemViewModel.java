/*
 * Turns one MyExchangeInfo record into the display fields of an exchange item card: image, shop,
 * SKU line, title, quantity, status text and colour, an expiry or account line, and two lists of
 * price pieces. bindItem does all the work in one pass and is also called by
 * ExchangeDetailViewModel. Most text fields are overwritten only when the record has a value, so a
 * reused instance can keep earlier text. Prices are built with ProductUtils.buildPricePieces from
 * a cash amount in cents divided by 100 and a bean count.
 */
package com.cyderia.android.exchange.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.product.ProductUtils;
import com.cyderia.android.base.business.product.data.ProductSkuValue;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.data.MyExchangeInfo;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.widget.spannable.SpannableTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExchangeMyListItemViewModel extends BaseViewModel {

    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<String> shopText = new ObservableField<>();
    public ObservableField<String> statusText = new ObservableField<>();
    public ObservableInt statusColor = new ObservableInt();
    public ObservableBoolean statusVisible = new ObservableBoolean();
    public ObservableField<String> subtitleText = new ObservableField<>();
    public ObservableField<String> expireText = new ObservableField<>();
    public ObservableField<String> quantityText = new ObservableField<>();
    public ObservableField<String> imageUrl = new ObservableField<>();
    public ObservableBoolean showExpireText = new ObservableBoolean();

    /**
     * Per-unit original price pieces; left empty when the quantity is zero.
     */
    public ObservableArrayList originPricePieces = new ObservableArrayList();
    /**
     * Pay price pieces: a gray label followed by the total cash and bean pieces.
     */
    public ObservableArrayList payPricePieces = new ObservableArrayList();

    public ObservableFloat discountRatio = new ObservableFloat(0);

    private MyExchangeInfo exchangeInfo;

    public ObservableInt quantityValue = new ObservableInt();
    public ObservableField<String> skuText = new ObservableField<>();
    /**
     * False when the parsed quantity is zero or less, which leaves out the original price.
     */
    public ObservableBoolean hasQuantity = new ObservableBoolean();


    public ExchangeMyListItemViewModel(Context context, IEventService eventService) {
        super(context, eventService);
    }

    public void setStatusVisible(boolean visible) {
        statusVisible.set(visible);
    }

    /**
     * Null input is ignored.
     */
    public void bindItem(MyExchangeInfo info) {
        if (info == null) {
            return;
        }
        exchangeInfo = info;
        if (!TextUtils.isEmpty(info.img)) {
            imageUrl.set(EnvConfig.getEnv().getImageUrl(info.img));
        }
        if (!TextUtils.isEmpty(info.shop)) {
            // Product items ("0") show the bare shop name; other types append a provider suffix.
            if ("0".equals(info.itemType)) {
                shopText.set(info.shop);
            } else {
                shopText.set(info.shop + " 提供");
            }
        }
        // A SKU line is built only for itemType "0" or "10" with at least one prop; otherwise
        // skuText is cleared.
        boolean existsSku = false;
        if (info.props != null && info.props.size() > 0) {
            existsSku = TextUtils.equals(exchangeInfo.itemType, "0") || TextUtils.equals(exchangeInfo.itemType, "10");
        }
        if (existsSku) {
            StringBuilder stringBuilder = new StringBuilder();
            for (ProductSkuValue skuValue : info.props) {
                stringBuilder.append(skuValue.propertyText + ":" + skuValue.valueText + "; ");
            }
            // Each entry ends in "; ", and the two deleteCharAt calls drop that trailing pair. For
            // example, props color=red and size=L give "color:red; size:L".
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            skuText.set(stringBuilder.toString());
        }
        if (!existsSku) {
            skuText.set("");
        }

        if (!TextUtils.isEmpty(info.title)) {
            titleText.set(info.title);
        }
        if (!TextUtils.isEmpty(info.quantity)) {
            quantityText.set("x " + info.quantity);
        }
        // A non-numeric showStatus keeps the previous colour but still sets the text. Value 0 and
        // unknown values use the module's black, 1 uses the platform black, and 2 uses a gray.
        if (!TextUtils.isEmpty(info.showStatus)) {
            if (TextUtils.isDigitsOnly(info.showStatus)) {
                Integer showStatus = Integer.valueOf(Integer.parseInt(info.showStatus));
                switch (showStatus) {
                    case 0:
                        statusColor.set(ContextCompat.getColor(context, R.color.black));
                        break;
                    case 1:
                        statusColor.set(ContextCompat.getColor(context, android.R.color.black));
                        break;
                    case 2:
                        statusColor.set(ContextCompat.getColor(context, R.color.color_gray_2));
                        break;
                    default:
                        statusColor.set(ContextCompat.getColor(context, R.color.black));
                        break;
                }
            }
            statusText.set(info.statusDesc);
        } else {
            // An empty showStatus hides the status even if a caller made it visible first.
            statusVisible.set(false);
        }

        // Type "1" shows a deadline from expiredTime read as epoch milliseconds, "2" a description
        // from the record, "3" and "5" the bound account name, and "4" the phone number; other
        // types hide the line.
        if (TextUtils.equals(info.itemType, "1")) {
            showExpireText.set(true);
            if (!TextUtils.isEmpty(info.expiredTime) && TextUtils.isDigitsOnly(info.expiredTime)) {
                expireText.set("兑换截至: " + formatDate("yyyy.MM.dd", Long.valueOf(info.expiredTime)));
            }
        } else if (TextUtils.equals(info.itemType, "2")) {
            showExpireText.set(true);
            if (!TextUtils.isEmpty(info.expireDesc)) {
                expireText.set(info.expireDesc);
            }
        } else if (TextUtils.equals(info.itemType, "3") || TextUtils.equals(info.itemType, "5")) {
            showExpireText.set(true);
            if (!TextUtils.isEmpty(info.name)) {
                expireText.set("绑定账号: " + info.name);
            }
        } else if (TextUtils.equals(info.itemType, "4")) {
            showExpireText.set(true);
            if (!TextUtils.isEmpty(info.phone)) {
                expireText.set("手机号码: " + info.phone);
            }
        } else {
            showExpireText.set(false);
        }
        originPricePieces.clear();
        ContextCompat.getColor(context, R.color.color_red);

        String discount = "0";
        // Quantity defaults to 1 when missing or non-numeric, so the divisions below never divide
        // by zero; "0" leaves out the original price instead.
        long quantity = 1;
        if (!TextUtils.isEmpty(info.quantity) && TextUtils.isDigitsOnly(info.quantity)) {
            quantity = Long.valueOf(info.quantity).longValue();
        }
        if (quantity <= 0) {
            hasQuantity.set(false);
        } else {
            hasQuantity.set(true);
            String normalPrice;
            if (!TextUtils.isEmpty(info.originFeeCent) && TextUtils.isDigitsOnly(info.originFeeCent)) {
                // The original price is per unit: originFeeCent 1000 with quantity 2 gives 500
                // cents, which is passed with divisor 100 to StringUitls.divideToString.
                normalPrice = StringUitls.divideToString(Double.valueOf(Double.valueOf(info.originFeeCent).doubleValue() / quantity), 100);
            } else {
                normalPrice = discount;
            }
            String bdPrice;
            if (!TextUtils.isEmpty(info.originTotalBean) && TextUtils.isDigitsOnly(info.originTotalBean)) {
                // Integer division: originTotalBean 301 with quantity 2 gives "150".
                bdPrice = Long.valueOf(info.originTotalBean).longValue() / quantity + "";
            } else {
                bdPrice = "0";
            }
            List<SpannableTextView.Piece> originPrice = ProductUtils.buildPricePieces(normalPrice, bdPrice);
            originPricePieces.addAll(originPrice);
        }

        // Both lists are cleared before refilling, so a rebind replaces the prices instead of
        // appending to them.
        payPricePieces.clear();
        SpannableTextView.Piece pre = new SpannableTextView.Piece.Builder("实付: ").textColor(ContextCompat.getColor(context, R.color.color_gray_3)).build();
        payPricePieces.add(pre);
        String payPriceCent;
        // The pay price is the order total, not per unit: feeCent and totalBean are used whole,
        // with "0" for missing or non-numeric values.
        if (!TextUtils.isEmpty(info.feeCent) && TextUtils.isDigitsOnly(info.feeCent)) {
            payPriceCent = StringUitls.divideToString(Double.valueOf(info.feeCent), 100);
        } else {
            payPriceCent = "0";
        }
        String payBeanPrice;
        if (!TextUtils.isEmpty(info.totalBean) && TextUtils.isDigitsOnly(info.totalBean)) {
            payBeanPrice = Long.valueOf(info.totalBean) + "";
        } else {
            payBeanPrice = "0";
        }
        List<SpannableTextView.Piece> tagPrice = ProductUtils.buildPricePieces(payPriceCent, payBeanPrice);
        payPricePieces.addAll(tagPrice);
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone; time is
     * in epoch milliseconds.
     */
    private static String formatDate(String pattern, Long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(new Date(time));
    }
}
