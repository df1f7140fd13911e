/*
 * Static helpers that parse and format dates with SimpleDateFormat in the default locale and time
 * zone, compare calendar days, months and years, and produce weekday and relative labels. Parsing
 * helpers swallow failures and return null, 0, an empty string or the input unchanged.
 */
package com.cyderia.android.base.core.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday.
     */
    private static String[] WEEKDAY_NAMES = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static Date parseDateTime(String dateTimeStr) {
        return parseDate(dateTimeStr, "yyyy-MM-dd HH:mm");
    }

    public static Date parseDate(String dateStr, String format) {
        Date date = null;
        try {
            // A new formatter per call; null is returned on any parse error.
            return new SimpleDateFormat(format).parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
    }

    public static String formatDate(Date date, String format) {
        String result = "";
        try {
            return new SimpleDateFormat(format).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    public static String getWeekdayName(Date date) {
        String result = "";
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Saturday gives 7 - 1 = 6.
            return WEEKDAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    public static boolean isSameDay(Date checkDate, Date referenceDate) {
        boolean result = true;
        try {
            Calendar checkCalendar = Calendar.getInstance();
            checkCalendar.setTime(checkDate);
            Calendar referenceCalendar = Calendar.getInstance();
            referenceCalendar.setTime(referenceDate);
            // Compares day of month, month and year; any exception, such as a null date, gives
            // false.
            return checkCalendar.get(Calendar.DAY_OF_MONTH) != referenceCalendar.get(Calendar.DAY_OF_MONTH) ? false : checkCalendar.get(Calendar.MONTH) != referenceCalendar.get(Calendar.MONTH) ? false : checkCalendar.get(Calendar.YEAR) != referenceCalendar.get(Calendar.YEAR) ? false : result;
        } catch (Exception e) {
            return false;
        }
    }

    public static Date getTomorrow(Date today) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        // Adding 1 rolls over month and year, e.g. Dec 31 becomes Jan 1.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * Accepts 0 and 7 for Sunday and 1 to 6 for Monday to Saturday; any other index gives null.
     * context is not read.
     */
    public static String getWeekdayTextByIndex(Context context, int weekDayIndex) {
        String weekdayText = null;
        if (weekDayIndex == 1) {
            weekdayText = "周一";
        } else if (weekDayIndex == 2) {
            weekdayText = "周二";
        } else if (weekDayIndex == 3) {
            weekdayText = "周三";
        } else if (weekDayIndex == 4) {
            weekdayText = "周四";
        } else if (weekDayIndex == 5) {
            weekdayText = "周五";
        } else if (weekDayIndex == 6) {
            weekdayText = "周六";
        } else if (weekDayIndex == 0 || weekDayIndex == 7) {
            weekdayText = "周日";
        }
        return weekdayText;
    }

    public static String getWeekdayTextOfDate(Context context, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the index passed is 0 to 6.
        return getWeekdayTextByIndex(context, calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }

    public static boolean isToday(Date time) {
        boolean today = false;
        if (time != null) {
            Calendar target = Calendar.getInstance();
            target.setTime(time);
            Calendar current = Calendar.getInstance();
            current.setTime(new Date(System.currentTimeMillis()));
            // With the year check this matches the same calendar day.
            if (target.get(Calendar.YEAR) == current.get(Calendar.YEAR) && target.get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR)) {
                today = true;
            }
        }
        return today;
    }

    public static boolean isTodayString(String dateString) {
        boolean result = false;
        if (dateString != null) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date target = new Date();
            boolean success = false;
            try {
                // On a parse failure, success stays false and the method returns false.
                target = df.parse(dateString);
                success = true;
            } catch (Exception e) {
            }
            if (success) {
                Calendar targetCalendar = Calendar.getInstance();
                targetCalendar.setTime(target);
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(new Date(System.currentTimeMillis()));
                if (targetCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) && targetCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static boolean isSameYear(Date time, Date reference) {
        if (time == null || reference == null) {
            return false;
        }
        Calendar target = Calendar.getInstance();
        target.setTime(time);
        Calendar referenceCalendar = Calendar.getInstance();
        referenceCalendar.setTime(reference);
        return target.get(Calendar.YEAR) == referenceCalendar.get(Calendar.YEAR);
    }

    public static Date addDays(Date input, int days) {
        if (input == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(input);
        // The lenient Calendar normalises overflow: day 30 of a 31-day month plus 5 gives day 4 of
        // the next month, and negative days move backwards.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + days);
        return c.getTime();
    }

    public static String formatRelativeDayTime(String dateTimeStr) {
        if (TextUtils.isEmpty(dateTimeStr)) {
            return "";
        }
        String result = dateTimeStr;
        // Computed before parsing, so both comparisons use the current clock.
        Date tomorrow = getTomorrow(new Date(System.currentTimeMillis()));
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date target = new Date();
        boolean success = false;
        try {
            target = df.parse(dateTimeStr);
            success = true;
            // On success the input is discarded; on failure the original string is returned
            // unchanged.
            result = "";
        } catch (Exception e) {
        }
        if (success) {
            if (isSameDay(new Date(System.currentTimeMillis()), target)) {
                result = "今天 " + formatDate(target, "HH:mm");
            } else if (isSameDay(tomorrow, target)) {
                result = "明天 " + formatDate(target, "HH:mm");
            } else {
                // Any other day, including yesterday, gets month and day without a relative word.
                result = formatDate(target, "MM.dd HH:mm");
            }
        }
        return result;
    }

    public static boolean isSameMonth(Date time) {
        boolean sameMonth = false;
        if (time != null) {
            Calendar target = Calendar.getInstance();
            target.setTime(time);
            Calendar current = Calendar.getInstance();
            current.setTime(new Date(System.currentTimeMillis()));
            if (target.get(Calendar.YEAR) == current.get(Calendar.YEAR) && target.get(Calendar.MONTH) == current.get(Calendar.MONTH)) {
                sameMonth = true;
            }
        }
        return sameMonth;
    }

    public static long parseToMillis(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long result = 0;
        try {
            // Returns 0 when parsing fails, which matches the epoch itself.
            result = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same as formatRelativeDayTime, except that today's times get no day prefix.
     */
    public static String formatRelativeTime(String timeString) {
        if (TextUtils.isEmpty(timeString)) {
            return "";
        }
        String result = timeString;
        Date tomorrow = getTomorrow(new Date(System.currentTimeMillis()));
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date target = new Date();
        boolean success = false;
        try {
            target = df.parse(timeString);
            success = true;
            result = "";
        } catch (Exception e) {
        }
        if (success) {
            if (isSameDay(new Date(System.currentTimeMillis()), target)) {
                result = formatDate(target, "HH:mm");
            } else if (isSameDay(tomorrow, target)) {
                result = "明天 " + formatDate(target, "HH:mm");
            } else {
                result = formatDate(target, "MM.dd HH:mm");
            }
        }
        return result;
    }
}
