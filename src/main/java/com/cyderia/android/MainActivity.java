package com.cyderia.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.android.msgassistant.manager.AgooMsgManager;
import com.alibaba.android.msgassistant.model.AgooMessage;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;
import com.cyderia.android.agoo.manager.ApplicationMsgManager;
import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.BaseInitConfig;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.multigame.QueryGameListClient;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.base.configservice.data.UIConfigInfo;
import com.cyderia.android.base.constants.WebParamsKey;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.statistic.BWAppMonitor;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.poplayer.PopLayerManager;
import com.cyderia.android.base.weex.weexfragment.BWWeexFragment;
import com.cyderia.android.home.view.fragment.HomeFragment;
import com.cyderia.android.home.view.fragment.MineFragment;
import com.cyderia.android.home.view.view.HomeBWPopLayerView;
import com.cyderia.android.utils.TBSoundPlayer;
import com.cyderia.android.web.fragment.WebViewFragment;
import com.cyderia.android.widget.BadgeView;
import com.cyderia.android.widget.FragmentTabHost;
import com.taobao.caipiao.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    private Class[] mFragmentArray = new Class[]{

            HomeFragment.class, BWWeexFragment.class,
            BWWeexFragment.class,
            BWWeexFragment.class,
            BWWeexFragment.class,

            MineFragment.class
    };

    private String[] mTabItemText = new String[]{"淘必中", "猜比赛", "猜猜乐", "优选",  "淘必省", "我的"};

    private String[] mTabUtPageName = new String[]{"", "page_sport", "page_game", "", "", ""};

    //底部tab图标资源
    private int[] mTabImgResId = new int[]{R.drawable.tab_home_selector2,
            R.drawable.tab_sport_selector2,
            R.drawable.tab_guess_selector,
            R.drawable.tab_guess_selector2,
            R.drawable.tab_taobisheng_selector2,
            R.drawable.tab_user_selector2
    };

    private FragmentTabHost mFragmentTabHost;

    private static final int INDEX_HOME = 0;

    private static final int INDEX_SPORT = 1;

    private static final int INDEX_GUESS = 2;

    private static final int INDEX_CHOICE = 3;

    private static final int INDEX_GAME = 4;

    private static final int INDEX_MINE = 5;

    //保存对tab item view 的引用，用于tab消息实时更新
    private View[] tabItemViews = new View[mFragmentArray.length];

    private String[] mTabTags = new String[]{"home", "sport", "guess", "choice", "game", "mine"};

    private String[] mTabItemUrl;

    private int getIndexByTag(String tag) {
        for (int i = 0; i < mTabTags.length; i++) {
            if (mTabTags[i].equals(tag)) {
                return i;
            }
        }
        return 0;
    }

    private HomeBWPopLayerView mHomeBWPopLayerView;

    private static int unReadMessageCount = 0;

    private BadgeView mBadgeView;

    private AgooMsgManager.IMsgArrivedObserver mIMsgArrivedObserver;

    private QueryGameListClient mQueryGameListClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("initBW", "MainActivity onCreate:" + System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        registerEvents();
        setContentView(R.layout.activity_main);

        BaseInitConfig.getInstance().checkUpdate(this);
        BaseInitConfig.getInstance().silentUpdate(this);

        mTabItemUrl = getTabUrls();

        mFragmentTabHost = (FragmentTabHost) findViewById(R.id.tab_host);
        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.tab_real_content_fly);

        for (int i = 0, len = mFragmentArray.length; i < len; i++) {

            //第0个和第4个tab交换添加顺序
            int ii = i;
            if (i == 0) {
                ii = 4;
            } else if (i == 4) {
                ii = 0;
            }

            tabItemViews[ii] = getTabItemView(ii);
            TabHost.TabSpec spec = mFragmentTabHost.newTabSpec("" + ii).setIndicator(tabItemViews[ii]);
            mFragmentTabHost.addTab(spec, mFragmentArray[ii], getTabItemBundleArgs(ii));

            if (ii == len - 1) {
                initBadgeView(tabItemViews[ii].findViewById(R.id.tab_item_linearlayout));
            }

            //sport、guess tab默认隐藏
            if (ii == INDEX_SPORT || ii == INDEX_GUESS) {
                mFragmentTabHost.changeTabVisibility(ii, View.GONE);
            }

        }

