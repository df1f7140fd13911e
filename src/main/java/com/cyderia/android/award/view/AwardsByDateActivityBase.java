/*
 * Adds a date picker to the detail screens whose view model also observes dates. The base onCreate
 * calls setUpActionBar before the view model exists. That order works because the click listener
 * reads viewModel only when the item is tapped.
 */
package com.cyderia.android.award.view;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.cyderia.android.award.R;
import com.cyderia.android.award.viewmodel.BaseAwardViewModel;
import com.cyderia.android.award.widget.DatePickerDialog;
import com.cyderia.android.award.widget.IDatePickerObserver;

/**
 * Base of the match results by date; the action bar's right item picks the date.
 */
public abstract class AwardsByDateActivityBase<B extends ViewDataBinding, VM extends BaseAwardViewModel & IDatePickerObserver> extends AwardsActivityBase<B, VM> {

    protected AwardsByDateActivityBase(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void setUpActionBar() {
        getActionBarDelegate().setRightMoreTextWithListener(getString(R.string.award_pick_date), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates a new observer that forwards the confirmed year, month and day
                // to the view model.
                DatePickerDialog.showDatePicker(AwardsByDateActivityBase.this, new IDatePickerObserver() {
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
    }
}
