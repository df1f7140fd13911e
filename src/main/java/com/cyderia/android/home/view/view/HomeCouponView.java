/*
 * Shows a two-column block of coupons under a title whose link points to a coupon page. init casts
 * the stored data object to a list of CouponInfoHolder and drops every entry that has neither a
 * picture URL nor text, or has no coupon info. If nothing remains, or the cast fails, the view
 * goes GONE and init returns false. Otherwise it binds a coupon view model and a title view model
 * whose link is overwritten first. Detaching destroys the coupon view model.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.blockmsg.TitleInfo;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.home.data.CouponInfoHolder;
import com.cyderia.android.home.databinding.HomeCouponViewBinding;
import com.cyderia.android.home.viewmodel.HomeCouponViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeCouponView extends LinearLayout {
    private static final int COLUMN = 2;
    private Context mContext;
    private Object mDataObj;
    private TitleInfo mTitleInfo;
    private HomeCouponViewBinding mHomeCouponViewBinding;
    private HomeCouponViewModel mHomeCouponViewModel;

    public HomeCouponView(Context context, Object dataObj, TitleInfo titleInfo) {
        super(context);
        mContext = context;
        mDataObj = dataObj;
        mTitleInfo = titleInfo;
    }

    public boolean init() {
        List<CouponInfoHolder> mCouponInfos = new ArrayList<>();
        try {
            // The cast returns the same list object that was passed in, so the filtering below
            // removes entries from the caller's list as well.
            mCouponInfos = parseJson(mDataObj);
        } catch (Exception e) {
            setVisibility(GONE);
            return false;
        }
        if (null == mCouponInfos || mCouponInfos.size() == 0) {
            setVisibility(GONE);
            return false;
        }

        // Example: a holder with a picture URL and coupon info is kept; one with text but null
        // coupon info is removed; one with neither picture nor text is removed. That leaves one
        // entry.
        Iterator<CouponInfoHolder> iterator = mCouponInfos.iterator();
        while (iterator.hasNext()) {
            CouponInfoHolder info = iterator.next();
            if ((TextUtils.isEmpty(info.getPicUrl()) && TextUtils.isEmpty(info.getText())) || info.getCouponInfo() == null) {
                iterator.remove();
            }
        }
        if (mCouponInfos.size() == 0) {
            setVisibility(GONE);
            return false;
        }

        setVisibility(VISIBLE);
        mHomeCouponViewModel = new HomeCouponViewModel(mContext, mCouponInfos, COLUMN);
        mHomeCouponViewBinding = HomeCouponViewBinding.inflate(LayoutInflater.from(mContext), this, true);
        mHomeCouponViewBinding.setViewModel(mHomeCouponViewModel);
        // Any link already in mTitleInfo is replaced by the result of SpmAplus.appendSpmParts.
        // mTitleInfo must not be null here.
        String link = SpmAplus.appendSpmParts("alibwapp://page.bw/coupon/buycenter", "a2126.8415845", "couponblock.0");
        mTitleInfo.setTitleLink(link);
        final TitleViewModel titleViewModel = new TitleViewModel(mContext, mTitleInfo);
        mHomeCouponViewBinding.setTitleViewModel(titleViewModel);
        return true;
    }

    private List<CouponInfoHolder> parseJson(Object json) {
        return (List<CouponInfoHolder>) json;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHomeCouponViewModel != null) {
            mHomeCouponViewModel.onDestroy();
        }
    }

}
