/*
 * Binds one ProductInfo to a list cell: image, title, formatted price pieces and shop name. A
 * click logs the list position and opens the confirm route with the product. When no user is
 * logged in, it forces a login first and lets loginCallback finish the navigation. The callback
 * unregisters itself on success, failure or cancel, so it runs at most once for each login
 * attempt.
 */
package com.cyderia.android.exchange.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.product.ProductUtils;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.login.ILoginCallBack;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.widget.spannable.SpannableTextView;

import java.util.List;

public class TmailCardViewModel extends BaseViewModel {

    public ObservableField<String> imageUrl = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableArrayList priceItems = new ObservableArrayList();
    public ObservableField<String> shopName = new ObservableField<>();
    private ProductInfo product;
    /**
     * The list index passed to bindProduct; it is used only for click tracking.
     */
    private int position;

    public TmailCardViewModel(Context context) {
        super(context);
    }

    public void bindProduct(ProductInfo product, int position) {
        this.product = product;
        this.position = position;
        imageUrl.set(product.picUrl);
        title.set(product.title);
        String cash = "0";
        // Only a non-empty, digits-only cash value is converted, by dividing by 100, so "1250"
        // becomes 12.5 before formatting. Values such as "12.5" or "-3" fail isDigitsOnly and show
        // "0".
        if (!TextUtils.isEmpty(product.cash) && TextUtils.isDigitsOnly(product.cash)) {
            cash =  StringUitls.divideToString(Double.valueOf(product.cash), 100);
        }
        String beans = TextUtils.isEmpty(product.beans) ? "0" : product.beans;
        List<SpannableTextView.Piece> pieces = ProductUtils.buildPricePieces(cash, beans);
        // Clearing first makes a rebind of a reused cell replace the old pieces instead of
        // appending to them.
        priceItems.clear();
        priceItems.addAll(pieces);
        shopName.set(product.shopName);
    }

    public void onItemClick(View view) {
        // Clicks that arrive before bindProduct are ignored.
        if (product == null) return;
        BWUsertrack.commitListItemEvent("listitem_exchange_list", position, "id=" + product.exchangeItemId);
        if (UserLogin.isLoggedIn()) {
            String target = "alibwapp://page.bw/exchange/confirm";
            target = SpmAplus.appendSpmParts(target, "a2126.8835744", "tmailcard.0");
            UrlHelper.openUrl(context, target, product, false);
        } else {
            // Navigation resumes in loginCallback.onSuccess once login completes.
            UserLogin.forceLoginWithCallback(loginCallback);
        }
    }

    /**
     * A single final instance, so removeCallBack receives the same object that was registered.
     */
    final ILoginCallBack loginCallback = new ILoginCallBack() {
        @Override
        public void onSuccess() {
            UserLogin.removeCallBack(loginCallback);
            // The product is read when the callback fires, so a cell rebound during login opens
            // the newer product.
            if (product != null) {
                String target = "alibwapp://page.bw/exchange/confirm";
                target = SpmAplus.appendSpmParts(target, "a2126.8835744", "tmailcard.0");
                UrlHelper.openUrl(context, target, product, false);
            }
        }

        @Override
        public void onFailed() {
            UserLogin.removeCallBack(loginCallback);
        }

        @Override
        public void onCancel() {
            UserLogin.removeCallBack(loginCallback);
        }

        // Logout and in-progress notices do nothing and leave the callback registered.
        @Override
        public void onLogout() {

        }

        @Override
        public void isInLogin() {

        }
    };
}
