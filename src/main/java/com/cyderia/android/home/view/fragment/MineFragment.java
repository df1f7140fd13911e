package com.cyderia.android.home.view.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.msgassistant.manager.AgooMsgManager;
import com.alibaba.android.msgassistant.model.AgooMessage;
import com.cyderia.android.agoo.manager.ApplicationMsgManager;
import com.cyderia.android.base.BaseFragment;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.beanspackage.GetBeansPackageHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.ILoginCallBack;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.weex.ISimpleWXRenderListener;
import com.cyderia.android.base.weex.WeexDowngradeType;
import com.cyderia.android.base.weex.WeexViewRender;
import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.ContentMineBinding;
import com.cyderia.android.home.view.view.MineListPartView;
import com.cyderia.android.home.viewmodel.MineLinearViewModel;
import com.cyderia.android.widget.data.TextLinearVerCellInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MineFragment extends BaseFragment implements ISimpleWXRenderListener {

    public static final int SET_CURRENT_INDEX = 0xff;
    public static final String WEEX_MSG_EVENT_NAME = "bwMessage";
    public static final String WEEX_MSG_UNREADCOUNT_EVENT_KEY = "bwUnReadeMsgCount";
    private static final String MESSAGE = "alibwapp://page.bw/message/list";
    private MineListPartView mMineListPartView;
    private ContentMineBinding mContentMineBinding;
    private MineLinearViewModel mMineLinearViewModel;
    private AgooMsgManager.IMsgArrivedObserver mIMsgArrivedObserver;
    private boolean isLogin = false;

    private GetBeansPackageHelper mGetBeansPackageHelper;

    private int msgIconResId, settingIconResId, helpIconResId, customerServiceResId;
    private static int unReadMessageCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGetBeansPackageHelper = new GetBeansPackageHelper();
        mMineLinearViewModel = new MineLinearViewModel(getActivity(), getLeftItems(), getRightItems());
        getActionBarDelegate().setTitle("我的");
        mIMsgArrivedObserver = new AgooMsgArrivedObserver();
        registerRemoteEvent(-102);
        registerRemoteEvent(-105);
        registerRemoteEvent(8);
        registerRemoteEvent(9);
        AgooMsgManager.getInstance().addObserver(mIMsgArrivedObserver);
        ApplicationMsgManager.getInstance().refreshMessages();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContentMineBinding = DataBindingUtil.inflate(inflater, R.layout.content_mine, null, false);
        mContentMineBinding.setMineLinearViewModel(mMineLinearViewModel);
        mMineListPartView = mContentMineBinding.mineListPartView;
        mMineListPartView.setiSimpleWXRenderListener(this);
        mMineListPartView.onActivityCreate();
        return mContentMineBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AgooMsgManager.getInstance().removeObserver(mIMsgArrivedObserver);
        unregisterRemoteEvent(-102);
        unregisterRemoteEvent(-105);
        unregisterRemoteEvent(8);
        unregisterRemoteEvent(9);
        if (mMineListPartView != null) {
            mMineListPartView.onActivityDestroy();
        }
        mMineLinearViewModel.onDestroy();
    }

    private List<TextLinearVerCellInfo> getLeftItems() {
        List<TextLinearVerCellInfo> leftItems = new ArrayList<TextLinearVerCellInfo>();
        TextLinearVerCellInfo orderInfo = new TextLinearVerCellInfo();
        orderInfo.setTitle("我的订单");
        orderInfo.setContent("(猜比赛/猜猜乐/游乐园)");
        orderInfo.setSubtitle(EnvConfig.getEnv().getH5Url("myBeanOrder"));
        Map map = new HashMap();
        map.put("title", orderInfo.getTitle());
        map.put("utPageName", "page_bean_order_list");
        orderInfo.setData(map);
        TextLinearVerCellInfo bubblewrapInfo = new TextLinearVerCellInfo();
        bubblewrapInfo.setTitle("我的购券");
        bubblewrapInfo.setSubtitle("alibwapp://page.bw/coupon/mine");
        TextLinearVerCellInfo awardInfo = new TextLinearVerCellInfo();
        awardInfo.setTitle("我的兑换");
        awardInfo.setSubtitle("alibwapp://page.bw/exchange/mine");
        TextLinearVerCellInfo betBoxInfo = new TextLinearVerCellInfo();
        betBoxInfo.setTitle("我的豆包");
        betBoxInfo.setSubtitle("alibwapp://page.bw/bean/package/list");

        betBoxInfo.setData(null);
        leftItems.add(orderInfo);
        leftItems.add(bubblewrapInfo);
        leftItems.add(awardInfo);
        leftItems.add(betBoxInfo);
        return leftItems;
    }

    private List<TextLinearVerCellInfo> getRightItems() {
        msgIconResId = R.drawable.ic_home_message;
        settingIconResId = R.drawable.ic_home_settings;
        helpIconResId = R.drawable.ic_home_help;
        customerServiceResId = R.drawable.ic_home_customservice;
        List<TextLinearVerCellInfo> rightItems = new ArrayList<TextLinearVerCellInfo>();
        TextLinearVerCellInfo msgInfo = new TextLinearVerCellInfo();
        msgInfo.setTitle("消息通知");
        msgInfo.setSubtitle("alibwapp://page.bw/message/list");
        msgInfo.setType(msgIconResId);
        TextLinearVerCellInfo settingInfo = new TextLinearVerCellInfo();
        settingInfo.setTitle("设置");
        settingInfo.setSubtitle("alibwapp://page.bw/settings/main");
        settingInfo.setType(settingIconResId);
        TextLinearVerCellInfo serviceInfo = new TextLinearVerCellInfo();
        serviceInfo.setTitle("淘必中客服");
        Map map = new HashMap();
        map.put("title", serviceInfo.getTitle());
        serviceInfo.setData(map);
        serviceInfo.setSubtitle(EnvConfig.getEnv().getH5Url("customService"));
        serviceInfo.setType(customerServiceResId);
        TextLinearVerCellInfo aboutInfo = new TextLinearVerCellInfo();
        aboutInfo.setTitle("帮助与反馈");
        aboutInfo.setSubtitle("alibwapp://page.bw/settings/feedback/list");
        aboutInfo.setType(helpIconResId);

        TextLinearVerCellInfo scan = new TextLinearVerCellInfo();
        scan.setTitle("扫一扫");
        scan.setSubtitle("alibwapp://page.bw/scan/capture");
        scan.setType(R.drawable.ic_home_scan);

        rightItems.add(msgInfo);
        rightItems.add(settingInfo);
        rightItems.add(scan);
        rightItems.add(aboutInfo);
        rightItems.add(serviceInfo);

        return rightItems;
    }

    @Override
    public void onShow() {
        super.onShow();
        if (mMineListPartView != null) {
            mMineListPartView.onActivityResume();
        }
        BWUsertrack.enterPage(this, "page_mine");
        SpmAplus.updatePageSpm(this, "page_mine", "a2126.8830259.0.0", "");

        if (!UserLogin.isLoggedIn() && !this.isLogin) { //未登录
            UserLogin.forceLoginWithCallback(mLoginCallBack);
            dispatchLocalEvent(SET_CURRENT_INDEX, 0);
        } else { //已登录
            dispatchRemoteEvent(-205, null);
            preloadMinePage();
            if (mMineListPartView != null) {
                fireUnreadMsgCount();
                mMineListPartView.fireGlobalEvent("bwPageWillAppear", null);
            }
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
        if (mMineListPartView != null) {
            mMineListPartView.onActivityPause();
        }
        BWUsertrack.leavePage(this);
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object obj) {
        if (eventId == -105) {
            if (mMineLinearViewModel != null) {
                mMineLinearViewModel.clearFourthItemInfo();
            }
            AgooMsgManager.getInstance().removeObserver(mIMsgArrivedObserver);
        } else if (eventId == 8) { //未读数减少，最小为0
            unReadMessageCount -= (Integer) obj;
            if (unReadMessageCount < 0) {
                unReadMessageCount = 0;
            }
            fireUnreadMsgCount();
        } else if (eventId == -102) {
            AgooMsgManager.getInstance().addObserver(mIMsgArrivedObserver);
        } else if (eventId == 9) {
            unReadMessageCount = (Integer) obj;
        }
        return super.onInterceptEvent(eventId, obj);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMineListPartView != null) {
            mMineListPartView.onActivityStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mMineListPartView != null) {
            mMineListPartView.onActivityStart();
        }
    }

    private void preloadMinePage() {
    }

    @Override
    public void onRenderSuccess(WeexViewRender view, View renderView, int width, int height, WeexDowngradeType type) {
        if (mMineListPartView != null) { //延时发送事件
            mMineListPartView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fireUnreadMsgCount();
                    mMineListPartView.fireGlobalEvent("bwPageWillAppear", null);
                }
            }, 1000);
        }
    }

    @Override
    public void onRenderError(WeexViewRender view, String errorCode, String errorMsg) {
    }

    private void fireUnreadMsgCount() {
        //fire weex unreadmsg count 角标
        mMineListPartView.fireUnreadMsgCount(unReadMessageCount);
    }

    private ILoginCallBack mLoginCallBack = new ILoginCallBack() {
        // 登录成功
        @Override
        public void onSuccess() {
            dispatchLocalEvent(SET_CURRENT_INDEX, 4);
            UserLogin.removeCallBack(mLoginCallBack);
        }

        @Override
        public void isInLogin() {
        }

        // 登录失败
        @Override
        public void onFailed() {
        }

        // 注销成功
        @Override
        public void onLogout() {
        }

        // 取消登录
        @Override
        public void onCancel() {
            UserLogin.removeCallBack(mLoginCallBack);
        }
    };

    private class AgooMsgArrivedObserver implements AgooMsgManager.IMsgArrivedObserver {
        @Override
        // 收取到一条消息时会回调此方法
        public void msgArrived(AgooMessage msg) {
            if (msg == null || TextUtils.isEmpty(msg.bodyTitle) || msg.extMaps == null) {
                return;
            }
            // 把发送过来的key的value拿出来并赋值
            Properties properties = msg.extMaps;
            if (properties.containsKey("messageTypeId")) {
                String messageTypeId = properties.getProperty("messageTypeId");
                if ("20170831135011".equals(messageTypeId)) {
                    unReadMessageCount++;
                    fireUnreadMsgCount();
                }
            }
        }
    }
}
