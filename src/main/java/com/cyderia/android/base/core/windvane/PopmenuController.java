/*
 * Shows a popup menu of navigation bar items below an anchor view. setItems stores a copy of the
 * entries. show turns them into MenuItem objects with icons, fills the PopupMenuView and opens the
 * popup window near the anchor's right side. Tapping an entry reports its id and title to the
 * selected listener and dismisses the popup.
 */
package com.cyderia.android.base.core.windvane;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyderia.android.base.R;
import com.cyderia.android.base.business.beansbanner.AbsPopmenuController;
import com.cyderia.android.base.widget.popmenu.MenuItem;
import com.cyderia.android.base.widget.popmenu.PopupMenuView;

import java.util.ArrayList;
import java.util.List;

public class PopmenuController extends AbsPopmenuController {
    /**
     * This list belongs to the controller; setItems replaces its contents rather than keeping the
     * caller's list.
     */
    private List<NaviBarItem> items =new ArrayList<>();
    private LayoutInflater inflater;

    public PopmenuController(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);


        setContentView(new PopupMenuView(context));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(params);

        // The listener may be unset, in which case a tap only closes the popup.
        PopupMenuView.OnMenuItemClickListener listener = new PopupMenuView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int itemId, String title) {
                if (mItemSelectedListener != null) {
                    mItemSelectedListener.onSelected(itemId, title);
                }
                mPopupWindow.dismiss();
            }
        };

        ((PopupMenuView) mContentView).setOnMenuItemClickListener(listener);
    }

    public void setItems(List<NaviBarItem> items){
        if(!this.items.isEmpty()){
            this.items.clear();
        }
        this.items.addAll(items);
    }

    /**
     * Picks the icon: a default, shown icon gives the bundled default drawable; a non-default,
     * shown icon decodes iconBase64 as Base64 image bytes; a hidden icon returns null.
     */
    private Drawable createIcon(NaviBarItem item){
        Drawable icon = null;
        if(item.useDefaultIcon&&!item.iconHidden){
            icon = inflater.getContext().getResources().getDrawable(R.drawable.ic_navi_item_default);
        }else if(!item.useDefaultIcon&&!item.iconHidden){
            byte[] bytes = Base64.decode(item.iconBase64,Base64.DEFAULT);
            Bitmap bm = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
            icon = new BitmapDrawable(bm);
        }
        return icon;
    }

    @Override
    public void show(View anchorView) {
        Context context = anchorView.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        final int[] loc = new int[2];
        anchorView.getLocationOnScreen(loc);
        // The popup top sits 6 dp above the anchor's bottom: an anchor at screen y 100, 48 px
        // tall, at density 2 gives 100 + 48 - 12 = 136.
        final int y = loc[1] + anchorView.getHeight() - (int) (6 * density);

        final PopupMenuView contentView = (PopupMenuView) mContentView;
        contentView.setContent(1, 1, 0, buildMenuItems());

        // With Gravity.RIGHT the x offset counts from the right edge, so the popup is inset by
        // half the anchor's width.
        int x = anchorView.getWidth() / 2;
        // The content is rebuilt even when empty, but the window opens only when at least one item
        // exists.
        if (items.size() > 0) {
            mPopupWindow.showAtLocation(anchorView, Gravity.RIGHT|Gravity.TOP, x, y);
        }
    }

    private List<MenuItem> buildMenuItems(){
        List<MenuItem> menuItems = new ArrayList<>(items.size());
        for(NaviBarItem item:items){
            MenuItem menuItem = new MenuItem(item.itemId, item.title);
            // A hidden icon marks the entry as a font icon, and iconBase64 is passed unchanged as
            // its font icon text.
            menuItem.isFontIcon = item.iconHidden;
            menuItem.hasLeftIcon = item.useDefaultIcon;
            menuItem.fontIconText = item.iconBase64;
            menuItem.setIcon(createIcon(item));
            menuItems.add(menuItem);
        }
        return menuItems;
    }

}
