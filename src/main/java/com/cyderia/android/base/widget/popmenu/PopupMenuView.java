/*
 * Rebuilds a vertical list of rows from menu items on each setContent call, inflating
 * base_popup_menu_item for each and filling its title, icon and divider. A click on a row reports
 * that item's id and title to the listener set at click time, if any.
 */
package com.cyderia.android.base.widget.popmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.R;

import java.util.List;

/**
 * 描述：弹出菜单视图, one row per menu item; a tap reports the item's id and title.
 */
public class PopupMenuView extends LinearLayout {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int itemId, String title);
    }

    /**
     * Read when a row is clicked, so it may be set after setContent.
     */
    private OnMenuItemClickListener mListener;

    public PopupMenuView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.widget_dialog_bg);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    /**
     * @param showIcon    1 shows each item's icon where it has one
     * @param showDivider 1 separates the rows with a line
     * @param startIndex  first item shown
     */
    public void setContent(int showIcon, int showDivider, int startIndex, List<MenuItem> items) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Items before startIndex are skipped; a startIndex at or past the list's size gives an
        // empty menu.
        for (int i = startIndex; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            View row = inflater.inflate(R.layout.base_popup_menu_item, this, false);
            ((TextView) row.findViewById(R.id.popup_menu_title)).setText(item.title);
            ImageView iconView = (ImageView) row.findViewById(R.id.popup_menu_icon);
            // The drawable shows only when icons are on, the item is not a font icon and it has a
            // drawable; otherwise the icon slot is GONE.
            if (showIcon == 1 && !item.isFontIcon && item.getIcon() != null) {
                iconView.setImageDrawable(item.getIcon());
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
            // The last item gets no divider: with 3 items, rows 0 and 1 have one and row 2 does
            // not.
            row.findViewById(R.id.popup_menu_divider).setVisibility(
                    showDivider == 1 && i < items.size() - 1 ? View.VISIBLE : View.GONE);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMenuItemClick(item.itemId, item.title);
                    }
                }
            });
            addView(row);
        }
    }
}
