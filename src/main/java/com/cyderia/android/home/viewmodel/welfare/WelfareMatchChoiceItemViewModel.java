/*
 * Drives one tappable betting option in a match card: bind fills its label and payout tip from a
 * selection, and onInterceptEvent applies events from the local event service. A tap does not
 * change the stake directly. onItemClick sends event 57 with the proposed total, and the stake
 * grows only when event 58 comes back naming this selection, after which event 53 reports the new
 * total. Events 54, 60 and 48 clear the stake, change the chip step or highlight the option when
 * their market id matches this selection's.
 */
package com.cyderia.android.home.viewmodel.welfare;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.fastjson.JSONObject;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.MatchChipEventHolder;
import com.cyderia.android.home.data.MatchClickEventHolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WelfareMatchChoiceItemViewModel extends BaseViewModel {

    private Drawable greenChipDrawable;
    private Drawable blueChipDrawable;
    private Drawable yellowChipDrawable;
    private Drawable orangeChipDrawable;

    /**
     * Set by bind; the event handlers dereference it, so events that reach this item before bind
     * would throw NullPointerException.
     */
    protected LotteryGameEventInfo.Selection selection;

    protected int position; // 在列表中的位置
    protected int chipAmount = 100;  // 每次点击增加的筹码额，默认100


    public ObservableField<String> selectionText = new ObservableField<>(); // 本选项的选择说明
    public ObservableField<String> betTip = new ObservableField<>(); // 投注派彩提示

    public ObservableField<String> betCountText = new ObservableField<>("0"); // 本项筹码堆积文本
    public ObservableField<Boolean> selected = new ObservableField<>(false);

    public ObservableBoolean highlighted = new ObservableBoolean(false); // 高亮显示

    public ObservableField<Drawable> background = new ObservableField<>(); // 筹码背景
    public ObservableInt textColor = new ObservableInt();
    public ObservableInt textSize = new ObservableInt();

    /**
     * Survives rebinding: bind reads it but never resets it, so it changes only through event 58
     * or setBetCount.
     */
    protected AtomicInteger betCount = new AtomicInteger(0); // 累计投注额

    public WelfareMatchChoiceItemViewModel(Context context) {
        // The context must also implement IEventService, or this cast throws ClassCastException.
        super(context, (IEventService) context);
    }

    /**
     * @param selection 数据
     * @param position  在该场中排的位置
     */
    public void bind(LotteryGameEventInfo.Selection selection, int position) {
        this.selection = selection;
        this.position = position;
        String lineValue = "";// 盘口
        // Any failure here (no props, no "currentPrice", a value that is not a JSONObject) leaves
        // lineValue empty and reports event 52 with the market id.
        try {
            lineValue = ((JSONObject) selection.getProps().get("currentPrice")).
                    getString("handicapValue");
        } catch (Exception e) {
            dispatchLocalEvent(52, selection.getMarketId());
            e.printStackTrace();
        }

        //盘口为空则不取括号
        String desc = TextUtils.isEmpty(lineValue) ? selection.getSelectionDesc() : String.format("%s(%s)", selection.getSelectionDesc(), lineValue);
        selectionText.set(desc);

        updateBetTip(selection.getSp());

        // Because the count is kept across binds, the selected state and count text show whatever
        // this instance has already accumulated.
        selected.set(betCount.get() != 0);
        betCountText.set(betCount.get() == 0 ? "" : String.valueOf(betCount.get()));

        greenChipDrawable = ContextCompat.getDrawable(context, R.drawable.bg_chip_green);
        blueChipDrawable = ContextCompat.getDrawable(context, R.drawable.bg_chip_blue);
        yellowChipDrawable = ContextCompat.getDrawable(context, R.drawable.bg_chip_yellow);
        orangeChipDrawable = ContextCompat.getDrawable(context, R.drawable.bg_chip_orange);

        // Each bind restores the default step, so a step set earlier by event 60 must be sent
        // again after rebinding.
        chipAmount = 100;
        updateChipView(-1);
    }

    /**
     * 更新投注奖金提示
     */
    private void updateBetTip(String sp) {
        String tip = "";
        if (!TextUtils.isEmpty(sp)) {
            int win;
            int bet = 100;
            float oddFloat = Float.parseFloat(sp);
            win = (int) (bet * oddFloat);
            StringBuilder betTipBuilder = new StringBuilder();
            betTipBuilder.append(context.getString(R.string.home_match_bet_tip_prefix)).append(win);
            tip = betTipBuilder.toString();
            betTip.set(tip);
        }
    }

    public void onItemClick(View v) {
        MatchClickEventHolder eventHolder = new MatchClickEventHolder();
        eventHolder.clickIndex = position;
        eventHolder.selection = selection;
        // Proposed total only, e.g. 200 already staked plus a step of 100 gives 300; betCount is
        // not changed here.
        eventHolder.clickCount = getBetCount() + chipAmount;
        dispatchLocalEvent(57, eventHolder);
    }

    @Override
    public boolean onInterceptEvent(int eventCode, Object event) {
        // Only event 58 returns true when it matches. Every other path, and event 58 for another
        // selection, falls through to the superclass.
        if (eventCode == 54) {
            // 清除指定场次(或全部)的投注
            List<LotteryGameEventInfo.Market> data = (List<LotteryGameEventInfo.Market>) event;
            // A null or empty list clears every item that receives it. A non-empty list clears
            // only the items whose market is listed, and also refreshes their chip view.
            if (data == null || data.size() == 0) {
                setSelected(false);
                setBetCount(0);
            } else {
                for (LotteryGameEventInfo.Market market :
                        data) {
                    if (market.getMarketId().equals(selection.getMarketId())) {
                        setSelected(false);
                        setBetCount(0);
                        updateChipView(-1);
                    }
                }
            }
        } else if (eventCode == 58) {
            // 确认本选项的投注点击
            MatchClickEventHolder eventHolder = (MatchClickEventHolder) event;
            if (selection.getSelectionId().equals(eventHolder.selection.getSelectionId())) {
                // addAndGet makes the increment and the read a single step, so the text, the chip
                // view and the outgoing count all use the same total.
                int currentBetCount = betCount.addAndGet(chipAmount);
                betCountText.set(String.valueOf(currentBetCount));
                updateChipView(currentBetCount);

                setSelected(true);

                // The incoming holder is reused: its fields are overwritten with this item's
                // values before it is sent on as event 53.
                eventHolder.clickIndex = position;
                eventHolder.selection = selection;
                eventHolder.clickCount = getBetCount();
                dispatchLocalEvent(53, eventHolder);
                return true;
            }
        } else if (eventCode == 60) {
            // 更新筹码额
            MatchChipEventHolder chipEventHolder = (MatchChipEventHolder) event;
            if (null != chipEventHolder) {
                for (LotteryGameEventInfo.Market market : chipEventHolder.markets) {
                    // Compared as primitive longs, so equal ids held in separate Long objects
                    // still match.
                    if (selection.getMarketId().longValue() == market.getMarketId().longValue()) {
                        // matchBet must be an integer string; surrounding spaces are trimmed, so "
                        // 500 " gives 500.
                        chipAmount = Integer.parseInt(chipEventHolder.matchBet.trim());
                    }
                }
            }
        } else if (eventCode == 48) {
            // 高亮指定场次
            if (selection.getMarketId().equals(event)) {
                highlighted.set(true);
            }
        }
        return super.onInterceptEvent(eventCode, event);
    }

    protected int getBetCount() {
        return betCount.get();
    }

    protected void setBetCount(int betCount) {
        this.betCount.set(betCount);
        betCountText.set(betCount == 0 ? "" : String.valueOf(betCount));
    }

    protected void setSelected(boolean selected) {
        this.selected.set(selected);
    }

    // 更新筹码外观
    protected void updateChipView(int betCount) {
        if (betCount == -1) {
            betCount = this.betCount.get();
        }
        background.set(yellowChipDrawable);
        textColor.set(Color.parseColor("#E79E00"));

        if (betCount < 1000) {
            textSize.set(12);
        } else if (betCount >= 1000 && betCount < 10000) {
            textSize.set(10);
        } else if (betCount >= 10000 && betCount < 100000) {
            textSize.set(8);
        } else if (betCount >= 100000) {
            textSize.set(6);
        }
    }

}