//      去除tab分割线
        mFragmentTabHost.getTabWidget().setShowDividers(0);
        mFragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if ((boolean) BwCacheUtil.getInstance(MainActivity.this).objectForKey("sount_effect_switch_status", true)) {
                    TBSoundPlayer.getInstance().play(1);
                }
                if (mHomeBWPopLayerView != null) {
                    mHomeBWPopLayerView.onTabChanged(Integer.parseInt(mFragmentTabHost.getCurrentTabTag()));
                }

                int index = Integer.parseInt(tabId);
                checkPopLayerDisplay(index);

                SpmAplus.sendGoldLog("/lottery.home.bottom_tab", "CLK", "tab_name=" + mTabItemText[index], "H47760640", "a2126.8415845.0.0");

                switch (index) {
                    case INDEX_HOME:
                        BWUsertrack.commitButtonEvent("btn_home_tab_home");
                        break;
                    case INDEX_SPORT:
                        BWUsertrack.commitButtonEvent("btn_home_tab_sport");
                        break;
                    case INDEX_GUESS:
                        BWUsertrack.commitButtonEvent("btn_home_tab_guess");
                        break;
                    case INDEX_CHOICE:
                        break;
                    case INDEX_GAME:
                        BWUsertrack.commitButtonEvent("btn_home_tab_game");
                        break;
                    case INDEX_MINE:
                        BWUsertrack.commitButtonEvent("btn_home_tab_mine");
                        break;
                }
            }
        });

        for (int i = 0; i < mFragmentTabHost.getTabWidget().getChildCount(); i++) {
            final int index = i;
            mFragmentTabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (index == mFragmentTabHost.getCurrentTab()) {
                        String tag = mTabTags[Integer.parseInt(mFragmentTabHost.getCurrentTabTag())];
                        if (tag != null && tag.equals("home")) {
                            dispatchRemoteEvent(-212, null);

                        } else if (tag != null && (tag.equals("sport") || tag.equals("game") || tag.equals("guess"))) {
                            dispatchRemoteEvent(-213, null);
                        }

                    } else {
                        mFragmentTabHost.setCurrentTab(index);
                    }
                }
            });
        }

        checkChangeTabIfNeed();

        mIMsgArrivedObserver = new AgooMsgArrivedObserver();
        ApplicationMsgManager.getInstance().init(this);
        AgooMsgManager.getInstance().addObserver(mIMsgArrivedObserver);
    }

    private void registerEvents() {
        registerRemoteEvent(-202);
        registerRemoteEvent(8);
        registerRemoteEvent(-102);
        registerRemoteEvent(-105);
        registerRemoteEvent(9);
    }


    private Bundle getTabItemBundleArgs(int index) {
        Bundle bundle = null;
        if (index < mTabItemUrl.length && !TextUtils.isEmpty(mTabItemUrl[index])) {
            bundle = new Bundle();
            bundle.putString(WebViewFragment.URL_KEY, mTabItemUrl[index]);
            bundle.putBoolean(WebParamsKey.showLeftBackKey, false);
            bundle.putString("title", mTabItemText[index]);
            bundle.putString("utPageName", mTabUtPageName[index]);
        }
        return bundle;
    }

    private String[] getTabUrls() {
        String[] tabUrls = new String[mTabTags.length];
        tabUrls[INDEX_HOME] = "";
        tabUrls[INDEX_SPORT] = "sportMain";
        tabUrls[INDEX_GUESS] = "guessMain";
        tabUrls[INDEX_CHOICE] = "choiceMain";
        tabUrls[INDEX_GAME] = "taobishengMain";
        tabUrls[INDEX_MINE] = "";
        return tabUrls;
    }

    private View getTabItemView(int index) {
        View view = View.inflate(this, R.layout.activity_main_tab_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_item_tv);
        ImageView imageview = (ImageView) view.findViewById(R.id.tab_item_icon);
        tv.setText(mTabItemText[index]);
        imageview.setImageResource(mTabImgResId[index]);
        return view;
    }

    @Override
    public boolean onInterceptEvent(int type, Object data) {
        if (type == MineFragment.SET_CURRENT_INDEX) {
            int currentIndex = mFragmentTabHost.getCurrentTab();
            int index = (Integer) data;
            if (currentIndex != index) {
                mFragmentTabHost.setCurrentTab(index);
            }
            return true;
        } else if (type == -202) {
            if (data == this) {
                checkPopLayerDisplay(Integer.parseInt(mFragmentTabHost.getCurrentTabTag()));
                return true;
            }
        } else if (type == -215 || type == -214) {
            //showLogin,hideLogin 时机 不用处理
        } else if (type == 8) {
            unReadMessageCount -= (Integer) data;
            unReadMessageCount = unReadMessageCount < 0 ? 0 : unReadMessageCount;
            Logger.logDebug(TAG, "MESSAGE_PUSH_UNREAD_MESSAGE_COUNT" + data.toString());
            updateBadgeViewCount(unReadMessageCount);
        } else if (type == 9) {
            unReadMessageCount = (int) data;
            updateBadgeViewCount(unReadMessageCount);
        } else if (type == -102) {
            Logger.logDebug(TAG, "CORE_LOGIN_SUCCESS_EVENT");
            AgooMsgManager.getInstance().addObserver(mIMsgArrivedObserver);
            ApplicationMsgManager.getInstance().refreshMessages();
        } else if (type == -105) {
            AgooMsgManager.getInstance().removeObserver(mIMsgArrivedObserver);
            updateBadgeViewCount(0);
        } else if (type == 74) {
            checkIfNeedShowPopLayer();
        }
        return super.onInterceptEvent(type, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BWAppMonitor.commitAlarmSuccess("main", "resume");
        checkTabVisibility();
        cachedMultiGameList();
        ApplicationMsgManager.getInstance().refreshMessages();
        Log.i("initBW", "MainActivity onResume:" + System.currentTimeMillis());
    }

    public void checkIfNeedShowPopLayer() {
        if (mHomeBWPopLayerView == null) {
            mHomeBWPopLayerView = (HomeBWPopLayerView) findViewById(R.id.bw_pop_layer_view);
        }
        if ("home".equals(mTabTags[Integer.parseInt(mFragmentTabHost.getCurrentTabTag())])) {
            mHomeBWPopLayerView.showPopLayer();
        } else {
            mHomeBWPopLayerView.setVisibility(View.GONE);
        }
    }

    private void initBadgeView(View view) {
        mBadgeView = new BadgeView(this);
        mBadgeView.setTargetView(view);
        mBadgeView.setBadgeCount(unReadMessageCount);
        mBadgeView.setBadgeMargin(10, 2, 0, 0);
        mBadgeView.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
    }

    private void updateBadgeViewCount(int count) {
        mBadgeView.setBadgeCount(count);
    }

    public void increaseUnreadCount(int increaseCount) {
        unReadMessageCount = unReadMessageCount + increaseCount;
        updateBadgeViewCount(unReadMessageCount);
    }

    private void checkPopLayerDisplay(int index) {
        PopLayerManager.getInstance().updateContainerVisibility(this, mTabTags[index]);
    }

    //外部传入某个哪个tab
    private void checkChangeTabIfNeed() {
        Intent intent = getIntent();

        String internalTag = intent.getStringExtra("internal");
        if (!TextUtils.isEmpty(internalTag)) {
            intent.putExtra("internal", "");
            int index = getIndexByTag(internalTag);
            // tabs are tagged with their index; positions 0 and 4 are swapped
            mFragmentTabHost.setCurrentTabByTag("" + index);
            return;
        }
    }

    private void checkTabVisibility() {
        UIConfigInfo info = ConfigService.getInstance().getUIConfig();
        if (info != null) {
            mFragmentTabHost.changeTabVisibility(INDEX_SPORT, info.tabSport ? View.VISIBLE : View.GONE);
            mFragmentTabHost.changeTabVisibility(INDEX_GUESS, info.tabGame ? View.VISIBLE : View.GONE);
            mFragmentTabHost.changeTabVisibility(INDEX_HOME, info.tabLuckyBuy ? View.VISIBLE : View.GONE);

            mFragmentTabHost.changeTabVisibility(INDEX_MINE, info.tabMine ? View.VISIBLE : View.GONE);
            mFragmentTabHost.changeTabVisibility(INDEX_CHOICE, info.tabChoice ? View.VISIBLE : View.GONE);

            mFragmentTabHost.changeTabVisibility(INDEX_GAME, info.tabHome ? View.VISIBLE : View.GONE);
            //当前选中的tab始终可见
            int currentTab = mFragmentTabHost.getCurrentTab();
            mFragmentTabHost.changeTabVisibility(currentTab, View.VISIBLE);

            changeTabTitle(INDEX_SPORT, info.tabSportTitle);
            changeTabTitle(INDEX_GUESS, info.tabGameTitle);
            changeTabTitle(INDEX_HOME, info.tabLuckyBuyTitle);
            changeTabTitle(INDEX_MINE, info.tabMineTitle);
            changeTabTitle(INDEX_CHOICE, info.tabChoiceTitle);
            changeTabTitle(INDEX_GAME, info.tabHomeTitle);
        }
    }

    private void changeTabTitle(int index, String title) {
        if (!TextUtils.isEmpty(title)) {
            mTabItemText[index] = title;
            if (tabItemViews[index] != null) {
                TextView tv = (TextView) tabItemViews[index].findViewById(R.id.tab_item_tv);
                if (tv != null) {
                    tv.setText(title);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragmentTabHost.getCurrentTab() != 0) {
            if (mFragmentTabHost.getTabWidget().getChildTabViewAt(0).getVisibility() == View.VISIBLE) {
                mFragmentTabHost.setCurrentTab(0);
            }
        } else {
            if (PopLayerManager.getInstance().hasPenetrateContainer(this)) {
                View penetrateContainer = findViewById(R.id.poplayer_penetrate_webview_container_id);
                if (penetrateContainer instanceof PenetrateWebViewContainer) {
                    ((PenetrateWebViewContainer) penetrateContainer).removeMe();
                }
            } else {
                moveTaskToBack(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        checkChangeTabIfNeed();
    }

    @Override
    protected void onDestroy() {
        Log.d("MainActivity", "onDestroy: ");
        super.onDestroy();
        ApplicationMsgManager.getInstance().destroy();
        AgooMsgManager.getInstance().removeObserver(mIMsgArrivedObserver);
        unregisterRemoteEvent(-202);
        unregisterRemoteEvent(8);
        unregisterRemoteEvent(-102);
        unregisterRemoteEvent(-105);
        unregisterRemoteEvent(9);
    }

    private class AgooMsgArrivedObserver implements AgooMsgManager.IMsgArrivedObserver {

        @Override
        public void msgArrived(AgooMessage agooMessage) {
            if (agooMessage != null && !TextUtils.isEmpty(agooMessage.bodyTitle) && agooMessage.extMaps != null) {
                Properties properties = agooMessage.extMaps;
                if (properties.containsKey("messageTypeId")) {
                    String typeId = properties.getProperty("messageTypeId");
                    if ("20170831135011".equals(typeId)) {
                        updateBadgeViewCount(++unReadMessageCount);
                    }
                }
            }
        }
    }

    private void cachedMultiGameList() {
        if (mQueryGameListClient == null) {
            mQueryGameListClient = new QueryGameListClient();
        }
        Map<String, String> params = new HashMap<>();
        params.put("entryNO", "gamelist");
        mQueryGameListClient.requestWithListener(params, new IResponseListener() {
            @Override
            public void onSuccess(int originId, Object response) {

            }

            @Override
            public void onFailure(ApiResponse errorResponse) {
                BwCacheUtil.getInstance(GlobalService.getAppContext()).removeObjectForKey("multi_game_list");
            }

            @Override
            public void onNetError() {

            }
        });
    }
}
