/*
 * Shows the images as a vertical, scrolling list: a RecyclerView whose adapter turns each
 * PreviewImageInfo into a PreviewVerItemViewHolder row. The view registers as an interceptor on
 * the context's IEventService and maps event -1032, carrying an Integer position, to the click
 * listener. Event -1033, carrying a map, goes to the long-press listener, and -1034 resets an
 * image's zoom. The long-press event also records the pressed view so a later -1034 applies to
 * that image. Detaching unregisters the view and drops that reference.
 */
package com.cyderia.android.base.business.imagepreview.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.imagepreview.PreviewVerItemViewHolder;
import com.cyderia.android.base.business.imagepreview.data.PreviewImageInfo;
import com.cyderia.android.base.widget.zoomableview.anyimageview.ZoomableView;

import java.util.List;
import java.util.Map;

class PreviewVerView extends RecyclerView implements IEventInterceptor {

    EasyRecyclerViewAdapter adapter;
    PreviewView.OnClickItemListener clickItemListener;
    PreviewView.OnItemLongPressListener longPressListener;
    private View currentView;

    public PreviewVerView(Context context, List<PreviewImageInfo> images) {
        super(context);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        if (context instanceof IEventService) {
            ((IEventService) context).addChildInterceptor(this);
        }

        // Fixed size tells RecyclerView that changes to the items do not change its own size, so
        // it can skip relayouts of itself.
        setHasFixedSize(true);
        setItemAnimator(new DefaultItemAnimator());
        adapter = new EasyRecyclerViewAdapter(context);

        // Every PreviewImageInfo item is built with PreviewVerItemViewHolder from
        // preview_ver_item_layout.
        adapter.addItemType(PreviewImageInfo.class, PreviewVerItemViewHolder.class, R.layout.preview_ver_item_layout);

        adapter.addAll(images);

        setAdapter(adapter);
    }

    public void setClickItemListener(PreviewView.OnClickItemListener listener) {
        clickItemListener = listener;
    }


    @Override
    public boolean onInterceptEvent(int eventType, Object obj) {
        // Returns true for any -1032, even with no listener or a non-Integer payload, so the event
        // always counts as handled.
        if (-1032 == eventType) {
            if (clickItemListener != null && obj != null && obj instanceof Integer) {
                clickItemListener.onClick((Integer) obj);
            }
            return true;
        }
        if (-1033 == eventType) {
            // The payload map must hold "index" as an int, "imageUrl" as a String and "view" as
            // the pressed View.
            if (longPressListener != null && obj != null && obj instanceof Map) {
                int position = (int) ((Map) obj).get("index");
                String imageUrl = (String) ((Map) obj).get("imageUrl");
                View view = (View) ((Map) obj).get("view");
                // Remembered so a later -1034 resets the pressed image; it stays until the next
                // long press or until detach.
                currentView = view;
                longPressListener.onPress(position, imageUrl);
            }
            return true;
        }
        if (-1034 == eventType) {
            viewOriginImage();
            return true;
        }
        return false;
    }


    private void viewOriginImage() {
        // Only a ZoomableView can be reset; any other view is ignored.
        if (currentView != null && currentView instanceof ZoomableView) {
            ((ZoomableView) currentView).resetOriginalSize();
        }
    }

    public void setLongPressListener(PreviewView.OnItemLongPressListener listener) {
        longPressListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getContext() != null && getContext() instanceof IEventService) {
            ((IEventService) getContext()).removeChildInterceptor(this);
        }
        if (currentView != null) {
            currentView = null;
        }
        super.onDetachedFromWindow();
    }
}
