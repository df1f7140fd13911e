/*
 * Holds the quantity and the pay line shown on the exchange confirm bar. A stepper reports changes
 * through upDownListener, and each accepted change updates the quantity and rebuilds payItems: a
 * grey prefix piece followed by price and points pieces scaled by the quantity. setPayBarInfo must
 * be called before any refresh, because refreshPayItems reads payBarInfo fields directly.
 */
package com.cyderia.android.exchange.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.paybar.PayBarInfo;
import com.cyderia.android.base.business.product.ProductUtils;
import com.cyderia.android.base.widget.updown.UpDownViewModel;
import com.cyderia.android.exchange.R;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.spannable.SpannableTextView;

import java.util.List;

public class ExchangeConfirmPayViewModel extends BaseViewModel {
    protected PayBarInfo payBarInfo;
    /**
     * These bounds limit the quantity that isChangePermited accepts; the stepper data below is
     * built with the same 1 and 10.
     */
    private int minNum = 1;
    private int maxNum = 10;
    protected int quantity = 1;
    public ObservableArrayList payItems = new ObservableArrayList();
    public ObservableInt payTotal = new ObservableInt(0);
    public UpDownViewModel.IUpDownVMListener upDownListener = new UpDownViewModel.IUpDownVMListener() {
        @Override
        public void onBidChange(int quantity) {
            setQuantity(quantity);
        }

        // Refuses every change until payBarInfo is set. Reaching a limit exactly shows a toast but
        // is still allowed, and only values past it are refused; e.g. 10 shows a toast and passes,
        // while 11 is refused.
        @Override
        public boolean isChangePermited(int quantity, int originQuantity) {
            if (payBarInfo == null) {
                ToastUtil.showToast(context, "数据加载中,请稍等");
                return false;
            }
            if (quantity == maxNum) {
                ToastUtil.showToast(context, "已达上限");
            } else if (quantity == minNum) {
                ToastUtil.showToast(context, "已达下限");
            }
            if (quantity > maxNum || quantity < minNum) {
                return false;
            }
            return true;
        }
    };
    public UpDownViewModel.DataWrapper upDownData = new UpDownViewModel.DataWrapper(1, 1, R.string.exchange_confirm_up_down_text,
            1, 10);

    public ExchangeConfirmPayViewModel(Context context, IEventService eventService) {
        super(context, eventService);
    }

    public void setPayBarInfo(PayBarInfo payBar) {
        payBarInfo = payBar;
        refreshPayItems();
    }

    public void refreshPayItems() {
        payItems.clear();
        SpannableTextView.Piece prefix = new SpannableTextView.Piece.Builder("实付: ")
                .textColor(ContextCompat.getColor(context, R.color.color_gray_9)).build();
        payItems.add(prefix);
        // The price is multiplied by the quantity and then divided by 100 into a string, e.g.
        // price 1250 and quantity 2 give 2500 / 100. Points are multiplied by the quantity as
        // well.
        List<SpannableTextView.Piece> priceAndCaipiao = ProductUtils.buildPricePieces(StringUitls.divideToString(payBarInfo.price * quantity, 100),
                payBarInfo.caiPoints * quantity + "");
        payItems.addAll(priceAndCaipiao);
    }

    /**
     * Called only from onBidChange, after the stepper has accepted the new value.
     */
    private void setQuantity(int quantity) {
        this.quantity = quantity;
        refreshPayItems();
    }
}
