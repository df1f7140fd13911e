/*
 * Button-area view that inflates its data-bound layout into itself at construction and exposes the
 * binding as a public field. A caller supplies the WelfareMatchChoiceControlViewModel later
 * through the setter, which sets it on the binding.
 */
package com.cyderia.android.home.view.view.welfare;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.WelfareMatchChoiceControlViewBinding;
import com.cyderia.android.home.viewmodel.welfare.WelfareMatchChoiceControlViewModel;

/**
 * 福利赛事 按钮区域
 *
 */


public class WelfareMatchChoiceControlView extends LinearLayout {
    public WelfareMatchChoiceControlViewBinding mChoiceControlViewBinding;

    public WelfareMatchChoiceControlView(Context context) {
        super(context);
        init();
    }

    public WelfareMatchChoiceControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WelfareMatchChoiceControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates with attachToRoot true, so the layout becomes this view's child. The binding must
     * exist before any view model is set, which is why every constructor calls this.
     */
    public void init() {
        mChoiceControlViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.welfare_match_choice_control_view, this, true);
    }

    /**
     * Until this is called the binding has no view model, so its bound expressions fall back to
     * their default values.
     */
    public void setWelfareMatchChoiceControlViewModel(WelfareMatchChoiceControlViewModel welfareMatchChoiceControlViewModel) {
        mChoiceControlViewBinding.setViewModel(welfareMatchChoiceControlViewModel);
    }
}
