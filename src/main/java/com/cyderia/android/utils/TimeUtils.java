/*
 * Formats epoch milliseconds as a four-digit year, month and day separated by dots, using the
 * device's default time zone.
 */
package com.cyderia.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  时间工具类
 */
public class TimeUtils {

    public static String formatDate(long time) {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat DF = new SimpleDateFormat("yyyy.MM.dd");
        return DF.format(new Date(time));
    }
}
