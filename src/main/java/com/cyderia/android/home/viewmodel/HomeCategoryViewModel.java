/*
 * Holds category images and a display count for a bound list. The constructor fills both through
 * updateCategoryImages.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.List;

public class HomeCategoryViewModel extends BaseViewModel {
    public ObservableArrayList<ImgInfo> categoryImages = new ObservableArrayList<>();
    public ObservableInt displayCount = new ObservableInt();

    public HomeCategoryViewModel(Context context, List<ImgInfo> items, int count) {
        super(context);
        updateCategoryImages(items, count);
    }

    /**
     * Clears and refills the list, so an empty list empties it. The count is stored as given and
     * is not checked against the list size.
     */
    public void updateCategoryImages(List<ImgInfo> items, int count) {
        categoryImages.clear();
        categoryImages.addAll(items);
        displayCount.set(count);
    }
}
