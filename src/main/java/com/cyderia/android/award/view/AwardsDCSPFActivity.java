package com.cyderia.android.award.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.cyderia.android.award.R;
import com.cyderia.android.award.databinding.MatchAwardsDatabinding;
import com.cyderia.android.award.tools.LotteryTypeUtils;
import com.cyderia.android.award.viewmodel.AwardZQDCViewModel;
import com.cyderia.android.base.BaseActivity;

/**
 * Single-match football results by issue.
 * The lottery id comes in the "t" extra that award.Initializer puts.
 */
public class AwardsDCSPFActivity extends BaseActivity {

    private MatchAwardsDatabinding binding;
    private AwardZQDCViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.match_award_list_activity);
        int type = getIntent().getIntExtra("t", 0);
        getActionBarDelegate().setLeftBackVisible(true);
        getActionBarDelegate().setTitleResId(LotteryTypeUtils.getLotteryNameRes(type));
        viewModel = new AwardZQDCViewModel(this, this);
        viewModel.setTrend(type, viewModel.buildTrendUrl(type));
        binding.setViewModel(viewModel);
        viewModel.loadIfIdle();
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
