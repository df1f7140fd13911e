package com.cyderia.android.agoo;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.agoo.viewmodel.MessageItemViewModel;

/**
 * Binds message_list_item_layout to a MessageItemViewModel. dirtyFlags bits: 0x1 unread, 0x2 view model
 * replaced, 0x4 full rebind.
 */
public class MessageListItemDatabinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootView;
    public final AnyImageView iconView;
    public final View dotView;
    public final TextView titleView;
    public final TextView contentView;
    public final TextView timeView;
    private MessageItemViewModel viewModel;
    private OnClickListenerImpl clickListener;
    private long dirtyFlags = -1;

    public MessageListItemDatabinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.iconView = (AnyImageView) bindings[1];
        this.iconView.setTag(null);
        this.dotView = (View) bindings[2];
        this.dotView.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.contentView = (TextView) bindings[4];
        this.contentView.setTag(null);
        this.timeView = (TextView) bindings[5];
        this.timeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void setViewModel(MessageItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onUnreadChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onUnreadChanged(ObservableField<Boolean> unreadObject, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageItemViewModel viewModel = this.viewModel;
        String title = null;
        String contentDesc = null;
        String timeText = null;
        String iconUrl = null;
        android.view.View.OnClickListener viewModelClick = null;
        ObservableField<Boolean> viewModelUnread = null;
        Boolean unreadGet = null;
        int dotVisibility = 0;

        // Bit 0x4 forces every binding, 0x2 marks a new view model, 0x1 the unread observable.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
            title = viewModel.title;
            contentDesc = viewModel.contentDesc;
            timeText = viewModel.timeText;
            iconUrl = viewModel.iconUrl;
            viewModelClick = ((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelUnread = viewModel.unread;
            }
            updateRegistration(0, viewModelUnread);
            if (viewModelUnread != null) {
                unreadGet = viewModelUnread.get();
            }
            // The dot shows while unread is true.
            dotVisibility = (unreadGet != null && unreadGet) ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.contentView, contentDesc);
            TextViewBindingAdapter.setText(this.timeView, timeText);
            com.cyderia.android.base.DataBindingAdapter.renderAnyImageUrl(this.iconView, iconUrl);
            this.rootView.setOnClickListener(viewModelClick);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.dotView.setVisibility(dotVisibility);
        }
    }

    public static MessageListItemDatabinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/message_list_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageListItemDatabinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {

        private MessageItemViewModel viewModel;

        public OnClickListenerImpl setViewModel(MessageItemViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.openActionUrl(view);
        }
    }
}
