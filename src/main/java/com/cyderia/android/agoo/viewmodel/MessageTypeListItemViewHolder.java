package com.cyderia.android.agoo.viewmodel;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.agoo.MessageTypeListItemDatabinding;

/**
 * Binds a row of the message type list to its view model.
 */
public class MessageTypeListItemViewHolder implements IDataBinder<MessageTypeListItemViewModel> {
    private MessageTypeListItemDatabinding mItemDatabinding;

    public MessageTypeListItemViewHolder(View view) {
        mItemDatabinding = DataBindingUtil.bind(view);
    }

    @Override
    public void bindDataToBinder(MessageTypeListItemViewModel data, int position, int total) {
        mItemDatabinding.setViewModel(data);
        mItemDatabinding.executePendingBindings();
    }
}
