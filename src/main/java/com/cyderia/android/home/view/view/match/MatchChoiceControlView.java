/*
 * Wraps the choice-control layout in a LinearLayout whose binding takes a
 * MatchChoiceControlViewModel.
 */
package com.cyderia.android.home.view.view.match;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.MatchChoiceControlViewBinding;
import com.cyderia.android.home.viewmodel.MatchChoiceControlViewModel;

public class MatchChoiceControlView extends LinearLayout {

    /**
     * Public so callers can reach the inflated layout's views; every constructor sets it through
     * init().
     */
    public MatchChoiceControlViewBinding mChoiceControlViewBinding;


    public MatchChoiceControlView(Context context) {
        super(context);
        init();
    }

    public MatchChoiceControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatchChoiceControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // Inflates the layout and attaches it as a child of this view.
        mChoiceControlViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.match_choice_control_view, this, true);
    }

    public void setChoiceControlViewModel(MatchChoiceControlViewModel choiceControlViewModel) {
        // Works right after construction because every constructor has already created the
        // binding.
        mChoiceControlViewBinding.setViewModel(choiceControlViewModel);
    }
}
