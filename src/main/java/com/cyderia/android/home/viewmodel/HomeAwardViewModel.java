/*
 * Holds award images and a display count for a bound list. The constructor fills both through
 * updateAwardImages.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.List;

public class HomeAwardViewModel extends BaseViewModel {
    public ObservableArrayList<ImgInfo> awardImages = new ObservableArrayList<>();
    public ObservableInt displayCount = new ObservableInt();

    public HomeAwardViewModel(Context context, List<ImgInfo> items, int count) {
        super(context);
        updateAwardImages(items, count);
    }


    /**
     * Replaces the whole list rather than merging, so an empty list empties it. The count is
     * stored as given and is not checked against the list size.
     */
    public void updateAwardImages(List<ImgInfo> items, int count) {
        awardImages.clear();
        awardImages.addAll(items);
        displayCount.set(count);
    }
}
