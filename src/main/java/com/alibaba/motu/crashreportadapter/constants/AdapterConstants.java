/*
 * Holds one shared numeric adapter code, 61005, as a public static constant.
 */
package com.alibaba.motu.crashreportadapter.constants;

public class AdapterConstants {

    public static final Integer adapterCode = 61005;

}
