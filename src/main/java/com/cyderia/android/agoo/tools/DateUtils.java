package com.cyderia.android.agoo.tools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
	protected static long millisPerDay = 24 * 60 * 60 * 1000;


	public static String formatRelativeDate(Date date) {
		// an unparsable time yields no label instead of crashing
		if (date == null) {
			return null;
		}
		// Both times are shifted by the local zone offset and divided into whole days, so the
		// "today" and "yesterday" labels follow the local calendar day. For example, 90,000,000 ms
		// divided by 86,400,000 gives day 1.
		long now = System.currentTimeMillis();
		TimeZone zone = TimeZone.getDefault();
		long currentDate = (now + zone.getOffset(now)) / millisPerDay;
		long srcDate = (date.getTime() + zone.getOffset(date.getTime())) / millisPerDay;
		long intervalDays = currentDate - srcDate;

		StringBuffer sb = new StringBuffer();
		if (intervalDays == 0) {
			sb.append("今天");
			sb.append(formatTime(date));
		} else if (intervalDays == 1) {
			sb.append("昨天");
			sb.append(formatTime(date));
		} else {
			// This branch covers every other interval, including future dates, which give a
			// negative interval.
			sb.append(formatDateTime(date));
		}

		return sb.toString();
	}


	private static String formatTime(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return date != null ? formatter.format(date) : null;
	}


	private static String formatDateTime(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		return date != null ? formatter.format(date) : null;
	}


	/**
	 * Returns null for empty input or text that doesn't match "yyyy-MM-dd HH:mm:ss". The parse
	 * error is only printed.
	 */
	public static Date parseDateTime(String dateTime) {
		Date date = null;
		if (!TextUtils.isEmpty(dateTime)) {
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				date = formatter.parse(dateTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
}
