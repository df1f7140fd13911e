package com.cyderia.android.award.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.cyderia.android.award.K3AwardDatabinding;
import com.cyderia.android.award.R;
import com.cyderia.android.award.tools.LotteryTypeUtils;
import com.cyderia.android.award.viewmodel.AwardK3ViewModel;
import com.cyderia.android.base.BaseActivity;

/**
 * Draw results of a dice lottery (K3), day by day.
 * The lottery id comes in the "t" extra that award.Initializer puts.
 */
public class AwardsK3Activity extends BaseActivity {

    private K3AwardDatabinding binding;
    private AwardK3ViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.multi_award_k3_activity);
        int type = getIntent().getIntExtra("t", 0);
        getActionBarDelegate().setLeftBackVisible(true);
        getActionBarDelegate().setTitleResId(LotteryTypeUtils.getLotteryNameRes(type));
        viewModel = new AwardK3ViewModel(this, this);
        viewModel.setTrend(type, viewModel.buildTrendUrl(type));
        binding.setViewModel(viewModel);
        viewModel.requestAwards();
    }

    /**
     * Every answer of the view model ends a pull that is under way.
     */
    @Override
    public boolean onInterceptEvent(int eventId, Object extParams) {
        binding.pullToRefreshList.onRefreshComplete();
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
