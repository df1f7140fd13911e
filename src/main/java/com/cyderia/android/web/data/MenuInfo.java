/*
 * Plain holder pairing a code with string-to-integer menu entries.
 */
package com.cyderia.android.web.data;

import android.util.Pair;

import java.util.List;

public class MenuInfo {

    public int              code;

    public List<Pair<String, Integer>> menuItems;
}
