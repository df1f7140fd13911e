/*
 * Hosts all test cases on one screen: on create it builds the sorted group box for the test
 * package, lets each group inflate its view and stacks those views in a container, then forwards
 * every lifecycle callback and activity result to the groups, which pass them on to their cases.
 * Subclasses can swap the layout and the package scanned.
 */
package com.alibaba.android.testentry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Collection;
import java.util.HashMap;

public class TestEntryActivity extends Activity {
    private static final String DEFAULT_TEST_PACKAGE = ".test";

    private TestCaseBox box;

    private LinearLayout container;

    /**
     * One map handed to every case, so cases can exchange data while the activity lives.
     */
    private HashMap<String, Object> sharedCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        init();
    }

    private void init() {
        sharedCache = new HashMap<String, Object>();

        // Any layout from getContentViewId must contain a LinearLayout with this id.
        container = (LinearLayout) findViewById(R.id.caseContainer);
        box = TestCaseHelper.createTestCases(this, getTestCasePackage(), sharedCache);

        Collection<ITestCase> collection = box.values();
        // Box values are groups, so each init here also initialises that group's cases.
        for (ITestCase testCase : collection) {
            testCase.init(this);
            View caseView = testCase.getCaseView();
            if (caseView != null) {
                container.addView(caseView);
            }
        }
    }

    @Override
    public void onStart() {
        // Each lifecycle hook calls super first, then fans out to the groups in box order.
        super.onStart();
        Collection<ITestCase> collection = box.values();
        for (ITestCase testCase : collection) {
            testCase.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Collection<ITestCase> collection = box.values();
        for (ITestCase testCase : collection) {
            testCase.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Collection<ITestCase> collection = box.values();
        for (ITestCase testCase : collection) {
            testCase.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Collection<ITestCase> collection = box.values();
        for (ITestCase testCase : collection) {
            testCase.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Collection<ITestCase> collection = box.values();
        for (ITestCase testCase : collection) {
            testCase.onDestroy();
        }
        sharedCache = null;
        container = null;
        box = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every case receives every result, whatever its requestCode.
        super.onActivityResult(requestCode, resultCode, data);

        Collection<ITestCase> collection = box.values();
        for (ITestCase testCase : collection) {
            testCase.onActivityResultDelegate(requestCode, resultCode, data);
        }
    }

    //子类扩展
    protected int getContentViewId() {
        return R.layout.test_layout_main;
    }

    protected String getTestCasePackage() {
        // Scans a subpackage of the app by default, e.g. com.example.app becomes
        // com.example.app.test.
        return getPackageName() + DEFAULT_TEST_PACKAGE;
    }
}
