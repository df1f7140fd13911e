/*
 * Sorts an array of string keys in place, ascending or descending, using one of two comparators
 * held by a lazily created singleton.
 */
package com.alibaba.motu.crashreporter.utrestapi;

import com.alibaba.motu.crashreporter.utils.StringUtils;

import java.util.Arrays;
import java.util.Comparator;

/**
 * <p>
 * 对key数组进行排序
 * </p>
 *
 *
 */
public class UTKeyArraySorter {
    private static UTKeyArraySorter instance = null;

    private ResourcesDESCComparator descComparator = new ResourcesDESCComparator();
    private ResourcesASCComparator ascComparator = new ResourcesASCComparator();

    private UTKeyArraySorter() {
    }

    public static synchronized UTKeyArraySorter getInstance() {
        if (instance == null) {
            instance = new UTKeyArraySorter();
        }

        return instance;
    }

    public String[] sort(String[] keyArrays, boolean asc) {
        Comparator comparator = null;

        if (asc) {
            comparator = ascComparator;
        } else {
            comparator = descComparator;
        }

        // Null or zero-length input yields null rather than an empty array.
        if (comparator == null || keyArrays == null || keyArrays.length <= 0) {
            return null;
        }

        // The caller's array is reordered and returned, not copied. For example, {"b","a","c"}
        // becomes {"a","b","c"} ascending or {"c","b","a"} descending.
        Arrays.sort(keyArrays, comparator);

        return keyArrays;
    }

    private class ResourcesASCComparator implements Comparator {

        public int compare(Object key1, Object key2) {
            // Elements must be Strings; anything else fails this cast during the sort.
            return compareKeys((String) key1, (String) key2);
        }

        public int compareKeys(String a, String b) {
            // When either key is empty by StringUtils.isEmpty, the pair is reported equal, so such
            // keys are not moved relative to their neighbours by this comparison.
            if (!StringUtils.isEmpty(a) && !StringUtils.isEmpty(b)) {
                return a.compareTo(b);
            }

            return 0;
        }
    }

    private class ResourcesDESCComparator implements Comparator {

        public int compare(Object key1, Object key2) {
            return compareKeys((String) key1, (String) key2);
        }

        public int compareKeys(String a, String b) {
            if (!StringUtils.isEmpty(a) && !StringUtils.isEmpty(b)) {
                // Negating the natural order reverses the sort; empty keys are handled as in the
                // ascending comparator.
                return a.compareTo(b) * -1;
            }

            return 0;
        }
    }
}
