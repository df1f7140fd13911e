/*
 * Base for single-button test cases: init inflates a layout holding one button, labels it with
 * getName() when that is non-empty, and routes its clicks to the subclass's onClickDelegate. Apart
 * from onDestroy, the lifecycle callbacks are empty hooks, so a subclass only has to supply a name
 * and a click handler.
 */
package com.alibaba.android.testentry;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;

public abstract class DefaultTestCase implements ITestCase {

    /**
     * Ordering key; lower values sort earlier within a group.
     */
    protected int index = 0;

    protected View container;

    protected Button button;

    protected Context context;

    protected HashMap<String, Object> sharedCache;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        // Inflated with no parent, so whoever shows the case attaches this view itself.
        container = LayoutInflater.from(context).inflate(R.layout.test_layou_defaultcase, null);
        button = (Button) container.findViewById(R.id.button);
        if (!TextUtils.isEmpty(getName())) {
            button.setText(getName());
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDelegate(view);
            }
        });
    }

    @Override
    public View getCaseView() {
        return container;
    }

    /**
     * Writes straight to the button, so it only works after init has created it.
     */
    public void setName(String name) {
        button.setText(name);
    }

    public abstract void onClickDelegate(View view);

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Drops the Context reference once the host activity is destroyed.
        context = null;
    }

    @Override
    public void onActivityResultDelegate(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setSharedCache(HashMap<String, Object> sharedCache) {
        this.sharedCache = sharedCache;
    }

    @Override
    public HashMap<String, Object> getSharedCache() {
        return sharedCache;
    }
}
