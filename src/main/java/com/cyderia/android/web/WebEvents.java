/*
 * Holds two result codes as public static fields that any code can read or reassign.
 */
package com.cyderia.android.web;

public class WebEvents {
    public static int resultCodeFirst = -1788;
    public static int resultCodeSecond = -1789;
}
