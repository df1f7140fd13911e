package com.cyderia.android.agoo.manager;

import android.content.Context;
import android.databinding.ObservableInt;
import android.text.TextUtils;

import com.alibaba.android.msgassistant.database.MsgDao;
import com.alibaba.android.msgassistant.manager.AgooMsgManager;
import com.alibaba.android.msgassistant.manager.MsgCenterManager;
import com.alibaba.android.msgassistant.model.AgooMessage;
import com.alibaba.android.msgassistant.model.BaseMsg;
import com.alibaba.android.msgassistant.model.MsgListClearedProcessedData;
import com.alibaba.android.msgassistant.model.MsgListProcessedData;
import com.alibaba.android.msgassistant.proxy.IMsgCenterProxy;
import com.alibaba.android.mvvm.event.SimpleEvent;
import com.cyderia.android.agoo.model.MsgBoxMessage;
import com.cyderia.android.agoo.net.ClearMessagesClient;
import com.cyderia.android.agoo.net.QueryMessageListClient;
import com.cyderia.android.agoo.net.QueryUnReadUserMessagesCountClient;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.login.UserLogin;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 应用消息管理：消息中心的服务端（经消息中心的mtop接口）、到达推送的入库、未读消息数（我的tab角标）。
 * Unread count changes go out as remote event 9 with the new count; an arrived push only raises the
 * count here, as the main screen's and the mine tab's own observers count it.
 */
public class ApplicationMsgManager implements IMsgCenterProxy {
    private static final String TAG = "ApplicationMsgManager";
    private static final String MSG_TYPE_ID = "20170831135011";
    private static final int UNREAD_PAGE_SIZE = 20;

    public static ObservableInt unreadMessageCount = new ObservableInt(0);

    private static ApplicationMsgManager instance;

    /** Id of the last message of the last page pulled, per type, for the next page. */
    private final Map<String, Long> lastMsgIds = new HashMap<String, Long>();

    private final AgooMsgManager.IMsgArrivedObserver msgArrivedObserver = new AgooMsgManager.IMsgArrivedObserver() {
        @Override
        public void msgArrived(AgooMessage body) {
            storeArrivedMessage(body);
        }
    };

    private final MsgCenterManager.IMsgReadObserver msgReadObserver = new MsgCenterManager.IMsgReadObserver() {
        @Override
        public void onRead(String msgTypeId, String msgCode, long count) {
            // 0: an unread message turned read
            if (count == 0 && MSG_TYPE_ID.equals(msgTypeId)) {
                setUnreadCount(unreadMessageCount.get() - 1);
            }
        }
    };

