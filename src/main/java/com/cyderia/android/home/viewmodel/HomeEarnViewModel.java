/*
 * Holds earn images and a display count for a bound list. The constructor fills both through
 * updateEarnImages.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.List;

public class HomeEarnViewModel extends BaseViewModel {
    public ObservableArrayList<ImgInfo> earnImages = new ObservableArrayList<>();
    public ObservableInt displayCount = new ObservableInt();

    public HomeEarnViewModel(Context context, List<ImgInfo> items, int count) {
        super(context);
        updateEarnImages(items, count);
    }


    /**
     * Clears and refills the list, so an empty list empties it. The count is stored as given and
     * is not checked against the list size.
     */
    public void updateEarnImages(List<ImgInfo> items, int count) {
        earnImages.clear();
        earnImages.addAll(items);
        displayCount.set(count);
    }
}
