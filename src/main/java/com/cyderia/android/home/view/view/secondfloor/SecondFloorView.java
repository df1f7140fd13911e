/*
 * Custom LinearLayout that inflates a data-bound layout into itself and hands display data to a
 * view model. Each constructor calls initView, which inflates the layout, creates a
 * SecondFloorViewModel and sets it on the binding. refreshData forwards a SecondFloorInfo to that
 * view model, and leaving the window destroys it.
 */
package com.cyderia.android.home.view.view.secondfloor;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyderia.android.home.R;
import com.cyderia.android.home.data.SecondFloorInfo;
import com.cyderia.android.home.databinding.HomeSecondfloorViewLayoutBinding;
import com.cyderia.android.home.viewmodel.secondfloor.SecondFloorViewModel;

/**
 * 二楼view（双条view）
 */
public class SecondFloorView extends LinearLayout {
    private static final String TAG = "SecondFloorView";

    private SecondFloorViewModel mSecondFloorViewModel;
    private HomeSecondfloorViewLayoutBinding mHomeSecondfloorViewLayoutBinding;


    public SecondFloorView(Context context) {
        super(context);
        initView();
    }

    public SecondFloorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SecondFloorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Inflates with attachToRoot true, so the layout becomes this view's child. Creating the view
     * model here, in every constructor path, means refreshData always finds it set.
     */
    private void initView() {
        mHomeSecondfloorViewLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.home_secondfloor_view_layout, this, true);
        mSecondFloorViewModel = new SecondFloorViewModel(getContext());
        mHomeSecondfloorViewLayoutBinding.setViewModel(mSecondFloorViewModel);
    }

    /**
     * Delegates to the view model built in initView; what the layout shows then comes from the
     * binding that holds that view model.
     */
    public void refreshData(SecondFloorInfo secondFloorInfo) {
        mSecondFloorViewModel.bindInfo(secondFloorInfo);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the view model when the view leaves the window; the null check keeps detach
        // from failing if the field was never assigned.
        if (mSecondFloorViewModel != null) {
            mSecondFloorViewModel.destroy();
        }
    }
}
