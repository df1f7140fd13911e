/*
 * Fits the high-frequency draw screen into the detail base: the sectioned layout, an
 * AwardGPCViewModel, and its section list as the view whose pull ends.
 */
package com.cyderia.android.award.view;

import com.cyderia.android.award.AwardGPCDatabinding;
import com.cyderia.android.award.R;
import com.cyderia.android.award.viewmodel.AwardGPCViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * Draw results of a high-frequency lottery, day by day.
 */
public class AwardsGPCActivity extends AwardsActivityBase<AwardGPCDatabinding, AwardGPCViewModel> {

    public AwardsGPCActivity() {
        super(R.layout.multi_award_section_activity);
    }

    @Override
    protected AwardGPCViewModel createViewModel() {
        return new AwardGPCViewModel(this, this);
    }

    @Override
    protected void bindAndLoad() {
        binding.setViewModel(viewModel);
        // Requested after binding, so the results reach a bound layout.
        viewModel.requestPage();
    }

    @Override
    protected PullToRefreshListView getRefreshView() {
        // The base ends this list's pull on every view-model event.
        return binding.sectionListView;
    }
}
