/*
 * Fits the basketball screen into the by-date base, which adds the date picker; this view model
 * receives the confirmed dates.
 */
package com.cyderia.android.award.view;

import com.cyderia.android.award.AwardJCLQDatabinding;
import com.cyderia.android.award.R;
import com.cyderia.android.award.viewmodel.AwardJCLQViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * Basketball match results by date.
 */
public class AwardsJCLQActivity extends AwardsByDateActivityBase<AwardJCLQDatabinding, AwardJCLQViewModel> {

    public AwardsJCLQActivity() {
        super(R.layout.match_award_jclq_list_activity);
    }

    @Override
    protected AwardJCLQViewModel createViewModel() {
        return new AwardJCLQViewModel(this, this);
    }

    @Override
    protected void bindAndLoad() {
        binding.setViewModel(viewModel);
        // Bound first, then loadIfIdle is called for the first load.
        viewModel.loadIfIdle();
    }

    @Override
    protected PullToRefreshListView getRefreshView() {
        // The base ends this list's pull on every view-model event.
        return binding.listView;
    }
}
