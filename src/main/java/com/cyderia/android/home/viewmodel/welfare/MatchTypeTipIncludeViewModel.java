/*
 * Drives the welfare tip shown on a match, and the constructor picks a match type, tip text and
 * tip flags from the first market's props. For the limit-time type, startMatchTimer starts a
 * one-second Timer whose task posts a message to MyHandler, which calls refreshCountdown to
 * rewrite the tip as a countdown. stopMatchTimer cancels the timer and drops queued messages, and
 * once the end time passes the countdown stops itself and dispatches local event 48. onRuleClick
 * lazily builds a bottom dialog whose web view shows a rule page chosen by match type.
 */
package com.cyderia.android.home.viewmodel.welfare;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.utils.DateUtils;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.MatchTypeInfo;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MatchTypeTipIncludeViewModel  extends BaseViewModel {

    private Context hostContext;

    private boolean visible;

    private Timer timer;

    private MyHandler handler;

    private LotteryGameEventInfo.Market market;

    private long offsetTime;

    public ObservableField<String> tipText = new ObservableField<>();
    public ObservableBoolean tipVisible = new ObservableBoolean(false);
    public ObservableBoolean tipEnabled = new ObservableBoolean(false);

    private MatchTypeInfo matchInfo;

    private WVWebView webView;
    private FrameLayout webContainer;
    private View headerView;
    private CustomBottomDialog.Builder dialogBuilder;
    private CustomBottomDialog dialog;

    /**
     * The markets list must be non-empty, since only its first entry is used, and the context must
     * implement ILocalEventService. The handler is created here, so this must run on a thread with
     * a Looper, and countdown updates are handled on that thread.
     */
    public MatchTypeTipIncludeViewModel(Context context, List<LotteryGameEventInfo.Market> markets){
        super(context,(ILocalEventService)context);
        hostContext = context;
        matchInfo = new MatchTypeInfo();
        ensureHandler();
        market = markets.get(0);
        applyMarketProps(market);
    }

    public void startMatchTimer(){
        // Set before scheduling, because scheduleTimer starts a timer only while visible is true.
        visible = true;
        // match type 3: limit-time welfare with a countdown
        if(matchInfo.getMatchType()==MatchTypeInfo.MATCH_TYPE_TIME_LIMIT){
            scheduleTimer();
        }
    }

    public void stopMatchTimer(){
        visible = false;
        if(matchInfo.getMatchType()==MatchTypeInfo.MATCH_TYPE_TIME_LIMIT && timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // Removing all pending messages stops a tick the timer already queued from refreshing the
        // text after the stop.
        handler.removeCallbacksAndMessages(null);
    }

    public void onRuleClick(View view){
        // The header, web view, container and dialog are each built once and reused on later
        // clicks.
        if(headerView == null){
            headerView = LayoutInflater.from(context).inflate(R.layout.home_welfare_rule_header,null);
        }

        if(webView == null){
            webView = new WVWebView(hostContext);
            webView.setWebViewClient(new WVWebViewClient(context){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GlobalService.getScreenHeight()/3));
        }

        if(webContainer == null){
            webContainer = new FrameLayout(context);
            webContainer.addView(webView);
        }

        ((TextView)headerView.findViewById(R.id.pop_dialog_header_title)).setText(hostContext.getString(R.string.home_welfare_rule));

        // Only the new-people and lose-return types load a rule page; for other types the web view
        // keeps whatever it loaded before.
        if(matchInfo.getMatchType()== MatchTypeInfo.MATCH_TYPE_NEW_PEOPLE_BONUS){
            webView.loadUrl(EnvConfig.getEnv().getH5Url("welfareRuleNewPeople"));
        }else if(matchInfo.getMatchType() == MatchTypeInfo.MATCH_TYPE_LOSE_RETURN){
            webView.loadUrl(EnvConfig.getEnv().getH5Url("welfareRuleLoseReturn"));
        }

        if(dialogBuilder == null){
            dialogBuilder = new CustomBottomDialog.Builder(context);
            dialogBuilder.setHeaderView(headerView);
            dialogBuilder.setFooterView(webContainer);
            dialog = dialogBuilder.createDialog();

            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            lp.height = GlobalService.getScreenHeight()/3;
        }

        dialog.show();
    }

    /**
     * Checks the props keys in a fixed order and acts only on the first key present: with
     * isBizHighAward set to "false" and isBizNewPeople set to "true", the first key is found,
     * parses false, and no type is set. Boolean.parseBoolean gives true only for "true" in any
     * letter case. Only the new-people and lose-return types show and enable the tip, and
     * limit-time sets no text here, leaving it to refreshCountdown.
     */
    private void applyMarketProps(LotteryGameEventInfo.Market curMarket){
        Map<String,String> props = curMarket.getProps();
        if(props.containsKey("isBizHighAward")){
            if(Boolean.parseBoolean(props.get("isBizHighAward"))){
                matchInfo.setMatchType(MatchTypeInfo.MATCH_TYPE_HIGH_BONUS);
                setTipText("高奖励");
            }
        }else if(props.containsKey("isBizNewPeople")){
            if(Boolean.parseBoolean(props.get("isBizNewPeople"))){
                matchInfo.setMatchType(MatchTypeInfo.MATCH_TYPE_NEW_PEOPLE_BONUS);
                setTipText("新人福利");
                tipVisible.set(true);
                tipEnabled.set(true);
            }
        }else if(props.containsKey("isBizNotWinReturn")){
            if(Boolean.parseBoolean(props.get("isBizNotWinReturn"))){
                matchInfo.setMatchType(MatchTypeInfo.MATCH_TYPE_LOSE_RETURN);
                setTipText("不中返还");
                tipVisible.set(true);
                tipEnabled.set(true);
            }
        }else if(props.containsKey("isBizSimpleEasyWin")){
            if(Boolean.parseBoolean(props.get("isBizSimpleEasyWin"))){
                matchInfo.setMatchType(MatchTypeInfo.MATCH_TYPE_EASY_SHOT);
                setTipText("简单易中");
            }
        }else if(props.containsKey("isBizLimitTimeWelfare")){
            if(Boolean.parseBoolean(props.get("isBizLimitTimeWelfare"))){
                matchInfo.setMatchType(MatchTypeInfo.MATCH_TYPE_TIME_LIMIT);
            }
        }
    }

    private void ensureHandler(){
        if(handler == null){
            handler = new MyHandler(this);
        }
    }

    /**
     * Cancels any earlier timer first, so repeated starts never leave two timers ticking.
     */
    private void scheduleTimer(){
        if(visible){
            if(timer != null){
                timer.cancel();
                timer.purge();
                timer = null;
            }
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0x01;
                    handler.sendMessage(msg);
                }
            };

            timer.scheduleAtFixedRate(task,0,1000);
        }
    }

    private void refreshCountdown(){
        String endTimer = market.getEndTime();
        offsetTime = (Long)BwCacheUtil.getInstance(context).objectForKey("time_off_set",Long.valueOf(0));
        Logger.logDebug("MatchTypeTipIncludeView","mOffsetTime"+offsetTime);
        // Remaining whole seconds are the end time minus now minus the cached offset. For example,
        // 3725 seconds left gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
        long leftSec = DateUtils.parseToMillis(endTimer,"yyyy-MM-dd HH:mm:ss")/1000 - System.currentTimeMillis()/1000
                - offsetTime;
        if(leftSec >= 0){
            // Hours are not wrapped at 24, so 100 hours shows as 100, and single digits get a
            // leading zero.
            long min = leftSec/60%60;
            long hour = leftSec/60/60;
            long sec = leftSec %60;
            StringBuilder builder = new StringBuilder();
            String hourNum = hour>9?hour+"":"0"+hour;
            String minNum = min>9?min+"":"0"+min;
            String min2Num = sec>9?sec+"":"0"+sec;
            builder.append("限时福利").append("  ").append(hourNum).append(":").append(minNum).append(":").append(min2Num);
            setTipText(builder.toString());
        }else{
            if(timer != null){
                timer.cancel();
                timer.purge();
                timer = null;
            }
            dispatchLocalEvent(48,market.getMarketId());
            setTipText("限时福利  活动已截止");
        }
    }

    private void setTipText(String text){
        tipText.set(text);
    }

    /**
     * Static, with a weak reference, so pending messages do not keep the view model alive; once
     * the model is collected, messages are ignored.
     */
    private static class MyHandler extends Handler{
        private final WeakReference<MatchTypeTipIncludeViewModel> modelRef;
        public MyHandler(MatchTypeTipIncludeViewModel m){
            modelRef = new WeakReference<>(m);
        }
        @Override
        public void handleMessage(Message msg) {
            MatchTypeTipIncludeViewModel model = modelRef.get();
            if(model != null){
                switch (msg.what){
                    case 0x01:
                        model.refreshCountdown();
                        break;
                }
            }
        }
    }
}
