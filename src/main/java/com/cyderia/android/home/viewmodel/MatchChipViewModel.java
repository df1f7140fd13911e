/*
 * Holds the observable state of one chip group that is tied to a set of markets: its chip labels
 * and whether the group is selected. The constructor and updateChips fill both. onInterceptEvent
 * reacts to events 31 and 32 only when every market of this group appears, by event id, in the
 * event's market list. It then toggles or clears the selected flag and broadcasts the new state to
 * sibling view models as event 33. Any other case goes to the base class.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.data.MatchChipEventHolder;

import java.util.List;

public class MatchChipViewModel extends BaseViewModel{

    /**
     * Toggled on a matching event 31 and forced to false on a matching event 32.
     */
    public ObservableBoolean selected = new ObservableBoolean(false);

    public ObservableArrayList<String> chips = new ObservableArrayList<>();

    /**
     * Kept as passed in and may be null; case 31 checks for null before using it.
     */
    private List<LotteryGameEventInfo.Market> markets; //单场的所有比赛

    public MatchChipViewModel(Context context, boolean selectedFlag, List<String> chips, List<LotteryGameEventInfo.Market> markets) {
        // The Context must also implement IEventService, or this cast throws ClassCastException.
        super(context, (IEventService) context);

        this.markets = markets;

        updateChips(selectedFlag, chips);
    }

    public void updateChips(boolean selectedFlag, List<String> chips){
        // Clear then addAll replaces the old labels instead of appending to them; chips must not
        // be null.
        this.chips.clear();
        this.chips.addAll(chips);

        selected.set(selectedFlag);
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object data) {
        boolean ret = true;
        switch (eventId) {
            case 31:  //所有用户选择的所有比赛列表
                List<LotteryGameEventInfo.Market> selectedMarkets = (List<LotteryGameEventInfo.Market>) data;
                // Example: if this group holds events 5 and 7 and the incoming list holds 5, 7 and
                // 9, both are found and the flag flips. If the list holds only 5, event 7 is
                // missing and the event goes to the base class.
                if(selectedMarkets != null && selectedMarkets.size() > 0 && markets != null && markets.size()>0){
                    for(LotteryGameEventInfo.Market market: markets) {
                        boolean has = false;
                        for (LotteryGameEventInfo.Market m: selectedMarkets) {
                            // Ids are compared through longValue so that boxed values are matched
                            // by value, not by reference.
                            if (market.getEventId().longValue() == m.getEventId().longValue()) {
                                has = true;
                            }
                        }
                        //当前筹码背后的比赛是否在已选比赛列表中？
                        if(!has){  //只要没选？就放过
                            return super.onInterceptEvent(eventId, data);
                        }
                    }

                    //用户真的点到我了... 我要自己修改自己
                    selected.set(!selected.get());
                    // The holder carries this group's markets and the new flag so that siblings
                    // can match it by event id.
                    MatchChipEventHolder holder = new MatchChipEventHolder();
                    holder.markets = this.markets;  //要操作的表达式
                    holder.matchSelected = selected.get();

                    //不让父级处理了，由我这个子元素通知所有兄弟元素
                    dispatchLocalEvent(33, holder);
                    // Returning true keeps the base class from also handling event 31.
                    return ret;
                }
                break;
            case 32:  //某个比赛的筹码触发了数量变化
                // Assumes both this group's markets and holder.markets are non-null.
                MatchChipEventHolder holder = (MatchChipEventHolder) data;
                if(holder != null){
                    for(LotteryGameEventInfo.Market market: markets){
                        boolean has = false;
                        for(LotteryGameEventInfo.Market m: holder.markets){
                            if(market.getEventId().longValue() == m.getEventId().longValue()){
                                has = true;
                            }
                        }
                        if(!has){
                            return super.onInterceptEvent(eventId, data);
                        }
                    }

                    // Clears the selection whatever its previous state, then tells siblings
                    // through event 33. Unlike case 31, it still passes event 32 to the base
                    // class.
                    selected.set(false);
                    holder.matchSelected = false;
                    dispatchLocalEvent(33, holder);
                    return super.onInterceptEvent(eventId, data);
                }
                break;
        }
        ret = super.onInterceptEvent(eventId, data);
        return ret;
    }

}
