/*
 * Sets up the award list screen. The layout and a header both bind to one AwardListViewModel, the
 * header sits above the rows of the pull-to-refresh list, and the view model's load events end a
 * pull. The view model is created in onCreate and released in onDestroy.
 */
package com.cyderia.android.award.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyderia.android.award.AwardListDatabinding;
import com.cyderia.android.award.AwardListTotalHeaderDatabinding;
import com.cyderia.android.award.R;
import com.cyderia.android.award.viewmodel.AwardListViewModel;
import com.cyderia.android.base.BaseActivity;

/**
 * Every lottery's latest draw (alibwapp://page.bw/award/list); a row opens its detail screen.
 */
public class AwardListActivity extends BaseActivity {

    private AwardListDatabinding binding;
    private AwardListViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: BaseActivity builds the action bar delegate in its onCreate, and the
        // next lines use it.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_award_list_layout);
        getActionBarDelegate().setLeftBackVisible(true);
        getActionBarDelegate().setTitleResId(R.string.award_list_title);
        viewModel = new AwardListViewModel(this, this);
        binding.setViewModel(viewModel);
        // The total of winners stands above the rows.
        View header = LayoutInflater.from(this).inflate(R.layout.award_list_header_ll, null);
        // The header shares the screen's view model instead of having its own.
        DataBindingUtil.<AwardListTotalHeaderDatabinding>bind(header).setViewModel(viewModel);
        // The header goes on the inner ListView that the pull-to-refresh wrapper holds.
        binding.listView.getRefreshableView().addHeaderView(header);
    }

    /**
     * The view model's answers (2 loaded, 3 failed) end a pull that is under way.
     */
    @Override
    public boolean onInterceptEvent(int eventId, Object extParams) {
        if (eventId == 2 || eventId == 3) {
            binding.listView.onRefreshComplete();
        }
        // Every event is passed on, so BaseActivity still handles its back event.
        return super.onInterceptEvent(eventId, extParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against an onCreate that stopped before the view model was made.
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }
}
