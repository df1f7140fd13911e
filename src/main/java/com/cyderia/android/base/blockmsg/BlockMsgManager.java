/*
 * Process-wide singleton that holds block-message data and starts queries for it. The data is a
 * map from id to message lists, the style entries and the game links. requestBlockMsgs joins page
 * ids into one comma-separated bizIds parameter and sends it through a QueryBlockMsgClient created
 * on first use. A flag stops a second request while one is in flight. The response is not read
 * here; the map is replaced through setBlockMsgMap, which notifies Observable observers with the
 * new map.
 */
package com.cyderia.android.base.blockmsg;

import android.text.TextUtils;

import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

public class BlockMsgManager extends Observable {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BlockMsgManager instance;
    /**
     * getBlockMsgs returns null both for an empty id and for an id with no entry.
     */
    private Map<String, CopyOnWriteArrayList<BlockMsgInfo>> blockMsgMap = new HashMap<String, CopyOnWriteArrayList<BlockMsgInfo>>();
    private List<BlockMsgStyleInfo> styleInfos = new CopyOnWriteArrayList<>();
    private List<GameLinkInfo> gameLinks = new ArrayList<>();
    private QueryBlockMsgClient queryClient;
    /**
     * Set just before the request and cleared in each of the three callbacks; while it is true,
     * calls to requestBlockMsgs return without doing anything.
     */
    private boolean requesting = false;

    private BlockMsgManager() {
    }

    public static BlockMsgManager getInstance() {
        if (instance == null) {
            synchronized (BlockMsgManager.class) {
                if (instance == null) {
                    instance = new BlockMsgManager();
                }
            }
        }

        return instance;
    }

    public CopyOnWriteArrayList<BlockMsgInfo> getBlockMsgs(String id) {
        CopyOnWriteArrayList<BlockMsgInfo> infos = null;
        if (!TextUtils.isEmpty(id)) {
            synchronized (this) {
                if (blockMsgMap.containsKey(id)) {
                    infos = blockMsgMap.get(id);
                }
            }

        }

        return infos;
    }

    public void setBlockMsgMap(Map<String, CopyOnWriteArrayList<BlockMsgInfo>> map) {
        blockMsgMap = map;
        // Without setChanged, notifyObservers would not reach any observer.
        setChanged();
        notifyObservers(map);
    }

    public void requestBlockMsgs(TreeSet<String> pageIdList) {
        if (requesting || pageIdList == null || pageIdList.size() == 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        int index = 0;
        Iterator iterator = pageIdList.iterator();
        while (iterator.hasNext()) {
            String pageId = (String) iterator.next();
            sb.append(pageId);
            index++;
            // The TreeSet iterates in sorted order, so {"b","a","c"} becomes "a,b,c" with no
            // trailing comma.
            if (pageIdList.size() != index) {
                sb.append(",");
            }
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bizIds", sb.toString());

        if (queryClient == null) {
            queryClient = new QueryBlockMsgClient();
        }
        requesting = true;
        queryClient.requestWithListener(params, new IResponseListener() {
            @Override
            public void onSuccess(int cacheKey, Object returnObject) {
                requesting = false;
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                requesting = false;
            }

            @Override
            public void onNetError() {
                requesting = false;
            }
        });
    }

    public void setStyleInfos(List<BlockMsgStyleInfo> styleInfoList) {
        if (styleInfoList == null || styleInfoList.size() == 0) {
            return;
        }

        // Null or empty input keeps the old styles; otherwise the same list is refilled, so a list
        // already taken from getStyleInfos sees the new entries.
        styleInfos.clear();
        styleInfos.addAll(styleInfoList);
    }

    public List<BlockMsgStyleInfo> getStyleInfos() {
        return styleInfos;
    }

    public List<GameLinkInfo> getGameLinks() {
        return gameLinks;
    }

    public void setGameLinks(List<GameLinkInfo> gameLinks) {
        // The given list is stored as is and replaces the old reference.
        this.gameLinks = gameLinks;
    }
}
