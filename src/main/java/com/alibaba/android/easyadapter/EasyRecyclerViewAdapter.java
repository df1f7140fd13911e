/*
 * A RecyclerView adapter that turns list elements into view holders through a view binder, picks a
 * layout per element from registered item types, and adds list editing and filtering. Registration
 * hands out consecutive integer view types: an item class takes the next index, a class with a
 * selector and several creators takes one per creator, and a selector for all items takes 0..n-1.
 * getItemViewType maps an element to such an index, onCreateViewHolder maps it back to an ItemType
 * through mItemTypesArray, and onBindViewHolder binds the element. Once a filter has copied the
 * data, edits go to that unfiltered copy, and each completed filtering replaces the visible list.
 */
package com.alibaba.android.easyadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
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

public class EasyRecyclerViewAdapter<T> extends RecyclerView.Adapter
        implements Filterable, EasyAdapterFilter.IFilterListener, IItemTypeAdder {

    /**
     * A count of exactly one means every row uses the single registered type and view type 0.
     */
    private static final int UNIQUE_ITEM_COUNT = 1;
    protected IViewBinder mViewBinder;
    protected IItemTypeCreator mItemTypeCreator;
    protected WeakReference<Object> mParent;
    protected Map<String, Object> mExtras;
    /**
     * Creator class to its position among the creators of the all-items selector registration;
     * built only for a selector with several creators.
     */
    protected Map<Class, Integer> mViewCreatorsIndexMap;
    protected boolean mIsExternalType;
    /**
     * First registered type, or the all-items type; used for every row when the count is one, and
     * as the selector holder when types are external.
     */
    private ItemType mUniqueItemType;
    private Filter mFilter;
    private IEasyFilter mEasyFilter;
    /**
     * Guards edits of mData and mOriginalData; notifications are sent after leaving it.
     */
    private final Object mLock = new Object();
    private Map<Class<T>, ItemType> mItemTypesMap;
    /**
     * View type index to ItemType, read by onCreateViewHolder.
     */
    private SparseArray<ItemType> mItemTypesArray;
    private List<T> mData;
    /**
     * Null until obtainOriginalData first runs; from then on edits go here instead of mData.
     */
    private ArrayList<T> mOriginalData;
    private int mViewTypeCount = 0;
    /**
     * Off by default, so edits notify nothing until setNotifyOnChange(true).
     */
    private boolean mNotifyOnChange = false;


    /**
     * The context only reaches the default EasyViewBinder; binder and creator can be swapped later
     * through the setters.
     */
    public EasyRecyclerViewAdapter(Context context) {
        mItemTypesMap = new HashMap<>();
        mItemTypesArray = new SparseArray<>();
        mData = new ArrayList<>();

        mViewBinder = new EasyViewBinder(context);
        mItemTypeCreator = new EasyItemTypeCreator();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is built with no item and position -1; data arrives later through
        // onBindViewHolder.
        ItemType itemType = getItemType(viewType);
        // the view holder is stored as a tag on the root view
        return (RecyclerView.ViewHolder) mViewBinder
                .createView(parent, itemType, null, -1, mParent, mExtras)
                .getTag(1712324608);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = mData.get(position);
        // The holder itself is the binder; a holder that is not an IDataBinder is cast to
        // IExtendDataBinder and also gets the extras.
        if (holder instanceof IDataBinder)
            ((IDataBinder) holder).bindDataToBinder(item, position, getItemCount());
        else
            ((IExtendDataBinder) holder).bindDataToBinder(item, position, getItemCount(), mExtras);
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getItemType, which returns mUniqueItemType for every view type when the count is
        // one.
        if (mViewTypeCount == EasyRecyclerViewAdapter.UNIQUE_ITEM_COUNT)
            return 0;

        T item = mData.get(position);

        int viewType;
        if (mIsExternalType) {
            ItemType type = mUniqueItemType;
            // The selector names a creator class whose index is added to the shared type's base
            // view type; e.g. with creators A, B, C and a base of 0, an item for which the
            // selector returns B gets 1, and a null class falls back to 0 plus the base.
            if (type.selector != null) {
                Class viewCreatorClazz = type.selector.getViewCreatorClass(item, position);
                if (viewCreatorClazz != null)
                    viewType = mViewCreatorsIndexMap.get(viewCreatorClazz);
                else
                    viewType = 0;
                viewType += type.getViewType(null, -1);
            } else
                viewType = type.getViewType(null, -1);

        } else {
            // Exact runtime class lookup; a subclass of a registered class is not found and
            // throws.
            ItemType itemType = mItemTypesMap.get(item.getClass());
            if (itemType == null)
                throw new EasyAdapterException("Cannot load item : " + item.getClass() + ". Check if the item has been added");
            viewType = itemType.getViewType(item, position);
        }
        return viewType;
    }

    // Looks up the item type registered for the given view type.
    private ItemType getItemType(int viewType) {
        // With one type, the all-items registration files nothing in mItemTypesArray, so the
        // shared type is returned directly.
        return mViewTypeCount == EasyRecyclerViewAdapter.UNIQUE_ITEM_COUNT ?
                mUniqueItemType : mItemTypesArray.get(viewType);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void putExtra(String key, Object value) {
        // Created lazily; until the first put, binders receive null as extras.
        if (mExtras == null)
            mExtras = new HashMap<>();
        mExtras.put(key, value);
    }

    /**
     * The second argument is the default, returned when there is no map, no such key, or a null
     * stored value.
     */
    public Object getExtra(String key, Object value) {
        if (mExtras != null) {
            Object extra = mExtras.get(key);
            if (extra != null)
                value = extra;
        }
        return value;
    }

    public void setParent(Object parent) {
        // Held weakly; createView receives the reference itself.
        mParent = new WeakReference<>(parent);
    }

    public void setItemTypeCreator(IItemTypeCreator itemTypeCreator) {
        mItemTypeCreator = itemTypeCreator;
    }

    public void setViewBinder(IViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.mNotifyOnChange = notifyOnChange;
    }

    public void add(T data) {
        synchronized (mLock) {
            // With an unfiltered copy present, the visible list is left untouched.
            if (mOriginalData != null)
                mOriginalData.add(data);
            else
                mData.add(data);
        }
        // The reported position is the end of the visible list; nothing is reported when the item
        // went into the unfiltered copy.
        if (mNotifyOnChange && mOriginalData == null)
            notifyItemInserted(mData.size() - 1);
    }

    public void addAll(Collection<T> collection) {
        synchronized (mLock) {
            if (mOriginalData != null)
                mOriginalData.addAll(collection);
            else
                mData.addAll(collection);
        }
        // A full change is reported even when the items went into the unfiltered copy.
        if (mNotifyOnChange)
            notifyDataSetChanged();
    }

    public void insert(T data, int index) {
        synchronized (mLock) {
            // index must lie within 0..size of the targeted list, or List.add throws
            // IndexOutOfBoundsException.
            if (mOriginalData != null)
                mOriginalData.add(index, data);
            else
                mData.add(index, data);
        }
        if (mNotifyOnChange && mOriginalData == null)
            notifyItemInserted(index);
    }

    public void remove(T data) {
        synchronized (mLock) {
            int pos = -1;
            // The search runs over the list that remove(pos) edits: the unfiltered copy when one
            // exists, otherwise the visible list.
            List<T> list = mOriginalData != null ? mOriginalData : mData;
            for (int i = 0, size = list.size(); i < size; i++) {
                // Only the first element equal to data is removed; no match leaves both lists as
                // they are.
                if (list.get(i).equals(data)) {
                    pos = i;
                    break;
                }
            }
            if (pos >= 0)
                this.remove(pos);
        }
    }


    public void remove(int pos) {
        synchronized (mLock) {
            // With a copy present the index refers to the copy, and no removal is reported.
            if (mOriginalData != null)
                mOriginalData.remove(pos);
            else
                mData.remove(pos);
        }
        if (mNotifyOnChange && mOriginalData == null)
            notifyItemRemoved(pos);
    }

    public void clear() {
        synchronized (mLock) {
            if (mOriginalData != null)
                mOriginalData.clear();
            // Unlike the other edits, the visible list is emptied too, so rows vanish even while
            // filtered.
            mData.clear();
        }
        if (mNotifyOnChange)
            notifyDataSetChanged();
    }

    public void sort(Comparator<T> comparator) {
        synchronized (mLock) {
            // Sorts the copy when present, leaving the visible order as it was, yet a full change
            // is still reported.
            if (mOriginalData != null)
                Collections.sort(mOriginalData, comparator);
            else
                Collections.sort(mData, comparator);
        }
        if (mNotifyOnChange)
            notifyDataSetChanged();
    }

    public List<T> getData() {
        // The live visible list; onFilterCompleted swaps in another instance, so a kept reference
        // points to the old list afterwards.
        return mData;
    }

    @Override
    public void addItemType(Class itemClazz, Class viewBinder, int layoutResId) {
        // A class already present is logged and ignored; the new type is created at index
        // mViewTypeCount, which the private addItemType then files under that same index.
        if (mItemTypesMap.containsKey(itemClazz))
            Logger.logDebug(itemClazz.toString() + " has been added!");
        else
            addItemType(itemClazz, mItemTypeCreator.createItemType(mViewTypeCount, viewBinder, layoutResId));
    }

    @Override
    public void addItemType(Class itemClazz, Class viewBinder, Class<? extends View> viewCompClazz) {
        if (mItemTypesMap.containsKey(itemClazz))
            Logger.logDebug(itemClazz.toString() + " has been added!");
        else
            addItemType(itemClazz, mItemTypeCreator.createItemType(mViewTypeCount, viewBinder, viewCompClazz));
    }

    @Override
    public void addItemType(Class itemClazz, Class viewBinder, Class<? extends View> viewCompClazz,
                            AttributeSet attrs, int layoutResId) {
        if (mItemTypesMap.containsKey(itemClazz))
            Logger.logDebug(itemClazz.toString() + " has been added!");
        else
            addItemType(itemClazz, mItemTypeCreator.createItemType(mViewTypeCount, viewBinder, viewCompClazz, attrs, layoutResId));
    }

    @Override
    public void addItemType(Class itemClazz, IViewCreatorSelector selector, IViewCreator... viewCreators) {
        if (mItemTypesMap.containsKey(itemClazz)) {
            Logger.logDebug(itemClazz + " has been added!");
            return;
        }
        if (viewCreators == null) {
            Logger.logInfo("viewCreators is empty!");
            return;
        }

        if (selector == null && viewCreators.length > 1)
            throw new EasyAdapterException("There are multiple viewCreators, " +
                    "so selector should not be null");


        ItemType itemType = mItemTypeCreator.createItemType(mViewTypeCount, selector, viewCreators);
        int viewCreatorsLen = viewCreators.length;

        // Each creator gets its own ItemType at consecutive indices while the class maps to the
        // combined type; e.g. with a count of 2 and three creators, entries 2, 3 and 4 hold
        // creator positions 0, 1 and 2, and the count becomes 5.
        if (selector != null && viewCreatorsLen > 1) {
            mItemTypesMap.put(itemClazz, itemType);
            // one view type per creator
            int vc = 0;
            for (int i = mViewTypeCount; i < mViewTypeCount + viewCreatorsLen; i++) {
                ItemType type = new ItemType(i, vc++, selector, viewCreators);
                mItemTypesArray.put(i, type);
            }
            mViewTypeCount += viewCreatorsLen;
        } else {
            // A single creator is filed like a layout-based type, under one index.
            addItemType(itemClazz, itemType);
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

        // Must precede any per-class registration; once mIsExternalType is set, the private
        // addItemType rejects classes.
        if (!mItemTypesMap.isEmpty())
            throw new EasyAdapterException("Add item type error!");

        mIsExternalType = true;

        // Indices start at 0 because no other type is registered.
        ItemType itemType = mItemTypeCreator.createItemType(0, selector, viewCreators);
        mViewTypeCount = viewCreators.length;
        mUniqueItemType = itemType;

        int viewCreatorsLen = viewCreators.length;
        // Each creator becomes a single-creator ItemType at index i and its class maps to i,
        // letting getItemViewType translate the selector's answer; with one creator nothing is
        // filed here.
        if (selector != null && mViewTypeCount > 1) {
            mViewCreatorsIndexMap = new HashMap<>();
            for (int i = 0; i < viewCreatorsLen; i++) {
                mViewCreatorsIndexMap.put(viewCreators[i].getClass(), i);

                mItemTypesArray.put(
                        i, new ItemType(i, 0, null, new IViewCreator[]{viewCreators[i]}));
            }
        }
    }

    private void addItemType(Class itemClazz, ItemType itemType) {
        if (mIsExternalType)
            throw new EasyAdapterException("Add item type error! User is to determine the type.");

        // The index is read before the increment, so it equals the start index given to the
        // creator.
        mItemTypesArray.put(mViewTypeCount, itemType);
        mItemTypesMap.put(itemClazz, itemType);
        mViewTypeCount++;
        // The first registration becomes the shared type used while the count stays at one.
        if (mViewTypeCount == EasyRecyclerViewAdapter.UNIQUE_ITEM_COUNT) {
            mUniqueItemType = itemType;
        }
    }

    public void setEasyFilter(IEasyFilter filter) {
        mEasyFilter = filter;
    }

    public void setFilter(Filter filter) {
        mFilter = filter;
    }

    @Override
    public Filter getFilter() {
        // Built lazily with this adapter as its listener; a filter given to setFilter is returned
        // instead.
        if (mFilter == null)
            mFilter = new EasyAdapterFilter<>(this);
        return mFilter;
    }

    @Override
    public List<T> obtainOriginalData() {
        // The copy is taken once from the visible list; later calls return the same list.
        if (mOriginalData == null) {
            synchronized (mLock) {
                mOriginalData = new ArrayList<>(mData);
            }
        }
        return mOriginalData;
    }

    @Override
    public void onPerformFiltering(CharSequence constraint, List lastContent, List newContent) {
        if (mEasyFilter == null) {
            // Without an IEasyFilter the result is simply a copy of lastContent, plus a warning.
            newContent.clear();
            newContent.addAll(lastContent);
            Logger.logWarning("Not set the EasyFilter!");
        } else
            mEasyFilter.performFiltering(constraint, lastContent, newContent);
    }

    @Override
    public void onFilterCompleted(List newContent, int count) {
        // The result list itself becomes the visible list, followed by a full change.
        mData = newContent;
        notifyDataSetChanged();
    }
}
