/*
 * Exposes the home guessing-topic list as an observable list for data binding, filled at
 * construction and replaced by refreshTopics.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.home.data.TopicInfo;

import java.util.List;

public class HomeGuessListViewModel extends BaseViewModel {
    //竞猜主题列表
    public ObservableArrayList<TopicInfo> topics;

    public HomeGuessListViewModel(Context context, List<TopicInfo> topicList) {
        super(context);

        topics = new ObservableArrayList<>();

        refreshTopics(topicList);
    }

    /**
     * Replaces the whole list; a null topicList would fail in addAll after the list is already
     * cleared.
     */
    public void refreshTopics(List<TopicInfo> topicList) {
        topics.clear();
        topics.addAll(topicList);
    }

}
