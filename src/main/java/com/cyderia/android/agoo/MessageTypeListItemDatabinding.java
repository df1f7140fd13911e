package com.cyderia.android.agoo;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.agoo.manager.ApplicationMsgManager;
import com.cyderia.android.agoo.viewmodel.MessageTypeListItemViewModel;
import com.cyderia.android.widget.BadgeView;

public class MessageTypeListItemDatabinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView titleView;
    public final android.widget.ImageView dotView;
    public final TextView subtitleView;
    public final TextView contentView;
    private final RelativeLayout rootView;
    private final BadgeView badgeView;
    private MessageTypeListItemViewModel viewModel;
    private OnClickListenerImpl clickListener;
    private long dirtyFlags = -1;

    public MessageTypeListItemDatabinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 7);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleView = (TextView) bindings[5];
        this.titleView.setTag(null);
        this.dotView = (android.widget.ImageView) bindings[2];
        this.dotView.setTag(null);
        this.subtitleView = (TextView) bindings[1];
        this.subtitleView.setTag(null);
        this.contentView = (TextView) bindings[4];
        this.contentView.setTag(null);
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.badgeView = (BadgeView) bindings[3];
        this.badgeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void setViewModel(MessageTypeListItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onBadgeCountChanged((ObservableInt) object, fieldId);
            case 2:
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onContentChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onUnreadChanged((ObservableBoolean) object, fieldId);
            case 5:
                return onReadFlagChanged((ObservableField<Boolean>) object, fieldId);
            case 6:
                return onUnreadCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> titleObject, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onBadgeCountChanged(ObservableInt badgeCountObject, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onSubtitleChanged(ObservableField<String> subtitleObject, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onContentChanged(ObservableField<String> contentObject, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onUnreadChanged(ObservableBoolean unreadObject, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    private boolean onReadFlagChanged(ObservableField<Boolean> readFlagObject, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    private boolean onUnreadCountChanged(ObservableInt unreadCountObject, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x40L;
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
        ObservableField<String> viewModelTitle = null;
        int viewModelBadgeCountGet = 0;
        android.view.View.OnClickListener viewModelItemClickViewModel = null;
        MessageTypeListItemViewModel viewModel = this.viewModel;
        String viewModelContentString = null;
        ObservableBoolean viewModelUnread = null;
        int titleTextColor = 0;
        String titleViewModelTitleString = null;
        int contentTextColor = 0;
        String viewModelSubtitleString = null;
        Boolean viewModelReadFlagGetBoolean = null;
        boolean viewModelUnreadGetBoolean = false;

        // Bit 0x100 forces every binding, 0x80 marks a new view model, the lower bits mark single observables.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    titleViewModelTitleString = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableInt viewModelBadgeCount = null;
                if (viewModel != null) {
                    viewModelBadgeCount = viewModel.badgeCount;
                }
                updateRegistration(1, viewModelBadgeCount);
                if (viewModelBadgeCount != null) {
                    viewModelBadgeCountGet = viewModelBadgeCount.get();
                }
            }
            if (((dirtyFlags & 0x180L) != 0) && (viewModel != null)) {
                viewModelItemClickViewModel = (((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setViewModel(viewModel));
            }
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.subtitle;
                }
                updateRegistration(2, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleString = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<String> viewModelContent = null;
                if (viewModel != null) {
                    viewModelContent = viewModel.content;
                }
                updateRegistration(3, viewModelContent);
                if (viewModelContent != null) {
                    viewModelContentString = viewModelContent.get();
                }
            }
            if ((dirtyFlags & 0x1d0L) != 0) {
                if (viewModel != null) {
                    viewModelUnread = viewModel.unread;
                }
                updateRegistration(4, viewModelUnread);
                if (viewModelUnread != null) {
                    viewModelUnreadGetBoolean = viewModelUnread.get();
                }
                if ((dirtyFlags & 0x1d0L) != 0) {
                    if (viewModelUnreadGetBoolean) {
                        dirtyFlags |= 0x400L | 0x10000L;
                    } else {
                        dirtyFlags |= 0x200L | 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1b0L) != 0) {
                ObservableField<Boolean> viewModelReadFlag = null;
                if (viewModel != null) {
                    viewModelReadFlag = viewModel.readFlag;
                }
                updateRegistration(5, viewModelReadFlag);
                if (viewModelReadFlag != null) {
                    viewModelReadFlagGetBoolean = viewModelReadFlag.get();
                }
                if ((dirtyFlags & 0x1a0L) != 0) {
                    if (Boolean.TRUE.equals(viewModelReadFlagGetBoolean)) {
                        dirtyFlags |= 0x400000L | 0x4000L;
                    } else {
                        dirtyFlags |= 0x200000L | 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x1b0L) != 0) {
                    if (Boolean.TRUE.equals(viewModelReadFlagGetBoolean)) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if (((dirtyFlags & 0x1a0L) != 0) && (viewModelReadFlagGetBoolean != null)) {
                    titleTextColor = ((viewModelReadFlagGetBoolean.booleanValue()) ? DynamicUtil.getColorFromResource(this.titleView, com.taobao.caipiao.R.color.message_center_title_unread) : DynamicUtil.getColorFromResource(this.titleView, com.taobao.caipiao.R.color.message_center_title_read));
                    contentTextColor = ((viewModelReadFlagGetBoolean.booleanValue()) ? DynamicUtil.getColorFromResource(this.contentView, com.taobao.caipiao.R.color.message_center_title_unread) : DynamicUtil.getColorFromResource(this.contentView, com.taobao.caipiao.R.color.message_center_title_read));
                }
            }
        }

        boolean showDot = false;
        if ((dirtyFlags & 0x100000L) != 0) {
            if (viewModel != null) {
                viewModelUnread = viewModel.unread;
            }
            updateRegistration(4, viewModelUnread);
            if (viewModelUnread != null) {
                viewModelUnreadGetBoolean = viewModelUnread.get();
            }
            if ((dirtyFlags & 0x1d0L) != 0) {
                if (viewModelUnreadGetBoolean) {
                    dirtyFlags |= 0x400L | 0x10000L;
                } else {
                    dirtyFlags |= 0x200L | 0x8000L;
                }
            }
            showDot = !viewModelUnreadGetBoolean;
        }

        int dotViewVisibility = 0;
        if ((dirtyFlags & 0x1b0L) != 0) {
            if (viewModelReadFlagGetBoolean != null) {
                if (!viewModelReadFlagGetBoolean) {
                    showDot = false;
                }
            } else {
                showDot = false;
            }
            if ((dirtyFlags & 0x1b0L) != 0) {
                if (showDot) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            dotViewVisibility = showDot ? View.VISIBLE : View.GONE;
        }

        boolean hasUnreadMessages = false;
        int agooInboxHandlerUnreadMessageCountGet = 0;
        if ((dirtyFlags & 0x10400L) != 0) {
            ObservableInt agooInboxHandlerUnreadMessageCount = ApplicationMsgManager.unreadMessageCount;
            updateRegistration(6, agooInboxHandlerUnreadMessageCount);
            if (agooInboxHandlerUnreadMessageCount != null) {
                agooInboxHandlerUnreadMessageCountGet = agooInboxHandlerUnreadMessageCount.get();
            }
            if ((dirtyFlags & 0x400L) != 0) {
                hasUnreadMessages = agooInboxHandlerUnreadMessageCountGet > 0;
            }
        }

        int badgeViewVisibility = 0;
        if ((dirtyFlags & 0x1d0L) != 0) {
            if (!viewModelUnreadGetBoolean) {
                hasUnreadMessages = false;
            }
            if (!viewModelUnreadGetBoolean) {
                agooInboxHandlerUnreadMessageCountGet = 0;
            }
            if ((dirtyFlags & 0x1d0L) != 0) {
                if (hasUnreadMessages) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            badgeViewVisibility = hasUnreadMessages ? View.VISIBLE : View.GONE;
        } else {
            agooInboxHandlerUnreadMessageCountGet = 0;
        }

        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleViewModelTitleString);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.titleView.setTextColor(titleTextColor);
            this.contentView.setTextColor(contentTextColor);
        }
        if ((dirtyFlags & 0x1b0L) != 0) {
            this.dotView.setVisibility(dotViewVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleString);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.contentView, viewModelContentString);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            DataBindingAdapter.setTextViewStyle(this.contentView, viewModelBadgeCountGet);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.rootView.setOnClickListener(viewModelItemClickViewModel);
        }
        if ((dirtyFlags & 0x1d0L) != 0) {
            this.badgeView.setVisibility(badgeViewVisibility);
            DataBindingAdapter.setBadgeCount(this.badgeView, agooInboxHandlerUnreadMessageCountGet);
        }
    }

    public static MessageTypeListItemDatabinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/message_type_list_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageTypeListItemDatabinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {

        private MessageTypeListItemViewModel viewModel;

        public OnClickListenerImpl setViewModel(MessageTypeListItemViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onItemClick(view);
        }
    }
}
