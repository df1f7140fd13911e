/*
 * Turns each list element into a pager page through a view binder, choosing how each page is built
 * from item types registered per element class. instantiateItem reuses or builds the view for a
 * position and keeps it in a position-indexed cache. It binds the element only when the view is
 * first built, then adds the view to the container; destroyItem only detaches it.
 * notifyDataSetChanged empties the cache and arms a counter so getItemPosition reports pages as
 * gone and the pager rebuilds them. Types are registered either per class or once for all items
 * through a selector, never both.
 */
package com.alibaba.android.easyadapter;

import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.alibaba.android.easyadapter.binder.IExtendDataBinder;
import com.alibaba.android.easyadapter.binder.IViewBinder;
import com.alibaba.android.easyadapter.binder.IViewCreator;
import com.alibaba.android.easyadapter.binder.IViewCreatorSelector;
import com.alibaba.android.easyadapter.itemtype.IItemTypeAdder;
import com.alibaba.android.easyadapter.itemtype.IItemTypeCreator;
import com.alibaba.android.easyadapter.itemtype.ItemType;
import com.alibaba.android.easyadapter.util.EasyAdapterException;
import com.alibaba.android.easyadapter.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Note: Not support items interactive and data operation.
 */
public class EasyPageAdapter<T> extends PagerAdapter implements IItemTypeAdder {

    protected IViewBinder viewBinder;
    protected IItemTypeCreator itemTypeCreator;
    protected WeakReference<Object> parent;
    protected Map<String, Object> extras;
    protected List<T> items;
    /**
     * Page views by position; entries outlive destroyItem, so a page scrolled back in is re-added
     * without rebuilding or rebinding.
     */
    protected SparseArray<View> views;

    /**
     * Keyed by exact element class; consulted only when more than one view type exists and types
     * are not external.
     */
    private Map<Class<T>, ItemType> itemTypesMap = new HashMap<>();
    /**
     * First class-registered type, or the selector type; serves every position when the count is
     * one or types are external.
     */
    private ItemType uniqueItemType;

    /**
     * View types handed out so far, also passed to the item type creator as the start index, so
     * each registration continues after the previous ones.
     */
    private int viewTypeCount;

    private boolean externalType;

    /**
     * POSITION_NONE answers still owed after notifyDataSetChanged.
     */
    private int pendingInvalidations;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        T item = items.get(position);
        // Binding happens only here; a cached view keeps its earlier binding until
        // notifyDataSetChanged clears the cache.
        if ((view = views.get(position)) == null) {
            ItemType itemType = getItemType(position);
            view = viewBinder.createView(container, itemType, item, position, parent, extras);
            views.put(position, view);

            // the view's binder is stored as a tag on the root view
            Object tagInRoot = view.getTag(1712324608);
            // Any tag that is not an IDataBinder is cast to IExtendDataBinder, which also receives
            // the extras.
            if (tagInRoot instanceof IDataBinder)
                ((IDataBinder) tagInRoot).bindDataToBinder(item, position, getCount());
            else
                ((IExtendDataBinder) tagInRoot).bindDataToBinder(item, position, getCount(), extras);
        }
        // Cached views are added here too, since destroyItem took them out of the container.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Each query while the counter is positive spends one; e.g. with 3 items the first 3
        // queries answer POSITION_NONE and later ones get the default, POSITION_UNCHANGED.
        if (pendingInvalidations > 0) {
            pendingInvalidations--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Read before the clear, which would reset it to zero.
        int cachedPages = views.size();
        views.clear();
        // One invalidation per current item or cached page lets getItemPosition answer
        // POSITION_NONE for each page once before falling back to the default.
        pendingInvalidations = Math.max(getCount(), cachedPages);
        super.notifyDataSetChanged();
    }

