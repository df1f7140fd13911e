package com.cyderia.android.home.view.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.ChoiceControlViewBinding;
import com.cyderia.android.home.viewmodel.ChoiceControlViewModel;

public class ChoiceControlView extends LinearLayout {

    public ChoiceControlViewBinding mChoiceControlViewBinding;

    public ChoiceControlView(Context context) {
        super(context);
        init();
    }

    public ChoiceControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChoiceControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        mChoiceControlViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.choice_control_view, this, true);
    }

    public void setChoiceControlViewModel(ChoiceControlViewModel choiceControlViewModel) {
        mChoiceControlViewBinding.setViewModel(choiceControlViewModel);
    }
}
