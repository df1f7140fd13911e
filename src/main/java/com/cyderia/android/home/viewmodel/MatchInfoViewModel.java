/*
 * Turns one match event into display strings for a match card: team icons and names, a type line,
 * a relative kick-off time, a market count, a title and a raw date line. The constructor stores
 * the event and binds it once; both click handlers later read that stored event, one opening the
 * configured match-detail page and the other the event's own link. bindInfo can be called again to
 * refresh every field, since it sets each of them on every call.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.core.utils.DateUtils;
import com.cyderia.android.utils.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MatchInfoViewModel extends BaseViewModel {
    public ObservableField<String> hostIcon = new ObservableField<>();
    public ObservableField<String> visitIcon = new ObservableField<>();
    public ObservableField<String> typeText = new ObservableField<>();
    public ObservableField<String> startTimeText = new ObservableField<>();
    public ObservableField<String> hostTeam = new ObservableField<>();
    public ObservableField<String> visitTeam = new ObservableField<>();
    public ObservableField<String> eventDesc = new ObservableField<>();
    public ObservableField<String> eventExtDesc = new ObservableField<>();
    public ObservableField<String> marketCountText = new ObservableField<>();
    public ObservableField<String> detailUrl = new ObservableField<>();
    public ObservableField<String> eventImage = new ObservableField<>();
    public ObservableField<String> eventDateText = new ObservableField<>();
    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<String> classKey = new ObservableField<>();
    /**
     * Set only by the constructor; bindInfo does not replace it, so the click handlers keep using
     * the constructor's event after a rebind.
     */
    private LotteryGameEventInfo eventInfo;

    public MatchInfoViewModel(Context context, LotteryGameEventInfo eventInfo) {
        super(context, (IEventService) context);
        this.eventInfo = eventInfo;
        bindInfo(eventInfo);
    }

    public void bindInfo(LotteryGameEventInfo eventInfo) {
        hostIcon.set(EnvConfig.getEnv().getImageUrl(eventInfo.getHostTeamIcon()));
        visitIcon.set(EnvConfig.getEnv().getImageUrl(eventInfo.getVisitTeamIcon()));
        classKey.set(eventInfo.getClassKey());
        // The sub-type is joined with "-" only when it is non-empty, e.g. "A-B" or just "A".
        StringBuilder typeTextBd = new StringBuilder();
        typeTextBd.append(eventInfo.getTypeDesc());
        if (!TextUtils.isEmpty(eventInfo.getSubTypeDesc())) {
            typeTextBd.append("-").append(eventInfo.getSubTypeDesc());
        }
        typeText.set(typeTextBd.toString());

        // Tomorrow is computed once from the current clock and compared against the parsed event
        // time below.
        Date tomorrow = DateUtils.getTomorrow(new Date(System.currentTimeMillis()));
        boolean isNoTime = false;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String eventDate = eventInfo.getEventDate();

        Date date = new Date();

        // The date must match "yyyy-MM-dd HH:mm"; if parsing throws for any reason, the raw string
        // plus the suffix is shown and the relative labels are skipped.
        try {
            date = sdf.parse(eventDate);

        } catch (Exception e) {
            isNoTime = true;
            startTimeText.set(eventInfo.getEventDate() + "开赛");
        }

        // A parsed time on the current day or the next day gets a relative prefix with "HH:mm";
        // any other day is shown as "MM.dd HH:mm".
        if (!isNoTime) {
            if (DateUtils.isSameDay(new Date(System.currentTimeMillis()), date)) {
                startTimeText.set("今天 " + DateUtils.formatDate(date, "HH:mm") + "开赛");
            } else if (DateUtils.isSameDay(tomorrow, date)) {
                startTimeText.set("明天 " + DateUtils.formatDate(date, "HH:mm") + "开赛");
            } else {
                startTimeText.set(DateUtils.formatDate(date, "MM.dd HH:mm") + "开赛");
            }
        }

        String marketCountText = null;
        if (eventInfo.getMarketNum() != null) {
            int marketNum = eventInfo.getMarketNum();
            marketCountText = "(" + eventInfo.getMarketNum() + "项)";

            // Integer division makes this true for 100 and above, which drops the unit character:
            // 12 shows "(12项)" while 150 shows "(150)". A null count shows nothing.
            if (marketNum / 100 > 0) {
                marketCountText = "(" + eventInfo.getMarketNum() + ")";
            }

            this.marketCountText.set(marketCountText);
        } else {
            this.marketCountText.set("");
        }
        detailUrl.set(eventInfo.getmUrl());
        String hostTeam = eventInfo.getHostTeam();
        String visitTeam = eventInfo.getVisitTeam();

        // Empty team names are stored as null rather than "", so bindings see null for a missing
        // team.
        hostTeam = TextUtils.isEmpty(hostTeam) ? null : hostTeam;
        visitTeam = TextUtils.isEmpty(visitTeam) ? null : visitTeam;
        this.hostTeam.set(hostTeam);
        this.visitTeam.set(visitTeam);
        eventDesc.set(eventInfo.getEventDesc());

        eventExtDesc.set(eventInfo.getEventExtDesc());
        eventImage.set(EnvConfig.getEnv().getImageUrl(eventInfo.getImg()));

        StringBuilder titleBuilder = new StringBuilder();
        // The title uses "host VS visit" when both names exist, otherwise the event description,
        // and then always appends typeDesc/subTypeDesc.
        if (!TextUtils.isEmpty(eventInfo.getHostTeam()) && !TextUtils.isEmpty(eventInfo
                .getVisitTeam())) {
            titleBuilder.append(eventInfo.getHostTeam()).append(" VS ").append(eventInfo
                    .getVisitTeam()).append("   ");
        } else if (!TextUtils.isEmpty(eventInfo.getEventDesc())) {
            titleBuilder.append(eventInfo.getEventDesc()).append("   ");
        }
        titleBuilder.append(eventInfo.getTypeDesc()).append("/").append(eventInfo.getSubTypeDesc
                ());
        titleText.set(titleBuilder.toString());

        // Unlike startTimeText, this line uses the raw date string with no parsing or relative
        // wording.
        String eventDateText = eventInfo.getEventDate() + "开赛";
        this.eventDateText.set(eventDateText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onDetailClick(View view) {
        // The tap is recorded with the event id before the page opens.
        BWUsertrack.commitButtonEvent("btn_home_match_enter", new String[]{"id=" + eventInfo
                .getEventId()});
        // The event id and class key are appended as extra query parameters to the configured
        // "matchDetailInfo" page URL.
        String url = EnvConfig.getEnv().getH5Url("matchDetailInfo") + "&eventId=" + eventInfo
                .getEventId() + "&classKey=" + eventInfo.getClassKey();
        UrlHelper.openUrl(context, url);
    }

    public void onUrlClick(View view) {
        String url = eventInfo.getmUrl();
        // An empty link does nothing; otherwise toFullUrl receives true except in the daily
        // environment.
        if (!TextUtils.isEmpty(url)) {
            boolean isProduct = !EnvConfig.isDaily();
            UrlHelper.openUrl(context, UrlUtils.toFullUrl(url, isProduct));
        }
    }
}
