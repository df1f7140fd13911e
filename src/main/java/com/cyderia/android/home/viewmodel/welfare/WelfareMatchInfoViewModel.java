/*
 * Shows the date and description line of a match and opens its detail page. The constructor keeps
 * the event and renders infoText at once, and a detail tap logs a button event before opening the
 * web page.
 */
package com.cyderia.android.home.viewmodel.welfare;

import android.content.Context;
import android.databinding.ObservableField;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.core.utils.DateUtils;

public class WelfareMatchInfoViewModel extends BaseViewModel {

    private LotteryGameEventInfo eventInfo; // 事件

    public ObservableField<String> infoText = new ObservableField<>();

    public WelfareMatchInfoViewModel(Context context, LotteryGameEventInfo eventInfo) {
        super(context, (IEventService) context);
        this.eventInfo = eventInfo;
        updateInfoText(eventInfo);
    }

    /**
     * Renders from the argument only and does not replace the stored event, so onDetailClick keeps
     * using the constructor's event.
     */
    public void updateInfoText(LotteryGameEventInfo eventInfo) {
        String eventDesc = eventInfo.getEventDesc();
        String eventDate = eventInfo.getEventDate();
        StringBuilder infoTextBuilder = new StringBuilder();
        // Relative day/time, four spaces, then the description.
        infoTextBuilder.append(DateUtils.formatRelativeDayTime(eventDate)).append("    ").append(eventDesc);
        infoText.set(infoTextBuilder.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onDetailClick(View v) {
        BWUsertrack.commitButtonEvent("btn_home_match_enter", new String[]{"id=" + eventInfo.getEventId()});
        // The parameters are appended with "&", so the configured base URL must already contain a
        // query part.
        String url = EnvConfig.getEnv().getH5Url("matchDetailInfo") +
                "&eventId=" + eventInfo.getEventId() +
                "&classKey=" + eventInfo.getClassKey();
        UrlHelper.openUrl(context, url);
    }

}
