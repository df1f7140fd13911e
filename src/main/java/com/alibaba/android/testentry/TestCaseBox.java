/*
 * Map from group name to TestGroup that files every case into a group: put wraps loose cases into
 * a group under their key, and addGroup merges groups that share a name. Insertion order is kept.
 */
package com.alibaba.android.testentry;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class TestCaseBox extends LinkedHashMap<String, ITestCase> {


    /**
     * Created lazily for cases put with an empty key, and named with TestGroup's default name.
     */
    private TestGroup baseGroup;

    @Override
    public ITestCase put(String key, ITestCase value) {
        if (value != null) {
            if (value instanceof TestGroup) {
                addGroup((TestGroup) value);
            } else {
                if (TextUtils.isEmpty(key)) {
                    if (baseGroup == null) {
                        baseGroup = new TestGroup();
                        addGroup(baseGroup);
                    }
                    baseGroup.add(value);
                } else {
                    if (containsKey(key)) {
                        // The cast holds because both insertion paths store only TestGroup values.
                        TestGroup testGroup = (TestGroup) get(key);
                        testGroup.add(value);
                    } else {
                        TestGroup testGroup = new TestGroup(key);
                        testGroup.add(value);

                        addGroup(testGroup);
                    }
                }
            }

        }

        return value;
    }

    public void addGroup(TestGroup testGroup) {
        if (testGroup != null) {
            if (containsKey(testGroup.getName())) {
                TestGroup rh = (TestGroup) get(testGroup.getName());
                // A merged group keeps the smaller index, e.g. existing 5 and incoming 2 gives 2,
                // so it sorts by its earliest member.
                if (testGroup.getIndex() < rh.getIndex()) {
                    rh.setIndex(testGroup.getIndex());
                }
                rh.addAll(testGroup);
            } else {
                super.put(testGroup.getName(), testGroup);
            }
        }

    }
}
