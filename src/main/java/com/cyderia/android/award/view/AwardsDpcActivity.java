package com.cyderia.android.award.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.cyderia.android.award.R;
import com.cyderia.android.award.databinding.AwardDpcDatabinding;
import com.cyderia.android.award.tools.LotteryTypeUtils;
import com.cyderia.android.award.viewmodel.AwardDpcViewModel;
import com.cyderia.android.base.BaseActivity;

/**
 * Draw results of a lottery drawn once a day or less, page by page.
 * The lottery id comes in the "t" extra that award.Initializer puts.
 */
public class AwardsDpcActivity extends BaseActivity {

    private AwardDpcDatabinding binding;
    private AwardDpcViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.multi_award_activity);
        int type = getIntent().getIntExtra("t", 0);
        getActionBarDelegate().setLeftBackVisible(true);
        getActionBarDelegate().setTitleResId(LotteryTypeUtils.getLotteryNameRes(type));
        viewModel = new AwardDpcViewModel(this, this);
        viewModel.setTrend(type, viewModel.buildTrendUrl(type));
        binding.setViewModel(viewModel);
        viewModel.requestPage();
    }

    /**
     * Every answer of the view model ends a pull that is under way.
     */
    @Override
    public boolean onInterceptEvent(int eventId, Object extParams) {
        binding.listView.onRefreshComplete();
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
