/*
 * Handler that stops taking and running messages once destroy() is called. It skips dispatch when
 * its weakly held Activity has been collected. Outside debug mode it catches exceptions thrown
 * while handling a message and reports a random sample of them. Each message it dispatches is
 * wiped afterwards. The debug flag, upload percentage and random source are static, so they apply
 * to every instance at once.
 */
package com.ali.user.mobile.login.ui.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;

import java.lang.ref.WeakReference;
import java.util.Random;

public class MySafeHandler extends Handler {

    private boolean isAlive = true;

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (!isAlive) {
            return false;
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    static boolean isDebugMode = false;

    public static void setDebugMode(boolean value) {
        isDebugMode = value;
    }
    /**
     * Takes a percentage on a 0 to 100 scale, compared in dispatchMessage against a draw from 0 to
     * 99.
     */
    public static void setExceptionUpLoadPercent(int value){
        uploadPercent = value;
    }
    static int uploadPercent = 0;
    static Random random = new Random(System.currentTimeMillis());

    /**
     * Null when built without an Activity, in which case every message is dispatched; a weak
     * reference does not keep the Activity alive.
     */
    private WeakReference<Activity> mActivity;



    public MySafeHandler() {
        super();
    }



    public MySafeHandler(Callback callback) {
        super(callback);
    }

    public MySafeHandler(Activity activity, Callback callback) {
        this(callback);
        mActivity = new WeakReference<Activity>(activity);
    }

    public MySafeHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    public MySafeHandler(Activity activity, Looper looper, Callback callback) {
        this(looper, callback);
        mActivity = new WeakReference<Activity>(activity);
    }

    public MySafeHandler(Looper looper) {
        super(looper);
    }

    public MySafeHandler(Activity activity, Looper looper) {
        this(looper);
        mActivity = new WeakReference<Activity>(activity);
    }



    /**
     * Messages already queued before destroy are dropped here unhandled and are not cleared. In
     * debug mode exceptions propagate to the caller.
     */
    public void dispatchMessage(Message msg) {
        if (isAlive) {
            if (isDebugMode) {
                if (mActivity != null) {
                    if(mActivity.get() != null){
                        super.dispatchMessage(msg);
                    }
                }else{
                    super.dispatchMessage(msg);
                }
            }else {
                try {
                    if (mActivity != null) {
                        if(mActivity.get() != null){
                            super.dispatchMessage(msg);
                        }
                    }else{
                        super.dispatchMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // With uploadPercent 30, r < 30 holds for 30 of the 100 possible draws, so
                    // about 30% of caught exceptions are reported; 0 reports none and 100 reports
                    // all.
                    int r = random.nextInt(100);
                    TLog.debug("System.err", "random:" + r + " threashold:" + uploadPercent);
                    if (r < uploadPercent)
                        TBS.Adv.onCaughException(e);
                }
            }

            // Runs even when dispatch was skipped for a collected Activity or an exception was
            // caught, so the message drops its references to obj, replyTo and this handler.
            clearMsg(msg);
        }

    }

    /**
     * 清理Message
     */

    public void clearMsg(Message msg) {
        msg.what = 0;
        msg.arg1 = 0;
        msg.arg2 = 0;
        msg.obj = null;
        msg.replyTo = null;
        msg.setTarget(null);
    }

    public void destroy() {
        isAlive = false;
    }


}
