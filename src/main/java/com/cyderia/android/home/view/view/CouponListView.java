/*
 * Shows a list of coupons as plain child views stacked vertically, with no recycling. initView
 * turns each CouponInfoHolder into its CouponInfo, registers that type with a selector choosing
 * between two view creators by couponStyle, fills an EasyViewAdapter and then copies the adapter's
 * views into this layout. The adapter observer callbacks keep the children in step: a data change
 * rebuilds them all, inserts and removals mirror the given position, and the item-change callbacks
 * do nothing.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.easyadapter.EasyViewAdapter;
import com.alibaba.android.easyadapter.binder.IViewBinder;
import com.alibaba.android.easyadapter.binder.IViewCreator;
import com.alibaba.android.easyadapter.binder.IViewCreatorSelector;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.business.coupon.listitem.CouponListItemViewHolder;
import com.cyderia.android.base.business.coupon.listitem.YoukuCouponListItemViewHolder;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.CouponInfoHolder;
import com.cyderia.android.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CouponListView extends LinearLayout implements EasyViewAdapter.AdapterDataObserver{
    /**
     * Set by every constructor; both creators inflate their layouts with it.
     */
    private Context mContext;
    private EasyViewAdapter mAdapter;

    /**
     * Creator for style "1" coupons; the holder is stored under the adapter's binder tag key.
     */
    final IViewCreator couponCreator = new IViewCreator() {
        @Override
        public View createView(ViewGroup parent, LayoutInflater inflater, Map viewTreeObserver) {
            // Inflated with no parent, so the view has no layout params until addAllViews supplies
            // LinearLayout ones; the holder is stored under the tag key the adapter's binder
            // reads.
            View view = View.inflate(mContext, R.layout.coupon_list_item, null);
            view.setTag(IViewBinder.TAG_BINDER_KEY, new CouponListItemViewHolder(view));
            return view;
        }
    };

    /**
     * Creator for style "2" coupons, built the same way with its own layout and holder class.
     */
    final IViewCreator youkuCreator = new IViewCreator() {
        @Override
        public View createView(ViewGroup parent, LayoutInflater inflater, Map viewTreeObserver) {
            View view = View.inflate(mContext, R.layout.youku_coupon_list_item, null );
            view.setTag(IViewBinder.TAG_BINDER_KEY, new YoukuCouponListItemViewHolder(view));
            return view;
        }
    };

    /**
     * Each creator is an anonymous class with its own Class object, so returning getClass() tells
     * the adapter which of the creators registered in initView to use.
     */
    IViewCreatorSelector viewCreatorSelector = new IViewCreatorSelector() {
        @Override
        public Class getViewCreatorClass(Object item, int index) {
            return selectCreatorClass((CouponInfo)item, index);
        }

        /**
         * 根据不同的券类型，返回不同的view creator.
         */
        public Class<?> selectCreatorClass(CouponInfo info, int type) {
            // The style is trimmed before comparing, so " 1 " counts as "1"; any style other than
            // "1" or "2" yields null.
            if ("1".equals(info.couponStyle.trim())) {
                return couponCreator.getClass();
            } else if ("2".equals(info.couponStyle.trim())) {
                return youkuCreator.getClass();
            }
            return null;
        }
    };


    public CouponListView(Context context) {
        super(context);
        mContext = context;
    }

    public CouponListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CouponListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * An empty dataList leaves the layout with no children.
     */
    public void initView(List<CouponInfoHolder> dataList, int columns) {
        setOrientation(VERTICAL);
        mAdapter = new EasyViewAdapter(mContext);

        List<CouponInfo> data = new ArrayList<>();
        for (CouponInfoHolder holder : dataList) {
            CouponInfo information = holder.getCouponInfo();
            // Writes the holder's picture URL into productImgUrl of the object getCouponInfo
            // returns before it is handed to the adapter.
            information.productImgUrl = holder.getPicUrl();
            data.add(information);
        }

        // The type must be registered before addAll so each added item can be matched to a
        // creator.
        mAdapter.addItemType(CouponInfo.class, viewCreatorSelector, couponCreator, youkuCreator);

        // Clearing first means a repeated initView replaces the items instead of adding to them.
        mAdapter.clear();
        mAdapter.addAll(data);

        addAllViews();
    }

    private void addAllViews() {
        // Removing the old children first keeps a rebuild from showing each view twice.
        removeAllViews();
        List<View> views = mAdapter.getViews();
        int len = views.size();
        for (int i = 0; i < len; i++) {
            View view = views.get(i);
            // Each child gets its own params: full width, wrapped height and an 8 dp bottom margin
            // converted to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = ScreenUtil.dpToPx(mContext, 8.0f);
            addView(view, params);
        }
    }

    @Override
    public void onDataChanged() {
        // A whole data change rebuilds every child from the adapter's current views.
        addAllViews();
    }

    @Override
    public void onItemChanged() {

    }

    @Override
    public void onItemChanged(int position) {

    }

    @Override
    public void onItemInserted(int position) {
        // The new view is placed at the same index as the item in the adapter, without the margin
        // params addAllViews uses.
        addView(mAdapter.getView(position), position);
    }

    @Override
    public void onItemRemoved(int position) {
        // Removes the child at the item's index, which relies on children matching adapter
        // positions one to one.
        removeViewAt(position);
    }
}
