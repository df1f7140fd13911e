/*
 * Models one bet button in an answer grid: it shows the answer text, its sp value and the amount
 * bet on it, and tracks that amount in betTotal. A tap does not change the amount itself; it
 * proposes betTotal plus chipValue as event 16, and only when event 17 comes back for the same
 * answer id does it add chipValue, restyle and report the new total as event 14. Events 29 and 36
 * set chipValue, 13 clears the amount, and 26 disables the button.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.ChipEventHolder;
import com.cyderia.android.home.data.ClickEventHolder;
import com.cyderia.android.home.data.TopicAnswer;
import com.cyderia.android.home.data.TopicInfo;
import com.cyderia.android.utils.ToastUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 首页答案网格中的单项ViewModel ，它对应一个投注按钮
 */
public class ChoiceItemViewModel extends BaseViewModel {
    public ObservableField<String> contentText = new ObservableField<>();
    public ObservableField<String> spText = new ObservableField<>();
    public ObservableField<String> countText = new ObservableField<>("0");
    public ObservableField<Boolean> checked = new ObservableField<>(false);
    public ObservableField<Drawable> background = new ObservableField<>();
    public ObservableInt textColor = new ObservableInt();
    public ObservableInt textSize = new ObservableInt();
    public ObservableField<Boolean> disabled = new ObservableField<>(false);

    /**
     * Counter of the amount bet on this answer; setBetTotal keeps countText in step, showing an
     * empty string for 0.
     */
    protected AtomicInteger betTotal = new AtomicInteger(0);
    protected TopicAnswer answer;
    protected int position;
    protected int chipValue = 100;

    private Drawable greenChipBg, blueChipBg, yellowChipBg, orangeChipBg;

    public ChoiceItemViewModel(Context context) {
        // The context must implement IEventService, or the cast throws.
        super(context, (IEventService) context);
    }

    public void bind(TopicAnswer answer, int position) {
        this.answer = answer;
        this.position = position;

        contentText.set(answer.getContent());
        spText.set(answer.getSp());
        // betTotal is not reset by bind, so a rebound item keeps showing the earlier amount;
        // chipValue is reset to 100, dropping any value set by events 29 or 36.
        checked.set(this.betTotal.get() != 0);
        countText.set(this.betTotal.get() == 0 ? "" : String.valueOf(this.betTotal.get()));

        Resources _res = context.getResources();
        greenChipBg = _res.getDrawable(R.drawable.bg_chip_green);
        blueChipBg = _res.getDrawable(R.drawable.bg_chip_blue);
        yellowChipBg = _res.getDrawable(R.drawable.bg_chip_yellow);
        orangeChipBg = _res.getDrawable(R.drawable.bg_chip_orange);
        this.chipValue = 100;
        updateStyle(-1);
    }

    public void onChipClick(View view) {
        if (disabled.get()) {//interception
            ToastUtil.showToast(context, "下单已截止");
        } else {
            ClickEventHolder holder = new ClickEventHolder();
            holder.clickIndex = this.position;
            holder.topicAnswer = this.answer;
            // With 200 already bet and a chip of 1000, 1200 is proposed; the total only grows once
            // the event 17 reply arrives.
            holder.clickCount = getBetTotal() + this.chipValue;
            // 广播点击事件
            dispatchLocalEvent(16, holder);
        }
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object message) {
        if (eventId == 13) {     // 清除了当前问题
            TopicInfo topic = (TopicInfo) message;
            // A null topic clears every item without restyling; a matching topic also restyles
            // from the zeroed total.
            if (topic == null) {
                setChecked(false);
                setBetTotal(0);
            } else {
                if (topic.getTopicDO().getTopicId() == this.answer.getTopicId()) {
                    setChecked(false);
                    setBetTotal(0);
                    updateStyle(-1);
                }
            }
        } else if (eventId == 17) { //给缓存回填数据
            ClickEventHolder holder = (ClickEventHolder) message;
            // Matched by answer id alone; the same holder object is filled with this item's total
            // and re-sent as event 14.
            if (holder.topicAnswer.getAnswerId() == this.answer.getAnswerId()) {
                int newBet = betTotal.addAndGet(this.chipValue);
                String countStr = String.valueOf(newBet);
                countText.set(countStr);
                updateStyle(newBet);
                setChecked(true);

                holder.clickIndex = this.position;
                holder.topicAnswer = this.answer;
                holder.clickCount = getBetTotal();
                // 广播点击事件
                dispatchLocalEvent(14, holder);
                return true;
            }
        } else if (eventId == 26) {
            TopicInfo topic = (TopicInfo) message;
            if (topic.getTopicDO().getTopicId() == this.answer.getTopicId()) {
                // Closing the sale unchecks and disables the button but keeps its amount.
                disabled.set(true);
                setChecked(false);//unselect
            }
        } else if (eventId == 29) {
            ChipEventHolder holder = (ChipEventHolder) message;
            if (holder != null && holder.topicInfo.getTopicDO().getTopicId() == this.answer.getTopicId()) {
                // chipBet must be numeric after trimming, or parseInt throws
                // NumberFormatException.
                this.chipValue = Integer.parseInt(holder.chipBet.trim());
            }
        } else if (eventId == 36) {
            ChipEventHolder holder = (ChipEventHolder) message;
            // Unlike event 29, this applies to every item whatever its topic.
            if (holder != null)
                this.chipValue = Integer.parseInt(holder.chipBet.trim());
        }
        return super.onInterceptEvent(eventId, message);
    }

    protected int getBetTotal() {
        return betTotal.get();
    }

    protected void setBetTotal(int total) {
        betTotal.set(total);
        countText.set(total == 0 ? "" : String.valueOf(total));
    }

    protected void setChecked(boolean _selected) {
        checked.set(_selected);
    }

    protected void updateStyle(int betValue) {
        // -1 means use the current betTotal. The text shrinks as the amount grows: 500 gives size
        // 12, 5000 gives 10, 50000 gives 8 and 100000 or more gives 6, while background and colour
        // stay the same.
        int bet = betValue == -1 ? betTotal.get() : betValue;
        background.set(yellowChipBg);
        this.textColor.set(Color.parseColor("#E79E00"));
        if (bet < 1000) {
            textSize.set(12);
        } else if (bet >= 1000 && bet < 10000) {
            textSize.set(10);
        } else if (bet >= 10000 && bet < 100000) {
            textSize.set(8);
        } else if (bet >= 100000) {
            textSize.set(6);
        }
    }

}
