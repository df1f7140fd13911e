/*
 * Handles taps on push notifications. A broadcast carrying a serialized AgooMessage is checked,
 * counted as a click event, then routed by its body URL. With a URL, it opens in place when a main
 * activity is registered and the message goes to ApplicationMsgManager; otherwise the splash
 * activity starts with the URL as its data. Without a URL, the message is instead marked read
 * through the message center, using an observer that unregisters after one callback.
 */
package com.cyderia.android.agoo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.msgassistant.manager.MsgCenterManager;
import com.alibaba.android.msgassistant.model.AgooMessage;
import com.alibaba.android.msgassistant.model.BaseMsg;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.agoo.manager.ApplicationMsgManager;
import com.cyderia.android.base.core.LocalActivityManager;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.statistic.BWUsertrack;

import java.io.Serializable;
import java.util.Properties;

public class NotificationClickReceiver extends BroadcastReceiver {

    private static String TAG = "NotificationClickReceiver";

    private IEventService eventServiceProxy;

    public NotificationClickReceiver() {
        super();
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        String action = intent.getAction();
        // Broadcasts with any other action, including a null action, are ignored before any
        // tracking happens.
        if (!"com.cyderia.android.agoo.click".equals(action)) {
            return;
        }

        // The click is counted before the payload is checked, so an intent with a missing or wrong
        // extra still records a click.
        BWUsertrack.commitEvent("Accs_MessageClicked", new Properties());
        Serializable agooMessageObj = intent.getSerializableExtra("agooMessage");

        // instanceof already rejects null, so a missing or foreign extra ends handling silently.
        if (agooMessageObj == null || !(agooMessageObj instanceof AgooMessage)) {
            return;
        }
        final AgooMessage agooMessage = (AgooMessage) agooMessageObj;
        gotoActivity(context, agooMessage);

    }

    public void gotoActivity(final Context context, final AgooMessage agooMessage) {
        final String bodyUrl = agooMessage.bodyUrl;
        if (TextUtils.isEmpty(bodyUrl)) {
            setMessageRead(agooMessage);
            return;
        }

        // A null main activity sends the URL through the splash activity instead of opening it
        // directly.
        Activity mainActivity = LocalActivityManager.getMainActivity();

        Logger.logDebug(TAG, "agoo message url is " + bodyUrl);

        if (mainActivity != null) {
            Logger.logDebug(TAG, "goto other activity ");
            UrlHelper.openUrl(context, bodyUrl, null, true);
            ApplicationMsgManager.getInstance().handleAgooMessage(agooMessage);

        } else {
            Logger.logDebug(TAG, "goto splashactivity");
            gotoSplashActivity(context, bodyUrl);
        }
    }

    private void setMessageRead(AgooMessage agooMessage) {

        // Messages need both messageTypeId and code in their extras; if either is missing, nothing
        // is marked read.
        if (agooMessage.extMaps == null || TextUtils.isEmpty(agooMessage.extMaps.getProperty("messageTypeId"))) {
            return;
        }
        final BaseMsg baseMsg = new BaseMsg();

        Properties extMaps = agooMessage.extMaps;
        if (extMaps.containsKey("code")) {
            baseMsg.msgCode = extMaps.getProperty("code");
        } else {
            return;
        }

        if (extMaps.containsKey("messageTypeId")) {
            baseMsg.msgTypeId = extMaps.getProperty("messageTypeId");
        } else {
            return;
        }
        baseMsg.msgIsRead = false;
        // The observer is added before handleBaseMsg runs, so a callback fired during that call is
        // still received.
        MsgCenterManager.getInstance().addReadObserver(new MsgCenterManager.IMsgReadObserver() {
            @Override
            public void onRead(String msgTypeId, String msgCode, long count) {
                Logger.logDebug(TAG, "onRead:" + count);
                // A count of 1 is logged as already read and 0 as found locally and marked read;
                // other counts log nothing further.
                if (TextUtils.equals(msgCode, baseMsg.msgCode)) {
                    if (count == 1)
                        Logger.logDebug(TAG, "本身已读");
                    if (count == 0)
                        Logger.logDebug(TAG, "本地有消息，置已读成功:");
                }
                // Removal happens on the first callback even when its message code differs from
                // this message's code.
                MsgCenterManager.getInstance().removeReadObserver(this);
            }
        });
        ApplicationMsgManager.getInstance().handleBaseMsg(baseMsg);
    }

    private void gotoSplashActivity(Context context, String url) {
        Class<?> clazz = null;
        try {
            // If the resource names a class that cannot be loaded, the stack trace is printed and
            // no activity starts.
            clazz = Class.forName(context.getString(R.string.splash_activity_class_canonical_name));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            // The notification URL travels to the splash activity as the intent's data URI.
            intent.setData(Uri.parse(url));
            // NEW_TASK is required because this receiver's context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
