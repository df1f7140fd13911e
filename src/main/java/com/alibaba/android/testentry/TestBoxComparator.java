/*
 * Orders map entries by their value's index, ascending: with indexes 1 and 3 the result is -1, so
 * index 1 comes first.
 */
package com.alibaba.android.testentry;

import java.util.Comparator;
import java.util.Map;

public class TestBoxComparator implements Comparator<Map.Entry<String, ITestCase>> {

    @Override
    public int compare(Map.Entry<String, ITestCase> lhs, Map.Entry<String, ITestCase> rhs) {
        int lhsIndex = lhs.getValue().getIndex();
        int rhsIndex = rhs.getValue().getIndex();

        return rhsIndex - lhsIndex == 0 ? 0 :
                rhsIndex - lhsIndex > 0 ? -1 : 1;
    }
}
