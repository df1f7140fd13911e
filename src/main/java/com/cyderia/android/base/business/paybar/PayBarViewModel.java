/*
 * Drives a pay bar that shows the amount due and the points gained for a chosen quantity. bind
 * stores the PayBarInfo, makes the bar visible and builds the display. The up-down control's
 * listener then checks each proposed quantity against the bounds. Through setQuantity it rebuilds
 * the price text and pieces only when the quantity changes. bind must run before any quantity
 * change, because buildPieces reads payBarInfo.
 */
package com.cyderia.android.base.business.paybar;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.SpannableString;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.R;
import com.cyderia.android.base.widget.updown.UpDownViewModel;
import com.cyderia.android.utils.SpannableUtil;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class PayBarViewModel extends BaseViewModel {
    public String trackSpm = "a2126.8415845.couponblock.detail";
    protected PayBarInfo payBarInfo;
    private int minValue = 1;
    private int maxValue = 99;
    private String label = "获得";
    protected int quantity = 1;
    public ObservableInt visibility;
    public ObservableField<SpannableString> priceText;
    public ObservableArrayList pieces;
    public ObservableField<String> buttonText;
    public UpDownViewModel.IUpDownVMListener upDownListener;
    public UpDownViewModel.DataWrapper upDownData;

    public void setTrackSpm(String trackSpm) {
        this.trackSpm = trackSpm;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public PayBarViewModel(Context context, IEventService eventService) {
        super(context, eventService);
        // 8 is View.GONE, so the bar stays hidden until bind.
        this.visibility = new ObservableInt(8);
        this.priceText = new ObservableField<>();
        this.pieces = new ObservableArrayList();
        this.buttonText = new ObservableField<>("去付款");
        this.upDownListener = new UpDownViewModel.IUpDownVMListener() {
            @Override
            public void onBidChange(int quantity) {
                setQuantity(quantity);
            }

            @Override
            public boolean isChangePermited(int quantity, int key) {
                boolean result = false;

                // key 为 2 时不提示
                if (quantity == maxValue && key != 2) {
                    ToastUtil.showToast(context, "已达上限");
                } else if (quantity == minValue && key != 2) {
                    ToastUtil.showToast(context, "已达下限");
                }
                if (quantity <= maxValue && quantity >= minValue) {
                    result = true;
                }
                return result;
            }
        };
        // Gets minValue and maxValue as they are during construction, so calling setMaxValue later
        // does not reach this wrapper.
        this.upDownData = new UpDownViewModel.DataWrapper(1, 1, R.string.coupon_up_down_text, minValue, maxValue);
    }
    public void bind(PayBarInfo payBarInfo) {
        this.payBarInfo = payBarInfo;
        this.visibility.set(View.VISIBLE);
        this.buildPieces();
    }

    public void buildPieces() {
        // Example: price 500 fen and quantity 3 give "¥15" (exact format depends on
        // StringUitls.divideToString).
        String priceStr = "¥" + StringUitls.divideToString(Double.valueOf(payBarInfo.price * quantity), 100);
        String listString = "实付: " + priceStr;
        int color = context.getResources().getColor(R.color.color_red);
        // The color span starts just after the "实付: " prefix and is sized by the price string, so
        // only the price is colored.
        SpannableUtil.ColorType colorType = new SpannableUtil.ColorType("实付: ".length(), priceStr.length(), color);
        this.priceText.set(SpannableUtil.colorize(listString, colorType));
        String labelText = label + ": ";
        SpannableTextView.Piece piece1 = new SpannableTextView.Piece.Builder(labelText).textColor(context.getResources().getColor(android.R.color.black)).build();
        SpannableTextView.Piece piece2 = new SpannableTextView.Piece.Builder(" ").imageResource(R.drawable.ic_user_bean).build();
        // The points shown are (caiPoints + giftAmount) × quantity, e.g. 100 + 20 at quantity 3
        // gives 360.
        SpannableTextView.Piece piece3 = new SpannableTextView.Piece.Builder("" + (payBarInfo.caiPoints + payBarInfo.giftAmount) * quantity).textColor(context.getResources().getColor(R.color.textcolor_ffd573)).build();
        // Clearing first keeps exactly three pieces after each rebuild instead of appending more.
        this.pieces.clear();
        this.pieces.add(piece1);
        this.pieces.add(piece2);
        this.pieces.add(piece3);
    }

    private void setQuantity(int quantity) {
        // An unchanged quantity skips the rebuild, so repeated callbacks with the same value cost
        // nothing.
        if (this.quantity != quantity) {
            this.quantity = quantity;
            buildPieces();
        }
    }

    public int getQuantity() {
        return this.quantity;
    }

    public void onPayClicked(View view) {
    }
}
