package com.cyderia.android.widget.tagselector;

import java.util.List;

/**
 * Called after a tag is tapped, with the positions selected now.
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, int clickedPosition, List<Integer> selectedList);
}
