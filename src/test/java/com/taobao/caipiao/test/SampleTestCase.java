package com.taobao.caipiao.test;

import android.view.View;

import com.alibaba.android.testentry.DefaultTestCase;
import com.alibaba.android.testentry.annotation.UITestCase;

/**
 * A test case as the app would hold it in its ".test" package, for the test entry screen to list.
 */
@UITestCase(groupName = "network")
public class SampleTestCase extends DefaultTestCase {

    @Override
    public String getName() {
        // This is the name the test entry screen lists. A click on the entry does nothing.
        return "request the home page";
    }

    @Override
    public void onClickDelegate(View view) {
    }
}
