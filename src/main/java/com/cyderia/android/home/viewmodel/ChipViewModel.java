/*
 * Keeps the chip (bet amount) selector of one topic in step with other view models through local
 * events. Event 28 for the same topic id flips selected and answers with event 30 carrying the new
 * state; event 29 forces it off and confirms with 30; event 26 deselects it. Event 34 loads a
 * ChipInfo bet table into bets and the shared ChoiceControlViewModel.betValues, finds the
 * default's index and broadcasts the default bet as event 35.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.home.data.ChipEventHolder;
import com.cyderia.android.home.data.ChipInfo;
import com.cyderia.android.home.data.TopicInfo;

import java.util.Arrays;
import java.util.List;

public class ChipViewModel extends BaseViewModel {
    public ObservableBoolean selected = new ObservableBoolean(false);
    public ObservableArrayList<String> bets = new ObservableArrayList<>();
    public ObservableInt selectedIndex = new ObservableInt(0);
    private TopicInfo topicInfo;

    public ChipViewModel(Context context, boolean default_selected, List<String> bet_value_list, TopicInfo topicInfo, int index) {
        // The context must implement IEventService, otherwise the cast throws.
        super(context, (IEventService) context);
        this.topicInfo = topicInfo;
        updateChips(default_selected, bet_value_list, index);
    }

    public void updateChips(boolean default_selected, List<String> bet_value_list, int index) {
        bets.clear();
        bets.addAll(bet_value_list);
        this.selected.set(default_selected);
        this.selectedIndex.set(index);
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object data) {
        //toggle select of chip
        if (eventId == 28) {
            TopicInfo _topicInfo = (TopicInfo) data;
            // Topics are matched by id, so a different TopicInfo object for the same topic still
            // counts; the event is consumed here instead of reaching the base handler.
            if (_topicInfo != null && _topicInfo.getTopicDO().getTopicId() == topicInfo.getTopicDO().getTopicId()) {
                boolean state = selected.get();
                //reset state
                selected.set(!state);
                //asking if current chip is selected
                ChipEventHolder result = new ChipEventHolder();
                result.topicInfo = _topicInfo;
                result.chipSelected = state ? false : true;
                dispatchLocalEvent(30, result);
                return true;
            }
        }
        //deal with switching chips from others
        else if (eventId == 29) {
            ChipEventHolder result = (ChipEventHolder) data;
            if (result != null && result.topicInfo.getTopicDO().getTopicId() == topicInfo.getTopicDO().getTopicId()) {
                //switch off current chip because others are selected
                selected.set(false);
                // The incoming holder is changed in place and re-sent, so every receiver of this
                // same object sees chipSelected false.
                result.chipSelected = false;
                //confirm off state
                dispatchLocalEvent(30, result);
            }
        }
        //make a summary of bet_grid
        else if (eventId == 34) {
            ChipInfo chipInfo = (ChipInfo) data;
            //setup current bet table
            String default_bet = chipInfo.getBetDefault();
            String[] bet_table = chipInfo.getBetArray();
            ChoiceControlViewModel.betValues = bet_table;
            List<String> _bets = Arrays.asList(bet_table);
            bets.clear();
            bets.addAll(_bets);
            //find default bet value
            int i = 0;
            // With table {"100","200","1000"} and default "200" the index becomes 1; if the
            // default is missing, selectedIndex keeps its old value and i ends at the table
            // length, here 3.
            for (String bet : bet_table) {
                if (default_bet.equals(bet)) {
                    //set default value into chip
                    selectedIndex.set(i);
                    break;
                }
                i++;
            }
            //notify all the bet items that the value of current chip select has changed
            //make a common summary
            ChipEventHolder holder = new ChipEventHolder();
            holder.chipCount = i;
            holder.chipBet = default_bet;
            // ChoiceControlViewModel's event 35 handler does not check the topic, so it applies
            // this default bet to its own topic.
            holder.topicInfo = null;
            dispatchLocalEvent(35, holder);
        }
        //clear select when choice gets clean
        else if (eventId == 26) {
            TopicInfo _topicInfo = (TopicInfo) data;
            if (_topicInfo != null && _topicInfo.getTopicDO().getTopicId() == topicInfo.getTopicDO().getTopicId()) {
                selected.set(false);
            }
        }
        return super.onInterceptEvent(eventId, data);
    }
}
