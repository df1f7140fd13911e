package com.cyderia.android.award.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.cyderia.android.award.AwardGPCDatabinding;
import com.cyderia.android.award.R;
import com.cyderia.android.award.tools.LotteryTypeUtils;
import com.cyderia.android.award.viewmodel.AwardGPCViewModel;
import com.cyderia.android.base.BaseActivity;

/**
 * Draw results of a high-frequency lottery, day by day.
 * The lottery id comes in the "t" extra that award.Initializer puts.
 */
public class AwardsGPCActivity extends BaseActivity {

    private AwardGPCDatabinding binding;
    private AwardGPCViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.multi_award_section_activity);
        int type = getIntent().getIntExtra("t", 0);
        getActionBarDelegate().setLeftBackVisible(true);
        getActionBarDelegate().setTitleResId(LotteryTypeUtils.getLotteryNameRes(type));
        viewModel = new AwardGPCViewModel(this, this);
        viewModel.setTrend(type, viewModel.buildTrendUrl(type));
        binding.setViewModel(viewModel);
        viewModel.requestPage();
    }

    /**
     * Every answer of the view model ends a pull that is under way.
     */
    @Override
    public boolean onInterceptEvent(int eventId, Object extParams) {
        binding.sectionListView.onRefreshComplete();
        return super.onInterceptEvent(eventId, extParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }
}
