/*
 * Starts TestEntryActivity under Robolectric and reads the case list it builds, expecting exactly
 * one group, labelled "network", whose button reads "request the home page".
 */
package com.alibaba.android.testentry;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The test entry screen lists the app's @UITestCase classes, one group per group name.
 */
@RunWith(RobolectricTestRunner.class)
public class TestEntryActivityTest {

    @Test
    public void listsTheAnnotatedCasesByGroup() {
        // setup() takes the activity through create, start and resume, so the list is built before
        // it is read.
        TestEntryActivity activity = Robolectric.buildActivity(TestEntryActivity.class).setup().get();

        ViewGroup cases = (ViewGroup) activity.findViewById(R.id.caseContainer);
        // The container holds one child view per group.
        assertEquals(1, cases.getChildCount());
        ViewGroup group = (ViewGroup) cases.getChildAt(0);
        assertEquals("network", ((TextView) group.findViewById(R.id.label)).getText().toString());
        assertEquals("request the home page", ((Button) group.findViewById(R.id.button)).getText().toString());
    }
}
