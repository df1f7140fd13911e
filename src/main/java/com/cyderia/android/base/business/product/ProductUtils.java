/*
 * Builds the styled price strings shown for exchange products, and checks product type codes. The
 * four builders each return an ordered list of spannable pieces: an optional cash group (currency
 * symbol, amount, plus sign), then a gold-bean image and the beans amount. They differ only in the
 * piece class and the colors used. Colors, strings and drawables come from the application
 * context, which each call fetches from GlobalService. isSupportedItemType is used by the list
 * parser to drop products whose type code is not accepted.
 */
package com.cyderia.android.base.business.product;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.cyderia.android.base.R;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.widget.AutoFitSpannabletextView;
import com.cyderia.android.widget.spannable.SpannableTextView;

import java.util.ArrayList;
import java.util.List;

public class ProductUtils {
    /**
     * Returns pieces for SpannableTextView. Example: cash "12" and beans "300" give five pieces: a
     * red currency symbol sized by dpToPx of 8, a red "12", a gray " + ", the gold drawable and a
     * yellow " 300". With cash null or "", the cash group is skipped and only the two bean pieces
     * remain.
     */
    public static List<SpannableTextView.Piece> buildPricePieces(String cash, String beans) {
        List<SpannableTextView.Piece> pieces = new ArrayList<>();
        Context context = GlobalService.getAppContext();
        SpannableTextView.Piece mRmbPiece;
        SpannableTextView.Piece mPricePiece;
        SpannableTextView.Piece mPlusPiece;
        int priceColor = ContextCompat.getColor(context, R.color.color_red);
        // The plus sign is part of the cash group, so a beans-only price never starts with a
        // separator.
        if (!TextUtils.isEmpty(cash)) {
            mRmbPiece = new SpannableTextView.Piece.Builder(context.getString(R.string.rmb_symbol)).textColor(priceColor).textSize(ScreenUtil.dpToPx(context, 8.0F)).build();
            mPricePiece = new SpannableTextView.Piece.Builder(cash).textColor(priceColor).build();
            mPlusPiece = new SpannableTextView.Piece.Builder(" + ").textColor(ContextCompat.getColor(context, R.color.color_gray_3)).build();
            pieces.add(mRmbPiece);
            pieces.add(mPricePiece);
            pieces.add(mPlusPiece);
        }
        SpannableTextView.Piece mGolePiece = new SpannableTextView.Piece.Builder("p").imageResource(R.drawable.ic_beans_banner_gold).build();
        // The leading space separates the amount from the icon. String concatenation turns a null
        // beans value into the text "null".
        SpannableTextView.Piece mBeansPiece = new SpannableTextView.Piece.Builder(" " + beans).textColor(ContextCompat.getColor(context, R.color.color_yellow)).build();
        pieces.add(mGolePiece);
        pieces.add(mBeansPiece);
        return pieces;
    }

    /**
     * Same layout and colors as buildPricePieces, but built with the AutoFitSpannabletextView
     * builder, whose setters are color and drawableResId instead of textColor and imageResource.
     */
    public static List<AutoFitSpannabletextView.Piece> buildAutoFitPricePieces(String cash, String beans) {
        List<AutoFitSpannabletextView.Piece> pieces = new ArrayList<>();
        Context context = GlobalService.getAppContext();
        AutoFitSpannabletextView.Piece mRmbPiece;
        AutoFitSpannabletextView.Piece mPricePiece;
        AutoFitSpannabletextView.Piece mPlusPiece;
        int priceColor = ContextCompat.getColor(context, R.color.color_red);
        if (!TextUtils.isEmpty(cash)) {
            mRmbPiece = new AutoFitSpannabletextView.Piece.Builder(context.getString(R.string.rmb_symbol)).color(priceColor).textSize(ScreenUtil.dpToPx(context, 8.0F)).build();
            mPricePiece = new AutoFitSpannabletextView.Piece.Builder(cash).color(priceColor).build();
            mPlusPiece = new AutoFitSpannabletextView.Piece.Builder(" + ").color(ContextCompat.getColor(context, R.color.color_gray_3)).build();
            pieces.add(mRmbPiece);
            pieces.add(mPricePiece);
            pieces.add(mPlusPiece);
        }
        AutoFitSpannabletextView.Piece mGoldPiece = new AutoFitSpannabletextView.Piece.Builder("p").drawableResId(R.drawable.ic_beans_banner_gold).build();
        AutoFitSpannabletextView.Piece mBeansPiece = new AutoFitSpannabletextView.Piece.Builder(" " + beans).color(ContextCompat.getColor(context, R.color.color_yellow)).build();
        pieces.add(mGoldPiece);
        pieces.add(mBeansPiece);
        return pieces;
    }

