package com.cyderia.android.home.view.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.ChoiceHorItemBinding;
import com.cyderia.android.home.viewmodel.ChoiceItemViewModel;
import com.transitionseverywhere.AutoTransition;
import com.transitionseverywhere.TransitionManager;

public class ChoiceHorItemView extends RelativeLayout {

    public ChoiceHorItemBinding mChoiceItemBinding;

    public ChoiceHorItemView(Context context) {
        super(context);
        init();
    }

    public ChoiceHorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChoiceHorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        mChoiceItemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.choice_hor_item, this, true);
    }

    public void setChoiceControlViewModel(ChoiceItemViewModel choiceControlViewModel) {
        mChoiceItemBinding.setViewModel(choiceControlViewModel);
    }

    @BindingAdapter("bet_text_visibility")
    public static void setBetTextVisibility(ViewGroup viewGroup, int oldVisibility, int newVisibility) {
        if (oldVisibility == newVisibility) {
            return;
        } else {
            TextView stroked_tv = (TextView) viewGroup.findViewById(R.id.stroked_tv);

            AutoTransition autoTransition = new AutoTransition();
            autoTransition.setDuration(60);
            autoTransition.setInterpolator(new AccelerateInterpolator());
            TransitionManager.beginDelayedTransition(viewGroup, autoTransition);
            stroked_tv.setVisibility(newVisibility);
        }
    }
}
