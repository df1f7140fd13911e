/*
 * Defines how to build an item view from an ItemType, its data and position. The two keys name the
 * View.setTag slots that hold a view's data binder and its parent reference.
 */
package com.alibaba.android.easyadapter.binder;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.easyadapter.itemtype.ItemType;

import java.util.Map;

public interface IViewBinder<T>{
    /**
     * 用于存储每一个view的IDataBinder，在view的tag中
     */
    int TAG_BINDER_KEY = 0x66100000;

    /**
     * 用于存储每一个view的Parent
     * 若存储了父类的弱引用，将被拷贝下来。
     */
    int TAG_PARENT_KEY = 0x68100000;

    /**
     * 创建一个view
     * @param parentRef 父类的弱引用，将被拷贝到每一个itemView 的{@link IViewBinder#TAG_PARENT_KEY} 里
     */
    View createView(ViewGroup parent, ItemType itemType, T data, int position, Object parentRef, Map extraData);
}
