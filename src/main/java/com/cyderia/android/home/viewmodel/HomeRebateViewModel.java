/*
 * Holds the home rebate list as an observable list; it starts empty and fills only when
 * refreshRebates is called.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.home.data.RebateInfo;

import java.util.List;

public class HomeRebateViewModel extends BaseViewModel {
    public ObservableArrayList<RebateInfo> rebates;

    public HomeRebateViewModel(Context context) {
        super(context);

        rebates = new ObservableArrayList<>();
    }

    /**
     * Each call replaces the previous contents rather than appending.
     */
    public void refreshRebates(List<RebateInfo> rebateList) {
        rebates.clear();
        rebates.addAll(rebateList);
    }

}
