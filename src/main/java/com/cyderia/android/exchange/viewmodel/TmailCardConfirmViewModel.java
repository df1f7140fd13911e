/*
 * Drives an agree/disagree checkbox pair on a confirmation screen. The choice is written into an
 * ObservableBoolean that the caller owns, so the caller sees every change. checkedIcon and
 * uncheckedIcon hold the drawables for the agree and disagree options and are always set to
 * opposite states. canConfirm is kept as the inverse of agreed. The context must implement
 * ILocalEventService, because the constructor casts it.
 */
package com.cyderia.android.exchange.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.exchange.R;

public class TmailCardConfirmViewModel extends BaseViewModel {

    public ObservableInt checkedIcon = new ObservableInt(R.drawable.ic_coupon_checkbox_checked);
    public ObservableInt uncheckedIcon = new ObservableInt(R.drawable.ic_coupon_checkbox_unchecked);
    public ObservableBoolean canConfirm = new ObservableBoolean(true);
    public ObservableField<String> placeholderText = new ObservableField<>();
    public ObservableField<LinearLayout.LayoutParams> layoutParams = new ObservableField<>();
    public ObservableField<String> userAccount = new ObservableField<>("");
    public ObservableBoolean showRule = new ObservableBoolean(true);

    /**
     * Shared with the caller; this model writes to it but never replaces it.
     */
    private ObservableBoolean agreed;

    public TmailCardConfirmViewModel(Context context, ObservableBoolean agreed, String itemType) {
        super(context, (ILocalEventService) context);
        this.agreed = agreed;
        // Starts as the inverse of the shared flag, so an already-agreed state begins with
        // canConfirm false.
        this.canConfirm.set(!agreed.get());
        // For example, agreed true shows the checked drawable on the agree option and the
        // unchecked drawable on the disagree option; agreed false swaps them.
        checkedIcon.set(agreed.get() ? R.drawable.ic_coupon_checkbox_checked : R.drawable.ic_coupon_checkbox_unchecked);
        uncheckedIcon.set(agreed.get() ? R.drawable.ic_coupon_checkbox_unchecked : R.drawable.ic_coupon_checkbox_checked);
        // Only code "5" hides the rule; every other code, including null, leaves it shown.
        if ("5".equals(itemType)) {
            showRule.set(false);
        }
    }

    public void onSelectionChanged(String oldvalue, String nVal) {
    }

    public void onCheckAgree(View view) {
        // Fills the account with the logged-in nickname. Disagreeing later does not clear it.
        userAccount.set(UserLogin.getNick());
        agreed.set(true);
        checkedIcon.set(R.drawable.ic_coupon_checkbox_checked);
        uncheckedIcon.set(R.drawable.ic_coupon_checkbox_unchecked);
        canConfirm.set(false);
    }

    public void onCheckDisagree(View view) {
        agreed.set(false);
        checkedIcon.set(R.drawable.ic_coupon_checkbox_unchecked);
        uncheckedIcon.set(R.drawable.ic_coupon_checkbox_checked);
        canConfirm.set(true);
    }
}
