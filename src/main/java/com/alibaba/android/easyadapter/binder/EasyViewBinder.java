/*
 * Builds an item view for an ItemType in one of three ways: inflating its layout resource, calling
 * its view constructor by reflection, or handing off to the IViewCreator that the ItemType picks
 * for this data and position. The first two ways then attach a new holder, made by
 * holderConstructor, under TAG_BINDER_KEY. The creator way returns early without that tag. All
 * three store a non-null parent reference under TAG_PARENT_KEY.
 */
package com.alibaba.android.easyadapter.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.easyadapter.itemtype.ItemType;
import com.alibaba.android.easyadapter.util.EasyAdapterException;

import java.util.List;
import java.util.Map;

/**
 * 一个默认的view binder，负责创建view，并将对应的IDataBinder存入view的tag中
 */
public class EasyViewBinder implements IViewBinder{
    protected LayoutInflater inflater;

    public EasyViewBinder(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View createView(ViewGroup parent, ItemType itemType, Object data, int position, Object parentRef, Map extra) {
        View view;
        if (itemType.layoutId > 0x01000000) {//only real resource ids are inflated
            view = inflater.inflate(itemType.layoutId, parent, false);
        } else if (itemType.viewConstructor != null) {
            try {
                //根据constructor来构建view
                List viewArgs = itemType.viewArgs;
                // A two-element viewArgs list is passed after the context as the second and third
                // constructor arguments; any other list, or null, uses the context-only
                // constructor.
                if (viewArgs != null && viewArgs.size() == 2) {
                    view = itemType.viewConstructor.newInstance(inflater.getContext(), viewArgs.get(0), viewArgs.get(1));
                } else {
                    view = itemType.viewConstructor.newInstance(inflater.getContext());
                }
            } catch (Exception e) {
                throw new EasyAdapterException(e);
            }
        } else {
            if (itemType.creators == null) {
                throw new EasyAdapterException("You need to add the itemType firstly!");
            }
            IViewCreator creator = itemType.getCreator(data, position);
            view = creator.createView(parent, inflater, extra);
            if (parentRef != null) {
                view.setTag(TAG_PARENT_KEY, parentRef);
            }
            // No binder tag is set on this path, so getView callers find whatever tag the
            // creator's view already carries.
            return view;
        }

        if (parentRef != null) {
            view.setTag(TAG_PARENT_KEY, parentRef);
        }

        Object binder;
        // The holder constructor gets the new view as its only argument, and any reflective
        // failure is rethrown as EasyAdapterException naming that constructor.
        try {
            //为view创建对应的binder
            binder = itemType.holderConstructor.newInstance(view);
        } catch (Exception e) {
            throw new EasyAdapterException(itemType.holderConstructor + " create exception! ", e);
        }
        //处理tag
        view.setTag(TAG_BINDER_KEY, binder);
        return view;
    }

}
