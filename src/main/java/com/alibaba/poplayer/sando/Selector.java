/*
 * Finds views by resource id name: "#name" is looked up as an id in the current activity's
 * package, and the content view tree is walked depth-first for every view with that id. Each
 * selector's results are stored as weak references. A cached lookup returns them only while all
 * are still alive and attached. Otherwise it falls back to a fresh search, whose result replaces
 * the stored entry.
 */
package com.alibaba.poplayer.sando;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.utils.PopLayerLog;
import com.alibaba.poplayer.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Selects views of the current activity by "#idName"; the views found for a selector are tracked
 * until untrack, so a later select from cache gives them again.
 */
public class Selector {

    /**
     * Weak references let tracked views be collected with their activity even while they are still
     * in this map. The map is not synchronized.
     */
    private final Map<String, List<WeakReference<View>>> tracked = new HashMap<String, List<WeakReference<View>>>();

    /**
     * Null when there is no activity or the selector is not of the form "#idName".
     */
    public View[] select(String selectorText, boolean fromCache) {
        if (fromCache) {
            View[] cached = cached(selectorText);
            if (cached != null) {
                return cached;
            }
        }
        Activity activity = PopLayer.getInstance().getCurrentActivity();
        // This check comes after the cache, so a cached answer can be returned even when no
        // activity is current.
        if (activity == null || selectorText == null || !selectorText.startsWith("#")) {
            PopLayerLog.log("Selector.select.unsupported{%s}", selectorText);
            return null;
        }
        // getIdentifier returns 0 for an unknown name. The result is then an empty array, and that
        // empty list is still tracked.
        int id = activity.getResources().getIdentifier(selectorText.substring(1), "id", activity.getPackageName());
        List<View> found = new ArrayList<View>();
        if (id != 0) {
            collect(Utils.getContentView(activity), id, found);
        }
        List<WeakReference<View>> refs = new ArrayList<WeakReference<View>>();
        for (View view : found) {
            refs.add(new WeakReference<View>(view));
        }
        tracked.put(selectorText, refs);
        return found.toArray(new View[found.size()]);
    }

    private View[] cached(String selectorText) {
        List<WeakReference<View>> refs = tracked.get(selectorText);
        if (refs == null) {
            return null;
        }
        List<View> views = new ArrayList<View>();
        for (WeakReference<View> ref : refs) {
            View view = ref.get();
            // One collected or detached view discards the whole cached set, so callers never get a
            // partial result.
            if (view == null || view.getParent() == null) {
                return null;
            }
            views.add(view);
        }
        // An empty tracked set counts as a miss, so a selector that found nothing is searched
        // again on every call.
        return views.isEmpty() ? null : views.toArray(new View[views.size()]);
    }

    /**
     * Parents are added before their children, and siblings in child order, so the array follows
     * the tree's document order.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view == null) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }

    public void untrack(String selectorText) {
        tracked.remove(selectorText);
    }
}
