/*
 * Keeps open windows in memory, grouped first by the StandOutWindow class and then by integer
 * window id, with no synchronization. putWindow creates a class's id table on its first window and
 * removeWindow drops the table when its last window goes, so a class appears in the map only while
 * it has at least one window. The lookup and count methods read from this one map.
 */
package com.alibaba.poplayer.utils.libs;

import android.util.SparseArray;

import com.alibaba.poplayer.utils.libs.ui.Window;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 提供对窗口的管理缓存 , 对于不同的StandOutWindow ，不同的窗口id ， 存放
 * @see StandOutWindow ， 提供一个对外管理StandOutWindow窗口的功能，这里没有去做同步机制
 */
public class WindowCache {
    /**
     * Each value is a SparseArray keyed by window id; empty arrays are never kept, so
     * getClassCount counts only classes with open windows.
     */
    public Map<Class<? extends StandOutWindow> , SparseArray<Window>> windowsByClass = new HashMap<>();

    /**
     * @param id            窗口id
     * @param cls           监听的Class
     */
    public boolean hasWindow(int id, Class<? extends StandOutWindow> cls) {
        return getWindow(id, cls) != null;
    }

    /**
     * 查询已经开启的窗口缓存
     * @param id            窗口id
     * @param cls           监听的Class
     * @return              返回绑定的窗口
     */
    public Window getWindow(int id, Class<? extends StandOutWindow> cls) {
        SparseArray<Window> windows = windowsByClass.get(cls);
        // An unknown class or unknown id both give null, which is what hasWindow checks.
        return windows == null ? null : windows.get(id);
    }

    /**
     * 记录到Cache中
     * @param id            窗口id
     * @param cls           监听的Class
     * @param window        具体的被管理的窗口类
     */
    public void putWindow(int id, Class<? extends StandOutWindow> cls, Window window) {
        SparseArray<Window> windows = windowsByClass.get(cls);
        if (windows == null) {
            // First window of its class open
            windows = new SparseArray<>();
            windowsByClass.put(cls, windows);
        }
        // Putting an id that is already present replaces the earlier window for that class.
        windows.put(id, window);
    }

    public void removeWindow(int id, Class<? extends StandOutWindow> windowClass) {
        SparseArray<Window> windows = windowsByClass.get(windowClass);
        if (windows != null) {
            windows.remove(id);
            // Removing the empty table keeps the map holding only classes with windows; removing
            // an id that is absent leaves a non-empty table in place.
            if (windows.size() == 0) {
                // Last window of its class closed
                windowsByClass.remove(windowClass);
            }
        }
    }

    public int getWindowCount(Class<? extends StandOutWindow> windowClass) {
        SparseArray<Window> windows = windowsByClass.get(windowClass);
        return windows == null ? 0 : windows.size();
    }

    /**
     * Always returns a new HashSet, empty for an unknown class, so changing the result never
     * changes the cache.
     */
    public Set<Integer> getWindowIds(Class<? extends StandOutWindow> windowClass) {
        Set<Integer> ids;

        SparseArray<Window> windows = windowsByClass.get(windowClass);
        if (windows == null) {
            ids = new HashSet<>();
        } else {
            ids = new HashSet<>();
            // keyAt walks the SparseArray by index, collecting every stored window id.
            for (int i = 0; i < windows.size(); ++i) {
                ids.add(windows.keyAt(i));
            }
        }

        return ids;
    }

    public int getClassCount() {
        return windowsByClass.size();
    }
}
