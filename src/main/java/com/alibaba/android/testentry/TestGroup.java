/*
 * Composite test case that is both a list of cases and a case itself: init inflates a titled panel
 * and appends each member's view in list order, and every lifecycle and result callback is
 * forwarded to the members in the same order. TestCaseBox uses it as the value for each named
 * group, and the host treats it like any single case.
 */
package com.alibaba.android.testentry;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class TestGroup extends ArrayList<ITestCase> implements ITestCase {
    public static final String DEFAULT_NAME = "基本测试用例";

    /**
     * Used as the label and as the box key unless another name is given.
     */
    private String name = DEFAULT_NAME;

    private View body;

    private ViewGroup container;

    /**
     * Group sort key; TestCaseBox lowers it to the smallest index among merged groups.
     */
    private int index;

    /**
     * Stored but not passed on to the members.
     */
    protected HashMap<String, Object> sharedCache;

    public TestGroup() {

    }

    public TestGroup(String defaultName) {
        this.name = defaultName;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean add(ITestCase testCase) {
        // Null cases are dropped and reported as not added.
        return testCase != null ? super.add(testCase) : false;
    }

    @Override
    public void init(Context context) {
        body = LayoutInflater.from(context).inflate(R.layout.test_layout_group, null);
        // The label is looked up inside the container, so the group layout must nest it there;
        // member views are added after the container's existing children.
        container = (ViewGroup) body.findViewById(R.id.container);

        TextView labelTV = (TextView) container.findViewById(R.id.label);
        // The title is only set here, so setName after init does not change what is shown.
        if (!TextUtils.isEmpty(name)) {
            labelTV.setText(name);
        }

        for (ITestCase testCase : this) {
            testCase.init(context);
            View caseView = testCase.getCaseView();
            if (caseView != null) {
                container.addView(caseView);
            }
        }
    }

    @Override
    public View getCaseView() {
        // Null until init has run.
        return body;
    }

    @Override
    public void onStart() {
        for (ITestCase testCase : this) {
            testCase.onStart();
        }
    }

    @Override
    public void onResume() {
        for (ITestCase testCase : this) {
            testCase.onResume();
        }
    }

    @Override
    public void onPause() {
        for (ITestCase testCase : this) {
            testCase.onPause();
        }
    }

    @Override
    public void onStop() {
        for (ITestCase testCase : this) {
            testCase.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (ITestCase testCase : this) {
            testCase.onDestroy();
        }
    }

    @Override
    public void onActivityResultDelegate(int requestCode, int resultCode, Intent data) {
        for (ITestCase testCase : this) {
            testCase.onActivityResultDelegate(requestCode, resultCode, data);
        }
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setSharedCache(HashMap<String, Object> sharedCache) {
        this.sharedCache = sharedCache;
    }

    @Override
    public HashMap<String, Object> getSharedCache() {
        return sharedCache;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }
}
