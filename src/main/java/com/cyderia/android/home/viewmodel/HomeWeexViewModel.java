/*
 * Holds a string source in an observable field for a bound Weex view; setContent replaces it.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;

import com.cyderia.android.base.BaseViewModel;

public class HomeWeexViewModel extends BaseViewModel {

    public ObservableField<String> content;

    public HomeWeexViewModel(Context context, String source) {
        super(context);

        content = new ObservableField<>();

        setContent(source);
    }

    public void setContent(String source) {
        content.set(source);
    }
}
