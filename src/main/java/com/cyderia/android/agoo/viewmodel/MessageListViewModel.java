package com.cyderia.android.agoo.viewmodel;

import android.content.Context;

import com.alibaba.android.msgassistant.manager.MsgCenterManager;
import com.alibaba.android.msgassistant.model.BaseMsg;
import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.agoo.R;
import com.cyderia.android.agoo.manager.ApplicationMsgManager;
import com.cyderia.android.agoo.model.MsgBoxMessage;

import java.util.List;

/**
 * The messages of one type, a page at a time, with their stored read state. After the first load the screen hears
 * event 1 (hasMore) for a finished refresh or page, 2 for a failed one and 4 for a failed clear.
 */
public class MessageListViewModel extends BaseMessageViewModel implements MsgCenterManager.IGetMsgListCallBack {
    private static final int PAGE_SIZE = 20;
    private String messageTypeId;
    private int page = 1;

    public MessageListViewModel(Context context, ILocalEventService localEventService) {
        super(context, localEventService);
        adapter.addItemType(MsgBoxMessage.class, MessageItemViewHolder.class, R.layout.message_list_item_layout);
    }

    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    @Override
    public void fetchData() {
        if (firstLoad) {
            showLoading();
        }
        refreshData();
    }

    @Override
    protected void refreshData() {
        loadingMore = false;
        msgCenterManager.getMsgList(messageTypeId, 1, PAGE_SIZE, this);
    }

    @Override
    protected void loadMore() {
        loadingMore = true;
        msgCenterManager.getMsgList(messageTypeId, page + 1, PAGE_SIZE, this);
    }

    @Override
    public void onGetMsgListDone(int status, List<? extends BaseMsg> datas) {
        if (destroyed) {
            return;
        }
        if (status != MsgCenterManager.STATUS_SUCCESS || datas == null) {
            if (firstLoad) {
                showError();
            } else {
                dispatchLocalEvent(2, false);
            }
            firstLoad = false;
            return;
        }
        if (loadingMore) {
            page++;
        } else {
            page = 1;
            adapter.clear();
        }
        for (BaseMsg msg : datas) {
            adapter.add(msg);
        }
        adapter.notifyDataSetChanged();
        if (adapter.isEmpty()) {
            showEmpty();
        } else {
            hideLoading();
        }
        if (!firstLoad) {
            dispatchLocalEvent(1, datas.size() >= PAGE_SIZE);
        }
        firstLoad = false;
        loadingMore = false;
    }

    /**
     * 清空：服务端和本地的该类型消息
     */
    public void clearAllMessages() {
        msgCenterManager.clearMsgList(messageTypeId, new MsgCenterManager.IClearMsgListCallBack() {
            @Override
            public void onClearMsgListDone(int status, String msgTypeId) {
                if (destroyed) {
                    return;
                }
                if (status == MsgCenterManager.STATUS_SUCCESS) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    showEmpty();
                } else {
                    dispatchLocalEvent(4, null);
                }
            }
        });
    }

    /**
     * Leaving the list, the badge's unread count is fetched again.
     */
    public void handleBackPressed() {
        ApplicationMsgManager.getInstance().refreshMessages();
    }

    @Override
    public void onDestroy() {
        msgCenterManager.removeMsgListCallBack(messageTypeId, this);
        super.onDestroy();
    }
}
