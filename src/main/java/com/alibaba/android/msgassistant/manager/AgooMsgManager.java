/*
 * Singleton hub that delivers arriving messages to registered observers held by weak reference.
 * addObserver, removeObserver and notifyObservers share the instance lock, and delivery walks a
 * copy of the list. Observers that have been collected are skipped but stay in the list.
 */
package com.alibaba.android.msgassistant.manager;

import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.android.msgassistant.log.AgooLog;
import com.alibaba.android.msgassistant.model.AgooMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息管理类
 */
public class AgooMsgManager {

    /**
     * Weak references, so an observer is dropped once nothing else holds it; the caller must keep
     * a strong reference.
     */
    private List<WeakReference<IMsgArrivedObserver>> observers;

    private static AgooMsgManager instance;

    /**
     * Double-checked lazy creation; the constructor is also public, so other instances with their
     * own observer lists can exist.
     */
    public static AgooMsgManager getInstance() {
        if (instance == null) {
            synchronized (AgooMsgManager.class) {
                if (instance == null) {
                    instance = new AgooMsgManager();
                }
            }
        }
        return instance;
    }

    public AgooMsgManager() {
        if (observers == null) {
            observers = new ArrayList<>(3);
        }

    }

    /**
     * Null and already-listed observers are ignored; matching is by identity.
     */
    public synchronized void addObserver(IMsgArrivedObserver observer) {
        if (observer != null) {
            if (observers == null) {
                observers = new ArrayList<>(3);
            }
            if (!containsObserver(observer, observers)) {
                observers.add(new WeakReference<IMsgArrivedObserver>(observer));
            }
        }

    }

    private boolean containsObserver(IMsgArrivedObserver observer, List<WeakReference<IMsgArrivedObserver>> list) {
        boolean rtn = false;
        for (WeakReference<IMsgArrivedObserver> reference : list) {
            if (reference.get() != null) {
                if (reference.get() == observer) {
                    rtn = true;
                    break;
                }
            }
        }
        return rtn;
    }

    /**
     * Returns -1 when the observer is absent or already collected; list.indexOf finds the same
     * reference object, as WeakReference compares by identity.
     */
    private int indexOfObserver(IMsgArrivedObserver observer, List<WeakReference<IMsgArrivedObserver>> list) {
        int rtn = -1;
        for (WeakReference<IMsgArrivedObserver> reference : list) {
            if (reference.get() != null) {
                if (observer == reference.get()) {
                    rtn = list.indexOf(reference);
                    break;
                }
            }
        }
        return rtn;
    }

    /**
     * A null or unknown observer leaves the list unchanged.
     */
    public synchronized void removeObserver(IMsgArrivedObserver observer) {
        if (observers != null) {
            int index = indexOfObserver(observer, observers);
            if (observer != null && index >= 0) {
                observers.remove(index);
            }
        }
    }

    /**
     * Cancels every notification this app has posted, not only message ones.
     */
    public void cancelAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * 分发到达的消息
     */
    public void dispatchMessage(AgooMessage message) {
        if (message != null) {
            // Observers run under this manager's lock over a copy of the list, so one may call
            // addObserver or removeObserver from its callback.
            notifyObservers(message);
            // Logged after delivery, so the log line comes after every observer callback has
            // returned.
            AgooLog.debug("agoo_log", "msgs arrive " + message.toString());
        }

    }

    /**
     * 通知观察者
     */
    private synchronized void notifyObservers(AgooMessage body) {
        if (null != observers) {
            // The snapshot lets observers change the list during delivery without a
            // concurrent-modification error.
            for (WeakReference<IMsgArrivedObserver> reference : new ArrayList<>(observers)) {
                IMsgArrivedObserver object = reference.get();
                if (object != null) {
                    object.msgArrived(body);
                }
            }
        }
    }

    /**
     * 定义一个消息到达的接口
     */
    public interface IMsgArrivedObserver {

        /**
         * 消息到达回调
         */
        void msgArrived(AgooMessage body);
    }

}
