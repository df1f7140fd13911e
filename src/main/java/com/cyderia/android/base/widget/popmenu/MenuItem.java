/*
 * One popup menu entry: an id and title reported when tapped, and an optional drawable that
 * PopupMenuView shows only for items that are not font icons.
 */
package com.cyderia.android.base.widget.popmenu;

import android.graphics.drawable.Drawable;

/**
 * 描述：弹出菜单的列表项
 */
public class MenuItem {
    public final int itemId;
    public final String title;
    /** The icon is hidden; fontIconText stands for it. */
    public boolean isFontIcon;
    public boolean hasLeftIcon;
    public String fontIconText;
    private Drawable icon;

    public MenuItem(int itemId, String title) {
        this.itemId = itemId;
        this.title = title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }
}
