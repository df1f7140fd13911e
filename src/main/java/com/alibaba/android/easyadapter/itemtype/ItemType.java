/*
 * Describes one adapter row type: how to create its holder and view and, for multi-creator types,
 * which creator draws a given item. A multi-creator type takes a block of view-type ids starting
 * at typeId, one per creator. getViewType, getExpandedViewType and getCreator all turn a
 * selector's class into a creator index through creatorIndexes. Fields are public and are filled
 * by whichever constructor is used.
 */
package com.alibaba.android.easyadapter.itemtype;

import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IViewCreator;
import com.alibaba.android.easyadapter.binder.IViewCreatorSelector;
import com.alibaba.android.easyadapter.extra.IExpandViewCreatorSelector;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemType {
    public int typeId;
    public Constructor holderConstructor;
    public int layoutId;

    //需要new出View的情况
    public Constructor<? extends View> viewConstructor;
    /**
     * Extra view-constructor arguments after the Context: the AttributeSet, then the boxed default
     * style; null when no attributes were given.
     */
    public List viewArgs;

    //会有多个Creator，默认的是0位的，如果有selector，则根据类型判断
    public IViewCreator[] creators;
    public IViewCreatorSelector selector;
    /**
     * Maps each creator's runtime class to its array index. It is built only when there are two or
     * more creators, so if two creators share a class, the later index wins.
     */
    public Map<Class, Integer> creatorIndexes;
    public int defaultIndex;

    public IExpandViewCreatorSelector expandSelector;

    public ItemType(int id, Constructor constructor, int layoutId) {
        this.typeId = id;
        this.holderConstructor = constructor;
        this.layoutId = layoutId;
    }

    public ItemType(int id, Constructor constructor, Constructor viewConstructor,
                    AttributeSet attrs, int defStyle) {
        this.typeId = id;
        this.holderConstructor = constructor;
        this.viewConstructor = viewConstructor;
        // Arguments are stored only when attributes exist, matching the three-argument view
        // constructor that is looked up in that case.
        if (attrs != null) {
            viewArgs = new ArrayList(2);
            viewArgs.add(attrs);
            viewArgs.add(defStyle);
        }

    }

    public ItemType(int id, int defaultIdx, IViewCreatorSelector selector, IViewCreator... creator) {
        this.defaultIndex = defaultIdx;
        this.typeId = id;
        this.creators = creator;
        int lenth = creator.length;
        if (lenth > 1 && null != selector) {
            this.selector = selector;
            creatorIndexes = new HashMap<Class, Integer>();
            for (int i = 0; i < lenth; i++) {
                Class key = creator[i].getClass();
                creatorIndexes.put(key, i);
            }
        }
    }

    public ItemType(int id, IViewCreatorSelector selector, IViewCreator... creator) {
        this.typeId = id;
        this.creators = creator;
        int lenth = creator.length;
        // With a single creator no selector or index map is kept, so lookups fall through to the
        // default creator at index defaultIndex, which is 0 here.
        if (lenth > 1) {
            this.selector = selector;
            creatorIndexes = new HashMap<Class, Integer>();
            for (int i = 0; i < lenth; i++) {
                Class key = creator[i].getClass();
                creatorIndexes.put(key, i);
            }
        }
    }

    public ItemType(int id, IExpandViewCreatorSelector expandSelector, IViewCreator... creator) {
        this.typeId = id;
        this.creators = creator;
        int lenth = creator.length;
        if (lenth > 1 && null != expandSelector) {
            this.expandSelector = expandSelector;
            creatorIndexes = new HashMap<Class, Integer>();
            for (int i = 0; i < lenth; i++) {
                Class key = creator[i].getClass();
                creatorIndexes.put(key, i);
            }
        }
    }

    public IViewCreator getCreator(Object data, int position) {
        IViewCreator creator;
        // Selection needs a selector, non-null data and a non-negative position; otherwise the
        // default creator is used. A null class from the selector means index 0.
        if (selector != null && data != null && position >= 0) {
            Class clazz = selector.getViewCreatorClass(data, position);
            int index;
            if (clazz != null) {
                index = creatorIndexes.get(clazz);
            } else {
                index = 0;
            }
            creator = creators[index];
        } else {
            creator = creators[defaultIndex];
        }
        return creator;
    }

    public int getViewType(Object data, int position) {
        if (selector != null && data != null) {
            Class clazz = selector.getViewCreatorClass(data, position);
            int index;
            if (clazz != null) {
                index = creatorIndexes.get(clazz);
            } else {
                index = 0;
            }
            // Example: with typeId 10 and three creators, this returns 10, 11 or 12, so view types
            // 10 to 12 all belong to this row type.
            return typeId + index;
        } else {
            return typeId + defaultIndex;
        }
    }

    public int getExpandedViewType(Object data, int parentPosition, int childPosition) {
        if (expandSelector != null && data != null) {
            Class clazz = expandSelector.getViewCreatorClass(data, parentPosition, childPosition);
            int index;
            if (clazz != null) {
                index = creatorIndexes.get(clazz);
            } else {
                index = 0;
            }
            return typeId + index;
        } else {
            // Without an expand selector the base typeId is returned, not typeId plus defaultIndex
            // as in getViewType.
            return typeId;
        }
    }
}
