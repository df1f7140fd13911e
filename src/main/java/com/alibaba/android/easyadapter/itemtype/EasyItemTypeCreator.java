/*
 * Builds ItemType descriptors for an adapter, either from a holder class plus a layout or view
 * class, or from a set of view creators picked by a selector. The class-based variants look up
 * constructors by reflection when the type is created. A missing signature is wrapped in
 * EasyAdapterException, so a badly shaped holder or view class fails at registration rather than
 * when a row is bound.
 */
package com.alibaba.android.easyadapter.itemtype;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IViewCreator;
import com.alibaba.android.easyadapter.binder.IViewCreatorSelector;
import com.alibaba.android.easyadapter.extra.IExpandViewCreatorSelector;
import com.alibaba.android.easyadapter.util.EasyAdapterException;

import java.lang.reflect.Constructor;

public class EasyItemTypeCreator implements IItemTypeCreator {
    @Override
    public ItemType createItemType(int typeId, Class holderClazz, Class viewClazz, AttributeSet attrs, int defStyleAttr) {
        Constructor holderConstructor;
        try {
            // Every holder variant needs a public constructor that takes only a View, because
            // getConstructor sees public constructors only.
            holderConstructor = holderClazz.getConstructor(View.class);
            holderConstructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new EasyAdapterException(holderClazz + " should have a Constructor like \"ViewHolder(View itemView)\"!", e);
        }
        Constructor viewConstructor;
        try {
            // With no attributes the view is built from a Context alone; with attributes the
            // three-argument View constructor is required, which matches the viewArgs list that
            // ItemType stores.
            if (null == attrs) {
                viewConstructor = viewClazz.getConstructor(Context.class);
            } else {
                viewConstructor = viewClazz.getConstructor(Context.class, AttributeSet.class, int.class);
            }
            viewConstructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new EasyAdapterException(viewClazz + " should have a Constructor like \"View(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)\"!", e);
        }
        return new ItemType(typeId, holderConstructor, viewConstructor, attrs, defStyleAttr);
    }

    @Override
    public ItemType createItemType(int typeId, Class holderClazz, int layoutId) {
        Constructor holderConstructor;
        try {
            holderConstructor = holderClazz.getConstructor(View.class);
            holderConstructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new EasyAdapterException(holderClazz + " should have a Constructor like \"ViewHolder(View itemView)\"!", e);
        }
        // Layout-based types carry no view constructor; the layout id is kept for inflation
        // instead.
        return new ItemType(typeId, holderConstructor, layoutId);
    }

    @Override
    public ItemType createItemType(int typeId, Class holderClazz, Class viewClazz) {
        Constructor holderConstructor;
        try {
            holderConstructor = holderClazz.getConstructor(View.class);
            holderConstructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new EasyAdapterException(holderClazz + " should have a Constructor like \"ViewHolder(View itemView)\"!", e);
        }
        Constructor viewConstructor;
        try {
            viewConstructor = viewClazz.getConstructor(Context.class);
            viewConstructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new EasyAdapterException(viewClazz + " should have a Constructor like \"View(Context context)\"!", e);
        }
        // Passing null attrs and a zero style means ItemType stores no viewArgs.
        return new ItemType(typeId, holderConstructor, viewConstructor, null, 0);
    }

    @Override
    public ItemType createItemType(int typeId, IViewCreatorSelector selector, IViewCreator... creators) {
        // Selector-based types do no reflection; the creator for each item is chosen later, in
        // ItemType.
        return new ItemType(typeId, selector, creators);
    }

    @Override
    public ItemType createItemType(int typeId, IExpandViewCreatorSelector selector, IViewCreator... creators) {
        // The expand variant keeps the selector only when more than one creator is given and the
        // selector is not null.
        return new ItemType(typeId, selector, creators);
    }
}
