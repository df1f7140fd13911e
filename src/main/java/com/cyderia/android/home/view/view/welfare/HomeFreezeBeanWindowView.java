/*
 * Overlay view that shows a data-bound freeze-bean panel at a given spot inside a host container
 * and removes itself on close. Construction inflates the layout into this RelativeLayout and
 * attaches a HomeFreezeBeanWindowViewModel. showFreezeBeanWindow updates the piece count, adds
 * this view to the host, then puts the vertical offset on this view and the horizontal offset on
 * the inner layout root. closeFreezeBeanWindow detaches the view from whatever parent it has.
 */
package com.cyderia.android.home.view.view.welfare;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.HomeFreezeBeanWindowBinding;
import com.cyderia.android.home.viewmodel.HomeFreezeBeanWindowViewModel;

public class HomeFreezeBeanWindowView extends RelativeLayout{

    private static final String TAG = "HomeFreezeBeanWindowView";

    private HomeFreezeBeanWindowBinding mHomeFreezeBeanWindowBinding;
    private HomeFreezeBeanWindowViewModel mHomeFreezeBeanWindowViewModel;

    public HomeFreezeBeanWindowView(Context context) {
        super(context);
        initDataBinding();
    }

    public HomeFreezeBeanWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDataBinding();
    }

    public HomeFreezeBeanWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDataBinding();
    }

    private void initDataBinding(){
        // Inflated with attachToRoot true, so the layout's root (the freeze bean layout) is a
        // child of this view.
        mHomeFreezeBeanWindowBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.home_freeze_bean_window,this,true);
        mHomeFreezeBeanWindowViewModel = new HomeFreezeBeanWindowViewModel(getContext());
        mHomeFreezeBeanWindowBinding.setViewModel(mHomeFreezeBeanWindowViewModel);
    }


    /**
     * contentView must be a ViewGroup, and this view must have no parent yet, since addView throws
     * for a child that already has one. The params are read only after addView, because the host
     * assigns them then. The cast expects RelativeLayout-compatible params from the host.
     */
    public void showFreezeBeanWindow(View contentView, int topMarginDistance, int leftMarginDistance, int rawPiece){
        mHomeFreezeBeanWindowViewModel.refreshPieces(rawPiece);
        ((ViewGroup)contentView).addView(this);
        LayoutParams viewLayoutParams = (LayoutParams) getLayoutParams();
        ViewGroup.MarginLayoutParams freezeBeanLayoutParams = (ViewGroup.MarginLayoutParams) mHomeFreezeBeanWindowBinding.getRoot().getLayoutParams();
        //设置上下左右坐标
        viewLayoutParams.topMargin = topMarginDistance;
        // Top margin goes on this view and left margin on the inner root. For example, (120, 40)
        // places the panel 120px below the host's top and 40px in from this view's left edge.
        freezeBeanLayoutParams.leftMargin = leftMarginDistance;
        // Setting the params again makes the changed margins take effect in the next layout pass.
        setLayoutParams(viewLayoutParams);
        mHomeFreezeBeanWindowBinding.getRoot().setLayoutParams(freezeBeanLayoutParams);
    }


    /**
     * 关闭视图
     */
    public void closeFreezeBeanWindow(){
        // Uses the current parent rather than the host given to show, and does nothing when the
        // view is not attached to any parent.
        final ViewGroup viewGroup = (ViewGroup)getParent();
        if(viewGroup!=null){
            viewGroup.removeView(this);
        }
    }
}
