/*
 * Receives bean balance messages from the ACCS channel, both pushed data and responses to earlier
 * requests, and feeds them to BeanManager. Each message is tracked through BeanAccsMonitor,
 * written to FileLoggerHelper as one line, and parsed as JSON; only objects whose type is "0"
 * become a BeanInfo. A failed response schedules a retry through BeanSendDataRetryManager while a
 * user is logged in, and a successful one resets that retry state.
 */
package com.cyderia.android.base.beanmanager;

import android.text.TextUtils;

import com.cyderia.android.base.business.accsmonitor.AccsMonitor;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.login.UserLogin;
import com.taobao.accs.base.TaoBaseService;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BeanAccsService extends TaoBaseService {
    private final String TAG = "BeanAccsService";

    /**
     * onData ignores pushes for any other id; the retry request is sent to this same id.
     */
    public final static String ACCS_SERVICE_ID = "alicpbean";

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
        Logger.logDebug(TAG, "[" + serviceId + "]: onSendData" + dataId + "errorCode=" + errorCode);
    }

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo) {
        // A push for this service is always tracked as code 200 with triggerReason change.
        if (ACCS_SERVICE_ID.equals(serviceId)) {
            BeanAccsMonitor.trackAccsEvent(serviceId, "200", false);
            dealData(data, false);
            // Bytes are decoded with the platform default charset, as in dealData and
            // createLogMessage.
            Logger.logDebug(TAG, "onData--:[" + dataId + "]" + new String(data));
            String log = createLogMessage(serviceId, userId, dataId, data, 200);
            FileLoggerHelper.log(log);
        }
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo) {
        // Every response is tracked, whatever its service id or code, before the code is checked.
        BeanAccsMonitor.trackAccsEvent(serviceId, errorCode + "", true);
        AccsMonitor.reportSendRequest(errorCode);
        Logger.logDebug(TAG, "thread name="+Thread.currentThread().getName());
        // Success needs both code 200 and a body; for example code 200 with a null response goes
        // to the retry branch.
        if (errorCode == 200 && response != null) {
            dealData(response, true);
            // Resets the counter and stops the retry thread, so a later failure counts again from
            // zero.
            BeanSendDataRetryManager.getInstance().resetRetry();
            String log = createLogMessage(serviceId, UserLogin.getUserId(), dataId, response, 200);
            FileLoggerHelper.log(log);
        } else {
            // The retry request carries the current user id, so no retry is scheduled while logged
            // out.
            if (UserLogin.isLoggedIn()) {
                BeanSendDataRetryManager.getInstance().scheduleRetry();
            }
            Logger.logDebug(TAG, "[" + serviceId + "]:send data error:" + errorCode + "[ dataid:" + dataId + "]");
            String log = createLogMessage(serviceId, UserLogin.getUserId(), dataId, response, errorCode);
            FileLoggerHelper.log(log);
        }
    }

    /**
     * Produces one line such as
     * [date]:serviceId[alicpbean]userId[-]dataId[d1]content[-]errorCode[500]; an empty userId or a
     * null body is written as a dash.
     */
    private String createLogMessage(String serviceId, String userId, String dataId, byte[] response, int errorCode) {
        StringBuffer strBuffer = new StringBuffer();
        Date currDate = new Date();
        strBuffer.append("[" + currDate.toString() + "]:");
        strBuffer.append("serviceId[" + serviceId + "]");
        strBuffer.append("userId[");
        if (!TextUtils.isEmpty(userId)) {
            strBuffer.append(userId);
        } else {
            strBuffer.append("-");
        }
        strBuffer.append("]");
        strBuffer.append("dataId[" + dataId + "]");
        strBuffer.append("content[");
        if (response != null) {
            strBuffer.append(new String(response));
        } else {
            strBuffer.append("-");
        }
        strBuffer.append("]");
        strBuffer.append("errorCode[" + errorCode + "]");
        return strBuffer.toString();
    }

    /**
     * A response is parsed only when its success field reads "true", while pushes skip that check;
     * bad JSON or a missing success key is caught and only printed.
     */
    private void dealData(byte[] message, boolean dataIsFromResponse) {
        if (message != null) {
            String messageStr = new String(message);
            Logger.logDebug(TAG, messageStr);
            try {
                JSONObject jsonObject = new JSONObject(messageStr);
                if (dataIsFromResponse) {
                    if ("true".equals(jsonObject.getString("success"))) {
                        parseBeans(jsonObject);
                    }
                } else {
                    parseBeans(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * balanceNum and timestamp stay 0 when absent, and the nick comes from the current login, not
     * the message; BeanManager.updateBeanInfo then decides whether the update is applied.
     */
    private void parseBeans(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("type") && "0".equals(jsonObject.getString("type"))) {
            BeanInfo beanInfo = new BeanInfo();
            if (jsonObject.has("balanceNum"))
                beanInfo.userCoinAmount = jsonObject.getLong("balanceNum");
            if (jsonObject.has("userId")) {
                beanInfo.userId = jsonObject.getString("userId");
            }
            beanInfo.userNick = UserLogin.getNick();
            if (jsonObject.has("timestamp")) {
                beanInfo.lastUpdateTime = jsonObject.getLong("timestamp");
            }
            BeanManager.getInstance().updateBeanInfo(beanInfo);
        }
    }

}
