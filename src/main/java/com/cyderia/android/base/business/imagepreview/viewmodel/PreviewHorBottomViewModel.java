/*
 * Holds the bound title and page-counter text for a bottom bar. setTotal stores the count that
 * updatePageText then formats together with the current page.
 */
package com.cyderia.android.base.business.imagepreview.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;

import com.cyderia.android.base.BaseViewModel;

public class PreviewHorBottomViewModel extends BaseViewModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> pageText = new ObservableField<>();
    private int total;

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Formats the text as page/total, so page 2 with a total of 5 gives "2/5". Before setTotal is
     * called, total is 0.
     */
    public void updatePageText(int newPage) {
        int allNum = total;
        pageText.set(newPage + "/" + allNum);
    }

    public PreviewHorBottomViewModel(Context context) {
        super(context);
    }
}
