/*
 * Builds the home banner that tells the user how many beans are frozen in pending exchanges, and
 * opens the order page when it is tapped. refreshPieces rebuilds the observable list of styled
 * text pieces that a SpannableTextView binds to. onOrderClick chooses how to open the same
 * order-page H5 URL, based on whether the Taobao client is installed.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.home.R;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.spannable.SpannableTextView;

/**
 * <p/>
 * 首页冻结豆子提示栏:"您有[豆子图标]N正在兑换商品".
 * <p/>
 * 点击事件: 如果有淘宝客户端,跳转到淘宝订单页,否则用URL打开订单页
 */


public class HomeFreezeBeanWindowViewModel extends BaseViewModel {

    /**
     * Bound list rendered in order; refreshPieces clears it and refills it with the same four
     * cached piece objects.
     */
    public ObservableArrayList<SpannableTextView.Piece> pieces;
    private SpannableTextView.Piece prefixPiece;
    private SpannableTextView.Piece beanIconPiece;
    private SpannableTextView.Piece countPiece;
    private SpannableTextView.Piece suffixPiece;

    /**
     * The context must also implement ILocalEventService, or the cast in the super call throws
     * ClassCastException.
     */
    public HomeFreezeBeanWindowViewModel(Context context) {
        super(context, (ILocalEventService) context);

        pieces = new ObservableArrayList<>();
    }

    /**
     * 查看淘宝订单
     */
    public void onOrderClick(View view) {
        // Both branches open the URL configured under "tbOrderPage"; only the opening mechanism
        // differs.
        final String tbPackageName = "com.taobao.taobao";
        if (Utils.isPackageInstalled(tbPackageName, context.getPackageManager())) {
            // 本地安装了淘宝客户端
            Utils.openTaobao(context, EnvConfig.getEnv().getH5Url("tbOrderPage"));
        } else {
            // 本地未安装淘宝客户端
            UrlHelper.openUrl(view.getContext(), EnvConfig.getEnv().getH5Url("tbOrderPage"));
        }
    }

    /**
     * Builds each piece lazily on the first call and reuses it afterwards. On later calls only the
     * count piece's text changes. For count 5 the list becomes "您有", bean icon, "5", "正在兑换商品".
     */
    public void refreshPieces(int count) {
        pieces.clear();
        // Prefix and suffix share the 12dp size and home_dark_black color; only the count uses
        // neverlose_dark_yellow.
        if (prefixPiece == null) {
            prefixPiece = new SpannableTextView.Piece.Builder("您有")
                    .textSize(ScreenUtil.dpToPx(context, 12.0F)).textColor(ContextCompat
                            .getColor(context, R.color.home_dark_black)).build();
        }
        if (beanIconPiece == null) {
            beanIconPiece = new SpannableTextView.Piece.Builder(
                    "p").imageResource(com.cyderia.android.base.R.drawable.ic_beans_banner_gold).build();
        }
        if (countPiece == null) {
            countPiece = new SpannableTextView.Piece.Builder(String.valueOf(count))
                    .textSize(ScreenUtil.dpToPx(context, 12.0F)).textColor(ContextCompat
                            .getColor(context, R.color.neverlose_dark_yellow)).build();
        } else {
            // Updates the text in place because the cached piece keeps its size and color from the
            // first build.
            countPiece.setText(String.valueOf(count));
        }
        if (suffixPiece == null) {
            suffixPiece = new SpannableTextView.Piece.Builder(String.valueOf("正在兑换商品"))
                    .textSize(ScreenUtil.dpToPx(context, 12.0F))
                    .textColor(ContextCompat.getColor(context, R.color.home_dark_black)).build();
        }
        pieces.add(prefixPiece);
        pieces.add(beanIconPiece);
        pieces.add(countPiece);
        pieces.add(suffixPiece);
    }
}
