/*
 * Receives push broadcasts, filters them by message type, shows a system notification and passes
 * the message on to subscribers. onReceive records an arrival event for every broadcast, then
 * takes the AgooMessage extra for the receive action. isShouldDispatch admits only the two known
 * type ids, and changeAgooMessage overwrites title and text from the extra properties.
 * notification then posts it with a clickable broadcast intent, and dispatchMsgToObservers hands
 * the message to AgooMsgManager. The large icon comes from a two-pass decode: caculateInSampleSize
 * reads only the bounds, then decodeBitmap decodes the resource downsampled toward a 40 dp square.
 */
package com.cyderia.android.base.core.agoo;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.android.msgassistant.manager.AgooMsgManager;
import com.alibaba.android.msgassistant.model.AgooMessage;
import com.cyderia.android.base.R;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.utils.ScreenUtil;

import java.io.Serializable;
import java.util.Properties;

public class AgooMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "AgooMessageReceiver";
    public static final String GUESS_AND_SPORT_MESSAGE = "20160829163128";
    public static final String TBZ_MESSAGE = "20170831135011";
    public static final String SPORT_RESULT_CHANGED = "20000";
    public static final String EXT_KEY_MESSAGE_TYPE = "messageType";
    /**
     * Key in AgooMessage.extMaps whose value selects the message type checked by isShouldDispatch
     * and isNotShouldNotification.
     */
    public static final String EXT_KEY_MESSAGE_TYPEID = "messageTypeId";
    private static final String EXT_KEY_MESSAGE_TITLE = "messageTitle";
    private static final String EXT_KEY_MESSAGE_CONTENT = "messageContent";
    /**
     * Flags for usertrack: 0 logs an arrival event, 1 logs a display event, and any other value
     * logs nothing.
     */
    private static final int FLAGS_ARRIVED = 0;
    private static final int FLAGS_DISPLAY = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Counted before the action check, so broadcasts with any action are recorded as arrived.
        usertrack(FLAGS_ARRIVED);
        if (TextUtils.equals(intent.getAction(), "com.cyderia.android.agoo.receive")) {
            /**
             * 获取推送下发的消息对象
             */
            Serializable agooMessageObject = intent.getSerializableExtra("agoo_msg_key");
            // instanceof is false for null, so a missing or foreign extra is dropped without a
            // notification or dispatch.
            if (agooMessageObject != null && agooMessageObject instanceof AgooMessage) {
                AgooMessage agooMsg = (AgooMessage) agooMessageObject;
                if (isShouldDispatch(agooMsg)) {
                    // Must run before notification so the posted title and text come from the
                    // messageTitle and messageContent properties.
                    changeAgooMessage(agooMsg);
                    notification(context, agooMsg);
                    /**
                     * 将消息分发给订阅了消息更新的模块
                     */
                    dispatchMsgToObservers(agooMsg);
                }
            }
        }
    }

    private void usertrack(int flags) {
        if (flags == FLAGS_ARRIVED) {
            BWUsertrack.commitEvent("Accs_MessageArrived", new Properties());
        } else if (flags == FLAGS_DISPLAY) {
            BWUsertrack.commitEvent("Accs_MessageDisplay", new Properties());
        }
    }


    private void notification(Context context, AgooMessage agooMessage) {
        // The same code serves as PendingIntent request code and notification id, so each message
        // gets its own entry unless two arrive in the same millisecond.
        int requestCode = getNotificationRequstCode();
        // Clicks come back as a broadcast restricted to this package and carrying the whole
        // message; FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent.
        Intent successIntent = new Intent("com.cyderia.android.agoo.click");
        successIntent.putExtra("agooMessage", agooMessage);
        successIntent.setPackage(context.getPackageName());
        PendingIntent pIntent = PendingIntent.getBroadcast(context, requestCode, successIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(pIntent);
        builder.setAutoCancel(true);
        builder.setContentTitle(agooMessage.bodyTitle);
        builder.setTicker(agooMessage.bodyTicker);
        builder.setContentText(agooMessage.bodyText);
        builder.setSmallIcon(R.drawable.notification_icon);
        setNotificationBuilderBigIcon(context, builder);
        // -1 is Notification.DEFAULT_ALL, enabling the default sound, vibration and lights.
        builder.setDefaults(-1);
        successIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(requestCode, builder.build());
        usertrack(FLAGS_DISPLAY);
    }

    private void dispatchMsgToObservers(AgooMessage agooMessage) {
        AgooMsgManager.getInstance().dispatchMessage(agooMessage);
    }

    /**
     * Returns true only when extMaps exists and its messageTypeId equals GUESS_AND_SPORT_MESSAGE
     * or TBZ_MESSAGE; SPORT_RESULT_CHANGED, other values or a missing key return false.
     */
    public boolean isShouldDispatch(AgooMessage agooMessage) {
        Properties properties;
        if (agooMessage.extMaps == null) {
            return false;
        } else {
            properties = agooMessage.extMaps;
            if (properties.containsKey(EXT_KEY_MESSAGE_TYPEID)) {
                if (GUESS_AND_SPORT_MESSAGE.equals(properties.getProperty(EXT_KEY_MESSAGE_TYPEID))) {
                    return true;
                } else if (TBZ_MESSAGE.equals(properties.getProperty(EXT_KEY_MESSAGE_TYPEID))) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Returns true only for the TBZ_MESSAGE type id; null extMaps or any other type yields false.
     */
    public boolean isNotShouldNotification(AgooMessage agooMessage) {
        Properties properties;
        if (agooMessage.extMaps == null) {
            return false;
        } else {
            properties = agooMessage.extMaps;
            if (properties.containsKey(EXT_KEY_MESSAGE_TYPEID)) {
                if (TBZ_MESSAGE.equals(properties.getProperty(EXT_KEY_MESSAGE_TYPEID))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 更新消息里面的标题、内容信息
     */
    private void changeAgooMessage(AgooMessage agooMessage) {
        // Without extMaps the message keeps the title and text it arrived with; each field is
        // replaced only when its own key is present.
        if (agooMessage.extMaps == null) {
            return;
        }
        Properties properties = agooMessage.extMaps;
        if (properties.containsKey(EXT_KEY_MESSAGE_TITLE)) {
            agooMessage.bodyTitle = properties.getProperty(EXT_KEY_MESSAGE_TITLE);
        }

        if (properties.containsKey(EXT_KEY_MESSAGE_CONTENT)) {
            agooMessage.bodyText = properties.getProperty(EXT_KEY_MESSAGE_CONTENT);
        }
    }

    private void setNotificationBuilderBigIcon(Context context, NotificationCompat.Builder builder) {
        Bitmap bitmap = decodeBitmap(context, R.drawable.notification_icon);
        // A failed or skipped decode leaves the notification with only the small icon.
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
    }


    private Bitmap decodeBitmap(Context context, int resId) {
        Bitmap bitmap = null;
        // The target box is square, 40 dp converted to pixels by ScreenUtil.dpToPx.
        int w = ScreenUtil.dpToPx(context, 40.0F);
        int h = w;
        int sampleSize = caculateInSampleSize(context, resId, w, h);
        Logger.logDebug("AgooMessageReceiver", "decode bitmap get samplesize =" + sampleSize);
        // A non-positive sample size means the bounds could not be read, so no full decode is
        // tried and null is returned.
        if (sampleSize > 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDither = true;
            // RGB_565 drops alpha and uses two bytes per pixel; any decode error is swallowed and
            // leaves bitmap null.
            opts.inJustDecodeBounds = false;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inSampleSize = sampleSize;
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opts);
            } catch (Throwable e) {
            }

        }
        return bitmap;
    }

    private int getNotificationRequstCode() {
        long time = System.currentTimeMillis();
        // Long.hashCode folds the high and low 32 bits together with XOR, so the code changes
        // every millisecond and may be negative.
        return Long.valueOf(time).hashCode();
    }

    private int caculateInSampleSize(Context context, int id, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            BitmapFactory.decodeResource(context.getResources(), id, options);
        } catch (Throwable e) {
        }

        int width = options.outWidth;
        int height = options.outHeight;

        int sampleSize = -1;

        if (width > 0 && height > 0) {
            sampleSize = 1;
            // Images already within the box keep sample size 1. Example: a 200x200 resource
            // against a 120-pixel box gives round(1.67)=2 for both ratios, halving each dimension.
            if (width > w || height > h) {
                final int widthRatio = Math.round(width * 1f / w);
                final int heightRatio = Math.round(height * 1f / h);

                // Taking the larger ratio makes the decoded image fit the box on both axes.
                sampleSize = Math.max(widthRatio, heightRatio);
            }
        }

        return sampleSize;

    }
}
