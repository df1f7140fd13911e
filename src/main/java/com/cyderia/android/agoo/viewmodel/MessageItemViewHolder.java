package com.cyderia.android.agoo.viewmodel;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.agoo.MessageListItemDatabinding;
import com.cyderia.android.agoo.model.MsgBoxMessage;

/**
 * One view model is reused per row view. Each bind overwrites it, then the binding is applied at
 * once with executePendingBindings().
 */
public class MessageItemViewHolder implements IDataBinder<MsgBoxMessage> {
    private MessageListItemDatabinding mItemDatabinding;
    private MessageItemViewModel mViewModel;

    public MessageItemViewHolder(View view) {
        mItemDatabinding = DataBindingUtil.bind(view);
        mViewModel = new MessageItemViewModel();
    }

    @Override
    public void bindDataToBinder(MsgBoxMessage data, int position, int total) {
        mViewModel.bindMessage(data);
        mItemDatabinding.setViewModel(mViewModel);
        mItemDatabinding.executePendingBindings();
    }

}
