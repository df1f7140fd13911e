/*
 * Tracks whether a match chip is selected and reacts to events from an IEventService. Event 31
 * toggles selection when the sent markets cover all of this chip's markets, and it reports the new
 * state with event 59. Event 60 clears selection for a holder that covers the chip's markets and
 * forwards that holder as event 59. Event 48 clears selection when its id matches the first
 * market.
 */
package com.cyderia.android.home.viewmodel.welfare;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.data.MatchChipEventHolder;

import java.util.List;

public class WelfareMatchChipViewModel extends BaseViewModel{

    public ObservableBoolean selected = new ObservableBoolean(false);

    public ObservableArrayList<String> selectedIds = new ObservableArrayList<>();

    private List<LotteryGameEventInfo.Market> markets;

    public WelfareMatchChipViewModel(Context context,boolean selected,List<String> selectedIds,List<LotteryGameEventInfo.Market> markets){
        // The context is cast to IEventService, so it must implement that interface.
        super(context,(IEventService)context);
        this.markets = markets;
        bindSelection(selected,selectedIds);
    }

    /**
     * Copies the given ids into the observable list, replacing its earlier contents.
     */
    public void bindSelection(boolean selected,List<String> selectedIds){
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);
        this.selected.set(selected);
    }

    @Override
    public boolean onInterceptEvent(int eventId,Object data){
        if(eventId == 31){
            List<LotteryGameEventInfo.Market> others = (List<LotteryGameEventInfo.Market>)data;
            if(others != null && others.size() > 0){
                //根据赛事id来判断是否选中
                if(markets != null && markets.size() > 0){
                    // Each of this chip's market ids must appear in others. For example, own ids 1
                    // and 2 match when 1, 2 and 3 are sent, but not when only 1 is sent, and then
                    // the event goes to super instead. If this chip has no markets, the event also
                    // falls through to super.
                    for(LotteryGameEventInfo.Market market:markets){
                        boolean exist = false;
                        for(LotteryGameEventInfo.Market m:others){
                            if(market.getMarketId().equals(m.getMarketId())){
                                exist = true;
                            }
                        }
                        if(!exist){
                            return super.onInterceptEvent(eventId, data);
                        }
                    }

                    MatchChipEventHolder holder = new MatchChipEventHolder();
                    selected.set(!selected.get());
                    holder.markets = markets;
                    holder.matchSelected = selected.get()?true:false;
                    dispatchLocalEvent(59,holder);

                    // Returning true consumes event 31 once this chip has toggled.
                    return true;
                }
            }
        }else if(eventId == 60){
            MatchChipEventHolder hold = (MatchChipEventHolder)data;
            if(hold != null){
                //根据赛事id来判断是否选中
                for(LotteryGameEventInfo.Market market:markets){
                    boolean exist = false;
                    for(LotteryGameEventInfo.Market m:hold.markets){
                        if(market.getMarketId().equals(m.getMarketId())){
                            exist = true;
                        }
                    }
                    if(!exist){
                        return super.onInterceptEvent(eventId, data);
                    }
                }
                selected.set(false);
                // The received holder is changed in place and sent on, and the event still goes to
                // super afterwards.
                hold.matchSelected = false;
                dispatchLocalEvent(59,hold);
                return super.onInterceptEvent(eventId,data);
            }
        }else if(eventId == 48){
            // Compares the first market's id with the Long in the event data, and the event is
            // never consumed here.
            if(markets.get(0).getMarketId().equals((Long)data)){
                selected.set(false);
            }
            return false;
        }
        return super.onInterceptEvent(eventId,data);
    }

}
