/*
 * Holds the display fields of one message row and handles a tap on it. bindMessage copies the
 * message's text, icon, link and read flag and turns its timestamp into a relative label.
 * openActionUrl later uses the stored message to request a read mark, listens for the result once
 * and opens the link.
 */
package com.cyderia.android.agoo.viewmodel;

import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.msgassistant.manager.MsgCenterManager;
import com.alibaba.android.msgassistant.model.BaseMsg;
import com.cyderia.android.agoo.model.MsgBoxMessage;
import com.cyderia.android.agoo.tools.DateUtils;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.UrlHelper;

import java.util.Date;

public class MessageItemViewModel extends BaseViewModel {
    /**
     * Starts false; bindMessage sets it to the inverse of the message's read flag, so an unread
     * message gives true.
     */
    public ObservableField<Boolean> unread = new ObservableField<Boolean>(false);
    public String title;
    public String contentDesc;
    public String timeText;

    public String actionUrl;

    public String iconUrl;

    private BaseMsg msg;

    public void openActionUrl(View view) {
        MsgCenterManager.getInstance().requestMsgRead(msg);
        // On each call of onRead the observer removes itself. It first returns early for any other
        // type id; for a matching message code it dispatches remote event 8 when count is 0.
        MsgCenterManager.getInstance().addReadObserver(new MsgCenterManager.IMsgReadObserver() {
            @Override
            public void onRead(String msgTypeId, String msgCode, long count) {
                String id = "20170831135011";
                if (!TextUtils.equals(msgTypeId, id)) {
                    MsgCenterManager.getInstance().removeReadObserver(this);
                    return;
                }

                if (TextUtils.equals(msgCode, msg.msgCode)) {
                    Logger.logDebug("MessageItemViewModel", "onRead:" + count);
                    if (count == 1) {

                    } else if (count == 0) {
                        dispatchRemoteEvent(8, 1);
                    }
                }

                MsgCenterManager.getInstance().removeReadObserver(this);
            }
        });
        // Setting unread false clears the unread marker straight away.
        unread.set(false);
        UrlHelper.openUrl(view.getContext(), actionUrl);
    }

    public void bindMessage(MsgBoxMessage msg) {
        title = msg.title;
        contentDesc = msg.contentDesc;
        iconUrl = msg.senderUserIcon;
        unread.set(!msg.msgIsRead);
        actionUrl = msg.actionUrl;
        // A time that does not match yyyy-MM-dd HH:mm:ss parses to null, and timeText is then null
        // too.
        Date msgDate = DateUtils.parseDateTime(msg.msgTime);
        timeText = DateUtils.formatRelativeDate(msgDate);
        // The message is kept for the read request in openActionUrl.
        this.msg = msg;
    }
}
