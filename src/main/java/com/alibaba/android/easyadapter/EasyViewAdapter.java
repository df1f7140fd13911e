/*
 * Builds standalone views for list elements without any Android adapter base class, for callers
 * that place the views themselves. getView creates a position's view through the view binder on
 * first request and caches it by position. It binds the element at once, on each attach to a
 * window when bindOnAttach is set, or not at all under manualBinding. notifyDataChanged clears the
 * cache and tells an optional AdapterDataObserver; refreshItem rebinds one cached view in place.
 * Item types are registered per item class, or once for all items through a selector.
 */
package com.alibaba.android.easyadapter;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.android.easyadapter.binder.EasyViewBinder;
import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.alibaba.android.easyadapter.binder.IExtendDataBinder;
import com.alibaba.android.easyadapter.binder.IViewBinder;
import com.alibaba.android.easyadapter.binder.IViewCreator;
import com.alibaba.android.easyadapter.binder.IViewCreatorSelector;
import com.alibaba.android.easyadapter.itemtype.EasyItemTypeCreator;
import com.alibaba.android.easyadapter.itemtype.IItemTypeAdder;
import com.alibaba.android.easyadapter.itemtype.IItemTypeCreator;
import com.alibaba.android.easyadapter.itemtype.ItemType;
import com.alibaba.android.easyadapter.util.EasyAdapterException;
import com.alibaba.android.easyadapter.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyViewAdapter<T> implements IItemTypeAdder {

    protected IViewBinder viewBinder;
    protected IItemTypeCreator itemTypeCreator;
    protected WeakReference<Object> parent;
    protected Map<String, Object> extras;
    /**
     * Optional listener; each report is skipped while it is null.
     */
    protected AdapterDataObserver dataObserver;
    /**
     * When true, getView builds views but never binds them.
     */
    protected boolean manualBinding;
    /**
     * When true, binding waits for attachment and repeats on every attach.
     */
    protected boolean bindOnAttach;

    /**
     * Guards edits of data; observer calls happen after leaving it.
     */
    private final Object lock = new Object();
    /**
     * Off by default: addAll and clear then neither clear the view cache nor report.
     */
    protected boolean notifyOnChange = false;

    private Map<Class<T>, ItemType> itemTypesMap;
    private List<T> data;
    /**
     * Views by position; cleared by notifyDataChanged so the next getView rebuilds them.
     */
    private SparseArray<View> views;

    /**
     * First class-registered type, or the selector type; serves every position when the count is
     * one or types are external.
     */
    private ItemType uniqueItemType;
    /**
     * View types handed out so far, also the start index passed to the item type creator.
     */
    private int viewTypeCount;
    private boolean externalType;


    /**
     * onDataChanged is fired by notifyDataChanged and onItemChanged(int) by refreshItem.
     */
    public interface AdapterDataObserver {
        void onDataChanged();

        void onItemInserted(int position);

        void onItemChanged(int position);

        void onItemRemoved(int position);

        void onItemChanged();
    }

    public EasyViewAdapter(Context context) {
        itemTypesMap = new HashMap<>();
        data = new ArrayList<>();
        views = new SparseArray<>();

        // The context only reaches the default EasyViewBinder.
        viewBinder = new EasyViewBinder(context);
        itemTypeCreator = new EasyItemTypeCreator();
    }

    public int getCount() {
        return data.size();
    }


    public T getItem(int index) {
        return data.get(index);
    }


    /**
     * Returns the views of all items, creating them where needed.
     */
    public List<View> getViews() {
        // Builds any missing view, so the result holds one view per item in order, each bound as
        // getView binds it.
        List<View> viewList = new ArrayList<>();
        for (int i = 0, size = getCount(); i < size; i++) {
            viewList.add(getView(i));
        }
        return viewList;
    }

    /**
     * If the view has been created before, it will be returned directly.
     * <p/>
     * A new view gets its data bound unless manual binding is set.
     */
    public View getView(final int position) {
        View view;
        if ((view = views.get(position)) == null) {
            final T item = getItem(position);
            ItemType itemType = getItemType(position);
            view = viewBinder.createView(null, itemType, item, position, parent, extras);
            views.put(position, view);

            if (!manualBinding) {
                // Attach listeners exist from API 12 (HONEYCOMB_MR1); on older versions binding
                // happens at once instead.
                if (bindOnAttach && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            // the view's binder is stored as a tag on the root view
                            Object tagInRoot = v.getTag(1712324608);
                            // Binds the item and position captured when the view was built, with
                            // the item count as of this attach.
                            if (tagInRoot instanceof IDataBinder)
                                ((IDataBinder) tagInRoot).bindDataToBinder(item, position, getCount());
                            else
                                ((IExtendDataBinder) tagInRoot).bindDataToBinder(item, position, getCount(), extras);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {

                        }
                    });
                } else {
                    // Immediate binding: any tag that is not an IDataBinder is cast to
                    // IExtendDataBinder, which also gets the extras.
                    Object tagInRoot = view.getTag(1712324608);
                    if (tagInRoot instanceof IDataBinder)
                        ((IDataBinder) tagInRoot).bindDataToBinder(item, position, getCount());
                    else
                        ((IExtendDataBinder) tagInRoot).bindDataToBinder(item, position, getCount(), extras);
                }
            }
        }
        return view;
    }

    public void addAll(Collection<T> items) {
        synchronized (lock) {
            // Edits alone leave cached views as they are; only notifyDataChanged clears them.
            data.addAll(items);
        }
        if (notifyOnChange)
            notifyDataChanged();
    }


    public void clear() {
        synchronized (lock) {
            data.clear();
        }
        if (notifyOnChange)
            notifyDataChanged();
    }

    public void setDataObserver(AdapterDataObserver dataObserver) {
        this.dataObserver = dataObserver;
    }

    public void notifyDataChanged() {
        // Cleared first so views requested from inside the observer are built from current data;
        // callable directly when notifyOnChange is off.
        views.clear();
        if (dataObserver != null)
            dataObserver.onDataChanged();
    }

    public void refreshItem(int position) {
        // Only a position already built by getView has a cached view; otherwise there is nothing
        // to rebind yet, as getView binds the current item when it builds the view.
        View view = views.get(position);
        // getItem runs before the cache check, so an out-of-range position throws even when no
        // view is cached.
        T item = getItem(position);
        if (view == null)
            return;

        Object tagInRoot = view.getTag(1712324608);
        if (tagInRoot instanceof IDataBinder)
            ((IDataBinder) tagInRoot).bindDataToBinder(item, position, getCount());
        else
            ((IExtendDataBinder) tagInRoot).bindDataToBinder(item, position, getCount(), extras);

        // The observer hears of the change only after the view was rebound.
        if (dataObserver != null)
            dataObserver.onItemChanged(position);
    }

    /**
     * Otherwise the lookup uses the element's exact runtime class, so a subclass of a registered
     * class is not found and throws.
     */
    private ItemType getItemType(final int position) {
        ItemType itemType;
        if (viewTypeCount == 1 || externalType) {
            itemType = uniqueItemType;
        } else {
            T item = data.get(position);
            itemType = itemTypesMap.get(item.getClass());
        }

        if (itemType == null)
            throw new EasyAdapterException("Cannot load item : " + data.get(position).getClass() + ". Check if the item has been added");

        return itemType;
    }

    @Override
    public void addItemType(Class itemClazz, Class viewBinder, int layoutResId) {
        // A class already present is logged and ignored, keeping its first type; the other
        // overloads do the same.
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
     * Each class uses one view type; e.g. after A then B the count is 2, and getItemType switches
     * from uniqueItemType to the class map.
     */
    private void registerItemType(Class itemClazz, ItemType itemType) {
        if (externalType)
            throw new EasyAdapterException("Add item type error! User is to determine the type.");

        itemTypesMap.put(itemClazz, itemType);
        viewTypeCount++;
        if (viewTypeCount == 1)
            uniqueItemType = itemType;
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
            // e.g. from a count of 1 with two creators, the count reaches 2 here and 3 after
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

        ItemType itemType = itemTypeCreator.createItemType(0, selector, viewCreators);
        // The count is replaced, not added to; getItemType ignores it because externalType is set.
        viewTypeCount = viewCreators.length;
        uniqueItemType = itemType;
        externalType = true;
    }
}
