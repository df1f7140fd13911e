/*
 * Fits the single-match football screen into the detail base, using the shared match-list layout,
 * an AwardZQDCViewModel and the section list for ending pulls. The issue item reaches viewModel
 * only on tap, after onCreate has created it.
 */
package com.cyderia.android.award.view;

import android.view.View;

import com.cyderia.android.award.databinding.MatchAwardsDatabinding;
import com.cyderia.android.award.R;
import com.cyderia.android.award.viewmodel.AwardZQDCViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * Single-match football results by issue.
 */
public class AwardsDCSPFActivity extends AwardsActivityBase<MatchAwardsDatabinding, AwardZQDCViewModel> {

    public AwardsDCSPFActivity() {
        // Uses the same layout as the pools and football-by-date screens.
        super(R.layout.match_award_list_activity);
    }

    /**
     * The action bar's right item picks the issue, as the by-date screens' picks the date.
     */
    @Override
    protected void setUpActionBar() {
        getActionBarDelegate().setRightMoreTextWithListener(getString(R.string.award_pick_issue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.showIssuePicker();
            }
        });
    }

    @Override
    protected AwardZQDCViewModel createViewModel() {
        return new AwardZQDCViewModel(this, this);
    }

    @Override
    protected void bindAndLoad() {
        // Bound before loading, so the layout is attached when the first answer arrives.
        binding.setViewModel(viewModel);
        viewModel.loadIfIdle();
    }

    @Override
    protected PullToRefreshListView getRefreshView() {
        // The base ends this list's pull on every view-model event.
        return binding.sectionListView;
    }
}
