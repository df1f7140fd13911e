/*
 * Shows a titled list of guess topics built from a data object that should be a List of TopicInfo.
 * The constructor only stores its inputs, and init must then run. init hides the view and returns
 * false when the data can't be cast or is empty. Otherwise it inflates the binding with a list
 * model and a title model that carries a fixed link and tracking info. Detach destroys both
 * models.
 */
package com.cyderia.android.home.view.view.guess;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.blockmsg.TitleInfo;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.home.data.TopicInfo;
import com.cyderia.android.home.databinding.HomeGuessListViewBinding;
import com.cyderia.android.home.viewmodel.HomeGuessListViewModel;

import java.util.ArrayList;
import java.util.List;

public class HomeGuessListView extends LinearLayout {
    private HomeGuessListViewModel mHomeGuessListViewModel;
    private HomeGuessListViewBinding mHomeGuessListViewBinding;

    private TitleViewModel mTitleViewModel;

    private Context   mContext;
    private Object    mDataObj;
    private TitleInfo mTitleInfo;

    /**
     * dataObj and titleInfo are stored as given; titleInfo must be non-null before init runs.
     */
    public HomeGuessListView(Context context, Object dataObj, TitleInfo titleInfo) {
        super(context);
        mContext = context;
        mDataObj = dataObj;
        mTitleInfo = titleInfo;
    }

    /**
     * Returns true only when the topics were bound, so the caller can tell whether this view has
     * content.
     */
    public boolean init(){
        List<TopicInfo> topics = new ArrayList<>();
        // Only a data object that is not a List fails here, with a ClassCastException; element
        // types are not checked by the cast.
        try {
            topics = parseJson(mDataObj);
        } catch (Exception e){
            setVisibility(GONE);
            return false;
        }

        if (topics == null || topics.size() == 0) {
            setVisibility(GONE);
            return false;
        }
        if (topics.size() == 0){
            setVisibility(GONE);
            return false;
        } else {
            setVisibility(VISIBLE);
        }

        mHomeGuessListViewModel = new HomeGuessListViewModel(mContext, topics);
        mHomeGuessListViewBinding = HomeGuessListViewBinding.inflate(LayoutInflater.from(mContext), this, true);
        mHomeGuessListViewBinding.setViewModel(mHomeGuessListViewModel);

        // Sets the link on the caller's TitleInfo itself, so the change is shared with the caller.
        mTitleInfo.setTitleLink("alibwapp://page.bw/tab/guess");

        mTitleViewModel = new TitleViewModel(mContext, mTitleInfo);
        // Tracking info the title model stores under the key "more".
        SpmAplus.GoldInfo goldInfo = new SpmAplus.GoldInfo(
                "/lottery.home.guess_more",
                "CLK",
                "",
                "H1480571953",
                "a2126.8415845.0.0.guessblock.0");
        mTitleViewModel.addGoldInfo("more", goldInfo);

        mHomeGuessListViewBinding.setTitleViewModel(mTitleViewModel);

        return true;
    }

    /**
     * Unchecked cast: a null stays null and is hidden by init, and wrong element types would fail
     * only when an element is read.
     */
    private List<TopicInfo> parseJson(Object topicJosn){
        return (List<TopicInfo>) topicJosn;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHomeGuessListViewModel != null) {
            mHomeGuessListViewModel.onDestroy();
        }

        if (mTitleViewModel != null) {
            mTitleViewModel.onDestroy();
        }
    }
}
