/*
 * Feeds an ExpandableListView from two parallel lists: group items, and child lists that pair with
 * groups by index. Item classes are registered for the group side or the child side. Each
 * registration builds an ItemType whose base view-type number is that side's running type count.
 * Instead, one selector can decide every type on a side. To draw a row, the adapter resolves the
 * row's ItemType, asks the view binder to create a view only when none is recycled, and hands the
 * item to the data binder stored in the view's tag. Types must be registered before rows are
 * drawn, because drawing an item of an unregistered class throws. Mutators change the lists under
 * a lock and, if enabled, call notifyDataSetChanged afterward.
 */
package com.alibaba.android.easyadapter.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.alibaba.android.easyadapter.binder.EasyViewBinder;
import com.alibaba.android.easyadapter.binder.IViewBinder;
import com.alibaba.android.easyadapter.binder.IViewCreator;
import com.alibaba.android.easyadapter.binder.IViewCreatorSelector;
import com.alibaba.android.easyadapter.itemtype.EasyItemTypeCreator;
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

public class EasyExpandableListAdapter<T> extends BaseExpandableListAdapter {
    /**
     * A side with exactly this many types skips the per-item lookup: its one ItemType is cached in
     * the unique field and its view type is always 0.
     */
    private static final int UNIQUE_ITEM_COUNT = 1;
    protected final Context mContext;
    protected IViewBinder mViewBinder;
    protected Map<String, Object> mExtras;
    /**
     * Held weakly so the adapter does not keep the parent alive; it is passed to every createView
     * call.
     */
    protected WeakReference<Object> mParent;
    protected IItemTypeCreator mItemTypeCreator;
    /**
     * Shared by group and child registrations and keyed by exact item class, so a class can be
     * registered on only one side.
     */
    protected Map<Class<T>, ItemType> mItemTypesMap;
    /**
     * Running count of group view types; it is also the base number given to the next group
     * ItemType.
     */
    private int mGroupItemTypeCount = 0;
    private int mChildItemTypeCount = 0;
    /**
     * Set either by the first class-based group registration or by a selector registration for
     * groups.
     */
    protected ItemType mUniqueGroupItemType;
    protected ItemType mUniqueChildItemType;
    /**
     * When true, every group uses mUniqueGroupItemType and any class-based group registration
     * throws.
     */
    protected boolean mIsExternalGroupType;
    protected boolean mIsExternalChildType;
    /**
     * Off by default, so mutators leave the call to notifyDataSetChanged to the caller.
     */
    protected boolean mNotifyOnChange = false;

    /**
     * Each mutator holds this lock while it changes the lists, and notifies only after releasing
     * it.
     */
    private final Object mLock = new Object();
    protected List<T> mGroupData = new ArrayList<T>();
    /**
     * List i holds the children of group i; this list may be shorter than mGroupData.
     */
    protected List<List<T>> mChildData = new ArrayList<List<T>>();

    public enum ItemDataType {
        TYPE_GROUP, TYPE_CHILD
    }

    public EasyExpandableListAdapter(Context context) {
        mContext = context;
        mItemTypesMap = new HashMap<Class<T>, ItemType>();
        mItemTypeCreator = new EasyItemTypeCreator();
        mViewBinder = new EasyViewBinder(mContext);
    }

    /**
     * Returns the live list, so direct changes to it skip the lock and the notification.
     */
    public List<T> getGroupData() {
        return mGroupData;
    }

    /**
     * ArrayList.get throws for a group that has no child list yet; getChildrenCount returns 0 in
     * that case.
     */
    public List<T> getChildData(int groupPosition) {
        return mChildData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mGroupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group added without a child list has no children yet.
        return groupPosition < mChildData.size() ? mChildData.get(groupPosition).size() : 0;
    }

