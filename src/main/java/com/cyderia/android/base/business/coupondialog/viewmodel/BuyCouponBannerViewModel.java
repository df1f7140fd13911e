/*
 * Builds the coupon dialog's purchase banner: a payable amount in red and a label, bean icon and
 * points line, all recomputed from the selected coupon totals and the chosen quantity. The
 * quantity comes from the up/down stepper listener or from event 1002, and setTotalInfo supplies
 * the totals. Each of these paths ends in refresh, which rewrites priceText and pieces. The buy
 * button sends the quantity out as event 1004, which BuyCouponDialogViewModel turns into an order.
 */
package com.cyderia.android.base.business.coupondialog.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.text.SpannableString;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.coupondialog.model.BuyCouponTotalInfo;
import com.cyderia.android.base.widget.updown.UpDownViewModel;
import com.cyderia.android.utils.SpannableUtil;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class BuyCouponBannerViewModel extends BaseViewModel {
    public ObservableField<SpannableString> priceText = new ObservableField<>();

    /**
     * Refresh rebuilds this as exactly three pieces in order: the label, the bean icon and the
     * points count.
     */
    public ObservableArrayList pieces = new ObservableArrayList<>();

    private BuyCouponTotalInfo totalInfo;

    private String obtainLabel = "获得";

    /**
     * These are the inclusive bounds that isChangePermited checks, and they match the last two
     * arguments given to dataWrapper.
     */
    private int minBid = 1;
    private int maxBid = 99;

    private Context appContext;

    /**
     * Starts at 1, so the first refresh after setTotalInfo shows the price of a single coupon.
     */
    protected int quantity = 1;

    public UpDownViewModel.DataWrapper dataWrapper;

    public BuyCouponBannerViewModel(Context context) {
        // The context must also implement IEventService, or this cast throws ClassCastException.
        super(context, (IEventService) context);
        appContext = context;
        dataWrapper = new UpDownViewModel.DataWrapper(1, 1, R.string.coupon_up_down_text, 1, 99);
    }

    public UpDownViewModel.IUpDownVMListener upDownListener = new UpDownViewModel.IUpDownVMListener() {
        @Override
        public void onBidChange(int currentBid) {
            updateQuantity(currentBid);
        }

        @Override
        public boolean isChangePermited(int newBid, int upDown) {
            // A toast shows when the new value lands exactly on a bound, unless upDown is 2, but
            // only the return value decides the change: with maxBid 99, a value of 99 shows the
            // limit toast and is allowed, while 100 is refused with no toast.
            if (newBid == maxBid && upDown != 2) {
                ToastUtil.showToast(context, "已达上限");
            } else if (newBid == minBid && upDown != 2) {
                ToastUtil.showToast(context, "已达下限");
            }
            return newBid <= maxBid && newBid >= minBid;
        }
    };

    private void updateQuantity(int q) {
        quantity = q;
        refresh();
    }

    public void setTotalInfo(BuyCouponTotalInfo info) {
        totalInfo = info;
        refresh();
    }

    /**
     * Refresh dereferences totalInfo, so setTotalInfo must run before any quantity change reaches
     * this method.
     */
    private void refresh() {
        // totalPrice is in cents, so it is divided by 100 after multiplying by quantity, e.g. 500
        // * 3 = 1500 shows as "¥15" in whatever format StringUitls.divideToString gives.
        String total = "¥" + StringUitls.divideToString(Double.valueOf(totalInfo.totalPrice * quantity), 100);
        int currency = context.getResources().getColor(R.color.color_red);
        // The offsets come from the prefix length and the amount string, so the red colour falls
        // on the amount and not on the prefix.
        SpannableUtil.ColorType colorType = new SpannableUtil.ColorType("实付: ".length(), total.length(), currency);
        priceText.set(SpannableUtil.colorize("实付: " + total, colorType));
        String label = obtainLabel + ": ";
        SpannableTextView.Piece labelPiece = new SpannableTextView.Piece.Builder(label).textColor(context.getResources().getColor(android.R.color.black)).build();
        SpannableTextView.Piece iconPiece = new SpannableTextView.Piece.Builder(" ").imageResource(R.drawable.ic_user_bean).build();
        // Points scale with quantity: 50 beans plus a couponCount of 1 at quantity 3 gives "153".
        String pointStr = "" + (totalInfo.totalCaiPoints + totalInfo.couponCount) * quantity;
        int color = context.getResources().getColor(R.color.textcolor_ffd573);
        SpannableTextView.Piece pointPiece = new SpannableTextView.Piece.Builder(pointStr).textColor(color).build();
        // Clearing first keeps the list at three pieces instead of letting it grow on every
        // refresh.
        pieces.clear();
        pieces.add(labelPiece);
        pieces.add(iconPiece);
        pieces.add(pointPiece);
    }

    @Override
    public boolean onInterceptEvent(int code, Object value) {
        // Event 1002 with a value sets the quantity; the dialog sends 1002 with null after a
        // coupon change, which redraws the banner with the current quantity.
        if (code == 1002 && value != null) {
            updateQuantity((Integer) value);
        } else if (code == 1002 && totalInfo != null) {
            refresh();
        }
        return super.onInterceptEvent(code, value);
    }

    /**
     * Sends the current quantity; the dialog view model shows a toast for values of 0 or less and
     * otherwise places the order.
     */
    public void onBuyClick(View view) {
        dispatchLocalEvent(1004, quantity);
    }

}
