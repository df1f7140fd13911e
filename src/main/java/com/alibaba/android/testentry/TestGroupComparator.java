/*
 * Orders cases by ascending index, returning 0 for ties so a stable sort keeps their existing
 * order.
 */
package com.alibaba.android.testentry;

import java.util.Comparator;

public class TestGroupComparator implements Comparator<ITestCase> {

    @Override
    public int compare(ITestCase lhs, ITestCase rhs) {
        int lhsIndex = lhs.getIndex();
        int rhsIndex = rhs.getIndex();

        return rhsIndex - lhsIndex == 0 ? 0 :
                rhsIndex - lhsIndex > 0 ? -1 : 1;
    }
}
