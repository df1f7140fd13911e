/*
 * Shows a three-column grid of image entries under a title, built only when init succeeds. The
 * constructor only stores the raw data object and the title. init casts the data to a list of
 * ImgInfo, hides the view and returns false when the cast throws or the list is null or empty, and
 * otherwise inflates the binding, binds a grid view model and a title view model, then sets its
 * own height from the screen width. setLayoutHeight is a static helper that changes a view's
 * height according to its parent's layout type. Detaching destroys the grid view model.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyderia.android.base.blockmsg.TitleInfo;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.home.databinding.HomeCategoryViewBinding;
import com.cyderia.android.home.viewmodel.HomeCategoryViewModel;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeCategoryView extends LinearLayout {
    private static final int COLUMN = 3;
    private Context mContext;
    private Object mDataObj;
    private TitleInfo mTitleInfo;
    private HomeCategoryViewBinding mHomeCategoryViewBinding;
    private HomeCategoryViewModel mHomeCategoryViewModel;

    public HomeCategoryView(Context context, Object dataObj, TitleInfo titleInfo) {
        super(context);
        mContext = context;
        mDataObj = dataObj;
        mTitleInfo = titleInfo;
    }

    /**
     * Returns true only after the layout is inflated and bound; on false the view is GONE and no
     * binding or view model exists.
     */
    public boolean init() {
        List<ImgInfo> imgInfos = new ArrayList<>();
        try {
            // The generic cast checks only that the object is a List, because of type erasure;
            // element types are not checked here. A non-List object throws ClassCastException,
            // which is caught below.
            imgInfos = parse(mDataObj);
        } catch (Exception e) {
            setVisibility(GONE);
            return false;
        }
        if (null == imgInfos || imgInfos.size() ==0){
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);
        mHomeCategoryViewModel = new HomeCategoryViewModel(mContext, imgInfos, COLUMN);
        mHomeCategoryViewBinding = HomeCategoryViewBinding.inflate(LayoutInflater.from(mContext), this, true);
        mHomeCategoryViewBinding.setViewModel(mHomeCategoryViewModel);
        final TitleViewModel titleViewModel = new TitleViewModel(mContext, mTitleInfo);
        mHomeCategoryViewBinding.setTitleViewModel(titleViewModel);

        // Integer division: a 1080-pixel-wide screen gives 1080 / 3 = 360, then 360 / 2 = 180
        // pixels of height.
        int h = getResources().getDisplayMetrics().widthPixels / COLUMN / 2;
        // This has an effect only if the view already has a parent. With no parent, none of the
        // instanceof checks match and the height stays unchanged.
        setLayoutHeight(this, h);

        return true;
    }

    private List<ImgInfo> parse(Object dataObj) {
        return (List<ImgInfo>) dataObj;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHomeCategoryViewModel != null) {
            mHomeCategoryViewModel.onDestroy();
        }
    }

    /**
     * Handles only FrameLayout, RelativeLayout and LinearLayout parents. Any other parent leaves
     * the layout params untouched. Each branch assumes the view's layout params match its parent's
     * type.
     */
    public static void setLayoutHeight(View tabLayout, int height) {
        ViewGroup.LayoutParams layoutParams;
        if (tabLayout.getParent() instanceof FrameLayout) {
            layoutParams = (FrameLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.height = height;
            tabLayout.setLayoutParams(layoutParams);
            tabLayout.requestLayout();
        } else if ((tabLayout.getParent() instanceof RelativeLayout)) {
            layoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.height = height;
            tabLayout.setLayoutParams(layoutParams);
            tabLayout.requestLayout();
        } else if ((tabLayout.getParent() instanceof LinearLayout)) {
            layoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.height = height;
            tabLayout.setLayoutParams(layoutParams);
            tabLayout.requestLayout();
        }
    }
}
