/*
 * Shows a topic block with a title bar when the data object is a TopicInfo whose topic has a URL
 * or a title. init validates the data, then creates the title and topic view models and binds them
 * to a layout inflated into this view. Any invalid input hides the view with GONE and returns
 * false. Both view models are released when the view leaves the window.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cyderia.android.base.blockmsg.TitleInfo;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.home.data.TopicInfo;
import com.cyderia.android.home.databinding.HomeSubjectViewBinding;
import com.cyderia.android.home.viewmodel.HomeSubjectViewModel;

public class HomeSubjectView extends RelativeLayout {
    private Context mContext;
    private Object mDataObj;
    private TitleInfo mTitleInfo;

    private HomeSubjectViewBinding mHomeSubjectViewBinding;
    private HomeSubjectViewModel mHomeSubjectViewModel;
    private TitleViewModel mTitleViewModel;

    /**
     * Shows the block when at least one of the topic's URL and title is non-empty; e.g. an empty
     * URL with a title set still shows, while both empty returns false with the view GONE.
     */
    public boolean init(Object dataObj, TitleInfo titleInfo) {
        mDataObj = dataObj;
        mTitleInfo = titleInfo;
        TopicInfo topicInfo = new TopicInfo();
        try {
            topicInfo = parse(mDataObj);
        } catch (Exception e) {
            setVisibility(GONE);
            return false;
        }
        if (topicInfo != null && topicInfo.getTopicDO() != null) {

            if (TextUtils.isEmpty(topicInfo.getTopicDO().getUrl()) && TextUtils.isEmpty(topicInfo.getTopicDO().getTitle())) {
                setVisibility(GONE);
                return false;
            } else {
                setVisibility(VISIBLE);
            }

            mTitleViewModel = new TitleViewModel(mContext, mTitleInfo);
            mHomeSubjectViewModel = new HomeSubjectViewModel(mContext, topicInfo);
            mHomeSubjectViewBinding = HomeSubjectViewBinding.inflate(LayoutInflater.from(mContext), this, true);
            mHomeSubjectViewBinding.setViewModel(mHomeSubjectViewModel);
            mHomeSubjectViewBinding.setTitleViewModel(mTitleViewModel);
            return true;
        } else {
            setVisibility(GONE);
            return false;
        }
    }

    /**
     * Only a cast: a non-TopicInfo throws ClassCastException, which init catches and treats as no
     * data.
     */
    private TopicInfo parse(Object dataObj) {
        return (TopicInfo)dataObj;
    }

    public HomeSubjectView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHomeSubjectViewModel != null) {
            mHomeSubjectViewModel.onDestroy();
        }
        if (mTitleViewModel != null) {
            mTitleViewModel.onDestroy();
        }
    }
}
