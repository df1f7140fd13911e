package com.cyderia.android.award.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.cyderia.android.award.AwardJCLQDatabinding;
import com.cyderia.android.award.R;
import com.cyderia.android.award.tools.LotteryTypeUtils;
import com.cyderia.android.award.viewmodel.AwardJCLQViewModel;
import com.cyderia.android.award.widget.DatePickerDialog;
import com.cyderia.android.award.widget.IDatePickerObserver;
import com.cyderia.android.base.BaseActivity;

/**
 * Basketball match results by date; the action bar's right item picks the date.
 * The lottery id comes in the "t" extra that award.Initializer puts.
 */
public class AwardsJCLQActivity extends BaseActivity {

    private AwardJCLQDatabinding binding;
    private AwardJCLQViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.match_award_jclq_list_activity);
        int type = getIntent().getIntExtra("t", 0);
        getActionBarDelegate().setLeftBackVisible(true);
        getActionBarDelegate().setTitleResId(LotteryTypeUtils.getLotteryNameRes(type));
        getActionBarDelegate().setRightMoreTextWithListener(getString(R.string.award_pick_date), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog.showDatePicker(AwardsJCLQActivity.this, new IDatePickerObserver() {
                    @Override
                    public void onUserConfirmDate(int year, int month, int day) {
                        viewModel.onUserConfirmDate(year, month, day);
                    }

                    @Override
                    public void onUserCancel() {
                    }
                });
            }
        });
        viewModel = new AwardJCLQViewModel(this, this);
        viewModel.setTrend(type, viewModel.buildTrendUrl(type));
        binding.setViewModel(viewModel);
        viewModel.loadIfIdle();
    }

    /**
     * Every answer of the view model ends a pull that is under way.
     */
    @Override
    public boolean onInterceptEvent(int eventId, Object extParams) {
        binding.listView.onRefreshComplete();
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
