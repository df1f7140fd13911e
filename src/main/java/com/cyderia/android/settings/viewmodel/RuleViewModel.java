/*
 * Exposes one observable URL for a rules page, set once in the constructor to a fixed web address.
 */
package com.cyderia.android.settings.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;

import com.cyderia.android.base.BaseViewModel;

public class RuleViewModel extends BaseViewModel {
    public ObservableField<String> url = new ObservableField<>();

    public RuleViewModel(Context context) {
        super(context);
        this.url.set("https://www.baidu.com/");
    }
}
