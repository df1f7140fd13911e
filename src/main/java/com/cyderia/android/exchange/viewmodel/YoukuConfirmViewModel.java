/*
 * Holds a title and an account field for a confirmation screen. The constructor swaps in the
 * caller's account field so both share its value, and it casts the context to ILocalEventService.
 */
package com.cyderia.android.exchange.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;

public class YoukuConfirmViewModel extends BaseViewModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> account = new ObservableField<>();

    public YoukuConfirmViewModel(Context context, ObservableField<String> account) {
        super(context, (ILocalEventService) context);
        this.account = account;
    }
}
