// Stand-in for the cashier SDK's StatisticConstants: each log delimiter and the text it is escaped to.
package com.alipay.android.app.statistic.constants;

public class StatisticConstants {
    public static final String[] LOG_PREFIX = {"[", "【"};
    public static final String[] LOG_SUFFIX = {"]", "】"};
    public static final String[] FIELD_PREFIX = {"(", "（"};
    public static final String[] FIELD_SUFFIX = {")", "）"};
    public static final String[] GROUP_PREFIX = {"<", "《"};
    public static final String[] GROUP_SUFFIX = {">", "》"};
    public static final String[] SEPARATOR = {",", "，"};
    public static final String[] GROUP_SEPARATOR = {"^", "＾"};
}
