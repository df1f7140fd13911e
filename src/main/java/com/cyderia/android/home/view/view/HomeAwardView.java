/*
 * Builds a list block of ImgInfo items with a title and a bottom link, from a raw data object
 * given at construction. Nothing is inflated until init runs: init validates the data, hides this
 * view and returns false on failure, or inflates the binding and attaches the award, title and
 * bottom view models and returns true. On detach, the award view model is destroyed if init had
 * created it.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyderia.android.base.blockmsg.TitleInfo;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.home.databinding.HomeAwardViewBinding;
import com.cyderia.android.home.viewmodel.BlockBottomViewModel;
import com.cyderia.android.home.viewmodel.HomeAwardViewModel;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖公告Block
 */
public class HomeAwardView extends LinearLayout{

    /**
     * Column count handed to HomeAwardViewModel for laying out the items.
     */
    private static final int COLUMNS = 5;
    private Context mContext;
    private Object mDataObj;
    private TitleInfo mTitleInfo;

    private HomeAwardViewModel mHomeAwardViewModel;
    private HomeAwardViewBinding mHomeAwardViewBinding;

    public HomeAwardView(Context context, Object dataObj, TitleInfo titleInfo){
        super(context);
        mContext = context;
        mDataObj = dataObj;
        mTitleInfo = titleInfo;
    }

    public boolean init(){
        List<ImgInfo> homeAwardInfos = new ArrayList<ImgInfo>();
        // An exception thrown by parse, such as a data object that is not a List, hides the block
        // instead of propagating.
        try{
            homeAwardInfos = parse(mDataObj);
        }catch (Exception e){
            setVisibility(GONE);
            return false;
        }
        // parse returns null for both a null and an empty list, so either case hides the block.
        if(homeAwardInfos == null){
            setVisibility(GONE);
            return false;
        }else {
            setVisibility(VISIBLE);
        }
        mHomeAwardViewModel = new HomeAwardViewModel(mContext, homeAwardInfos, COLUMNS);
        // Inflation happens only after the data has passed the checks, so a false result leaves
        // this view with no children.
        mHomeAwardViewBinding = HomeAwardViewBinding.inflate(LayoutInflater.from(mContext), this, true);
        mHomeAwardViewBinding.setAwardViewModel(mHomeAwardViewModel);
        TitleViewModel titleViewModel = new TitleViewModel(mContext, mTitleInfo);
        mHomeAwardViewBinding.setTitleViewModel(titleViewModel);

        // The bottom view model gets the link label, the page route it opens and a string
        // identifier for the button.
        BlockBottomViewModel blockBottomViewModel = new BlockBottomViewModel(mContext, "更多开奖公告", "alibwapp://page.bw/award/list", "btn_home_award_list");
        mHomeAwardViewBinding.setBottomViewModel(blockBottomViewModel);
        return true;
    }

    /**
     * 空列表视为无数据，返回null
     */
    private List<ImgInfo> parse(Object dataObj){
        // Unchecked cast: a non-List object throws ClassCastException here, but wrong element
        // types are not detected until the items are used.
        List<ImgInfo> arr = (List<ImgInfo>) dataObj;
        if(arr==null || arr.size() <= 0) {
            return null;
        }
        return arr;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null when init never succeeded, so there is nothing to destroy.
        if(mHomeAwardViewModel != null){
            mHomeAwardViewModel.onDestroy();
        }
    }
}
