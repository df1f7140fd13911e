/*
 * Shows a member prompt card to logged-in users, chosen from the cached charge amount and a cached
 * golden threshold. When the amount is at least half the threshold but below it, the card shows if
 * the stored date fails DateUtils.isToday. When the amount reaches the threshold, it shows if the
 * stored date fails DateUtils.isSameMonth. setMemberView makes this choice and runs from the
 * constructors, on remote event -102 and on BeanManager refreshes. It lazily inflates a normal or
 * golden bound layout, records the date and dispatches local event 50. Events 47 and -105 hide the
 * card, and detaching tears down events, view models and the listener.
 */
package com.cyderia.android.home.view.view.member;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.beanmanager.BeanManager;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.utils.DateUtils;
import com.cyderia.android.base.member.IMemberNeedRefreshListener;
import com.cyderia.android.base.member.MemberInfo;
import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.HomeMemberViewGoldenLayoutBinding;
import com.cyderia.android.home.databinding.HomeMemberViewNormalLayoutBinding;
import com.cyderia.android.home.viewmodel.member.HomeGoldenMemberViewModel;
import com.cyderia.android.home.viewmodel.member.HomeNormalMemberViewModel;
import com.cyderia.android.utils.KeyUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/**
 * 会员View
 */
public class HomeMemberView extends LinearLayout implements IEventService,IMemberNeedRefreshListener {

    private static final String TAG = "HomeMemberView";
    /**
     * The normal and golden bindings are inflated lazily. Once inflated, both stay as children and
     * are shown or hidden rather than removed, so that only one is visible at a time.
     */
    private HomeMemberViewNormalLayoutBinding mHomeMemberViewNormalLayoutBinding;
    private HomeMemberViewGoldenLayoutBinding mHomeMemberViewGoldenLayoutBinding;
    /**
     * Created in initEvent and set to null on detach. After detaching, only the null-checked
     * forwarding methods may be called.
     */
    private IEventService eventServiceProxy;
    private HomeNormalMemberViewModel mHomeNormalMemberViewModel;
    private Context mContext;
    private HomeGoldenMemberViewModel mHomeGoldenMemberViewModel;

    /**
     * Each constructor hides the view early when today's showing is already recorded, then wires
     * events. setMemberView makes the final choice and may show or hide the view again. The
     * context must implement IEventService.
     */
    public HomeMemberView(Context context) {
        super(context);
        mContext = context;
        if (!isTodayFirstIn()) {
            setVisibility(GONE);
        }
        initEvent();
        setMemberView();
    }