    public static ApplicationMsgManager getInstance() {
        if (instance == null) {
            synchronized (ApplicationMsgManager.class) {
                if (instance == null) {
                    instance = new ApplicationMsgManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开当前用户的消息库，接管消息中心的服务端，订阅到达的推送
     */
    public void init(Context context) {
        com.cyderia.android.base.core.agoo.MsgCenterManager.openMsgDatabase();
        MsgCenterManager.getInstance().setMsgCenterProxy(this);
        MsgCenterManager.getInstance().addReadObserver(msgReadObserver);
        AgooMsgManager.getInstance().addObserver(msgArrivedObserver);
    }

    public void destroy() {
        AgooMsgManager.getInstance().removeObserver(msgArrivedObserver);
        MsgCenterManager.getInstance().removeReadObserver(msgReadObserver);
        MsgCenterManager.getInstance().setMsgCenterProxy(null);
    }

    private void setUnreadCount(int count) {
        unreadMessageCount.set(count < 0 ? 0 : count);
        EventBus.getDefault().post(new SimpleEvent(9, unreadMessageCount.get()));
    }

    /**
     * 从服务端刷新未读消息数（需已登录）
     */
    public void refreshMessages() {
        if (!UserLogin.isLoggedIn()) {
            return;
        }
        final QueryUnReadUserMessagesCountClient client = new QueryUnReadUserMessagesCountClient();
        client.setListener(new IResponseListener<Integer>() {
            @Override
            public void onSuccess(int pageIndex, Integer data) {
                if (data != null && data >= 0) {
                    setUnreadCount(data);
                }
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                Logger.logDebug(TAG, "query unread count failed");
            }

            @Override
            public void onNetError() {
                Logger.logDebug(TAG, "query unread count net error");
            }
        });
        client.queryUnReadCount(MSG_TYPE_ID);
    }

    /**
     * 推送消息入库：带code和messageTypeId的消息存为未读消息，未读数加一
     */
    private void storeArrivedMessage(AgooMessage agooMessage) {
        Properties extMaps = agooMessage.extMaps;
        if (extMaps == null || TextUtils.isEmpty(extMaps.getProperty("code"))
                || TextUtils.isEmpty(extMaps.getProperty("messageTypeId"))) {
            return;
        }
        MsgBoxMessage msg;
        try {
            JSONObject entity = new JSONObject();
            entity.put("code", extMaps.getProperty("code"));
            entity.put("messageTypeId", extMaps.getProperty("messageTypeId"));
            entity.put("title", agooMessage.bodyTitle);
            entity.put("content", agooMessage.bodyText);
            entity.put("actionUrl", agooMessage.bodyUrl);
            entity.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            entity.put("isRead", "n");
            msg = new MsgBoxMessage().getMsgBoxMessage(entity);
        } catch (Exception e) {
            Logger.logDebug(TAG, "store push failed:" + e);
            return;
        }
        if (msg == null || MsgDao.getInstance().insertOrGetMsgsReadState(Collections.singletonList(msg), true) < 0) {
            return;
        }
        if (!msg.msgIsRead && MSG_TYPE_ID.equals(msg.msgTypeId)) {
            unreadMessageCount.set(unreadMessageCount.get() + 1);
        }
    }

    /**
     * 点击推送打开其链接后，置该消息已读
     */
    public void handleAgooMessage(AgooMessage agooMessage) {
        Properties extMaps = agooMessage.extMaps;
        if (extMaps == null || TextUtils.isEmpty(extMaps.getProperty("code"))) {
            return;
        }
        BaseMsg msg = new BaseMsg();
        msg.msgCode = extMaps.getProperty("code");
        msg.msgTypeId = extMaps.getProperty("messageTypeId");
        handleBaseMsg(msg);
    }

    /**
     * 置消息已读
     */
    public void handleBaseMsg(BaseMsg msg) {
        if (msg != null) {
            MsgCenterManager.getInstance().requestMsgRead(msg);
        }
    }

    private void queryMsgList(final String msgTypeId, final boolean unReadOnly, int page, final int pageSize) {
        QueryMessageListClient client = new QueryMessageListClient();
        client.setListener(new IResponseListener<List<MsgBoxMessage>>() {
            @Override
            public void onSuccess(int pageIndex, List<MsgBoxMessage> data) {
                if (data != null && !data.isEmpty()) {
                    lastMsgIds.put(msgTypeId, data.get(data.size() - 1).id);
                }
                MsgListProcessedData result = new MsgListProcessedData(data, data != null && data.size() >= pageSize);
                result.setCode(MsgCenterManager.STATUS_SUCCESS);
                deliver(msgTypeId, unReadOnly, result);
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                onNetError();
            }

            @Override
            public void onNetError() {
                MsgListProcessedData result = new MsgListProcessedData(null, false);
                result.setCode(MsgCenterManager.STATUS_FAILED);
                deliver(msgTypeId, unReadOnly, result);
            }
        });
        // Later pages continue after the last message pulled.
        Long fromId = page > 1 ? lastMsgIds.get(msgTypeId) : null;
        client.queryMessageList(msgTypeId, unReadOnly ? Boolean.FALSE : null, pageSize,
                fromId != null ? Boolean.TRUE : null, fromId, unReadOnly ? unreadMessageCount.get() : 0);
    }

    private void deliver(String msgTypeId, boolean unReadOnly, MsgListProcessedData result) {
        if (unReadOnly) {
            MsgCenterManager.getInstance().onUnReadMsgListPulled(msgTypeId, result);
        } else {
            MsgCenterManager.getInstance().onMsgListPulled(msgTypeId, result);
        }
    }

    @Override
    public void pullMsgList(String msgTypeId, int pageSize) {
        queryMsgList(msgTypeId, false, 1, pageSize);
    }

    @Override
    public void pullMsgList(String msgTypeId, int page, int pageSize) {
        queryMsgList(msgTypeId, false, page, pageSize);
    }

    @Override
    public void pullAllUnReadMsgList(String msgTypeId) {
        queryMsgList(msgTypeId, true, 1, UNREAD_PAGE_SIZE);
    }

    @Override
    public void pullUnReadMsgList(String msgTypeId) {
        queryMsgList(msgTypeId, true, 1, UNREAD_PAGE_SIZE);
    }

    @Override
    public void clearMsgList(final String msgTypeId) {
        ClearMessagesClient client = new ClearMessagesClient();
        client.setListener(new IResponseListener<Object>() {
            @Override
            public void onSuccess(int pageIndex, Object data) {
                MsgListClearedProcessedData result = new MsgListClearedProcessedData(msgTypeId);
                result.setCode(MsgCenterManager.STATUS_SUCCESS);
                MsgCenterManager.getInstance().onMsgListCleared(result);
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                onNetError();
            }

            @Override
            public void onNetError() {
                MsgListClearedProcessedData result = new MsgListClearedProcessedData(msgTypeId);
                result.setCode(MsgCenterManager.STATUS_FAILED);
                MsgCenterManager.getInstance().onMsgListCleared(result);
            }
        });
        client.deleteMessages(msgTypeId, null);
    }

    /**
     * The read mark is kept locally; the message centre's service has no read call.
     */
    @Override
    public void setMsgIsRead(BaseMsg baseMsg) {
    }

    // The type list, unread counts and single deletions are asked for by their own screens, not through here.
    @Override
    public void pullMsgTypeList() {
    }

    @Override
    public void pullUnReadMsgsCount(String msgTypeId) {
    }

    @Override
    public void pullHasUnReadMsgsMsgTypeList() {
    }

    @Override
    public void deleteMsgs(String msgTypeId, List<String> msgIds) {
    }
}
