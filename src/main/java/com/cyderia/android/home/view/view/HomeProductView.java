/*
 * Shows a two-column product block under a title linking to an exchange page. init stores the data
 * and title, casts the data to a list of ProductInfo and removes entries that have neither picUrl
 * nor shopName. When the cast fails or nothing remains, it hides the view and returns false.
 * Otherwise it creates the view model with only a context, binds it, supplies the filtered
 * products through replaceProducts, overwrites the title link and binds a title view model.
 * Detaching destroys the product view model.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.blockmsg.TitleInfo;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.viewmodel.HomeProductViewModel;
import com.cyderia.android.home.databinding.HomeProductViewBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeProductView extends LinearLayout {
    private static final int COLUMN = 2;
    private Context mContext;
    private Object mDataObj;
    private TitleInfo mTitleInfo;
    private HomeProductViewBinding mHomeProductViewBinding;
    private HomeProductViewModel mHomeProductViewModel;

    public HomeProductView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 初始化数据绑定
     */
    public boolean init(Object dataObj, TitleInfo titleInfo) {
        // Returns true only when the block is bound; data and title are stored even when it
        // returns false.
        mDataObj = dataObj;
        mTitleInfo = titleInfo;
        List<ProductInfo> mProductInfos = new ArrayList<>();
        try {
            // The cast returns the caller's own list, so the removals below also change the data
            // object passed in.
            mProductInfos = parseJson(mDataObj);
        } catch (Exception e) {
            setVisibility(GONE);
            return false;
        }
        if (null == mProductInfos || mProductInfos.size() == 0) {
            setVisibility(GONE);
            return false;
        }

        // Example: a product with only a picUrl is kept, one with only a shopName is kept, and one
        // with both empty is removed.
        Iterator<ProductInfo> iterator = mProductInfos.iterator();
        while (iterator.hasNext()) {
            ProductInfo info = iterator.next();
            if (TextUtils.isEmpty(info.picUrl) && TextUtils.isEmpty(info.shopName)) {
                iterator.remove();
            }
        }
        if (mProductInfos.size() == 0) {
            setVisibility(GONE);
            return false;
        }

        setVisibility(VISIBLE);
        mHomeProductViewModel = new HomeProductViewModel(mContext);
        mHomeProductViewBinding = HomeProductViewBinding.inflate(LayoutInflater.from(mContext), this, true);
        mHomeProductViewBinding.setViewModel(mHomeProductViewModel);
        // Unlike the other blocks, the products and the column count of 2 reach the view model
        // through replaceProducts after it is bound, not through its constructor.
        mHomeProductViewModel.replaceProducts(mProductInfos, COLUMN);
        // Replaces any existing title link; mTitleInfo must not be null at this point.
        String link = SpmAplus.appendSpmParts("alibwapp://page.bw/main?internal=exchange", "a2126.8415845", "productblock.0");
        mTitleInfo.setTitleLink(link);
        final TitleViewModel titleViewModel = new TitleViewModel(mContext, mTitleInfo);
        mHomeProductViewBinding.setTitleViewModel(titleViewModel);
        return true;
    }

    private List<ProductInfo> parseJson(Object json) {
        return (List<ProductInfo>) json;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHomeProductViewModel != null) {
            mHomeProductViewModel.onDestroy();
        }
    }

}
