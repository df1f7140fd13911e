/*
 * Fits the dice screen into the detail base: the K3 layout, an AwardK3ViewModel, and
 * pullToRefreshList as the view whose pull ends.
 */
package com.cyderia.android.award.view;

import com.cyderia.android.award.K3AwardDatabinding;
import com.cyderia.android.award.R;
import com.cyderia.android.award.viewmodel.AwardK3ViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * Draw results of a dice lottery (K3), day by day.
 */
public class AwardsK3Activity extends AwardsActivityBase<K3AwardDatabinding, AwardK3ViewModel> {

    public AwardsK3Activity() {
        super(R.layout.multi_award_k3_activity);
    }

    @Override
    protected AwardK3ViewModel createViewModel() {
        return new AwardK3ViewModel(this, this);
    }

    @Override
    protected void bindAndLoad() {
        binding.setViewModel(viewModel);
        // Loading starts after binding, so the layout receives the results.
        viewModel.requestAwards();
    }

    @Override
    protected PullToRefreshListView getRefreshView() {
        // The base ends this list's pull on every view-model event.
        return binding.pullToRefreshList;
    }
}
