/*
 * Holds two observable lists of vertical text cells for a profile layout, copied from the given
 * source lists on construction or rebind, and can blank the fourth left cell.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.widget.data.TextLinearVerCellInfo;

import java.util.List;

public class MineLinearViewModel extends BaseViewModel {
    public ObservableArrayList<TextLinearVerCellInfo> leftItems = new ObservableArrayList<>();
    public ObservableArrayList<TextLinearVerCellInfo> rightItems = new ObservableArrayList<>();

    public MineLinearViewModel(Context context, List<TextLinearVerCellInfo> leftItemSrc,
                               List<TextLinearVerCellInfo> rightItemSrc) {
        super(context);
        bindItems(leftItemSrc, rightItemSrc);
    }

    public void bindItems(List<TextLinearVerCellInfo> leftItemSrc, List<TextLinearVerCellInfo>
            rightItemSrc) {
        // Each list is cleared before copying, so a rebind replaces the old cells instead of
        // appending to them.
        leftItems.clear();
        leftItems.addAll(leftItemSrc);
        rightItems.clear();
        rightItems.addAll(rightItemSrc);
    }

    public void clearFourthItemInfo() {
        try {

            // If the left list has fewer than four cells, get throws and the empty catch leaves
            // the list unchanged.
            TextLinearVerCellInfo cellInfo = leftItems.get(3);
            cellInfo.setContent("");
            cellInfo.setData(null);
            // Setting the same cell back at index 3 makes the observable list report the change so
            // bound views redraw it.
            leftItems.set(3, cellInfo);
        } catch (Exception e) {

        }
    }
}
