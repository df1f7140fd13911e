/*
 * Grid list that shows the insufficient-beans entries in two columns and closes its dialog when a
 * specific event arrives. setBeansShortageList() sets up the layout and adapter. When the context
 * is an IEventService, it also registers this view as an interceptor there, and
 * onDetachedFromWindow() removes that registration. onInterceptEvent() dismisses the dialog given
 * through setCustomBottomDialog() when event 1090 comes in.
 */
package com.cyderia.android.base.business.beanslackdialog.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.beanslackdialog.viewholder.BeanInsufficientItemViewHolder;
import com.cyderia.android.base.configservice.data.BeanInsufficientConfigInfo;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;

import java.util.List;

public class BeanInsufficientRecyclerView extends RecyclerView implements IEventInterceptor {
    private int columnCount = 2;
    private Context mContext;
    private CustomBottomDialog bottomDialog;

    public BeanInsufficientRecyclerView(Context context) {
        super(context);
        mContext = context;
    }

    public BeanInsufficientRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BeanInsufficientRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Meant to be called once per view: each call builds a new adapter and registers this view
     * with the event service again.
     */
    public void setBeansShortageList(List<BeanInsufficientConfigInfo> list) {
        setBackgroundColor(Color.WHITE);
        setLayoutManager(new GridLayoutManager(mContext, columnCount));
        EasyRecyclerViewAdapter recyclerViewAdapter = new EasyRecyclerViewAdapter(mContext);
        // Each BeanInsufficientConfigInfo item is shown by a BeanInsufficientItemViewHolder over
        // the given row layout.
        recyclerViewAdapter.addItemType(BeanInsufficientConfigInfo.class,
                BeanInsufficientItemViewHolder.class, R.layout.bean_insufficient_recycler_item_layout);
        if (getContext() instanceof IEventService) {
            IEventService eventService = (IEventService) getContext();
            // The parent is set before items are added and before the adapter is attached to the
            // view.
            recyclerViewAdapter.setParent(eventService);
            eventService.addChildInterceptor(this);
        }
        setHasFixedSize(true);
        recyclerViewAdapter.addAll(list);
        setAdapter(recyclerViewAdapter);
    }

    @Override
    public boolean onInterceptEvent(int eventID, Object object) {
        // Event 1090 is consumed even when no dialog has been set yet; every other id returns
        // false and is left for others.
        if (eventID == 1090) {
            if (null != bottomDialog) {
                bottomDialog.dismiss();
            }
            return true;
        }
        return false;
    }

    public void setCustomBottomDialog(CustomBottomDialog bottomDialog) {
        this.bottomDialog = bottomDialog;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the registration made in setBeansShortageList(), so the context no longer calls
        // into this view after it leaves the window.
        if (getContext() instanceof IEventService) {
            IEventService eventService = (IEventService) getContext();
            eventService.removeChildInterceptor(this);
        }
    }

}
