/*
 * Shows one guessing-topic card on the home page and opens the topic's H5 page when it is tapped.
 * bindTopic fills the observable label, title and image URL from the topic's data object.
 * onEnterClick records a tracking event and builds the topic URL from the configured "guessTopic"
 * H5 address plus the topic id.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.home.data.TopicInfo;

/**
 * 首页竞猜专题视图模型
 * 显示专题标签、标题和图片,点击后跳转到专题H5页
 */
public class HomeSubjectViewModel extends BaseViewModel {

    //竞猜主题
    private TopicInfo topic;
    //标签
    public ObservableField<String> typeLabel;
    //标题
    public ObservableField<String> title;
    //主题图片
    public ObservableField<String> imageUrl;

    /**
     * Kept separately and used as the context for opening the topic URL.
     */
    private Context hostContext;
    public HomeSubjectViewModel(Context context, TopicInfo topic){
        super(context);

        this.hostContext = context;
        this.topic = topic;

        typeLabel = new ObservableField<>();
        title = new ObservableField<>();
        imageUrl = new ObservableField<>();

        bindTopic(topic);
    }

    /**
     * Reads only its argument and does not replace the topic field, so onEnterClick keeps using
     * the topic passed to the constructor.
     */
    public void bindTopic(TopicInfo topic){
        typeLabel.set("专题");
        title.set(topic.getTopicDO().getTitle());
        // The stored topic URL is passed through getImageUrl to get a displayable image address.
        imageUrl.set(EnvConfig.getEnv().getImageUrl(topic.getTopicDO().getUrl()));
    }

    /**
     * 参与竞猜事件
     */
    public void onEnterClick(View view){
        BWUsertrack.commitButtonEvent("btn_home_topic_group_enter");

        // businessId is a fixed non-empty literal, so its check always passes. A click therefore
        // does nothing only when the access token or the subject id is empty. The token is checked
        // but never added to the URL.
        String accessToken = topic.getAccessToken();
        String businessId = "6";
        String subjectId = String.valueOf(topic.getTopicDO().getTopicId());
        if(!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(businessId) && !TextUtils.isEmpty(subjectId)){

            //跳转主题H5
            String url = EnvConfig.getEnv().getH5Url("guessTopic");
            // String.format treats the whole URL as a format string, so the configured H5 URL must
            // not contain other % sequences. For subjectId "42" the result ends in
            // "&subjectId=42".
            url += "&subjectId=%s";

            UrlHelper.openUrl(hostContext, String.format(url, subjectId));
        }
    }

}
