/*
 * Fits the pools screen into the detail base, using the shared match-list layout, an
 * AwardSFViewModel and the section list for ending pulls; the action bar gets an issue item. The
 * item's listener reads viewModel only on tap, after onCreate has assigned it.
 */
package com.cyderia.android.award.view;

import android.view.View;

import com.cyderia.android.award.databinding.MatchAwardsDatabinding;
import com.cyderia.android.award.R;
import com.cyderia.android.award.viewmodel.AwardSFViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * Football pools (win-draw-lose) results by issue.
 */
public class AwardsSFActivity extends AwardsActivityBase<MatchAwardsDatabinding, AwardSFViewModel> {

    public AwardsSFActivity() {
        // Uses the same layout as the single-match and football-by-date screens, bound as
        // MatchAwardsDatabinding.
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
    protected AwardSFViewModel createViewModel() {
        return new AwardSFViewModel(this, this);
    }

    @Override
    protected void bindAndLoad() {
        binding.setViewModel(viewModel);
        // Binding comes before loading, so the first answer finds the layout attached.
        viewModel.loadIfIdle();
    }

    @Override
    protected PullToRefreshListView getRefreshView() {
        // The base ends this list's pull on every view-model event.
        return binding.sectionListView;
    }
}
