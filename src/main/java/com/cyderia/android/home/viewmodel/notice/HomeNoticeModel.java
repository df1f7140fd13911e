/*
 * Holds a bindable list of notice views, filled by the constructor and replaceable later through
 * setItems.
 */
package com.cyderia.android.home.viewmodel.notice;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;

import java.util.List;

public class HomeNoticeModel extends BaseViewModel{

    public ObservableArrayList<View> items = new ObservableArrayList<>();
    public HomeNoticeModel(Context context,List<View> views){
        super(context);
        setItems(views);
    }

    /**
     * Replaces the whole list rather than appending; the size check only skips a clear on an
     * already empty list.
     */
    public void setItems(List<View> views){
        if(items.size()>0){
            items.clear();
        }
        items.addAll(views);
    }
}
