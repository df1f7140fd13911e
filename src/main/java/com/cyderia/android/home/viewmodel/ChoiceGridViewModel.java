/*
 * Exposes one topic's answer list and column count to a grid layout; bindTopic replaces the
 * answers wholesale, sets the span and clears the hint, so the same view model can be rebound to
 * another topic.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.home.data.TopicAnswer;
import com.cyderia.android.home.data.TopicInfo;

/**
 * 答案网格的ViewModel
 */
public class ChoiceGridViewModel extends BaseViewModel {
    public ObservableArrayList<TopicAnswer> answers = new ObservableArrayList<>();
    public ObservableInt spanCount = new ObservableInt();
    public ObservableField<String> hint = new ObservableField<>();

    /**
     * 创建即绑定
     */
    public ChoiceGridViewModel(Context context, TopicInfo topic, int spanCount) {
        super(context);
        bindTopic(topic, spanCount);
    }

    public void bindTopic(TopicInfo topic, int spanCount) {
        answers.clear();
        // The topic must be non-null, as its answer list is read directly.
        answers.addAll(topic.getTopicDO().getAnswerList());
        this.spanCount.set(spanCount);
        hint.set(null);
    }
}
