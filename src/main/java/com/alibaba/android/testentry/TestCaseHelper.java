/*
 * Builds the ordered tree of test cases for the host: each enabled annotated class found in the
 * package becomes a one-member group, groups are merged by name through TestCaseBox, and then both
 * the groups and their members are sorted by index.
 */
package com.alibaba.android.testentry;

import android.content.Context;

import com.alibaba.android.testentry.annotation.UITestCase;
import com.alibaba.android.testentry.utils.ClassFinder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestCaseHelper {

    public static TestCaseBox createTestCases(Context context, String pkgName, HashMap<String, Object> sharedCache) {
        TestCaseBox box = new TestCaseBox();

        List<Class> clz = ClassFinder.getClassesAnnotatedWith(context, pkgName,
                UITestCase.class);
        for (Class<?> aClass : clz) {
            Annotation annotation = aClass.getAnnotation(UITestCase.class);
            if (annotation instanceof UITestCase) {
                UITestCase uiTestCase = (UITestCase) annotation;
                if (uiTestCase.isOn()) {
                    TestGroup testGroup = new TestGroup(uiTestCase.groupName());
                    testGroup.setIndex(uiTestCase.index());

                    Constructor<?> constructor = null;
                    try {
                        // Needs a declared no-argument constructor; any failure to find, call or
                        // cast it is only printed, and the still-empty group is added anyway.
                        constructor = aClass.getDeclaredConstructor();
                        if (constructor != null) {
                            ITestCase testCase = (ITestCase) constructor.newInstance();
                            testCase.setIndex(uiTestCase.index());
                            testCase.setSharedCache(sharedCache);
                            testGroup.add(testCase);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    box.addGroup(testGroup);
                }
            }
        }

        List<Map.Entry<String, ITestCase>> entries = new ArrayList<Map.Entry<String, ITestCase>>(box.entrySet());
        // Groups sort by ascending index, e.g. index 0 before 1; the sort is stable, so ties keep
        // discovery order.
        Collections.sort(entries, new TestBoxComparator());

        TestCaseBox sorted = new TestCaseBox();
        for (Map.Entry<String, ITestCase> entry : entries) {
            TestGroup group = (TestGroup) box.get(entry.getKey());

            // Members of each group likewise sort by their own index.
            Collections.sort(group, new TestGroupComparator());
            // Re-inserting in list order fixes that order, since the box keeps insertion order.
            sorted.put(entry.getKey(), group);
        }
        box.clear();

        return sorted;
    }
}