    public HomeMemberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (!isTodayFirstIn()) {
            setVisibility(GONE);
        }
        initEvent();
        setMemberView();

    }

    public HomeMemberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        if (!isTodayFirstIn()) {
            setVisibility(GONE);
        }
        initEvent();
        setMemberView();
    }

    /**
     * Hides the normal layout, and on first use only inflates the golden layout and creates its
     * view model. On every call it then shows the golden layout and refreshes its data.
     * initNormalDataBinding does the same with the roles swapped.
     */
    private void initGoldDataBinding(){
        if (mHomeMemberViewNormalLayoutBinding != null) {
            mHomeMemberViewNormalLayoutBinding.getRoot().setVisibility(GONE);
        }
        if (mHomeMemberViewGoldenLayoutBinding == null) {
            mHomeMemberViewGoldenLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.home_member_view_golden_layout, this, true);
            mHomeGoldenMemberViewModel = new HomeGoldenMemberViewModel(getContext());
            mHomeMemberViewGoldenLayoutBinding.setViewModel(mHomeGoldenMemberViewModel);
        }
        mHomeMemberViewGoldenLayoutBinding.getRoot().setVisibility(VISIBLE);
        mHomeGoldenMemberViewModel.refreshData();
    }

    private void initNormalDataBinding() {
        if (mHomeMemberViewGoldenLayoutBinding != null) {
            mHomeMemberViewGoldenLayoutBinding.getRoot().setVisibility(GONE);
        }
        if (mHomeMemberViewNormalLayoutBinding == null) {
            mHomeMemberViewNormalLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.home_member_view_normal_layout, this, true);
            mHomeNormalMemberViewModel = new HomeNormalMemberViewModel(getContext());
            mHomeMemberViewNormalLayoutBinding.setViewModel(mHomeNormalMemberViewModel);
        }
        mHomeMemberViewNormalLayoutBinding.getRoot().setVisibility(VISIBLE);
        mHomeNormalMemberViewModel.refreshData();
    }

    /**
     * Registers remote events -105 and -102 and the BeanManager listener once, from the
     * constructor; onDetachedFromWindow removes all three.
     */
    private void initEvent() {
        IEventService iEventService = (IEventService) mContext;
        eventServiceProxy = new EventServiceImpl(this, iEventService);
        registerRemoteEvent(-105);
        registerRemoteEvent(-102);
        BeanManager.getInstance().addMemberNeedRefreshListener(this);
    }

    /**
     * Reads the date stored under this user's first-in key and returns true when DateUtils.isToday
     * rejects it. setMemberView writes that key only when it shows the card.
     */
    private boolean isTodayFirstIn() {
        Date today = (Date) BwCacheUtil
                .getInstance(mContext).objectForKey(KeyUtils.memberViewTodayFirstInTimeKey(UserLogin
                        .getUserId()));
        return !DateUtils.isToday(today);
    }

    /**
     * Logged-out users, a missing cached MemberInfo, an empty charge amount, a missing golden
     * threshold (the cached default is -1) or an amount below the lower bound all end at GONE.
     * Integer.parseInt throws NumberFormatException on a non-numeric charge amount.
     */
    private void setMemberView() {
        Logger.logDebug(TAG, "setMemberView");
        if (!UserLogin.isLoggedIn()) {
            setVisibility(GONE);
        } else {
            String localChargeAmountKey = KeyUtils.userMemberInfoKey(UserLogin.getUserId());
            MemberInfo localCharge = (MemberInfo) BwCacheUtil.getInstance(getContext())
                    .objectForKey(localChargeAmountKey, null);
            if (localCharge != null) {
                Logger.logDebug(TAG, localCharge.toString());
                String chargeAmount = localCharge.getChargeAmount();
                if (!TextUtils.isEmpty(chargeAmount)) {
                    String memberViewTodayFirstInTimeKey = KeyUtils
                            .memberViewTodayFirstInTimeKey(UserLogin.getUserId());
                    int currentChargeAmount = Integer.parseInt(chargeAmount);
                    int golden = (int) BwCacheUtil.getInstance(mContext).objectForKey("golden_member_charge_amount",
                            -1);
                    if (golden < 0) {
                        setVisibility(GONE);
                        return;
                    }
                    // Normal band, using integer halving. With golden 1000 the band is 500 <=
                    // amount < 1000, so 600 qualifies and 300 falls through to GONE; with golden
                    // 999 the lower bound is 499. The date is written before event 50 is
                    // dispatched, so a -102 refresh later that day finds today's date and hides
                    // the card.
                    if (golden / 2 <= currentChargeAmount && currentChargeAmount < golden) {
                        if (!isTodayFirstIn()) {
                            setVisibility(GONE);
                        }else{
                            initNormalDataBinding();
                            BwCacheUtil.getInstance(getContext()).setObjectForKey
                                    (memberViewTodayFirstInTimeKey, new Date(System
                                            .currentTimeMillis()), false);
                            dispatchLocalEvent(50, null);
                            setVisibility(VISIBLE);
                        }
                        return;
                    }

                    // Golden band. Both bands share one date key, so a showing in either band
                    // suppresses the other band's check that uses the same stored date.
                    if (currentChargeAmount >= golden) {
                        Date dateKey = (Date) BwCacheUtil.getInstance(getContext()).objectForKey
                                (memberViewTodayFirstInTimeKey);
                        if (!DateUtils.isSameMonth(dateKey)) {
                            BwCacheUtil.getInstance(getContext()).setObjectForKey
                                    (memberViewTodayFirstInTimeKey, new Date(System
                                            .currentTimeMillis()), false);
                            // Level "20" picks the golden layout and "10" the normal one. Any
                            // other code leaves the layouts as they are, but the view still
                            // dispatches 50 and becomes visible.
                            String levelCode = localCharge.getLevelCode();
                            if (TextUtils.equals(levelCode, "20")) {
                                initGoldDataBinding();
                            } else if (TextUtils.equals(levelCode, "10")) {
                                initNormalDataBinding();
                            }
                            dispatchLocalEvent(50, null);
                            setVisibility(VISIBLE);
                        }else {
                            setVisibility(GONE);
                        }
                        return;
                    }
                }
            }
            // Reached when there is no cached MemberInfo, its charge amount is empty, or the
            // amount is below half the threshold.
            setVisibility(GONE);
        }
    }

    /**
     * Event 47, which HomeTransparentMaskImageView dispatches when tapped after event 50, and
     * event -105 both hide the card. Event -102 runs setMemberView again. Every event returns
     * false.
     */
    @Override
    public boolean onInterceptEvent(int eventType, Object object) {
        if (47 == eventType) {
            if (getVisibility() != GONE) {
                setVisibility(GONE);
            }
        } else if (-102 == eventType) {
            setMemberView();
        } else if (eventType == -105) {
            if (getVisibility() != GONE) {
                setVisibility(GONE);
            }
            Logger.logDebug(TAG, "gone");
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger.logDebug(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // The events are unregistered through the proxy before it is destroyed and set to null.
        // The view models are then destroyed and cleared, and the listener is removed.
        if (eventServiceProxy != null) {
            eventServiceProxy.unregisterRemoteEvent(-105);
            eventServiceProxy.unregisterRemoteEvent(-102);
            eventServiceProxy.removeChildInterceptor(this);
            eventServiceProxy.destroy();
            eventServiceProxy = null;
        }
        if (mHomeGoldenMemberViewModel != null) {
            mHomeGoldenMemberViewModel.destroy();
            mHomeGoldenMemberViewModel = null;
        }

        if (mHomeNormalMemberViewModel != null) {
            mHomeNormalMemberViewModel.destroy();
            mHomeNormalMemberViewModel = null;
        }
        BeanManager.getInstance().removeMemberNeedRefreshListener(this);
    }

    /**
     * Destroys the proxy but keeps the reference and the view models; onDetachedFromWindow does
     * the full teardown.
     */
    @Override
    public void destroy() {
        if (null != eventServiceProxy) {
            eventServiceProxy.destroy();
        }
    }

    /**
     * The null-checked forwarding methods do nothing once detach has cleared the proxy, and
     * getChildServices then returns null.
     */
    @Override
    public void registerRemoteEvent(int... eventType) {
        if (null != eventServiceProxy) {
            eventServiceProxy.registerRemoteEvent(eventType);
        }
    }

    @Override
    public void unregisterRemoteEvent(int... eventType) {
        if (null != eventServiceProxy) {
            eventServiceProxy.unregisterRemoteEvent(eventType);
        }
    }

    @Override
    public void dispatchRemoteEvent(int eventType, Object object) {
        if (null != eventServiceProxy) {
            eventServiceProxy.dispatchRemoteEvent(eventType, object);
        }
    }

    @Override
    public boolean dispatchLocalEvent(int eventType, Object object) {
        return eventServiceProxy.dispatchLocalEvent(eventType, object);
    }

    @Override
    public void addChildInterceptor(IEventInterceptor... iEventInterceptors) {
        eventServiceProxy.addChildInterceptor(iEventInterceptors);
    }

    @Override
    public List<WeakReference> getChildInterceptors() {
        return eventServiceProxy.getChildInterceptors();
    }

    @Override
    public void removeChildInterceptor(IEventInterceptor... iEventInterceptors) {
        eventServiceProxy.removeChildInterceptor(iEventInterceptors);
    }

    @Override
    public void addChildService(ILocalEventService iLocalEventService) {
        if (null != eventServiceProxy) {
            eventServiceProxy.addChildService(iLocalEventService);
        }
    }

    @Override
    public List<WeakReference> getChildServices() {
        return null != eventServiceProxy ? eventServiceProxy.getChildServices() : null;
    }

    @Override
    public void removeChildService(ILocalEventService iLocalEventService) {
        if (null != eventServiceProxy) {
            eventServiceProxy.removeChildService(iLocalEventService);
        }
    }

    @Override
    public boolean dispatchRecurseDownward(int eventType, Object object) {
        return eventServiceProxy.dispatchRecurseDownward(eventType, object);
    }

    @Override
    public boolean dispatchRecurseUpward(int eventType, Object object) {
        return eventServiceProxy.dispatchRecurseUpward(eventType, object);
    }

    /**
     * Ignores the passed level code and reads everything again from the cache through
     * setMemberView.
     */
    @Override
    public void onMemberNeedRefresh(String data) {
        setMemberView();
    }
}