    /**
     * In this variant the caller chooses the color of the currency symbol and amount, and the
     * color of the beans text. The plus sign keeps the fixed gray resource color either way.
     */
    public static List<SpannableTextView.Piece> buildColoredPricePieces(String cash, String beans, int priceColor, int beansColor) {
        List<SpannableTextView.Piece> pieces = new ArrayList<>();
        Context context = GlobalService.getAppContext();
        SpannableTextView.Piece mRmbPiece;
        SpannableTextView.Piece mPricePiece;
        SpannableTextView.Piece mPlusPiece;
        if (!TextUtils.isEmpty(cash)) {
            mRmbPiece = new SpannableTextView.Piece.Builder(context.getString(R.string.rmb_symbol)).textColor(priceColor).textSize(ScreenUtil.dpToPx(context, 8.0F)).build();
            mPricePiece = new SpannableTextView.Piece.Builder(cash).textColor(priceColor).build();
            mPlusPiece = new SpannableTextView.Piece.Builder(" + ").textColor(ContextCompat.getColor(context, R.color.color_gray_3)).build();
            pieces.add(mRmbPiece);
            pieces.add(mPricePiece);
            pieces.add(mPlusPiece);
        }
        SpannableTextView.Piece mGolePiece = new SpannableTextView.Piece.Builder("p").imageResource(R.drawable.ic_beans_banner_gold).build();
        SpannableTextView.Piece mBeansPiece = new SpannableTextView.Piece.Builder(" " + beans).textColor(beansColor).build();
        pieces.add(mGolePiece);
        pieces.add(mBeansPiece);
        return pieces;
    }

    /**
     * Returns true only for the eight type codes declared in ProductInfo ("0" to "6" and "10").
     * Null and any other code, such as "7", give false. The null check comes first, so equals is
     * never called on null.
     */
    public static boolean isSupportedItemType(String itemType) {
        return itemType != null
                && (itemType.equals(ProductInfo.TYPE_FLOW)
                || itemType.equals(ProductInfo.TYPE_PRODUCT)
                || itemType.equals(ProductInfo.TYPE_RECHARGE)
                || itemType.equals(ProductInfo.TYPE_TMAIL_CARD)
                || itemType.equals(ProductInfo.TYPE_YOUKU)
                || itemType.equals(ProductInfo.TYPE_TMALL_COUPON)
                || TextUtils.equals(itemType, ProductInfo.TYPE_TAKEOUT_COUPON)
                || itemType.equals(ProductInfo.TYPE_PEAK));
    }

    /**
     * In this variant every text piece, the plus sign included, uses one fixed color parsed from a
     * hex string, and the icon is the alpha version of the gold-bean drawable.
     */
    public static List<SpannableTextView.Piece> buildTranslucentPricePieces(String cash, String beans) {
        List<SpannableTextView.Piece> pieces = new ArrayList<>();
        Context context = GlobalService.getAppContext();
        SpannableTextView.Piece mRmbPiece;
        SpannableTextView.Piece mPricePiece;
        SpannableTextView.Piece mPlusPiece;
        int color = Color.parseColor("#66000000");
        if (!TextUtils.isEmpty(cash)) {
            mRmbPiece = new SpannableTextView.Piece.Builder(context.getString(R.string.rmb_symbol)).textColor(color).textSize(ScreenUtil.dpToPx(context, 8.0F)).build();
            mPricePiece = new SpannableTextView.Piece.Builder(cash).textColor(color).build();
            mPlusPiece = new SpannableTextView.Piece.Builder(" + ").textColor(color).build();
            pieces.add(mRmbPiece);
            pieces.add(mPricePiece);
            pieces.add(mPlusPiece);
        }
        SpannableTextView.Piece mGolePiece = new SpannableTextView.Piece.Builder("ap").imageResource(R.drawable.ic_beans_banner_gold_alpha).build();
        SpannableTextView.Piece mBeansPiece = new SpannableTextView.Piece.Builder(" " + beans).textColor(color).build();
        pieces.add(mGolePiece);
        pieces.add(mBeansPiece);
        return pieces;
    }
}
