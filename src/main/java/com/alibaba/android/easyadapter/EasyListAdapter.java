/*
 * ListView adapter that chooses a view type for each item and binds items through a data binder
 * stored on each view. Item types are registered either per item class into mItemTypesMap, or once
 * for all items through a selector (the external type), and the two styles can't be mixed.
 * mViewTypeCount counts the view types handed out, and when it is exactly 1 every position uses
 * type 0. Since ListView reads getViewTypeCount when the adapter is set, types should be
 * registered before that. The first call to obtainOriginalData snapshots the data into
 * mOriginalData; from then on the mutation methods edit the snapshot, and mData holds the latest
 * filter result.
 */
package com.alibaba.android.easyadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.alibaba.android.easyadapter.binder.EasyViewBinder;
import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.alibaba.android.easyadapter.binder.IExtendDataBinder;
import com.alibaba.android.easyadapter.binder.IViewBinder;
import com.alibaba.android.easyadapter.binder.IViewCreator;
import com.alibaba.android.easyadapter.binder.IViewCreatorSelector;
import com.alibaba.android.easyadapter.filter.EasyAdapterFilter;
import com.alibaba.android.easyadapter.filter.IEasyFilter;
import com.alibaba.android.easyadapter.itemtype.EasyItemTypeCreator;
import com.alibaba.android.easyadapter.itemtype.IItemTypeAdder;
import com.alibaba.android.easyadapter.itemtype.IItemTypeCreator;
import com.alibaba.android.easyadapter.itemtype.ItemType;
import com.alibaba.android.easyadapter.util.EasyAdapterException;
import com.alibaba.android.easyadapter.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyListAdapter<T> extends BaseAdapter implements Filterable, EasyAdapterFilter.IFilterListener, IItemTypeAdder {

    /**
     * When mViewTypeCount equals this value, one item type serves every position.
     */
    protected static final int UNIQUE_ITEM_COUNT = 1;

    /**
     * Held weakly so the adapter does not keep the parent alive; it is passed to the view binder.
     */
    protected WeakReference<Object> mParent;
    /**
     * Visible list; onFilterCompleted replaces it with the filter's result list.
     */
    protected List<T> mData;
    protected final Context mContext;
    protected Map<String, Object> mExtras;
    /**
     * Running total of view types, and also the first view-type index given to the next created
     * ItemType. For example, class A registered first gets 0 and the total becomes 1; class B with
     * three view creators is created at 1, and the total becomes 4, so B owns 1 to 3.
     */
    private int mViewTypeCount = 0;
    /**
     * False by default, so the mutation methods do not refresh the list unless this is enabled.
     */
    protected boolean mNotifyOnChange = false;
    protected Map<Class<T>, ItemType> mItemTypesMap;
    /**
     * Used by getItemType when only one type exists or when the selector-based registration is
     * active.
     */
    protected ItemType mUniqueItemType;
    /**
     * Set by the selector-only addItemType; afterwards any class-based registration throws.
     */
    protected boolean mIsExternalType;

    protected IViewBinder mViewBinder;
    protected IItemTypeCreator mItemTypeCreator;

    private IEasyFilter mEasyFilter;
    private Filter mFilter;
    /**
     * Stays null until obtainOriginalData first runs; while it is set, add, remove and the other
     * mutations edit it rather than mData.
     */
    private List<T> mOriginalData;
    /**
     * Guards which list a mutation edits and the creation of the snapshot.
     */
    private final Object mLock = new Object();

    public EasyListAdapter(Context context) {
        mData = new ArrayList<>();
        mContext = context;
        mItemTypesMap = new HashMap<>();
        mItemTypeCreator = new EasyItemTypeCreator();
        mViewBinder = new EasyViewBinder(mContext);
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow the current order and are not stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        T item = getItem(position);

        // A view is created only when none is recycled; a recycled view keeps the binder tag it
        // got when it was created.
        if (convertView == null) {
            ItemType itemType = getItemType(position);
            convertView = mViewBinder.createView(parent, itemType, item, position, mParent, mExtras);
        }

        // the view's data binder is stored as a tag under this key
        Object viewObject = convertView.getTag(1712324608);
        // Any tag that is not an IDataBinder is cast to IExtendDataBinder, which also receives the
        // extras, so the view binder must set one of these two types. Both forms receive the total
        // count.
        if (viewObject instanceof IDataBinder) {
            ((IDataBinder) viewObject).bindDataToBinder(item, position, getCount());
        } else {
            ((IExtendDataBinder) viewObject).bindDataToBinder(item, position, getCount(), mExtras);
        }

        return convertView;
    }


    @Override
    public int getItemViewType(int position) {

        // With a single type, no lookup is needed.
        if (mViewTypeCount == UNIQUE_ITEM_COUNT) {
            return 0;
        }

        if (mIsExternalType) {
            // The selector-based type decides from both the item and its position.
            return mUniqueItemType.getViewType(mData.get(position), position);
        }

        T item = mData.get(position);
        // The lookup uses the item's exact runtime class, so an item whose class is only a
        // subclass of a registered class is not found and throws.
        ItemType itemType = mItemTypesMap.get(item.getClass());
        if (itemType == null) {
            throw new EasyAdapterException("Cannot load item : " + item.getClass()
                    + ". Check if the item has been added");
        }

        return itemType.getViewType(item, position);
    }

    @Override
    public int getViewTypeCount() {
        return mViewTypeCount;
    }

    private ItemType getItemType(int position) {
        ItemType itemType;
        // Follows the same branching as getItemViewType, so a view is created for the type that
        // position reports.
        if (mViewTypeCount == UNIQUE_ITEM_COUNT || mIsExternalType) {
            itemType = mUniqueItemType;
        } else {
            T item = getItem(position);
            itemType = mItemTypesMap.get(item.getClass());
            if (itemType == null) {
                throw new EasyAdapterException("Cannot load item : " + item.getClass()
                        + ". Check if the item has been added");
            }
        }
        return itemType;
    }

    public void add(T item) {
        // While a filter snapshot exists, the new item goes into the snapshot and stays hidden
        // until filtering runs again.
        synchronized (mLock) {
            if (mOriginalData != null) {
                mOriginalData.add(item);
            } else {
                mData.add(item);
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void addAll(Collection<T> collection) {
        synchronized (mLock) {
            if (mOriginalData != null) {
                mOriginalData.addAll(collection);
            } else {
                mData.addAll(collection);
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void insert(T item, int index) {
        // The index refers to the snapshot when one exists, not to the visible list; an index out
        // of range throws from List.add.
        synchronized (mLock) {
            if (mOriginalData != null) {
                mOriginalData.add(index, item);
            } else {
                mData.add(index, item);
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void remove(T item) {
        // Removes only the first element equal to item, by equals.
        synchronized (mLock) {
            if (mOriginalData != null) {
                mOriginalData.remove(item);
            } else {
                mData.remove(item);
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        synchronized (mLock) {
            if (mOriginalData != null) {
                mOriginalData.clear();
            } else {
                mData.clear();
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void sort(Comparator<T> comparator) {
        synchronized (mLock) {
            if (mOriginalData != null) {
                Collections.sort(mOriginalData, comparator);
            } else {
                Collections.sort(mData, comparator);
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setParent(Object parent) {
        mParent = new WeakReference<>(parent);
    }

    public void putExtra(String key, Object value) {
        // The map is created on first use; it is passed to createView and to IExtendDataBinder.
        if (mExtras == null) {
            mExtras = new HashMap<>();
        }
        mExtras.put(key, value);
    }

    public Object getExtra(String key, Object defaultValue) {
        if (mExtras != null) {
            Object extra = mExtras.get(key);
            // A key mapped to null counts as absent and returns defaultValue.
            if (extra != null) {
                defaultValue = extra;
            }
        }
        return defaultValue;
    }

    public void setItemTypeCreator(IItemTypeCreator itemTypeCreator) {
        // Only item types registered after this call use the new creator.
        this.mItemTypeCreator = itemTypeCreator;
    }

    public void setViewBinder(IViewBinder viewBinder) {
        this.mViewBinder = viewBinder;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    // IItemTypeAdder interface

    @Override
    public void addItemType(Class itemClass, Class holderClass, int layoutResId) {
        // A class that is already registered is ignored with a debug log and is not replaced.
        if (mItemTypesMap.containsKey(itemClass)) {
            Logger.logDebug(itemClass + " has been added!");
            return;
        }

        // The current total becomes the new type's view-type index.
        ItemType itemType = mItemTypeCreator.createItemType(mViewTypeCount, holderClass, layoutResId);
        addItemType(itemClass, itemType);
    }

    @Override
    public void addItemType(Class itemClass, Class holderClass, Class<? extends View> viewClass) {
        if (mItemTypesMap.containsKey(itemClass)) {
            Logger.logDebug(itemClass + " has been added!");
            return;
        }

        ItemType itemType = mItemTypeCreator.createItemType(mViewTypeCount, holderClass, viewClass);
        addItemType(itemClass, itemType);
    }

    @Override
    public void addItemType(Class itemClass, Class holderClass, Class<? extends View> viewClass, AttributeSet attrs, int defStyleRes) {
        if (mItemTypesMap.containsKey(itemClass)) {
            Logger.logDebug(itemClass + " has been added!");
            return;
        }

        ItemType itemType = mItemTypeCreator.createItemType(mViewTypeCount, holderClass, viewClass, attrs, defStyleRes);
        addItemType(itemClass, itemType);
    }

    @Override
    public void addItemType(IViewCreatorSelector selector, IViewCreator... viewCreators) {
        if (viewCreators == null) {
            Logger.logInfo("viewCreators is empty!");
            return;
        }

        // A single view creator needs no selector, because there is nothing to choose between.
        if (selector == null && viewCreators.length > 1) {
            throw new EasyAdapterException("There are multiple viewCreators, " +
                    "so selector should not be null");
        }

        // This registration must be the only one: it throws if any class has been registered, and
        // it never fills mItemTypesMap itself.
        if (!mItemTypesMap.isEmpty()) {
            throw new EasyAdapterException("Add item type error!");
        }

        ItemType itemType = mItemTypeCreator.createItemType(mViewTypeCount, selector, viewCreators);
        // Reserves one view-type index for each creator.
        mViewTypeCount += viewCreators.length;
        mUniqueItemType = itemType;
        mIsExternalType = true;
    }

    @Override
    public void addItemType(Class itemClass, IViewCreatorSelector selector, IViewCreator... viewCreators) {
        if (viewCreators == null) {
            Logger.logInfo("viewCreators is empty!");
            return;
        }

        if (selector == null && viewCreators.length > 1) {
            throw new EasyAdapterException("There are multiple viewCreators, " +
                    "so selector should not be null");
        }

        if (mItemTypesMap.containsKey(itemClass)) {
            Logger.logDebug(itemClass + " has been added!");
            return;
        }

        ItemType itemType = mItemTypeCreator.createItemType(mViewTypeCount, selector, viewCreators);
        // Adding length minus one here, plus the one added in the private addItemType, reserves
        // one index per creator; for example, three creators raise the total by 3.
        mViewTypeCount += (viewCreators.length - 1);
        addItemType(itemClass, itemType);
    }

    private void addItemType(Class itemClass, ItemType itemType) {
        // Class-based types can't be added once the selector-only type has been registered.
        if (mIsExternalType) {
            throw new EasyAdapterException("Add item type error! User is to determine the type.");
        }

        mItemTypesMap.put(itemClass, itemType);
        mViewTypeCount += 1;
        // The first class registered becomes the single type. A class registered first with
        // several creators pushes the total past 1 at once, so map lookup is used instead.
        if (mViewTypeCount == UNIQUE_ITEM_COUNT) {
            mUniqueItemType = itemType;
        }
    }

    // Filterable and IFilterListener

    public void setEasyFilter(IEasyFilter filter) {
        mEasyFilter = filter;
    }

    public void setFilter(Filter filter) {
        mFilter = filter;
    }

    @Override
    public Filter getFilter() {
        // Unless setFilter supplied one, a default EasyAdapterFilter wrapping this adapter is
        // created on first request and reused.
        if (mFilter == null) {
            mFilter = new EasyAdapterFilter<>(this);
        }
        return mFilter;
    }

    @Override
    public List<T> obtainOriginalData() {
        // The snapshot is copied from the current mData only once; later calls return the same
        // list.
        if (mOriginalData == null) {
            synchronized (mLock) {
                mOriginalData = new ArrayList<>(mData);
            }
        }
        return mOriginalData;
    }

    @Override
    public void onPerformFiltering(CharSequence constraint, List temp, List result) {
        // Without an IEasyFilter, every item in temp passes through unfiltered.
        if (mEasyFilter == null) {
            result.clear();
            result.addAll(temp);
            Logger.logWarning("Not set the EasyFilter!");
            return;
        }
        mEasyFilter.performFiltering(constraint, temp, result);
    }

    @Override
    public void onFilterCompleted(List result, int count) {
        // The result list object itself becomes the visible data; a count above 0 refreshes the
        // list, and 0 invalidates it.
        mData = result;
        if (count > 0) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }
}
