/*
 * Shows a two-column image block under a title. Unlike the constructor-fed blocks, it receives its
 * data object and title through init. init casts the data to a list of ImgInfo, hides the view and
 * returns false when the cast throws or the list is empty, and otherwise binds a grid view model
 * and a title view model. Detaching destroys the grid view model.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyderia.android.base.blockmsg.TitleInfo;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.home.databinding.HomeEarnViewBinding;
import com.cyderia.android.home.viewmodel.HomeEarnViewModel;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeEarnView extends LinearLayout {
    private static final int COLUMN = 2;
    private Context mContext;
    private Object mDataObj;
    private TitleInfo mTitleInfo;
    private HomeEarnViewBinding mHomeEarnViewBinding;
    private HomeEarnViewModel mHomeEarnViewModel;

    public HomeEarnView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The data and title are stored before parsing, so they are kept even when init returns false.
     */
    public boolean init(Object dataObj, TitleInfo titleInfo) {
        mDataObj = dataObj;
        mTitleInfo = titleInfo;
        List<ImgInfo> imgInfos = new ArrayList<>();
        try {
            // Only the List type is checked by this cast; a non-List object throws
            // ClassCastException, which is caught.
            imgInfos = parse(dataObj);
        } catch (Exception e) {
            setVisibility(GONE);
            return false;
        }
        if (null == imgInfos || imgInfos.size() ==0){
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);
        mHomeEarnViewModel = new HomeEarnViewModel(mContext, imgInfos, COLUMN);
        mHomeEarnViewBinding = HomeEarnViewBinding.inflate(LayoutInflater.from(mContext), this, true);
        mHomeEarnViewBinding.setViewModel(mHomeEarnViewModel);
        final TitleViewModel titleViewModel = new TitleViewModel(mContext, mTitleInfo);
        mHomeEarnViewBinding.setTitleViewModel(titleViewModel);
        return true;
    }

    private List<ImgInfo> parse(Object dataObj) {
        return (List<ImgInfo>) dataObj;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHomeEarnViewModel != null) {
            mHomeEarnViewModel.onDestroy();
        }
    }

}
