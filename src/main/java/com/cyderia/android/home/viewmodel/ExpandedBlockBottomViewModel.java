/*
 * Drives the footer of a collapsible block: its title, its arrow icon and whether it shows at all.
 * The constructor flag sets the starting state through resetState, and each click then flips
 * between the expand and collapse titles and tells the GameGridListener which way it went.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.multientrance.GameGridListener;
import com.cyderia.android.home.R;

public class ExpandedBlockBottomViewModel extends BaseViewModel {
    private boolean expanded = false;
    private GameGridListener listener;
    public ObservableField<String> title = new ObservableField<>();
    public ObservableInt arrowResId = new ObservableInt(R.drawable.ic_bottomblock_downarrow);
    public ObservableBoolean moreVisible = new ObservableBoolean();

    public ExpandedBlockBottomViewModel(Context context, boolean expanded, GameGridListener listener) {
        super(context);
        this.expanded = expanded;
        this.listener = listener;
        resetState();
    }

    /**
     * Only an expanded model gets the expand title and the down arrow. Otherwise the footer is
     * hidden and the title is left as it was.
     */
    public void resetState() {
        if (expanded) {
            title.set("展开显示更多");
            arrowResId.set(R.drawable.ic_bottomblock_downarrow);
            moreVisible.set(true);
        } else {
            moreVisible.set(false);
        }
    }

    /**
     * The current title serves as the state. The expand title leads to the collapse title, the up
     * arrow and onExpand, and the collapse title leads back with onPackUp. Any other title, such
     * as null, makes the click do nothing.
     */
    public void onToggle(View view) {
        String currentTitle = title.get();
        if ("展开显示更多".equals(currentTitle)) {
            title.set("收起");
            arrowResId.set(R.drawable.ic_bottomblock_uparrow);
            listener.onExpand();
        } else if ("收起".equals(currentTitle)) {
            title.set("展开显示更多");
            arrowResId.set(R.drawable.ic_bottomblock_downarrow);
            listener.onPackUp();
        }
    }
}
