/*
 * Factory contract that turns a type id plus a holder or view class, a layout id, or a selector
 * with creators into an ItemType. The implementation in this package resolves reflective
 * constructors here, so later view creation only has to invoke them.
 */
package com.alibaba.android.easyadapter.itemtype;

import android.util.AttributeSet;

import com.alibaba.android.easyadapter.binder.IViewCreator;
import com.alibaba.android.easyadapter.binder.IViewCreatorSelector;
import com.alibaba.android.easyadapter.extra.IExpandViewCreatorSelector;

public interface IItemTypeCreator {
    public ItemType createItemType(int typeId, Class holderClazz, int layoutId);

    public ItemType createItemType(int typeId, Class holderClazz, Class viewClazz);

    public ItemType createItemType(int typeId, Class holderClazz, Class viewClazz, AttributeSet attrs, int defStyleAttr);

    public ItemType createItemType(int typeId, IViewCreatorSelector selector, IViewCreator... creators);

    public ItemType createItemType(int typeId, IExpandViewCreatorSelector expandSelector, IViewCreator... creators);
}
