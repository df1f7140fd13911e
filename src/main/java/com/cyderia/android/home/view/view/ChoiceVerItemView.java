/*
 * Inflates the choice_ver_item layout into this RelativeLayout through data binding and passes a
 * ChoiceItemViewModel to that binding. Each constructor runs init, so the binding exists before
 * setChoiceControlViewModel can be called. The static binding adapter animates visibility changes
 * of the stroked_tv child whenever the bound bet_text_visibility value changes.
 */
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
import com.cyderia.android.home.databinding.ChoiceVerItemBinding;
import com.cyderia.android.home.viewmodel.ChoiceItemViewModel;
import com.transitionseverywhere.AutoTransition;
import com.transitionseverywhere.TransitionManager;

/**
 * Wraps the choice_ver_item layout.
 */
public class ChoiceVerItemView extends RelativeLayout {

    /**
     * Public so callers can reach the bound views directly; init assigns it from every
     * constructor.
     */
    public ChoiceVerItemBinding mChoiceItemBinding;

    public ChoiceVerItemView(Context context) {
        super(context);
        init();
    }


    public ChoiceVerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public ChoiceVerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void init() {
        // Passing this with attachToParent true makes the inflated layout a child of this view, so
        // the binding's root sits inside it.
        mChoiceItemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.choice_ver_item, this, true);
    }

    public void setChoiceControlViewModel(ChoiceItemViewModel viewModel) {
        mChoiceItemBinding.setViewModel(viewModel);
    }

    /**
     * Data binding passes both the previous and the new value of the attribute; the int is handed
     * to setVisibility, so it must be VISIBLE, INVISIBLE or GONE.
     */
    @BindingAdapter("bet_text_visibility")
    public static void setBetTextVisibility(ViewGroup parent, int oldValue, int newValue) {
        // Equal values skip the work, so rebinding the same visibility starts no transition.
        if (oldValue != newValue) {
            TextView target = (TextView) parent.findViewById(R.id.stroked_tv);

            AutoTransition transition = new AutoTransition();
            transition.setDuration(60L);
            transition.setInterpolator(new AccelerateInterpolator());
            // The transition must begin before setVisibility so that the change is recorded and
            // animated over 60 ms instead of applied at once.
            TransitionManager.beginDelayedTransition(parent, transition);
            target.setVisibility(newValue);
        }
    }
}
