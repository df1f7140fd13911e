/*
 * Fits the once-a-day draw screen into the detail base: the paged layout, an AwardDpcViewModel,
 * and its list as the view whose pull ends.
 */
package com.cyderia.android.award.view;

import com.cyderia.android.award.databinding.AwardDpcDatabinding;
import com.cyderia.android.award.R;
import com.cyderia.android.award.viewmodel.AwardDpcViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * Draw results of a lottery drawn once a day or less, page by page.
 */
public class AwardsDpcActivity extends AwardsActivityBase<AwardDpcDatabinding, AwardDpcViewModel> {

    public AwardsDpcActivity() {
        super(R.layout.multi_award_activity);
    }

    @Override
    protected AwardDpcViewModel createViewModel() {
        return new AwardDpcViewModel(this, this);
    }

    @Override
    protected void bindAndLoad() {
        binding.setViewModel(viewModel);
        // The first page is requested only after the binding has the view model.
        viewModel.requestPage();
    }

    @Override
    protected PullToRefreshListView getRefreshView() {
        // The base calls onRefreshComplete on this list for every view-model event.
        return binding.listView;
    }
}
