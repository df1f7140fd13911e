/*
 * Process-wide holder of the user's bean balance, fed by ACCS pushes through updateBeanInfo and by
 * a network request started from requestBeanCount or an EventBus event. Each new balance is
 * written to BwCacheUtil and sent to registered listeners; member info, freeze counts and market
 * tips have their own listener lists. Listeners are called on the main thread, directly when
 * already there and otherwise through the main dispatch queue. The cached balance also serves to
 * detect changes, so balance listeners fire only when a new amount differs from it.
 */
package com.cyderia.android.base.beanmanager;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.mvvm.event.SimpleEvent;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.data.UserAccountInfo;
import com.cyderia.android.base.member.IMemberNeedRefreshListener;
import com.cyderia.android.base.member.MemberInfo;
import com.cyderia.android.utils.KeyUtils;
import com.taobao.android.dispatchqueue.DispatchUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BeanManager {
    private static final String TAG = "BeanManager";

    /**
     * Cache key for the last notified balance, read back as a Long, with -1 when absent.
     */
    private static final String _BEAN_COUNT_KEY = "_BEAN_COUNT_KEY";

    private static BeanManager instance;
    /**
     * Holds the lastUpdateTime of the newest push accepted by updateBeanInfo, not a coin amount;
     * only setBeanCount changes it, from a start value of 0.
     */
    private long beanCount = 0;

    /**
     * Blocks overlapping requests; each callback of BeanCountReponseListener clears it again.
     */
    private boolean requesting;
    private GetBeanCountClient countClient;
    private IResponseListener countResponseListener;

    /**
     * Copy-on-write lists let the notify loops run while listeners add or remove themselves, with
     * no ConcurrentModificationException.
     */
    private List<IBeanChangedListener> beanChangedListeners = new CopyOnWriteArrayList<IBeanChangedListener>();
    private List<IMemberNeedRefreshListener> memberRefreshListeners = new CopyOnWriteArrayList<IMemberNeedRefreshListener>();
    private List<IFreezeBeanCountChangeListener> freezeBeanCountListeners = new CopyOnWriteArrayList<IFreezeBeanCountChangeListener>();
    private List<IMoreBeanTipChangedListener> moreBeanTipListeners = new CopyOnWriteArrayList<IMoreBeanTipChangedListener>();
    /**
     * User whose member info was last reported; lets handleMemberInfo notify once after an account
     * switch even when the cached info matches.
     */
    private String lastUserId;


    {
        requesting = false;
        // Runs once, when the singleton is built, so onEvent gets SimpleEvent posts from then on.
        EventBus.getDefault().register(this);
    }

    private BeanManager() {

    }

    private long getBeanCountFromCache() {

        Object object = BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey(_BEAN_COUNT_KEY);
        Logger.logDebug(TAG, "getBeanCountFromCache : " + object);
        // Anything other than a Long under the key, including a missing entry, reads as -1.
        if (object != null && object instanceof Long) {
            return (Long)object;
        } else {
            return -1;
        }
    }

    private void setBeanCountToCache(long beanCount) {
        Logger.logDebug(TAG, "setBeanCountToCache : " + beanCount);
        BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey(_BEAN_COUNT_KEY, beanCount, false);
    }

    /**
     * 记录最近一次推送数据的更新时间
     */
    private void setBeanCount(long beanCount) {
        this.beanCount = beanCount;
    }


    /**
     * 返回最近一次推送数据的更新时间
     */
    public long getBeanCount() {
        return beanCount;
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still build one instance and register
     * one EventBus subscriber.
     */
    public static synchronized BeanManager getInstance() {
        if (instance == null) {
            instance = new BeanManager();
        }
        return instance;
    }

    /**
     * 返回缓存的豆子数。这里不会去发起网络请求。
     *
     * @return 如果缓存了豆子数，那么用缓存那份，如果没有，那么返回-1
     */
    public long getCachedBeanCount() {
        return getBeanCountFromCache();
    }

    protected void updateBeanInfo(BeanInfo beanInfo) {
        // Example: with beanCount 1000, a push with lastUpdateTime 900 is dropped and one with
        // 1200 is accepted, setting beanCount to 1200; a push with no userId fails the equals
        // check and is dropped.
        if (UserLogin.isLoggedIn()
                && UserLogin.getUserId().equals(beanInfo.userId)
                && getBeanCount() < beanInfo.lastUpdateTime) {
            setBeanCount(beanInfo.lastUpdateTime);
            // Listeners fire only when the pushed amount differs from the cached balance;
            // notifyBeanChanged then caches the new amount.
            if (beanInfo.userCoinAmount != getBeanCountFromCache()) {
                Logger.logDebug(TAG, "notifyListeners");
                notifyBeanChanged(beanInfo.userCoinAmount);
            }
        }
    }

    public void requestBeanCount() {
        // Calls made while a request is running are dropped, not queued; the client and listener
        // are created once and reused.
        if (!requesting) {
            if (countClient == null) {
                countClient = new GetBeanCountClient();
            }
            if (countResponseListener == null) {
                countResponseListener = new BeanCountReponseListener();
            }
            requesting = true;
            Logger.logDebug(TAG, "sendRequest");
            countClient.requestWithListener(new HashMap<String, String>(), countResponseListener);
        }
    }

    /**
     * Handles the account info request: balance and member info on success, and removal of the
     * cached member info on some failures.
     */
    private class BeanCountReponseListener implements IResponseListener {
        @Override
        public void onSuccess(int resultCode, Object result) {
            requesting = false;
            // Only code 1009 with a non-null result is cast to UserAccountInfo; other codes just
            // end the request.
            if (resultCode == 1009 && result != null) {
                final BeanInfo userBeanInfo = ((UserAccountInfo)result).getBeanInfo();
                final MemberInfo memberInfo = ((UserAccountInfo)result).getMemberInfo();
                if(userBeanInfo != null){
                    applyBeanInfo(userBeanInfo);
                }
                if (memberInfo != null) {
                    Logger.logDebug(TAG, memberInfo.toString());
                    handleMemberInfo(memberInfo);
                }

            }
        }

        @Override
        public void onFailure(ApiResponse apiResponse) {
            requesting = false;
            // Only a failure whose code equals this exact string drops the cached member info;
            // other failures keep it.
            if(TextUtils.equals(apiResponse.code, "数据解析失败")){
                String key = KeyUtils.userMemberInfoKey(UserLogin.getUserId());
                BwCacheUtil.getInstance(GlobalService.getAppContext()).removeObjectForKey(key);
            }
        }

        @Override
        public void onNetError() {
            requesting = false;
            // Dropping the cached member info means the next successful response no longer matches
            // the cache, so handleMemberInfo stores it and notifies.
            String key = KeyUtils.userMemberInfoKey(UserLogin.getUserId());
            BwCacheUtil.getInstance(GlobalService.getAppContext()).removeObjectForKey(key);
        }
    }

    /**
     * Needs only a logged-in user: no user id or timestamp check, and beanCount is left as is.
     * Example: cached 50 and response 80 notify listeners with 80 and cache it; a freeze point
     * "12" notifies freeze listeners with 12 even if unchanged, while "abc" is printed and
     * skipped.
     */
    private void applyBeanInfo(BeanInfo beanInfo) {
        if (UserLogin.isLoggedIn()) {
            if (beanInfo.userCoinAmount != BeanManager.getInstance().getCachedBeanCount()) {
                BeanManager.getInstance().notifyBeanChanged(beanInfo.userCoinAmount);
            }
            if (!TextUtils.isEmpty(beanInfo.getFpFreezePoint())) {
                try {
                    int freezeBeanCount = Integer.parseInt(beanInfo.getFpFreezePoint());
                    BeanManager.getInstance().notifyFreezeBeanCountChanged(freezeBeanCount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addBeanChangedListener(IBeanChangedListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !beanChangedListeners.contains(listener)) {
            beanChangedListeners.add(listener);
        }
    }
    public void addMemberNeedRefreshListener(IMemberNeedRefreshListener listener){
        if(memberRefreshListeners!=null && !memberRefreshListeners.contains(listener)){
            memberRefreshListeners.add(listener);
        }
    }

    public void addFreezeBeanCountChangeListener(IFreezeBeanCountChangeListener l) {
        if (freezeBeanCountListeners != null && !freezeBeanCountListeners.contains(l)) {
            freezeBeanCountListeners.add(l);
        }
    }

    public void addMoreBeanTipChangedListener(IMoreBeanTipChangedListener l) {
        if (moreBeanTipListeners != null && !moreBeanTipListeners.contains(l)) {
            moreBeanTipListeners.add(l);
        }
    }


    public void removeBeanChangedListener(IBeanChangedListener listener) {
        if (listener != null) {
            beanChangedListeners.remove(listener);
        }
    }

    public void removeMemberNeedRefreshListener(IMemberNeedRefreshListener listener){
        if(memberRefreshListeners != null && memberRefreshListeners.size() != 0){
            memberRefreshListeners.remove(listener);
        }
    }

    public void removeFreezeBeanCountChangeListener(IFreezeBeanCountChangeListener l) {
        if (freezeBeanCountListeners != null && freezeBeanCountListeners.contains(l)) {
            freezeBeanCountListeners.remove(l);
        }
    }

    public void removeMoreBeanTipChangedListener(IMoreBeanTipChangedListener l) {
        if (moreBeanTipListeners != null && moreBeanTipListeners.contains(l)) {
            moreBeanTipListeners.remove(l);
        }
    }

    public void clearBeanCount() {
        // Notifying with 0 also caches 0, then the key is removed, so getCachedBeanCount returns
        // -1 afterwards.
        notifyBeanChanged(0);
        BwCacheUtil.getInstance(GlobalService.getAppContext()).removeObjectForKey(_BEAN_COUNT_KEY);
    }

    private void notifyBeanChanged(final long newBeanCount) {
        // Cached before any listener runs, so a listener reading getCachedBeanCount sees the new
        // amount even when the loop is posted to run later.
        setBeanCountToCache(newBeanCount);
        // Comparing loopers tells whether the caller is already on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            for (IBeanChangedListener listener : beanChangedListeners) {
                listener.onChanged(newBeanCount);
            }
        } else {
            DispatchUtil.getMainQueue().async(new Runnable() {
                @Override
                public void run() {
                    for (IBeanChangedListener listener : beanChangedListeners) {
                        listener.onChanged(newBeanCount);
                    }
                }
            });
        }
    }
    /**
     * Same main-thread dispatch as notifyBeanChanged, without any caching; the freeze and market
     * tip notifiers below follow it too.
     */
    private void notifyMemberNeedRefresh(final String myVipGrade){
        if(Looper.getMainLooper() == Looper.myLooper()){
            for (IMemberNeedRefreshListener listener : memberRefreshListeners) {
                listener.onMemberNeedRefresh(myVipGrade);
            }
        }else{
            DispatchUtil.getMainQueue().async(new Runnable() {
                @Override
                public void run() {
                    for (IMemberNeedRefreshListener listener : memberRefreshListeners) {
                        listener.onMemberNeedRefresh(myVipGrade);
                    }
                }
            });
        }
    }
    private void notifyFreezeBeanCountChanged(final int newCount) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            for (IFreezeBeanCountChangeListener l : freezeBeanCountListeners) {
                l.onFreezeBeanCountChanged(newCount);
            }
        } else {
            DispatchUtil.getMainQueue().async(new Runnable() {
                @Override
                public void run() {
                    for (IFreezeBeanCountChangeListener l : freezeBeanCountListeners) {
                        l.onFreezeBeanCountChanged(newCount);
                    }
                }
            });
        }
    }

    private void notifyMoreBeanTip(final MarketInfo marketInfo) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            for (IMoreBeanTipChangedListener l : moreBeanTipListeners) {
                l.onMoreBeanTipChanged(marketInfo);
            }
        } else {
            DispatchUtil.getMainQueue().async(new Runnable() {
                @Override
                public void run() {
                    for (IMoreBeanTipChangedListener l : moreBeanTipListeners) {
                        l.onMoreBeanTipChanged(marketInfo);
                    }
                }
            });
        }
    }

    public void onEvent(SimpleEvent event){
        // Only event id -205 starts a request; that event's delivery is then cancelled, so
        // EventBus does not pass it on to further subscribers.
        if(event.getEventId() == -205){
            Logger.logDebug(TAG, "refresh arrive now startRefresh");
            requestBeanCount();
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    public void dispatchMarketInfo(MarketInfo marketInfo) {
        notifyMoreBeanTip(marketInfo);
    }

    /**
     * 记录用户
     */
    private void handleMemberInfo(MemberInfo uploadMemberInfo) {
        // If the downloaded info equals the cached copy and the user is the same as last time,
        // nothing happens; if it matches but the user changed, listeners get the level code; if it
        // differs, it is cached and listeners are notified.
        if (UserLogin.isLoggedIn()) {
            String key = KeyUtils.userMemberInfoKey(UserLogin.getUserId());
            MemberInfo localMemberInfo = (MemberInfo)BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey(key);
            if (uploadMemberInfo.equals(localMemberInfo)) {
                if (TextUtils.equals(UserLogin.getUserId(), lastUserId)) {
                    return;
                } else {
                    notifyMemberNeedRefresh(uploadMemberInfo.getLevelCode());
                }
            } else {
                BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey(key,uploadMemberInfo, false);
                Logger.logDebug(TAG, "different member info");
                notifyMemberNeedRefresh(uploadMemberInfo.getLevelCode());
            }
            // Reached only on the notify paths, recording which user the listeners were last told
            // about.
            lastUserId = UserLogin.getUserId();
        }
    }
}
