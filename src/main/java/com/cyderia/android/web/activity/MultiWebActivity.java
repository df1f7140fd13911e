/*
 * Hosts several web games in one activity, each as a fragment in the shared frame_content
 * container tagged by its title, and switches between them from a right-hand drawer list. Picking
 * a game only parks the entry on the drawer panel; the drawer-closed listener then shows, adds,
 * hides or removes fragments in a single transaction. Games that get hidden are appended with a
 * timestamp to the static sMultiGameList, oldest first. A handler loop started when the game list
 * arrives drops games left hidden for five minutes, and memory trimming and onDestroy drop cached
 * games too.
 */
package com.cyderia.android.web.activity;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.multigame.MultiGameMenuInfo;
import com.cyderia.android.base.constants.WebParamsKey;
import com.cyderia.android.web.MyDecoration;
import com.cyderia.android.web.R;
import com.cyderia.android.web.databinding.MultiWebMainBinding;
import com.cyderia.android.web.fragment.WebViewFragment;
import com.cyderia.android.web.fragment.WeexFragment;
import com.cyderia.android.web.holder.MultiWebMenuItemHolder;
import com.cyderia.android.web.viewmodel.MultiWebViewModel;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiWebActivity extends BaseActivity {

    private static final String TAG = "MultiWebActivity";

    public static final int MAX_OPEN_GAME_COUNT = 3;//最大开启游戏个数
    private static final int CACHE_OVERDUE_DURING = 60 * 5 * 1000;//5分钟内未使用则清除对应缓存
    private static final int MSG_CHECK_INTERVAL = 1000 * 10;//10秒检查一次各个webview
    private static final int MSG_OVERDUE_CODE = 2;

    /**
     * Loaded games whose fragments are currently hidden: appended when hidden, removed when shown
     * again or closed, so index 0 is the game hidden longest. Being copy-on-write, loops over it
     * can remove entries without a ConcurrentModificationException; being static it outlives the
     * activity, which is why onDestroy clears it.
     */
    public static List<MultiGameMenuInfo> sMultiGameList = new CopyOnWriteArrayList<>();
    /**
     * Lowered by onTrimMemory and set back to MAX_OPEN_GAME_COUNT when the window detaches.
     */
    public static int sLimitedGameCount = 3;

    /**
     * Created during construction on the main thread, so its messages and the fragment
     * transactions they make run on that thread.
     */
    private final MyHandler mHandler = new MyHandler(this);

    private MultiWebMainBinding mMultiWebMainBinding;
    private RecyclerView mRefreshListView;
    private EasyRecyclerViewAdapter mEasyRecyclerViewAdapter;
    private ViewGroup mDrawerPanel;
    private DrawerLayout.DrawerListener mDrawerListener;
    private DrawerLayout mDrawerLayout;
    /**
     * mLastTag and mNewTag are the tags of the previous and current game fragments; each switch
     * shifts mNewTag into mLastTag.
     */
    private String mLastTag;
    private String mNewTag;
    private MultiWebViewModel mMultiWebViewModel;

    /**
     * Holds the activity weakly so delayed messages still queued don't keep a finished activity
     * reachable; once it is gone, messages are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MultiWebActivity> activityRef;

        public MyHandler(MultiWebActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            MultiWebActivity multiWebActivity = activityRef.get();
            if (null != multiWebActivity) {
                switch (msg.what) {
                    case MSG_OVERDUE_CODE:
                        // Rescheduled before the scan, so the check repeats every ten seconds
                        // whatever this pass finds.
                        sendEmptyMessageDelayed(MSG_OVERDUE_CODE, MSG_CHECK_INTERVAL);
                        for (MultiGameMenuInfo menuItem : sMultiGameList) {
                            long cacheTime = menuItem.getCacheTime();
                            // Entries with cacheTime -1 are skipped. Example: hidden at T and
                            // checked at T + 310000 ms, the gap exceeds 300000 ms, so the game is
                            // dropped.
                            if (cacheTime != -1 && System.currentTimeMillis() - cacheTime > CACHE_OVERDUE_DURING) {
                                String tag = menuItem.getTitle();
                                FragmentManager fragmentManager = multiWebActivity.getSupportFragmentManager();
                                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                                // A game that is visible again, or whose fragment is already gone,
                                // stays in the list.
                                if (fragment != null && !fragment.isVisible()) {
                                    FragmentTransaction ft = fragmentManager.beginTransaction();
                                    ft.remove(fragment);
                                    ft.commitAllowingStateLoss();
                                    int size = sMultiGameList.size();
                                    // Only the first entry with this title is removed; the outer
                                    // loop keeps walking its own snapshot of the list.
                                    for (int i = 0; i < size; i++) {
                                        if (tag.equals(sMultiGameList.get(i).getTitle())) {
                                            sMultiGameList.remove(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

    @Override
    public boolean onInterceptEvent(int requestCode, Object data) {
        // The game-list event replaces the adapter contents, sets the action-bar button to toggle
        // the right-hand drawer and starts the expiry loop.
        if (63 == requestCode) {
            //加载游戏列表
            mEasyRecyclerViewAdapter.clear();
            mEasyRecyclerViewAdapter.addAll((List) data);
            mEasyRecyclerViewAdapter.notifyDataSetChanged();
            getActionBarDelegate().setRightMoreTextWithListener("更多游戏", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpmAplus.sendGoldLog("/lottery.game.multi.button", "CLK",
                            "", "H1482419025", "");
                    if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                        mDrawerLayout.closeDrawer(Gravity.END);
                    } else {
                        mDrawerLayout.openDrawer(Gravity.END);
                    }
                }
            });
            //主线程启动缓存检测
            mHandler.removeMessages(MSG_OVERDUE_CODE);
            // With pending checks removed just before, a repeated list load keeps a single
            // ten-second chain instead of starting a second one.
            mHandler.sendEmptyMessageDelayed(MSG_OVERDUE_CODE, MSG_CHECK_INTERVAL);
        } else if (66 == requestCode) {
            //抽屉中单击选中某个游戏
            MultiGameMenuInfo entity = (MultiGameMenuInfo) data;
            // The pick is only parked on the drawer panel; onDrawerClosed reads it once the drawer
            // has finished closing and applies it.
            mDrawerPanel.setTag(entity);
            mDrawerLayout.closeDrawer(mDrawerPanel);
        } else if (64 == requestCode) {
            getActionBarDelegate().setRightMoreText("");
        } else if (65 == requestCode) {
            //关闭最先打开的游戏
            if (sMultiGameList.size() > 0) {
                // Index 0 is the game hidden longest. When no fragment has its tag, the entry
                // stays in the list and its status is left unchanged.
                MultiGameMenuInfo entity = sMultiGameList.get(0);
                String closedGameTag = entity.getTitle();
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(closedGameTag);
                if (fragment != null) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.remove(fragment);
                    entity.setStatus(false);
                    ft.commitAllowingStateLoss();
                    sMultiGameList.remove(0);
                }
            }
        }
        // Every branch still passes the event on to the base class.
        return super.onInterceptEvent(requestCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before init so the frame_content container exists for the first
        // fragment.
        mMultiWebMainBinding = DataBindingUtil.setContentView(this, R.layout.multi_web_main);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // init calls finish() when the url extra is empty, yet the rest of onCreate still runs.
        init(url, title);
        mMultiWebViewModel = new MultiWebViewModel(this, this, url);
        mMultiWebMainBinding.setModel(mMultiWebViewModel);
        mDrawerPanel = mMultiWebMainBinding.drawerPanel;
        mRefreshListView = mMultiWebMainBinding.drawerList;
        mEasyRecyclerViewAdapter = new EasyRecyclerViewAdapter(this);
        mEasyRecyclerViewAdapter.setParent(this);
        //设置item类型
        mEasyRecyclerViewAdapter.addItemType(MultiGameMenuInfo.class, MultiWebMenuItemHolder.class,
                R.layout.multi_menu_item);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRefreshListView.setLayoutManager(layoutManager);
        //设置适配器
        mRefreshListView.setAdapter(mEasyRecyclerViewAdapter);
        //设置分隔线
        mRefreshListView.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL,
                R.drawable.divider));
        //加载更多游戏列表
        mMultiWebViewModel.loadGameList();
        //侧滑菜单
        mDrawerLayout = mMultiWebMainBinding.drawerLayout;
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        // This second call replaces the first, leaving the drawer locked against swipes; in this
        // class it opens through openDrawer from the action-bar button.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        getActionBarDelegate().setLeftBackVisible(true);
        mDrawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                getActionBarDelegate().setRightMoreText("关闭列表");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                getActionBarDelegate().setRightMoreText("更多玩法");
                // The tag is set only by the drawer-click event; closing the drawer without a pick
                // leaves it null and nothing changes.
                MultiGameMenuInfo entity = (MultiGameMenuInfo) drawerView.getTag();
                if (entity != null) {
                    mLastTag = mNewTag;
                    mNewTag = entity.getTitle();
                    // A true status leads to showing or adding the game's fragment, false to
                    // removing it.
                    boolean isExist = entity.getStatus();
                    if (isExist) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        Fragment fragment = fragmentManager.findFragmentByTag(mNewTag);
                        if (fragment != null) {//已加载过
                            // Reselecting the game already on screen changes nothing.
                            if (mNewTag.equals(mLastTag) && fragment.isVisible()) {
                                return;
                            }
                            ft.show(fragment);
                            // A shown game is no longer hidden, so every entry with its title
                            // leaves the cache list.
                            for (MultiGameMenuInfo item : sMultiGameList) {
                                if (mNewTag.equals(item.getTitle())) {
                                    sMultiGameList.remove(item);
                                }
                            }
                        } else {//未加载过
                            String openUrl = MultiWebViewModel.titleToUrl.get(mNewTag);
                            // A title with no known URL can't be opened, so the previous tag is
                            // restored and nothing changes.
                            if (TextUtils.isEmpty(openUrl)) {
                                mNewTag = mLastTag;
                                return;
                            }
                            Fragment openGame = instanceFragment(openUrl);
                            ft.add(R.id.frame_content, openGame, mNewTag);
                        }
                        getActionBarDelegate().setTitle(mNewTag);
                        //隐藏上一个
                        Fragment lastFragment = fragmentManager.findFragmentByTag(mLastTag);
                        // The previous game is hidden rather than removed, stamped with the
                        // current time and appended, so the expiry loop can drop it after five
                        // minutes unused.
                        if (lastFragment != null) {
                            ft.hide(lastFragment);
                            long cacheTime = System.currentTimeMillis();
                            MultiGameMenuInfo preEntity = findMenuItemByTag(mLastTag);
                            if (preEntity != null) {
                                preEntity.setCacheTime(cacheTime);
                                sMultiGameList.add(preEntity);
                            }
                        }
                        // Showing or adding and hiding go in one transaction, so the swap lands in
                        // one step.
                        ft.commitAllowingStateLoss();
                    } else {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        Fragment rmFragment = fragmentManager.findFragmentByTag(mNewTag);
                        if (rmFragment != null) {
                            if (rmFragment.isVisible()) {
                                // Closing the game that is on screen puts back the default title.
                                getActionBarDelegate().setTitle("淘必中");
                            }
                            FragmentTransaction ft = fragmentManager.beginTransaction();
                            ft.remove(rmFragment);
                            ft.commitAllowingStateLoss();
                            int size = sMultiGameList.size();
                            for (int i = 0; i < size; i++) {
                                if (sMultiGameList.get(i).getTitle().equals(entity.getTitle())) {
                                    sMultiGameList.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                    // Cleared so the next close without a pick does nothing.
                    drawerView.setTag(null);
                    displayBriefMemory();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        };
        mDrawerLayout.addDrawerListener(mDrawerListener);
    }

    private void displayBriefMemory() {
    }

    /**
     * With no URL there is nothing to show, so the activity finishes. The initial fragment is
     * tagged with the title, or with the URL when no title is given.
     */
    private void init(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            if (!TextUtils.isEmpty(title)) {
                getActionBarDelegate().setTitle(title);
            }
            mNewTag = TextUtils.isEmpty(title) ? url : title;
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = instanceFragment(url);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.frame_content, fragment, mNewTag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Either the _wx_tpl or the wh_weex query parameter marks a Weex page. Example: with only
     * wh_weex=true in the query, wx is empty and the full URL is loaded as the Weex URL; with
     * _wx_tpl set, its value is loaded and the full URL passed alongside. Other URLs get a
     * WebViewFragment with the canRefresh flag true and the hasActionbar flag false.
     */
    private Fragment instanceFragment(String url) {
        Fragment fragment;
        Uri fullUri = Uri.parse(url);
        String wx = fullUri.getQueryParameter("_wx_tpl");
        String wh_weex = fullUri.getQueryParameter("wh_weex");
        if (!TextUtils.isEmpty(wx) || !TextUtils.isEmpty(wh_weex)) {//Weex
            String weexUrl = TextUtils.isEmpty(wx) ? url : wx;
            fragment = WeexFragment.newAppCompatActInstanceWithUrl(MultiWebActivity.this, WeexFragment.class,
                    weexUrl, url);
        } else {//Native
            fragment = new WebViewFragment(MultiWebActivity.this);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putBoolean(WebParamsKey.canRefreshKey, true);
            bundle.putBoolean(WebParamsKey.hasActionbarKey, false);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onTrimMemory(int level) {
        // Example: with four hidden games remainGameCount is 3, the limit becomes min(3, 3) = 3
        // and event 65 is dispatched, the code onInterceptEvent uses to close the game hidden
        // longest; with one game or none, nothing is closed and the limit drops to 1.
        int remainGameCount = sMultiGameList.size() - 1;
        if (remainGameCount > 0) {
            sLimitedGameCount = Math.min(MAX_OPEN_GAME_COUNT, remainGameCount);
            dispatchLocalEvent(65, null);
        } else {
            sLimitedGameCount = 1;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Restores the limit that onTrimMemory may have lowered.
        sLimitedGameCount = MAX_OPEN_GAME_COUNT;
    }

    @Override
    protected void onDestroy() {
        // The list is static, so its fragments are removed and their statuses reset here before it
        // is cleared.
        if (sMultiGameList.size() > 0) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            for (MultiGameMenuInfo menuItem : sMultiGameList) {
                Fragment fragment = fragmentManager.findFragmentByTag(menuItem.getTitle());
                if (fragment != null) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.remove(fragment);
                    menuItem.setStatus(false);
                    ft.commitAllowingStateLoss();
                }
            }
            sMultiGameList.clear();
        }
        //销毁所有handler请求
        mHandler.removeCallbacksAndMessages(null);
        // Drops the listener added in onCreate.
        mDrawerLayout.removeDrawerListener(mDrawerListener);
        super.onDestroy();
    }

    /**
     * Searches the drawer adapter's data, so the returned object is the same entry the list shows;
     * tag must be non-null. Returns null when the tag is not a menu title, such as a starting page
     * tagged by its URL, and such a page is then hidden without entering the cache list.
     */
    private MultiGameMenuInfo findMenuItemByTag(String tag) {
        Iterator<MultiGameMenuInfo> iterator = mEasyRecyclerViewAdapter.getData().iterator();
        while (iterator.hasNext()) {
            MultiGameMenuInfo menuInfo = iterator.next();
            if (tag.equals(menuInfo.getTitle())) {
                return menuInfo;
            }
        }
        return null;
    }

    @Override
    protected String onGetUsertrackPageName() {
        return "page_multi_game";
    }

    @Override
    protected String onGetCurrentSPM() {
        return "a2126.10427728.0.0";
    }
}
