/*
 * Fits the football-by-date screen into the by-date base, using the shared match-list layout and
 * an AwardJCZQViewModel, which also receives the picked dates.
 */
package com.cyderia.android.award.view;

import com.cyderia.android.award.databinding.MatchAwardsDatabinding;
import com.cyderia.android.award.R;
import com.cyderia.android.award.viewmodel.AwardJCZQViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * Football match results by date.
 */
public class AwardsJCZQActivity extends AwardsByDateActivityBase<MatchAwardsDatabinding, AwardJCZQViewModel> {

    public AwardsJCZQActivity() {
        super(R.layout.match_award_list_activity);
    }

    @Override
    protected AwardJCZQViewModel createViewModel() {
        return new AwardJCZQViewModel(this, this);
    }

    @Override
    protected void bindAndLoad() {
        binding.setViewModel(viewModel);
        // This view model's first load is requestIfIdle, not loadIfIdle as on the other match
        // screens.
        viewModel.requestIfIdle();
    }

    @Override
    protected PullToRefreshListView getRefreshView() {
        // The base ends this list's pull on every view-model event.
        return binding.sectionListView;
    }
}
