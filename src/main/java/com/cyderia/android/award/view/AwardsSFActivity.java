package com.cyderia.android.award.view;

import com.cyderia.android.award.databinding.MatchAwardsDatabinding;
import com.cyderia.android.award.R;
import com.cyderia.android.award.viewmodel.AwardSFViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * Football pools (win-draw-lose) results by issue.
 */
public class AwardsSFActivity extends AwardsActivityBase<MatchAwardsDatabinding, AwardSFViewModel> {

    public AwardsSFActivity() {
        super(R.layout.match_award_list_activity);
    }

    @Override
    protected AwardSFViewModel createViewModel() {
        return new AwardSFViewModel(this, this);
    }

    @Override
    protected void bindAndLoad() {
        binding.setViewModel(viewModel);
        viewModel.loadIfIdle();
    }

    @Override
    protected PullToRefreshListView getRefreshView() {
        return binding.sectionListView;
    }
}
