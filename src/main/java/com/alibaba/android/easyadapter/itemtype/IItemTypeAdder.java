/*
 * Registration interface through which callers declare row types: by holder and view classes, by a
 * layout id, with an optional attribute set and default style, or by a set of view creators picked
 * by a selector.
 */
package com.alibaba.android.easyadapter.itemtype;

import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IViewCreator;
import com.alibaba.android.easyadapter.binder.IViewCreatorSelector;

public interface IItemTypeAdder {
    void addItemType(Class holderClazz, Class viewClazz, int layoutId);

    void addItemType(Class holderClazz, Class viewClazz, Class<? extends View> viewType);

    void addItemType(Class holderClazz, Class viewClazz, Class<? extends View> viewType, AttributeSet attrs, int defStyleAttr);

    void addItemType(IViewCreatorSelector selector, IViewCreator... creators);

    void addItemType(Class holderClazz, IViewCreatorSelector selector, IViewCreator... creators);
}
