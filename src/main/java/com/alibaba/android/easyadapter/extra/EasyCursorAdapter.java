package com.alibaba.android.easyadapter.extra;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

import com.alibaba.android.easyadapter.binder.EasyViewBinder;
import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.alibaba.android.easyadapter.binder.IExtendDataBinder;
import com.alibaba.android.easyadapter.binder.IViewBinder;
import com.alibaba.android.easyadapter.binder.IViewCreator;
import com.alibaba.android.easyadapter.binder.IViewCreatorSelector;
import com.alibaba.android.easyadapter.itemtype.EasyItemTypeCreator;
import com.alibaba.android.easyadapter.itemtype.IItemTypeCreator;
import com.alibaba.android.easyadapter.itemtype.ItemType;
import com.alibaba.android.easyadapter.util.EasyAdapterException;
import com.alibaba.android.easyadapter.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * EasyAdapter for cursor.
 * Custom Adapter like {@link android.widget.CursorAdapter} will have to create views or return a view type.
 * <p>
 *Usage:
 * <pre>
 * adapter = new EasyCursorAdapter(context, cursor, flags);
 * adapter.addItemType(viewType1, Binder1.class, layoutId1);
 * adapter.addItemType(viewType2, Binder2.class, layoutId2);
 * ...
 * ListView.setAdapter(adapter);
 * </pre>
 * <p>
 *It supports multi-view creation:
 * <pre>
 * adapter = new EasyCursorAdapter(context, cursor, flags);
 * adapter.addItemType(selector,
 *             creator1,
 *             creator2);
 * ...
 * ListView.setAdapter(adapter);
 * </pre>
 * <p>
 * Every added view type will have a corresponding Holder which implement {@link IDataBinder} to bind data to view.
 * You can customize it by using {@link #setViewBinder(IViewBinder)}
 */
public class EasyCursorAdapter extends BaseAdapter implements Filterable,
        EasyCursorFilter.CursorFilterClient {
    /**
     * If set the adapter will call requery() on the cursor whenever a content change
     * notification is delivered. Implies {@link #FLAG_REGISTER_CONTENT_OBSERVER}.
     */
    public static final int FLAG_AUTO_REQUERY = 0x01;

    /**
     * If set the adapter will register a content observer on the cursor and will call
     * {@link #onContentChanged()} when a notification comes in.  Be careful when
     * using this flag: you will need to unset the current Cursor from the adapter
     * to avoid leaks due to its registered observers.  This flag is not needed
     * when using a CursorAdapter with a
     * {@link android.content.CursorLoader}.
     */
    public static final int FLAG_REGISTER_CONTENT_OBSERVER = 0x02;
    /**
     * Column read per row to choose the view type when more than one type is registered.
     */
    protected static final String ITEM_TYPE_COLUMN = "_item_type";
    /**
     * Required column; its absence makes init and swapCursor throw, and getItemId reads item ids
     * from it.
     */
    protected static final String ROW_ID_COLUMN = "_id";
    /**
     * With exactly one registered type, getItemViewType always returns 0 and mUniqueItemType is
     * used for every row.
     */
    protected static final int UNIQUE_ITEM_COUNT = 1;

    /**
     * Reported as getViewTypeCount; a creator-based type adds one per creator, so 3 creators under
     * one viewType add 3.
     */
    protected int mItemTypeCount = 0;
    protected boolean mDataValid;
    protected IItemTypeCreator mItemTypeCreator;
    protected SparseArray<ItemType> mItemTypesMap;
    protected IViewBinder mViewBinder;

    protected ChangeObserver mChangeObserver;
    protected DataSetObserver mDataSetObserver;
    protected boolean mAutoReQuery;
    protected Cursor mCursor;
    protected Context mContext;
    /**
     * -1 means no cursor is set; refreshed on every swapCursor.
     */
    protected int mRowIDColumn = -1;
    /**
     * Resolved lazily in getItemViewType, so a cursor without the item-type column only fails once
     * two or more types are registered.
     */
    protected int mItemTypeIDColumn = -1;

    protected EasyCursorFilter mCursorFilter;
    protected FilterQueryProvider mFilterQueryProvider;
    /**
     * Indicates whether or not the created view types are external.
     * <p>
     * If was set to true in {@link #addItemType(IViewCreatorSelector, IViewCreator[])}, otherwise false.
     */
    private boolean mIsExternalType;
    /**
     * When set, takes precedence over mStringConversionColumn in convertToString.
     */
    private CursorToStringConverter mCursorToStringConverter;
    private int mStringConversionColumn = -1;
    /**
     * Holds the single registered type, or the external creator-based type; getItemType returns it
     * without a per-row lookup.
     */
    protected ItemType mUniqueItemType;
    /**
     * One map shared by every binder and view creator; it stays null until the first putExtra.
     */
    protected Map<String, Object> mExtras;
    /**
     * Weak, so the adapter does not keep the parent alive; each created view gets this reference
     * under TAG_PARENT_KEY.
     */
    protected WeakReference<Object> mParent;

    /**
     * This constructor is the same as calling {@link #EasyCursorAdapter(Context, Cursor, int)}
     * with the flag {@link #FLAG_REGISTER_CONTENT_OBSERVER} set.
     * <p>
     * View types will be created according to the return value of the column named {@link #ITEM_TYPE_COLUMN}
     * <p>
     * The column {@link #ROW_ID_COLUMN} ('_id') is required.
     *
     * @param c        The cursor from which to get the data.
     * @param context  The context
     */
    public EasyCursorAdapter(Context context, Cursor c) {
        init(context, c, FLAG_REGISTER_CONTENT_OBSERVER);
    }

    /**
     * @param c       The cursor from which to get the data.
     * @param context The context
     * @param flags   Flags used to determine the behavior of the adapter
     */
    public EasyCursorAdapter(Context context, Cursor c, int flags) {
        init(context, c, flags);
    }

    /**
     * @param context The context where the ListView associated with this adapter is running
     * @param cursor  The database cursor.  Can be null if the cursor is not available yet.
     * @param autoRequery If true the adapter will call requery() on the
     *                    cursor whenever it changes so the most recent
     *                    data is always displayed.
     */
    public EasyCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        init(context, cursor, autoRequery ? FLAG_AUTO_REQUERY : FLAG_REGISTER_CONTENT_OBSERVER);
    }

    /**
     * Initialize the adapter.
     *
     * @param c The cursor from which to get the data.
     * @param flags Flags used to determine the behavior of the adapter;
     * may be any combination of {@link #FLAG_AUTO_REQUERY} and
     * {@link #FLAG_REGISTER_CONTENT_OBSERVER}.
     * @param context The context.
     */
    protected void init(Context context, Cursor c, int flags) {
        // Auto-requery only works when a content observer exists, so FLAG_AUTO_REQUERY also turns
        // on FLAG_REGISTER_CONTENT_OBSERVER.
        if ((flags & FLAG_AUTO_REQUERY) == FLAG_AUTO_REQUERY) {
            flags |= FLAG_REGISTER_CONTENT_OBSERVER;
            mAutoReQuery = true;
        } else {
            mAutoReQuery = false;
        }
        boolean cursorPresent = c != null;
        mCursor = c;
        mDataValid = cursorPresent;
        mContext  = context;
        // Throws immediately if a non-null cursor lacks the "_id" column.
        mRowIDColumn = cursorPresent ? c.getColumnIndexOrThrow(ROW_ID_COLUMN) : -1;
        if ((flags & FLAG_REGISTER_CONTENT_OBSERVER) == FLAG_REGISTER_CONTENT_OBSERVER) {
            mChangeObserver = new ChangeObserver();
            mDataSetObserver = new MyDataSetObserver();
        } else {
            mChangeObserver = null;
            mDataSetObserver = null;
        }

        // Observers are attached only to a cursor present now; later cursors are registered in
        // swapCursor.
        if (cursorPresent) {
            if (mChangeObserver != null) c.registerContentObserver(mChangeObserver);
            if (mDataSetObserver != null) c.registerDataSetObserver(mDataSetObserver);
        }

        mItemTypeCreator = new EasyItemTypeCreator();
        mViewBinder = new EasyViewBinder(mContext);

        mItemTypesMap = new SparseArray<>();
    }

    /**
     * @see android.widget.ListAdapter#getCount()
     */
    @Override
    public int getCount() {
        if (mDataValid && mCursor != null) {
            return mCursor.getCount();
        } else {
            return 0;
        }
    }

    /**
     * @see android.widget.ListAdapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Returns the shared cursor moved to this row, not a copy, so a later move changes what
        // callers hold.
        if (mDataValid && mCursor != null) {
            mCursor.moveToPosition(position);
            return mCursor;
        } else {
            return null;
        }
    }

    /**
     * @see android.widget.ListAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        if (mDataValid && mCursor != null) {
            // Returns 0 for an invalid data set or a position the cursor cannot reach.
            if (mCursor.moveToPosition(position)) {
                return mCursor.getLong(mRowIDColumn);
            }
        }
        return 0;
    }

    /**
     * @return 该位置item的view type
     */
    @Override
    public int getItemViewType(int position) {
        // With one type the item-type column is never read, so it may be missing from the cursor.
        if (mItemTypeCount == UNIQUE_ITEM_COUNT) {
            return 0;
        }

        if (mIsExternalType) {
            // The external type chooses the view type from the cursor itself; the cursor is not
            // moved here first.
            return mUniqueItemType.getViewType(mCursor, position);
        }

        int viewType = getItemTypeId(position);
        // The registered ItemType maps the item-type column value to an index within
        // getViewTypeCount; an unregistered value falls back to 0.
        ItemType itemType = mItemTypesMap.get(viewType);
        return itemType != null ? itemType.getViewType(mCursor, position) : 0;
    }

    /**
     * Reads the item-type column value of a row, as passed to addItemType.
     */
    private int getItemTypeId(int position) {
        int viewType = 0;
        if (mDataValid && mCursor != null) {
            if (mCursor.moveToPosition(position)) {
                // The column index is cached after the first lookup; it throws if the column is
                // missing.
                if (mItemTypeIDColumn == -1) {
                    mItemTypeIDColumn = mCursor.getColumnIndexOrThrow(ITEM_TYPE_COLUMN);
                }
                viewType = mCursor.getInt(mItemTypeIDColumn);
            }
        }
        // Falls back to 0 when data is invalid or the position cannot be reached.
        return viewType;
    }

    /**
     * Get view type count
     * @return view types nums
     */
    @Override
    public int getViewTypeCount() {
        return mItemTypeCount;
    }

    /**
     * Resolves the ItemType for a row; the single or external type skips the per-row view type
     * lookup.
     */
    private ItemType getItemType(int position) {
        ItemType itemType;
        if (mItemTypeCount == UNIQUE_ITEM_COUNT) {
            itemType = mUniqueItemType;
        } else if (mIsExternalType) {
            itemType = mUniqueItemType;
        } else {
            int viewType = getItemTypeId(position);
            itemType = mItemTypesMap.get(viewType);
            // A view type read from the cursor that was never registered with addItemType is a
            // fatal error.
            if (itemType == null) {
                throw new EasyAdapterException("Cannot load item : " + viewType + ". Check if the item has been added");
            }
        }
        return itemType;
    }

    /**
     * @see android.widget.ListAdapter#hasStableIds()
     */
    @Override
    public boolean hasStableIds() {
        // Stable ids come from the "_id" column returned by getItemId.
        return true;
    }

    /**
     * @see android.widget.ListAdapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        // The cursor is moved before any binding so binders read the row at this position.
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        View v;
        // Recycled views are reused as they are; the list only passes back views of the same type,
        // so the existing binder fits.
        if (convertView == null) {
            ItemType itemType = getItemType(position);
            v = mViewBinder.createView(parent, itemType, mCursor, position, mParent, mExtras);
        } else {
            v = convertView;
        }

        // process data
        Object binder = v.getTag(IViewBinder.TAG_BINDER_KEY);
        // A binder that is not IDataBinder is cast to IExtendDataBinder; a missing or other kind
        // of binder fails with an exception here.
        if (binder instanceof IDataBinder) {
            ((IDataBinder) binder).bindDataToBinder(mCursor, position, getCount());
        } else {
            ((IExtendDataBinder) binder).bindDataToBinder(mCursor, position, getCount(), mExtras);
        }
        return v;
    }

    /**
     * @see android.widget.CursorAdapter#getDropDownView(int, View, ViewGroup)
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Unlike getView, an invalid data set returns null instead of throwing, and a failed move
        // is not checked.
        if (mDataValid) {
            mCursor.moveToPosition(position);
            View v;
            if (convertView == null) {
                ItemType itemType = getItemType(position);
                v = mViewBinder.createView(parent, itemType, mCursor, position, mParent, mExtras);
            } else {
                v = convertView;
            }

            // process data
            Object binder = v.getTag(IViewBinder.TAG_BINDER_KEY);
            if (binder instanceof IDataBinder) {
                ((IDataBinder) binder).bindDataToBinder(mCursor, position, getCount());
            } else {
                ((IExtendDataBinder) binder).bindDataToBinder(mCursor, position, getCount(), mExtras);
            }
            return v;
        } else {
            return null;
        }
    }

    /**
     * Swap in a new Cursor, returning the old Cursor.  Unlike
     * {@link #changeCursor(Cursor)}, the returned old Cursor is <em>not</em>
     * closed.
     *
     * @param newCursor The new cursor to be used.
     * @return Returns the previously set Cursor, or null if there was not one.
     * If the given new Cursor is the same instance is the previously set
     * Cursor, null is also returned.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Swapping in the same instance does nothing and returns null, so changeCursor never
        // closes the cursor still in use.
        if (newCursor == mCursor) {
            return null;
        }
        Cursor oldCursor = mCursor;
        if (oldCursor != null) {
            // Observers are moved from the old cursor to the new one so that only the current
            // cursor reports changes.
            if (mChangeObserver != null) oldCursor.unregisterContentObserver(mChangeObserver);
            if (mDataSetObserver != null) oldCursor.unregisterDataSetObserver(mDataSetObserver);
        }
        mCursor = newCursor;
        if (newCursor != null) {
            if (mChangeObserver != null) newCursor.registerContentObserver(mChangeObserver);
            if (mDataSetObserver != null) newCursor.registerDataSetObserver(mDataSetObserver);
            mRowIDColumn = newCursor.getColumnIndexOrThrow(ROW_ID_COLUMN);
            // The item-type column is optional here; a missing one is only logged and the old
            // index is kept.
            try {
                mItemTypeIDColumn = newCursor.getColumnIndexOrThrow(ITEM_TYPE_COLUMN);
            } catch (IllegalArgumentException e) {
                Logger.logWarning(e.toString());
            }
            mDataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            // Resets both column caches so a later cursor is resolved again from scratch.
            mRowIDColumn = -1;
            mItemTypeIDColumn = -1;
            mDataValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetInvalidated();
        }
        return oldCursor;
    }

    /**
     * <p>Converts the cursor into a CharSequence. Subclasses should override this
     * method to convert their results. The default implementation returns an
     * empty String for null values or the default String representation of
     * the value.</p>
     *
     * @param cursor the cursor to convert to a CharSequence
     * @return a CharSequence representing the value
     */
    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Precedence: the converter first, then the conversion column, then "" for a null cursor
        // or its toString.
        return mCursorToStringConverter != null ?
                mCursorToStringConverter.convertToString(cursor)
                : mStringConversionColumn > -1 ? cursor.getString(mStringConversionColumn)
                : cursor == null ? "" : cursor.toString();
    }

    /**
     * Called when the {@link ContentObserver} on the cursor receives a change notification.
     * Can be implemented by sub-classes.
     *
     * @see ContentObserver#onChange(boolean)
     */
    protected void onContentChanged() {
        // requery returning false marks the data invalid, so getCount reports 0 until new data
        // arrives.
        if (mAutoReQuery && mCursor != null && !mCursor.isClosed()) {
            mDataValid = mCursor.requery();
        }
    }

    /*-------------Item Types ----------------*/

    /**
     * Add item type
     *
     * @param viewType view type, will be set as item_type column, must be unique
     * @param binderClass {@link IDataBinder}或{@link IExtendDataBinder}的实现类
     * @param layoutId layoutId
     */
    public void addItemType(int viewType, Class binderClass, int layoutId) {
        // A duplicate viewType is logged and ignored; the first registration wins.
        ItemType itemType = mItemTypesMap.get(viewType);
        if (itemType != null) {
            Logger.logDebug(viewType + " has been added!");
            return;
        }
        // The current type count is passed in before addItemType increments it, so each new type
        // gets the next index.
        itemType = mItemTypeCreator.createItemType(mItemTypeCount, binderClass, layoutId);
        addItemType(viewType, itemType);
    }

    /**
     * Add item type
     *
     * @param viewType    view type, will be set as item_type column, must be unique
     * @param binderClass {@link IDataBinder}或{@link IExtendDataBinder}的实现类
     * @param viewClass   view class
     */
    public void addItemType(int viewType, Class binderClass, Class<? extends View> viewClass) {
        ItemType itemType = mItemTypesMap.get(viewType);
        if (itemType != null) {
            Logger.logDebug(viewType + " has been added!");
            return;
        }
        itemType = mItemTypeCreator.createItemType(mItemTypeCount, binderClass, viewClass);
        addItemType(viewType, itemType);
    }

    /**
     * Add item type
     *
     * @param viewType    view type, will be set as item_type column, must be unique
     * @param binderClass {@link IDataBinder}或{@link IExtendDataBinder}的实现类
     * @param viewClass   view class
     * @param attrs       view attributes
     * @param defStyle    view style
     */
    public void addItemType(int viewType, Class binderClass, Class<? extends View> viewClass, AttributeSet attrs, int defStyle) {
        ItemType itemType = mItemTypesMap.get(viewType);
        if (itemType != null) {
            Logger.logDebug(viewType + " has been added!");
            return;
        }
        itemType = mItemTypeCreator.createItemType(mItemTypeCount, binderClass, viewClass, attrs, defStyle);
        addItemType(viewType, itemType);
    }

    /**
     * Add item type - {@link IViewCreator}
     *
     * @param viewType    view type, will be set as item_type column, must be unique
     * @param selector    decides which {@link IViewCreator} creates a view; required when more than one creator is given
     * @param creators    view creators
     */
    public void addItemType(int viewType, IViewCreatorSelector selector, IViewCreator... creators) {
        // A single creator needs no selector; two or more require one to choose between them.
        if (creators == null) {
            Logger.logInfo("viewCreators is empty!");
            return;
        }
        if (selector == null && creators.length > 1) {
            throw new EasyAdapterException("selector should not be null");
        }

        ItemType itemType = mItemTypesMap.get(viewType);
        if (itemType != null) {
            Logger.logDebug(viewType + " has been added!");
            return;
        }
        itemType = mItemTypeCreator.createItemType(mItemTypeCount, selector, creators);
        // Together with the increment in addItemType, this adds one view type per creator; for
        // example, 3 creators add 3 to the count.
        mItemTypeCount += (creators.length - 1);//每个creator占用一个view type
        addItemType(viewType, itemType);
    }

    /**
     * Add item type that will decide by view creator
     * <p>
     * i.e. "external type". This could not be used together with other add-item-type methods.
     *
     * @param selector    the selector could decide which {@link IViewCreator} to create a view
     * @param creators    creators that create a view
     */
    public void addItemType(IViewCreatorSelector selector, IViewCreator... creators) {
        if (creators == null) {
            Logger.logInfo("viewCreators is empty!");
            return;
        }
        if (selector == null && creators.length > 1) {
            throw new EasyAdapterException("selector should not be null");
        }
        // External types cannot be mixed with viewType-keyed types, so this must be called before
        // any other addItemType.
        if (mItemTypesMap.size() > 0) {
            throw new EasyAdapterException("Add item type error!");
        }

        ItemType itemType = mItemTypeCreator.createItemType(mItemTypeCount, selector, creators);
        // Replaces the count rather than adding to it, so getViewTypeCount equals the number of
        // creators.
        mItemTypeCount = creators.length;
        mUniqueItemType = itemType;
        mIsExternalType = true;
    }

    /**
     * Registers a type and bumps the count; when the first type makes the count exactly 1 it also
     * becomes mUniqueItemType.
     */
    private void addItemType(int viewType, ItemType itemType) {
        mItemTypesMap.put(viewType, itemType);
        mItemTypeCount++;
        if (mItemTypeCount == UNIQUE_ITEM_COUNT) {
            mUniqueItemType = itemType;
        }
    }

    /**
     * you can put anything you want in extraData, global shared now
     */
    public void putExtra(String key, Object value) {
        // Created lazily; until then binders and creators receive a null extras map.
        if (mExtras == null) {
            mExtras = new HashMap<>();
        }
        mExtras.put(key, value);
    }

    /**
     * get an extraData, global shared now
     */
    public Object getExtra(String key, Object defaultValue) {
        if (mExtras != null) {
            Object o = mExtras.get(key);
            // Stored null values also yield defaultValue.
            return null == o ? defaultValue : o;
        }
        return defaultValue;
    }

    /**
     * set parent view.
     * 此方法会存储对应{@param parent}的 弱引用
     */
    public void setParent(Object parent) {
        // Only views created after this call get the new parent; views already created keep the
        // reference they were given.
        mParent = new WeakReference<>(parent);
    }

    /**
     * 设置用于创建ItemType的creator
     */
    public void setItemTypeCreator(IItemTypeCreator itemTypeCreator) {
        this.mItemTypeCreator = itemTypeCreator;
    }
    /**
     * 设置用于创建view的binder
     */
    public void setViewBinder(IViewBinder viewBinder) {
        this.mViewBinder = viewBinder;
    }

    /**
     * Turns a cursor into a CharSequence for the filter
     * (see {@link #convertToString(android.database.Cursor)}).
     */
    public interface CursorToStringConverter {
        /**
         * This method is used by the filter to turn the result of a filtered query
         * into a CharSequence that can then be turned into Editable text.
         *
         * @param cursor the cursor from which a string must be extracted
         * @return a CharSequence containing the cursor's data
         */
        CharSequence convertToString(Cursor cursor);
    }

    /**
     * Calls {@link #onContentChanged()} when the {@link ContentObserver} on the cursor
     * receives a change notification.
     *
     * @see ContentObserver#onChange(boolean)
     */
    private class ChangeObserver extends ContentObserver {
        public ChangeObserver() {
            // The Handler binds to the constructing thread's looper, so change callbacks run on
            // that thread, which must have a looper.
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Changes made through this cursor also trigger onContentChanged.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }
    }

    /**
     * Called when the {@link android.database.DataSetObserver} on the cursor receives a change
     * or invalidation notification.
     */
    private class MyDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Called after a successful requery or data change; it marks the data valid again and
            // lets the list refresh.
            mDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            mDataValid = false;
            notifyDataSetInvalidated();
        }
    }

    @Override
    public Filter getFilter() {
        // Created once and reused on later calls.
        if (mCursorFilter == null) {
            mCursorFilter = new EasyCursorFilter(this);
        }
        return mCursorFilter;
    }

    /**
     * @see android.widget.CursorAdapter#getCursor()
     */
    @Override
    public Cursor getCursor() {
        return mCursor;
    }

    /**
     * Change the underlying cursor to a new cursor. If there is an existing cursor
     * it will be closed.
     *
     * @see #swapCursor(Cursor)
     * @param cursor  the new cursor to be used
     */
    @Override
    public void changeCursor(Cursor cursor) {
        // The old cursor is closed only when it was actually replaced.
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    /**
     * @see android.widget.CursorAdapter#runQueryOnBackgroundThread(CharSequence)
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        if (mFilterQueryProvider != null) {
            return mFilterQueryProvider.runQuery(constraint);
        }

        // Without a provider, filtering returns the current cursor unchanged.
        return mCursor;
    }

    /**
     * @see android.widget.CursorAdapter#getFilterQueryProvider()
     */
    public FilterQueryProvider getFilterQueryProvider() {
        return mFilterQueryProvider;
    }

    /**
     * @see android.widget.CursorAdapter#setFilterQueryProvider(android.widget.FilterQueryProvider)
     */
    public void setFilterQueryProvider(FilterQueryProvider filterQueryProvider) {
        mFilterQueryProvider = filterQueryProvider;
    }

    /**
     * Return the converter used to turn a cursor into a string representation, if
     * one has been assigned.
     *
     * @return a CursorToStringConverter or null if none has been set
     */
    public CursorToStringConverter getCursorToStringConverter() {
        return mCursorToStringConverter;
    }

    /**
     * Sets the {@link CursorToStringConverter} to use when converting the cursor to a string.
     * If the converter is set to <code>null</code>, the current cursor to
     * string converter is discarded.
     *
     * @param cursorToStringConverter the converter to use to turn a cursor
     *        value into a CharSequence, may be null
     */
    public void setCursorToStringConverter(CursorToStringConverter cursorToStringConverter) {
        mCursorToStringConverter = cursorToStringConverter;
    }

    /**
     * Returns the index of the column used to convert cursor contents to a string.
     * The content of the column is accessed with {@link Cursor#getString(int)}.
     *
     * @return the index of the column used to convert cursor contents to string,
     *         or -1 if none has been set
     */
    public int getStringConversionColumn() {
        return mStringConversionColumn;
    }

    /**
     * Sets the column to use as string for the cursor.
     * The contents of this column, accessible via {@link Cursor#getString(int)},
     * will be used in {@link #convertToString(android.database.Cursor)}.
     *
     * @param stringConversionColumn the column to be used as string
     */
    public void setStringConversionColumn(int stringConversionColumn) {
        mStringConversionColumn = stringConversionColumn;
    }
}
