/*
 * Drives one selection cell of a match market: it shows the selection name with its handicap, the
 * odds and a running bet count drawn as a chip. A click does not count by itself; it sends event
 * 24 proposing the count plus clickStep, and the count only grows when an event 25 naming the same
 * selection id returns. Event 11 resets cells of the listed markets, and event 32 changes
 * clickStep for cells of the listed events. bindSelection must run before any click or event,
 * since every path reads selection and chipBackground.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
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

public class MatchChoiceItemViewModel extends BaseViewModel {
    public ObservableField<String> selectionText = new ObservableField<>();
    public ObservableField<String> oddsText = new ObservableField<>();
    public ObservableField<String> countText = new ObservableField<>("0");

    public ObservableField<Boolean> checked = new ObservableField<>(false);

    public ObservableField<Drawable> chipDrawable = new ObservableField<>();
    public ObservableInt chipTextColor = new ObservableInt();
    public ObservableInt chipTextSize = new ObservableInt();

    /**
     * Running bet total; it grows by clickStep on each matching event 25 and is reset by event 11,
     * but bindSelection does not clear it, so a rebind keeps the earlier count.
     */
    protected AtomicInteger betCount = new AtomicInteger(0);
    protected LotteryGameEventInfo.Selection selection;
    /**
     * Amount added per accepted click; bindSelection resets it to 100 and event 32 can override it
     * for cells whose event id matches.
     */
    protected int clickStep = 100;
    protected int selectionIndex;
    /**
     * Loaded in bindSelection and reused by every updateChip call.
     */
    private Drawable chipBackground;

    public MatchChoiceItemViewModel(Context context) {
        super(context, (IEventService) context);
    }

    public void bindSelection(LotteryGameEventInfo.Selection selection, int selectionIndex) {
        this.selection = selection;
        this.selectionIndex = selectionIndex;
        String price = "";
        // The handicap comes from props["currentPrice"].handicapValue; a missing key or a
        // non-JSONObject value throws, which sends event 51 with the market id and leaves the
        // price empty.
        try {
            JSONObject jsonObject = (JSONObject) selection.getProps().get("currentPrice");
            price = jsonObject.getString("handicapValue");
        } catch (Exception e) {
            dispatchLocalEvent(51, selection.getMarketId());
            e.printStackTrace();
        }
        // Example: description "Home" with price "-0.5" shows "Home(-0.5)"; an empty price shows
        // just "Home".
        String itemName = TextUtils.isEmpty(price) ? selection.getSelectionDesc() : selection
                .getSelectionDesc() + "(" + price + ")";
        selectionText.set(itemName);

        oddsText.set(String.valueOf(selection.getSp()));
        checked.set(betCount.get() != 0);
        countText.set(betCount.get() == 0 ? "" : String.valueOf(betCount.get()));

        chipBackground = ContextCompat.getDrawable(context, R.drawable.bg_chip_yellow);
        clickStep = 100;

        // Passing -1 makes updateChip size the chip text from the stored count.
        updateChip(-1);
    }

    public void onItemClick(View view) {
        MatchClickEventHolder holder = new MatchClickEventHolder();
        holder.clickIndex = selectionIndex;
        holder.selection = selection;
        // The proposed total is the current count plus the step, e.g. 300 + 100 = 400, but the
        // count itself stays unchanged here.
        holder.clickCount = getBetCount() + clickStep;
        dispatchLocalEvent(24, holder);
    }

    @Override
    public boolean onInterceptEvent(int id, Object event) {
        if (id == 11) {
            List<LotteryGameEventInfo.Market> markets = (List<LotteryGameEventInfo.Market>) event;

            // A null or empty list clears this cell without refreshing the chip; a non-empty list
            // clears it only when one of its markets has this selection's market id.
            if (markets == null || markets.size() == 0) {
                setChecked(false);
                setBetCount(0);
            } else {
                for (LotteryGameEventInfo.Market market : markets) {
                    if (market.getMarketId().longValue() == selection.getMarketId().longValue()) {
                        setChecked(false);
                        setBetCount(0);
                        updateChip(-1);
                    }
                }
            }
            return super.onInterceptEvent(id, event);
        } else if (id == 25) {
            MatchClickEventHolder holder = (MatchClickEventHolder) event;
            long selectionId = selection.getSelectionId();
            // Only the cell whose selection id matches applies the step; returning true stops
            // further handling, and the same holder is refilled with this cell's index and new
            // total and sent on as event 10. Example: total 900 with step 100 becomes 1000, so the
            // count text reads 1000 and the chip text size drops to 10.
            if (selectionId == holder.selection.getSelectionId()) {
                int betCount = this.betCount.addAndGet(clickStep);
                String countText = String.valueOf(betCount);
                this.countText.set(countText);
                updateChip(betCount);
                setChecked(true);
                holder.clickIndex = selectionIndex;
                holder.selection = selection;
                holder.clickCount = getBetCount();
                dispatchLocalEvent(10, holder);
                return true;
            }
            return super.onInterceptEvent(id, event);
        } else if (id == 32) {
            MatchChipEventHolder holder = (MatchChipEventHolder) event;
            if (holder != null) {
                for (LotteryGameEventInfo.Market market : holder.markets) {
                    if (selection.getEventId().longValue() == market.getEventId().longValue()) {
                        // matchBet is trimmed and parsed as a plain integer; a non-integer string
                        // throws NumberFormatException out of this method.
                        clickStep = Integer.parseInt(holder.matchBet.trim());
                    }
                }
            }
        }
        return super.onInterceptEvent(id, event);
    }

    protected int getBetCount() {
        return betCount.get();
    }

    /**
     * Zero shows as empty count text rather than "0", the same rule bindSelection uses.
     */
    protected void setBetCount(int count) {
        betCount.set(count);
        countText.set(count == 0 ? "" : String.valueOf(count));
    }

    protected void setChecked(boolean checked) {
        this.checked.set(checked);
    }

    /**
     * Text size steps down as the count gains digits: below 1000 gives 12, 1000 to 9999 gives 10,
     * 10000 to 99999 gives 8, and 100000 or more gives 6. Any argument other than -1 is used as
     * given.
     */
    protected void updateChip(int betCount) {
        if (betCount == -1) {
            betCount = this.betCount.get();
        }

        chipDrawable.set(chipBackground);
        int colorInt = Color.parseColor("#E79E00");
        chipTextColor.set(colorInt);
        if (betCount < 1000) {
            chipTextSize.set(12);
        } else if (betCount >= 1000 && betCount < 10000) {
            chipTextSize.set(10);
        } else if (betCount >= 10000 && betCount < 100000) {
            chipTextSize.set(8);
        } else if (betCount >= 100000) {
            chipTextSize.set(6);
        }
    }
}