    /**
     * Otherwise the lookup uses the element's exact runtime class, so a subclass of a registered
     * class is not found and the exception below is thrown.
     */
    private ItemType getItemType(int position) {
        ItemType itemType;
        if (viewTypeCount == 1 || externalType) {
            itemType = uniqueItemType;
        } else {
            T item = items.get(position);
            itemType = itemTypesMap.get(item.getClass());
        }

        if (itemType == null)
            throw new EasyAdapterException("Cannot load item : " + items.get(position).getClass() + ". Check if the item has been added");

        return itemType;
    }

    /**
     * A class already present is logged and ignored, keeping its first type; the other overloads
     * do the same.
     */
    @Override
    public void addItemType(Class itemClazz, Class viewBinder, int layoutResId) {
        if (itemTypesMap.containsKey(itemClazz))
            Logger.logDebug(itemClazz.toString() + " has been added!");
        else
            registerItemType(itemClazz, itemTypeCreator.createItemType(viewTypeCount, viewBinder, layoutResId));
    }

    @Override
    public void addItemType(Class itemClazz, Class viewBinder, Class<? extends View> viewCompClazz) {
        if (itemTypesMap.containsKey(itemClazz))
            Logger.logDebug(itemClazz.toString() + " has been added!");
        else
            registerItemType(itemClazz, itemTypeCreator.createItemType(viewTypeCount, viewBinder, viewCompClazz));
    }

    @Override
    public void addItemType(Class itemClazz, Class viewBinder, Class<? extends View> viewCompClazz,
                            AttributeSet attrs, int layoutResId) {
        if (itemTypesMap.containsKey(itemClazz))
            Logger.logDebug(itemClazz.toString() + " has been added!");
        else
            registerItemType(itemClazz, itemTypeCreator.createItemType(viewTypeCount, viewBinder, viewCompClazz, attrs, layoutResId));
    }

    /**
     * Each class uses one view type; e.g. after registering A then B the count is 2, and
     * getItemType switches from uniqueItemType to the class map.
     */
    private void registerItemType(Class itemClazz, ItemType itemType) {
        if (externalType)
            throw new EasyAdapterException("Add item type error! User is to determine the type.");

        itemTypesMap.put(itemClazz, itemType);
        viewTypeCount++;
        if (viewTypeCount == 1) {
            uniqueItemType = itemType;
        }
    }

    @Override
    public void addItemType(Class itemClazz, IViewCreatorSelector selector, IViewCreator... viewCreators) {
        // A null array is only logged; a single creator may come without a selector.
        if (viewCreators == null) {
            Logger.logInfo("viewCreators is empty!");
            return;
        }

        if (selector == null && viewCreators.length > 1)
            throw new EasyAdapterException("There are multiple viewCreators, " +
                    "so selector should not be null");

        if (itemTypesMap.containsKey(itemClazz))
            Logger.logDebug(itemClazz + " has been added!");
        else {
            // e.g. from a count of 2 with three creators, the count reaches 4 here and 5 after
            // registerItemType.
            ItemType itemType = itemTypeCreator.createItemType(viewTypeCount, selector, viewCreators);
            // reserve one view type per creator; registerItemType counts the last one
            viewTypeCount += viewCreators.length - 1;
            registerItemType(itemClazz, itemType);
        }
    }

    @Override
    public void addItemType(IViewCreatorSelector selector, IViewCreator... viewCreators) {
        if (viewCreators == null) {
            Logger.logInfo("viewCreators is empty!");
            return;
        }

        if (selector == null && viewCreators.length > 1)
            throw new EasyAdapterException("There are multiple viewCreators, " +
                    "so selector should not be null");

        // Must precede any per-class registration; once externalType is set, registerItemType
        // rejects new classes.
        if (!itemTypesMap.isEmpty())
            throw new EasyAdapterException("Add item type error!");
        else {
            ItemType itemType = itemTypeCreator.createItemType(viewTypeCount, selector, viewCreators);
            // The count is replaced, not added to; getItemType ignores it because externalType is
            // set.
            viewTypeCount = viewCreators.length;
            uniqueItemType = itemType;
            externalType = true;
        }
    }
}
