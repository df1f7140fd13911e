/*
 * Builds the never-lose dialog view model from an activity info whose one selection has odds of
 * 1.85 but whose lose-return detail is left empty. It then checks that neither amount list gets
 * any entries.
 */
package com.cyderia.android.home.viewmodel.neverlose;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.android.mvvm.MVVMBaseActivity;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.data.LoseReturnActivityDetail;
import com.cyderia.android.home.data.NeverLoseActivityInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The never-lose confirm dialog's view model: the stake and gain lines it builds from an activity.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNeverLoseDialogViewModelTest {

    @Test
    public void anActivityWithoutAPriceOpensTheDialogWithNoAmounts() {
        // The view model takes an Activity, so a real activity is started under Robolectric.
        Activity activity = Robolectric.setupActivity(MVVMBaseActivity.class);
        LotteryGameEventInfo.Selection selection = new LotteryGameEventInfo.Selection();
        selection.setSp("1.85");
        LotteryGameEventInfo.Market market = new LotteryGameEventInfo.Market();
        market.setSelections(Collections.singletonList(selection));
        LotteryGameEventInfo event = new LotteryGameEventInfo();
        event.setMarkets(Collections.singletonList(market));
        NeverLoseActivityInfo info = new NeverLoseActivityInfo();
        // A detail with no fields set gives the view model no price to work from.
        info.setLoseReturnActivityDetail(new LoseReturnActivityDetail());
        info.setLotteryGameEventInfo(event);

        HomeNeverLoseDialogViewModel viewModel = new HomeNeverLoseDialogViewModel(activity, info);
        // Both the stake pieces and the gain pieces must come out empty, and not partly filled
        // from the odds alone.
        assertEquals(0, viewModel.pieces.size());
        assertEquals(0, viewModel.gainPieces.size());
    }
}
