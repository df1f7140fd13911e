package com.cyderia.android.agoo.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.agoo.model.MsgTypeData;
import com.cyderia.android.agoo.tools.DateUtils;
import com.cyderia.android.agoo.view.MessageListActivity;
import com.cyderia.android.base.BaseViewModel;

/**
 * One row of the message type list. readFlag: the type has unread messages; unread: the type's unread count is
 * the app's badge count (shown as a number), other types show a dot.
 */
public class MessageTypeListItemViewModel extends BaseViewModel {
    private static final String BADGE_MSG_TYPE_ID = "20170831135011";

    public ObservableField<String> title = new ObservableField<String>();
    public ObservableField<String> subtitle = new ObservableField<String>();
    public ObservableField<String> content = new ObservableField<String>();
    public ObservableInt badgeCount = new ObservableInt(0);
    public ObservableBoolean unread = new ObservableBoolean(false);
    public ObservableField<Boolean> readFlag = new ObservableField<Boolean>(false);

    private MsgTypeData msgType;

    public MessageTypeListItemViewModel(Context context, MsgTypeData msgType) {
        super(context);
        this.msgType = msgType;
        int count = msgType.unReadMsgCount == null ? 0 : msgType.unReadMsgCount;
        title.set(msgType.msgTypeName);
        subtitle.set(DateUtils.formatRelativeDate(DateUtils.parseDateTime(msgType.msgTime)));
        content.set(TextUtils.isEmpty(msgType.title) ? msgType.summary : msgType.title);
        badgeCount.set(count);
        unread.set(BADGE_MSG_TYPE_ID.equals(msgType.msgTypeId));
        readFlag.set(count > 0);
    }

    public void onItemClick(View view) {
        Intent intent = new Intent(view.getContext(), MessageListActivity.class);
        intent.putExtra("messageTypeId", msgType.msgTypeId);
        intent.putExtra("messageTypeName", msgType.msgTypeName);
        view.getContext().startActivity(intent);
    }
}
