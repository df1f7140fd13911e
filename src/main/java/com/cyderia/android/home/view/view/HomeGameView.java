/*
 * Shows a five-column game grid with a title and a bottom bar that can expand the grid. The
 * constructor stores the raw data and title. init casts the data to a list of ImgInfo, hides the
 * view and returns false on a failed cast or an empty list, and otherwise builds three view
 * models: grid, title and bottom bar. The bottom bar receives the grid's container view from the
 * binding, so it is built after inflation. Detaching destroys whichever of the three exist.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyderia.android.base.blockmsg.TitleInfo;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.home.databinding.HomeGameViewBinding;
import com.cyderia.android.home.viewmodel.ExpandedBlockBottomViewModel;
import com.cyderia.android.home.viewmodel.HomeGameViewModel;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeGameView extends LinearLayout {
    private static final int COLUMN = 5;
    private Context mContext;
    private Object mDataObj;

    private TitleInfo mTitleInfo;
    private HomeGameViewBinding mHomeGameViewBinding;
    private HomeGameViewModel mHomeGameViewModel;
    private TitleViewModel mTitleViewModel;
    private ExpandedBlockBottomViewModel mBlockBottomViewModel;

    public HomeGameView(Context context, Object dataObj, TitleInfo titleInfo) {
        super(context);
        mContext = context;
        mDataObj = dataObj;
        mTitleInfo = titleInfo;
    }

    /**
     * Returns true only when all three view models are bound; on false the view is GONE and every
     * view model field stays null.
     */
    public boolean init() {
        List<ImgInfo> imgInfos = new ArrayList<>();
        try {
            imgInfos = parse(mDataObj);
        } catch (Exception e) {
            setVisibility(GONE);
            return false;
        }
        if (null == imgInfos || imgInfos.size() == 0) {
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);
        mHomeGameViewModel = new HomeGameViewModel(mContext, imgInfos, COLUMN);
        mHomeGameViewBinding = HomeGameViewBinding.inflate(LayoutInflater.from(mContext), this, true);
        mHomeGameViewBinding.setViewModel(mHomeGameViewModel);
        mTitleViewModel = new TitleViewModel(mContext, mTitleInfo);
        mHomeGameViewBinding.setTitleViewModel(mTitleViewModel);
        // Expandable only when there are more than two rows of games
        mBlockBottomViewModel = new ExpandedBlockBottomViewModel(mContext, imgInfos.size() > COLUMN * 2, mHomeGameViewBinding.gameContainer);
        // With 11 games, 11 > 5 * 2, so the bottom bar is built as expandable; with exactly 10, it
        // is not.
        mHomeGameViewBinding.setBlockBottomViewModel(mBlockBottomViewModel);
        return true;
    }

    private List<ImgInfo> parse(Object dataObj) {
        return (List<ImgInfo>) dataObj;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHomeGameViewModel != null) {
            mHomeGameViewModel.onDestroy();
        }
        if (mTitleViewModel != null) {
            mTitleViewModel.onDestroy();
        }
        if (mBlockBottomViewModel != null) {
            mBlockBottomViewModel.onDestroy();
        }
    }
}
