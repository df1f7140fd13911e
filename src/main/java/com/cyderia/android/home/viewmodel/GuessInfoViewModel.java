/*
 * Shows one guessing topic: its title, image, luck-number text and a countdown that a one-second
 * timer keeps current. A Timer thread only posts messages, and a Handler runs them on the thread
 * that built the model, where updateCountdown rewrites the countdown text and style. startRefresh
 * and stopRefresh bracket the ticking. A topic-click event toggles a hint that hides itself after
 * five seconds.
 */
package com.cyderia.android.home.viewmodel;

import android.content.ClipData;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.utils.DateUtils;
import com.cyderia.android.home.data.TopicInfo;
import com.cyderia.android.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class GuessInfoViewModel extends BaseViewModel {
    public ObservableField<String> imageUrl = new ObservableField<>();
    public ObservableField<String> countdownText = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableInt statusStyle = new ObservableInt();
    public ObservableField<String> luckReasonText = new ObservableField<>();
    public ObservableBoolean hintVisible = new ObservableBoolean();
    public ObservableBoolean urlVisible = new ObservableBoolean();
    public ObservableBoolean separatorVisible = new ObservableBoolean();

    private TopicInfo topic;
    private Timer refreshTimer;
    private boolean running;
    /**
     * Seconds added to the countdown. Each bind reads it from the cache under time_off_set, with 0
     * as the default, so it is set before updateCountdown needs it.
     */
    private Long timeOffset;
    /**
     * Created with the model, so its messages run on the constructing thread. Ticks, hint toggles
     * and the window-close message all pass through it.
     */
    private final MyHandler handler = new MyHandler(this);

    public GuessInfoViewModel(Context context) {
        super(context, (IEventService)context);
    }

    /**
     * Binds first and then updates at once, so the countdown shows before the first timer tick.
     */
    public void setTopic(TopicInfo topic) {
        this.topic = topic;
        bindTopicInfo(topic);
        updateCountdown();
    }

    public void bindTopicInfo(TopicInfo topicInfo) {
        this.topic = topicInfo;
        timeOffset = (Long) BwCacheUtil.getInstance(context).objectForKey("time_off_set", 0L);

        title.set(topicInfo.getTopicDO().getTitle());
        statusStyle.set(2);
        imageUrl.set(EnvConfig.getEnv().getImageUrl(topicInfo.getTopicDO().getUrl()));

        String luckReason = topic.getTopicDO().getLuckNumberReason();
        String luckUrl = topic.getTopicDO().getLuckNumberUrl();
        if (!TextUtils.isEmpty(luckReason)) {
            luckReason = luckReason.trim();
        }
        if (!TextUtils.isEmpty(luckUrl)) {
            luckUrl = luckUrl.trim();
        }

        // Builds the luck text from the trimmed reason and URL. Example: reason " lucky " with URL
        // "a.com" gives "lucky", a newline, the reference-site label and "a.com", with the URL and
        // separator shown. A URL alone drops the newline and hides the separator, and a reason
        // alone hides the URL row.
        StringBuilder builder = new StringBuilder();
        boolean hasReason = false;
        if (!TextUtils.isEmpty(luckReason)) {
            builder.append(luckReason);
            hasReason = true;
        }

        if (!TextUtils.isEmpty(luckUrl)) {
            urlVisible.set(true);
            if (hasReason) {
                separatorVisible.set(true);
                builder.append("\n参考网站: ").append(luckUrl);
            } else {
                separatorVisible.set(false);
                builder.append("参考网站: ").append(luckUrl);
            }
        } else {
            urlVisible.set(false);
        }

        luckReasonText.set(builder.toString());
        // Every bind starts with the hint hidden.
        hintVisible.set(false);
    }

    /**
     * Must run for any ticks to happen, because scheduleTick returns early while running is false.
     */
    public void startRefresh() {
        running = true;
        scheduleTick();
    }

    /**
     * Also clears all pending handler messages, including a delayed hint toggle or window-close
     * message, so nothing reaches the model after stopping.
     */
    public void stopRefresh() {
        running = false;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }


    private void scheduleTick() {
        if (!running) {
            return;
        }
        // Replaces any earlier timer so that repeated starts do not leave two timers ticking.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }

        // posts a refresh message every second
        refreshTimer = new Timer();
        // Runs at once and then every 1000 ms on the Timer's own thread. It only posts message 248
        // and leaves the observable updates to the handler.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 248;
                handler.sendMessage(message);
            }
        }, 0, 1000);
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference, so queued or delayed messages do not keep the model alive. Once the
         * model is collected, messages are dropped.
         */
        private final WeakReference<GuessInfoViewModel> modelRef;

        public MyHandler(GuessInfoViewModel model) {
            modelRef = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(Message msg) {
            GuessInfoViewModel model = modelRef.get();
            if (model == null) {
                return;
            }

            switch (msg.what) {
                // periodic countdown refresh
                case 248:
                    model.updateCountdown();
                    break;

                // toggle the hint
                case 247:
                    boolean visible = model.hintVisible.get();
                    model.hintVisible.set(!visible);
                    break;
                // order window closed
                case 249:
                    model.dispatchLocalEvent(26, model.topic);
                    break;
            }
        }
    }

    private void updateCountdown() {
        if (topic == null) {
            return;
        }
        // Works in whole seconds. Example: an end time of 1,000,200,000 ms with a current time of
        // 1,000,000 s and an offset of 0 gives diff = 200.
        long diff = topic.getTopicDO().getEndTime() / 1000 - new Date().getTime() / 1000 + timeOffset;
        int status = TopicInfo.getTopicStatus(topic);
        if (status == TopicInfo.STATUS_CLOSED) {
            countdownText.set("");
        } else if (status == TopicInfo.STATUS_BETTING && diff < 300 && diff >= 0) {
            long minute = diff / 60;
            long inSecond = diff % 60;
            String countDown;
            String minuteString = "";
            String secondString = "";
            if (minute > 9) {
                minuteString += minute;
            } else {
                minuteString = "0" + minute;
            }
            if (inSecond > 9) {
                secondString += inSecond;
            } else {
                secondString = "0" + inSecond;
            }
            countDown = minuteString + ":" + secondString;
            countdownText.set(countDown + "后截止下单");
            statusStyle.set(2);
            // Matches once the display reads 00:03. Message 249 is posted three seconds later and
            // dispatches event 26 with the topic.
            if (minute == 0 && inSecond == 3) {
                handler.sendEmptyMessageDelayed(249, 3 * 1000);
            }
        } else if (status == TopicInfo.STATUS_BETTING) {
            if (diff < 0) {
                dispatchLocalEvent(26, topic);
            }
            Date date = DateUtils.getTomorrow(new Date(System.currentTimeMillis()));
            if (DateUtils.isSameDay(new Date(System.currentTimeMillis()) , new Date(topic.getTopicDO().getOpenAwardTime()))) {
                countdownText.set("今天 " + DateUtils.formatDate(new Date(topic.getTopicDO().getOpenAwardTime()), "HH:mm") + "前开奖");
            } else if (DateUtils.isSameDay(date, new Date(topic.getTopicDO().getOpenAwardTime()))) {
                countdownText.set("明天 " + DateUtils.formatDate(new Date(topic.getTopicDO().getOpenAwardTime()), "HH:mm") + "前开奖");
            } else {
                countdownText.set(DateUtils.formatDate(new Date(topic.getTopicDO().getOpenAwardTime()), "MM月dd日 HH:mm") + "前开奖");
            }
            statusStyle.set(1);
        }
    }

    /**
     * Event 41 carrying a TopicInfo with this topic's id toggles the hint. Showing it schedules
     * message 247, which toggles it back, and hiding it cancels that pending message. Every event
     * is still passed to the base class.
     */
    @Override
    public boolean onInterceptEvent(int eventId, Object object) {
        if (eventId == 41 && object instanceof TopicInfo) {
            TopicInfo topicInfo = (TopicInfo) object;
            if (topic.getTopicDO().getTopicId() == topicInfo.getTopicDO().getTopicId()) {
                boolean visible = hintVisible.get();
                hintVisible.set(!visible);
                // hide the hint again after five seconds
                if (!visible) {
                    handler.sendEmptyMessageDelayed(247, 5000);
                } else {
                    handler.removeMessages(247);
                }
            }
        }
        return super.onInterceptEvent(eventId, object);
    }

    /**
     * Dispatches event 41 with this model's topic.
     */
    public void onTopicClick(View view) {
        dispatchLocalEvent(41, topic);
    }

    /**
     * Copies the topic's raw, untrimmed luck-number URL, using the clipboard API picked by
     * getSdkVersion, then shows a toast.
     */
    public void onCopyClick(View view) {
        String copyUrl = topic.getTopicDO().getLuckNumberUrl();
        if (getSdkVersion() >= 11) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)context.getSystemService(context.CLIPBOARD_SERVICE);
            clipboard.setText(copyUrl);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)context.getSystemService(context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, copyUrl);
            clipboard.setPrimaryClip(clip);
        }

        ToastUtil.showToast(context, "已复制到粘贴板");
    }

    /**
     * Parses the string form of Build.VERSION.SDK and returns 0 when it is not an integer.
     */
    public static int getSdkVersion() {
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
    }
}