    @Override
    public T getGroup(int groupPosition) {
        return mGroupData.get(groupPosition);
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        return mChildData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Places the group above the low eight bits, so group 2, child 3 gives 512 + 3 = 515.
        return (groupPosition << 8) + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final T item = getGroup(groupPosition);
        // A recycled view is only rebound; the ItemType lookup and createView run only when there
        // is no view to reuse.
        if (convertView == null) {
            ItemType itemType = getGroupItemType(groupPosition);
            convertView = mViewBinder.createView(parent, itemType, item, groupPosition, mParent, mExtras);
        }
        // the created view keeps its data binder as a tag under this key
        ((IExpandGroupDataBinder<T>) convertView.getTag(1712324608)).
                bindDataToBinder(item, groupPosition, getChildrenCount(groupPosition), isExpanded, mExtras);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final T item = getChild(groupPosition, childPosition);
        // The view is created with childPosition, not groupPosition, as its position argument.
        if (convertView == null) {
            ItemType itemType = getChildItemType(groupPosition, childPosition);
            convertView = mViewBinder.createView(parent, itemType, item, childPosition, mParent, mExtras);
        }
        ((IExpandChildDataBinder<T>) convertView.getTag(1712324608)).
                bindDataToBinder(item, groupPosition, childPosition, getChildrenCount(groupPosition), mExtras);
        return convertView;
    }



    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // A single child type needs no lookup; this also covers a selector registration with one
        // creator.
        if (mChildItemTypeCount == UNIQUE_ITEM_COUNT) {
            return 0;
        }
        final Object item = mChildData.get(groupPosition).get(childPosition);
        // The lookup uses the exact runtime class, so a subclass of a registered class is not
        // found and reaches the throw below.
        ItemType itemType = (mIsExternalChildType ? mUniqueChildItemType : mItemTypesMap.get(item.getClass())); 
        if (itemType == null) {
            throw new EasyAdapterException("Cannot load item : " + item.getClass() + ". Check if the item has been added");
        }
        return itemType.getExpandedViewType(item, groupPosition, childPosition);
    }

    @Override
    public int getChildTypeCount() {
        return mChildItemTypeCount;
    }

    @Override
    public int getGroupType(int groupPosition) {
        if (mGroupItemTypeCount == UNIQUE_ITEM_COUNT) {
            return 0;
        }
        final Object item = mGroupData.get(groupPosition);
        // Same resolution as getChildType, but the ItemType is asked for a view type using only
        // the group position.
        ItemType itemType = (mIsExternalGroupType ? mUniqueGroupItemType : mItemTypesMap.get(item.getClass())); 
        if (itemType == null) {
            throw new EasyAdapterException("Cannot load item : " + item.getClass() + ". Check if the item has been added");
        }
        return itemType.getViewType(item, groupPosition);
    }

    @Override
    public int getGroupTypeCount() {
        return mGroupItemTypeCount;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Resolves the ItemType used to create a group view. The single-type case and the selector
     * case both return mUniqueGroupItemType; otherwise the group's class is looked up.
     */
    private ItemType getGroupItemType(int groupPosition) {
        ItemType itemType;
        if (mGroupItemTypeCount == UNIQUE_ITEM_COUNT) {
            itemType = mUniqueGroupItemType;
        } else if (mIsExternalGroupType) {
            itemType = mUniqueGroupItemType;
        } else {
            final T item =  getGroup(groupPosition);
            itemType = mItemTypesMap.get(item.getClass());
            if (itemType == null) {
                throw new EasyAdapterException("Cannot load item : " + item.getClass() + ". Check if the item has been added");
            }
        }
        return itemType;
    }

    /**
     * Child counterpart of getGroupItemType, used only when a new child view is created.
     */
    private ItemType getChildItemType(int groupPosition, int childPosition) {
        ItemType itemType;
        if(mChildItemTypeCount == UNIQUE_ITEM_COUNT) {
            itemType = mUniqueChildItemType;
        } else if (mIsExternalChildType) {
            itemType = mUniqueChildItemType;
        } else {
            T item = getChild(groupPosition, childPosition);
            itemType = mItemTypesMap.get(item.getClass());
            if (itemType == null) {
                throw new EasyAdapterException("Cannot load item : " + item.getClass() + ". Check if the item has been added");
            }
        }
        return itemType;
    }

    /**
     * A class already in the shared map, on either side, is only logged and ignored. A new
     * ItemType gets the side's current count as its base, and the private add then raises that
     * count by one.
     */
    public void addItemType(ItemDataType dataType, Class itemClass, Class binderClass, int layoutId) {
        if (dataType == ItemDataType.TYPE_GROUP) {
             if (mItemTypesMap.containsKey(itemClass)) {
                 Logger.logDebug(itemClass + " has been added!");
             } else {
                 addGroupItemType(itemClass, mItemTypeCreator.createItemType(mGroupItemTypeCount, binderClass, layoutId));
             }       
        } else {
            if (mItemTypesMap.containsKey(itemClass)) {
                Logger.logDebug(itemClass + " has been added!");
            } else {
                addChildItemType(itemClass, mItemTypeCreator.createItemType(mChildItemTypeCount, binderClass, layoutId));
            }     
        }
    }

    /**
     * Follows the same rules as the layout-only overload; the view class and attributes also go to
     * the item type creator.
     */
    public void addItemType(ItemDataType dataType, Class itemClass, Class binderClass, Class<? extends View> viewClass, AttributeSet attrs, int layoutId) {
        if (dataType == ItemDataType.TYPE_GROUP) {
            if (mItemTypesMap.containsKey(itemClass)) {
                Logger.logDebug(itemClass + " has been added!");
            } else {
                addGroupItemType(itemClass, mItemTypeCreator.createItemType(mGroupItemTypeCount, binderClass, viewClass, attrs, layoutId));
            }       
       } else {
           if (mItemTypesMap.containsKey(itemClass)) {
               Logger.logDebug(itemClass + " has been added!");
           } else {
                addChildItemType(itemClass, mItemTypeCreator.createItemType(mChildItemTypeCount, binderClass, viewClass, attrs, layoutId));
           }     
       }
    }

    /**
     * Follows the same rules as the other overloads, with a view class in place of a layout.
     */
    public void addItemType(ItemDataType dataType, Class itemClass, Class binderClass, Class<? extends View> viewClass) {
        if (dataType == ItemDataType.TYPE_GROUP) {
            if (mItemTypesMap.containsKey(itemClass)) {
                Logger.logDebug(itemClass + " has been added!");
            } else {
                addGroupItemType(itemClass, mItemTypeCreator.createItemType(mGroupItemTypeCount, binderClass, viewClass));
            }       
       } else {
           if (mItemTypesMap.containsKey(itemClass)) {
               Logger.logDebug(itemClass + " has been added!");
           } else {
                addChildItemType(itemClass, mItemTypeCreator.createItemType(mChildItemTypeCount, binderClass, viewClass));
           }    
       }
    }

    /**
     * Registers one class whose views come from several creators, chosen by the selector. For
     * example, with the count at 2 and three creators, the ItemType is built with base 2. The
     * count becomes 4 here and 5 after the private add, which reserves three types.
     */
    public void addGroupItemType(Class itemClass, IViewCreatorSelector selector, IViewCreator ... viewCreators) {
        if (mItemTypesMap.containsKey(itemClass)) {
            Logger.logDebug(itemClass + " has been added!");
        } else {
            ItemType itemType = mItemTypeCreator.createItemType(mGroupItemTypeCount, selector, viewCreators);
            // Adds all but one; the private add below supplies the last increment.
            mGroupItemTypeCount += (viewCreators.length - 1);
            addGroupItemType(itemClass, itemType);
        } 
    }

    /**
     * Child counterpart, taking an IExpandViewCreatorSelector, whose method also receives the
     * child position.
     */
    public void addChildItemType(Class itemClass, IExpandViewCreatorSelector selector, IViewCreator ... viewCreators) {
        if (mItemTypesMap.containsKey(itemClass)) {
            Logger.logDebug(itemClass + " has been added!");
        } else {
            ItemType itemType = mItemTypeCreator.createItemType(mChildItemTypeCount, selector, viewCreators);
            mChildItemTypeCount += (viewCreators.length - 1);
            addChildItemType(itemClass, itemType);
        } 
    }

    /**
     * Puts every group under one selector-driven ItemType with base 0 and replaces the count
     * instead of adding to it. After this, class-based group registration throws. A null creator
     * array is only logged, and a single creator may come without a selector.
     */
    public void addGroupItemType(IViewCreatorSelector selector, IViewCreator ... viewCreators) {
        if (viewCreators == null) {
            Logger.logInfo("viewCreators is empty!");
        } else {
            if (selector == null && viewCreators.length > 1) {
                throw new EasyAdapterException("There are multiple viewCreators, so selector should not be null");
            }
            mUniqueGroupItemType = mItemTypeCreator.createItemType(0, selector, viewCreators);
            mGroupItemTypeCount = viewCreators.length;
            mIsExternalGroupType = true;
        }
    }

    /**
     * Child counterpart of the selector-only group registration, with the same null and selector
     * rules.
     */
    public void addChildItemType(IExpandViewCreatorSelector selector, IViewCreator ... viewCreators) {
        if (viewCreators == null) {
            Logger.logInfo("viewCreators is empty!");
        } else {
            if (selector == null && viewCreators.length > 1) {
                throw new EasyAdapterException("There are multiple viewCreators, so selector should not be null");
            }
            mUniqueChildItemType = mItemTypeCreator.createItemType(0, selector, viewCreators);
            mChildItemTypeCount = viewCreators.length;
            mIsExternalChildType = true;
        }
    }

    private void addGroupItemType(Class itemClass, ItemType itemType) {
        if (mIsExternalGroupType) {
            throw new EasyAdapterException("Add group item type error! User is to determine the type.");
        } 
        mItemTypesMap.put(itemClass, itemType);
        ++mGroupItemTypeCount;
        // The first class on a side becomes the cached unique type for the single-type fast paths;
        // a second registration raises the count past 1, and lookups then go through the map.
        if (mGroupItemTypeCount == UNIQUE_ITEM_COUNT) {
            mUniqueGroupItemType = itemType;
        }
    }

    private void addChildItemType(Class itemClass, ItemType itemType) {
        if (mIsExternalChildType) {
            throw new EasyAdapterException("Add child item type error! User is to determine the type.");
        } 
        mItemTypesMap.put(itemClass, itemType);
        ++mChildItemTypeCount;
        if (mChildItemTypeCount == UNIQUE_ITEM_COUNT) {
            mUniqueChildItemType = itemType;
        }
    }

    /**
     * The map is created on first use and passed to every createView and bind call.
     */
    public void putExtra(String key, Object value) {
        if (mExtras == null) {
            mExtras = new HashMap<String, Object>();
        }
        mExtras.put(key, value);
    }
    
    /**
     * A stored null and a missing key both yield defautValue.
     */
    public Object getExtra(String key, Object defautValue) {
        if (mExtras != null) {
            Object value = mExtras.get(key);
            if (value != null) {
                return value;
            }
        }
        return defautValue;
    }

    public void setParent(Object parent) {
        mParent = new WeakReference<Object>(parent);
    }

    /**
     * Affects only registrations made after this call, because each ItemType is built when it is
     * registered.
     */
    public void setItemTypeCreator(IItemTypeCreator itemTypeCreator) {
        mItemTypeCreator = itemTypeCreator;
    }

    /**
     * Used only when a view is created, not when a recycled view is rebound.
     */
    public void setViewBinder(IViewBinder viewBinder) {
        this.mViewBinder = viewBinder;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    /**
     * Adds no child list, so the group shows zero children until addChild reaches its position.
     */
    public void addGroup(T item) {
        synchronized (mLock) {
            mGroupData.add(item);
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Like addGroup, this adds no child lists for the new groups.
     */
    public void addAllGroup(Collection<T> collection) {
        synchronized (mLock) {
            mGroupData.addAll(collection);
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void insertGroup(T item, int position) {
        synchronized (mLock) {
            // ArrayList.add throws for a position greater than the current group count.
            mGroupData.add(position, item);
            // The new group starts with no children; the child lists after it move with their
            // groups.
            if (position < mChildData.size()) {
                mChildData.add(position, new ArrayList<T>());
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Removing a group removes its child list too, so later groups keep their own children.
     */
    public void removeGroup(T item) {
        synchronized (mLock) {
            // indexOf and remove both act on the first equal item, so the child list removed
            // belongs to that group; an absent item gives -1 and nothing is removed.
            int position = mGroupData.indexOf(item);
            mGroupData.remove(item);
            if (position >= 0 && position < mChildData.size()) {
                mChildData.remove(position);
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Leaves the child lists in place, so groups added later pair with them by index.
     */
    public void clearGroup() {
        synchronized (mLock) {
            mGroupData.clear();
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Reorders the groups only; each child list keeps its index and ends up under whichever group
     * moves to that index.
     */
    public void sortGroup(Comparator<T> comparator) {
        synchronized (mLock) {
            Collections.sort(mGroupData, comparator);
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * A position at or past the end creates the list at groupPosition, with empty lists for the
     * groups before it that have none. For example, position 5 with 2 lists creates list index 5.
     */
    public void addChild(int groupPosition, T item) {
        synchronized (mLock) {
            if (groupPosition >= mChildData.size()) {
                List<T> childList = new ArrayList<T>();
                childList.add(item);
                while (mChildData.size() < groupPosition) {
                    mChildData.add(new ArrayList<T>());
                }
                mChildData.add(childList);
            } else {
                List<T> childList = mChildData.get(groupPosition);
                childList.add(item);
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Copies childData into a new list when the group has no list yet; otherwise appends it to the
     * existing list.
     */
    public void addChildList(int groupPosition, List<T> childData) {
        synchronized (mLock) {
            if (groupPosition >= mChildData.size()) {
                List<T> childList = new ArrayList<T>();
                childList.addAll(childData);
                while (mChildData.size() < groupPosition) {
                    mChildData.add(new ArrayList<T>());
                }
                mChildData.add(childList);
            } else {
                List<T> childList = mChildData.get(groupPosition);
                childList.addAll(childData);
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the given lists after the existing ones without copying them, so they pair with the
     * next groups by index and later edits to them show in the adapter.
     */
    public void addChildAll(List<List<T>> childData) {
        synchronized (mLock) {
            mChildData.addAll(childData);
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Past the end of the child lists, childPosition is ignored: the item becomes the only child
     * of a new list, and empty lists fill any gap. Within range, childPosition must lie between 0
     * and the list size.
     */
    public void inserChild(int groupPosition, T item, int childPosition) {
        synchronized (mLock) {
            if (groupPosition >= mChildData.size()) {
                List<T> childList = new ArrayList<T>();
                childList.add(item);
                while (mChildData.size() < groupPosition) {
                    mChildData.add(new ArrayList<T>());
                }
                mChildData.add(childList);
            } else {
                List<T> childList = mChildData.get(groupPosition);
                childList.add(childPosition, item);
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * A group out of range returns before notifying; otherwise the first equal child is removed,
     * and notification runs even when nothing matched.
     */
    public void removeChild(int groupPosition, T item) {
        synchronized (mLock) {
            if (groupPosition >= mChildData.size()) {
                return;
            }
            List<T> childList = mChildData.get(groupPosition);
            if (childList != null) {
                childList.remove(item);
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void clearChild(int groupPosition) {
        synchronized (mLock) {
            if (groupPosition >= mChildData.size()) {
                return;
            }
            List<T> childList = mChildData.get(groupPosition);
            if (childList != null) {
                // Removes only the items; the empty list keeps its position, so later groups'
                // children stay paired with their groups.
                childList.clear();
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Groups remain, and each one reports zero children.
     */
    public void clearAllChild() {
        synchronized (mLock) {
            mChildData.clear();
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * A group out of range returns without notifying; its children are sorted in place.
     */
    public void sortChild(int groupPosition, Comparator<T> comparator) {
        synchronized (mLock) {
            if (groupPosition >= mChildData.size()) {
                return;
            }
            List<T> childList = mChildData.get(groupPosition);
            if (childList != null) {
                Collections.sort(childList, comparator);
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Sorts each list on its own; the groups and their pairing are untouched.
     */
    public void sortChildAll(Comparator<T> comparator) {
        synchronized (mLock) {
            for (List<T> list : mChildData) {
                Collections.sort(list, comparator);
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }
}
