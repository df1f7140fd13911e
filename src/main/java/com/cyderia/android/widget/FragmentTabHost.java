package com.cyderia.android.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment tab host whose tabs can be hidden and shown again. A tab change hides the last tab's
 * fragment and shows (or first adds) the new one, so each fragment keeps its view; the support
 * host adds the current tab's fragment when it is attached. A tab's fragment is the one under its
 * tag in the fragment manager, whoever added it, else the one this host's pending commit adds.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    /**
     * Class and args per tag, so this host can create a tab's fragment itself.
     */
    private final Map<String, Class<?>> mTabClasses = new HashMap<>();
    private final Map<String, Bundle> mTabArgs = new HashMap<>();
    private final Map<String, Fragment> mTabFragments = new HashMap<>();
    private FragmentManager mManager;
    private int mContainerId;
    private String mShownTag;
    private OnTabChangeListener mListener;

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        // Null until setup; onTabChanged needs it once attached.
        mManager = manager;
        mContainerId = containerId;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Recorded before super.addTab, because TabHost switches to the first tab added and calls
        // onTabChanged. That call may need this tag's class and args.
        mTabClasses.put(tabSpec.getTag(), clss);
        mTabArgs.put(tabSpec.getTag(), args);
        super.addTab(tabSpec, clss, args);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        // Stored only; onTabChanged below calls it after switching fragments.
        mListener = l;
    }

    @Override
    protected void onAttachedToWindow() {
        // The support host shows this tab's fragment; a tab change while it does hides that one.
        mShownTag = getCurrentTabTag();
        super.onAttachedToWindow();
    }

    @Override
    public void onTabChanged(String tabId) {
        // Before attach, the support host's onAttachedToWindow handles fragments. Reselecting the
        // shown tag changes nothing. The listener still hears every change.
        if (ViewCompat.isAttachedToWindow(this) && !tabId.equals(mShownTag)) {
            FragmentTransaction ft = mManager.beginTransaction();
            Fragment last = tabFragment(mShownTag);
            // Nothing is hidden if the last tab has no fragment.
            if (last != null) {
                ft.hide(last);
            }
            Fragment next = tabFragment(tabId);
            if (next == null) {
                // First visit: the fragment is created from the class and args stored in addTab.
                next = Fragment.instantiate(getContext(), mTabClasses.get(tabId).getName(), mTabArgs.get(tabId));
                // Remembered because findFragmentByTag may not see it until the commit runs.
                mTabFragments.put(tabId, next);
                // Added under its tag so later lookups in the manager find it.
                ft.add(mContainerId, next, tabId);
            } else {
                // attach covers a fragment the support host detached when it was attached; show
                // covers one this host hid.
                ft.attach(next);
                ft.show(next);
            }
            // The commit runs later, but mShownTag is updated now, so a quick second change hides
            // the right fragment.
            ft.commit();
            mShownTag = tabId;
        }
        if (mListener != null) {
            mListener.onTabChanged(tabId);
        }
    }

    private Fragment tabFragment(String tag) {
        Fragment fragment = mManager.findFragmentByTag(tag);
        return fragment != null ? fragment : mTabFragments.get(tag);
    }

    /**
     * Shows or hides the indicator of the tab at this position; the tab keeps its position.
     */
    public void changeTabVisibility(int index, int visibility) {
        // An index out of range gives null, so such a call does nothing.
        View tabView = getTabWidget().getChildTabViewAt(index);
        if (tabView != null) {
            tabView.setVisibility(visibility);
        }
    }
}
