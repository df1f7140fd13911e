/*
 * Loads the cached game menu list, refills the shared title-to-URL map and picks the entry whose
 * URL patterns match the page URL given at construction. A match is marked selected, appended to
 * the activity's shared game list and announced with event 63, which carries the whole list. With
 * no match, an empty cache or no page URL, event 64 is sent instead. loadGameList resets every
 * entry's selected flag before matching, so an earlier selection never survives a reload.
 */
package com.cyderia.android.web.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.multigame.MultiGameMenuInfo;
import com.cyderia.android.base.business.multigame.MultiGameUtils;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.web.activity.MultiWebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MultiWebViewModel extends BaseViewModel {
    /**
     * Shared by all instances. Each non-empty load clears and refills it, and a later entry with
     * the same title replaces the URL of an earlier one.
     */
    public static Map<String, String> titleToUrl = new ConcurrentHashMap<>();
    private List<MultiGameMenuInfo> gameList = new ArrayList<>();
    private String currentUrl;

    public MultiWebViewModel(Context context, IEventService eventService, String url) {
        super(context, eventService);
        currentUrl = url;
    }

    public void loadGameList() {
        boolean found = false;
        ArrayList<MultiGameMenuInfo> infos = new ArrayList<>();
        Object object = BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey("multi_game_list", null);
        // Anything other than an ArrayList under the cache key leaves the list empty, which ends
        // in event 64.
        if (object instanceof ArrayList) {
            infos = (ArrayList<MultiGameMenuInfo>) object;
        }
        if (infos != null && infos.size() > 0) {
            titleToUrl.clear();
            for (MultiGameMenuInfo menuInfo : infos) {
                menuInfo.setStatus(false);
                titleToUrl.put(menuInfo.getTitle(), menuInfo.getOpenUrl());
            }
            if (!TextUtils.isEmpty(currentUrl)) {
                for (MultiGameMenuInfo menuInfo : infos) {
                    if (MultiGameUtils.matchAnyUrl(menuInfo.getPatternUrls(), currentUrl)) {
                        menuInfo.setStatus(true);
                        MultiWebActivity.sMultiGameList.add(menuInfo);
                        dispatchLocalEvent(63, infos);
                        found = true;
                        // Only the first matching entry is selected and added, and event 63 fires
                        // once.
                        break;
                    }
                }
            }
        }
        if (!found) {
            notifyNoGameFound();
        }
    }

    private void notifyNoGameFound() {
        dispatchLocalEvent(64, null);
    }
}
