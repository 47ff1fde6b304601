/*
 * Formats and parses dates as strings in two fixed patterns, date-time and date-only, and turns a
 * stored timestamp into a relative label in Chinese. Most formatters pass through formatMillis
 * with one of the shared static SimpleDateFormat instances. getTimeAgo and isToday both rely on
 * parseDateTime, which picks a pattern by string length. The shared format objects use the default
 * locale and time zone and are reused across all calls.
 */
package com.mimedex.hxys.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	/**
	 * Used when a string is not exactly 10 characters long, and for the output of
	 * getCurrentDateTime and formatDateTime.
	 */
	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	public static String formatMillis(long millis, SimpleDateFormat dateFormat) {
		return dateFormat.format(new Date(millis));
	}

	public static String getCurrentDateTime() {
		Date now = new Date(System.currentTimeMillis());
		return DATE_TIME_FORMAT.format(now);
	}

	public static String getCurrentDate() {
		Date now = new Date(System.currentTimeMillis());
		return DATE_FORMAT.format(now);
	}

	public static String formatDateTime(long millis) {
		return formatMillis(millis, DATE_TIME_FORMAT);
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	public static String formatCurrentMillis() {
		return formatDateTime(currentTimeMillis());
	}

	public static String formatNow(SimpleDateFormat dateFormat) {
		return formatMillis(currentTimeMillis(), dateFormat);
	}

	public static Date parseDateTime(String dateTime) {
		Date result = null;
		try {
			// A 10-character string in the yyyy-MM-dd form is read as date-only and lands on local
			// midnight; anything else is tried as full date-time. Unparseable input returns null,
			// and null input throws NullPointerException.
			if (dateTime.length() == 10) {
				result = DATE_FORMAT.parse(dateTime);
			} else {
				result = DATE_TIME_FORMAT.parse(dateTime);
			}
		} catch (ParseException parseException) {

		}
		return result;
	}
	
	/**
	 * 
	 * @param date DateFormat: yyyy-MM-dd HH:mm:ss or yyyy-MM-dd
	 */
	public static String getTimeAgo(String date) {
		String result = "";
		Date createdOn = parseDateTime(date);
		// A parse failure yields the literal Unknown, not an empty string.
		if (createdOn == null) {
			return "Unknown";
		} else {
			Calendar now = Calendar.getInstance();
			String today = DATE_FORMAT.format(now.getTime());
			String referenceDate = DATE_FORMAT.format(createdOn);
			// 当天
			if (today.equals(referenceDate)) {
				// Whole hours elapsed, truncated: 2h59m gives 2小时前, and anything under one hour
				// switches to minutes.
				long hours = (now.getTimeInMillis() - createdOn.getTime()) / (60 * 60 * 1000);
				if (hours == 0) {
					long minutes = (now.getTimeInMillis() - createdOn.getTime()) / (60 * 1000);
					// Clamped to at least 1, so a timestamp less than a minute old, or less than
					// an hour in the future, shows 1分钟前 instead of 0 or a negative count.
					minutes = Math.max(minutes, 1);
					result = minutes + "分钟前";
				} else {
					result = hours + "小时前";
				}
			} else {
				// Days are split on local midnight of the default time zone. A future
				// date on another day leaves days negative and returns "".
				TimeZone zone = TimeZone.getDefault();
				// Adding the zone offset before dividing by a day's milliseconds gives a local day
				// number, so the difference counts midnights crossed: 23:50 yesterday to 00:10
				// today is 1 day, though only 20 minutes passed.
				long ref = (createdOn.getTime() + zone.getOffset(createdOn.getTime())) / (1000 * 60 * 60 * 24);
				long today2 = (now.getTimeInMillis() + zone.getOffset(now.getTimeInMillis())) / (1000 * 60 * 60 * 24);
				long days2 = today2 - ref;
				int days = (int) days2;
				// Zero here means the day numbers agree although the formatted dates differed; the
				// same hour and minute wording is then reused.
				if (days == 0) {
					long hours = (now.getTimeInMillis() - createdOn.getTime()) / (60 * 60 * 1000);
					if (hours == 0) {
						long minutes = (now.getTimeInMillis() - createdOn.getTime()) / (60 * 1000);
						minutes = Math.max(minutes, 1);
						result = minutes + "分钟前";
					} else {
						result = hours + "小时前";
					}
				} else if (days == 1) {
					result = "昨天";
				} else if (days == 2) {
					result = "前天";
				} else if (days > 2 && days <= 10) {
					result = days + "天前";
				} else if (days > 10) {
					result = DATE_FORMAT.format(createdOn);
				}
			}
			return result;
		}
	}

	public static boolean isToday(String date) {
		boolean result = false;
		Date createdOn = parseDateTime(date);
		Calendar now = Calendar.getInstance();
		String today = DATE_FORMAT.format(now.getTime());
		// Compares formatted day strings, so any time on the current local date matches;
		// unparseable input gives false.
		if (createdOn != null && today.equals(DATE_FORMAT.format(createdOn))) {
			result = true;
		}
		return result;
	}
	
	public static String convertDateFormat(String dateStr, String oldFormat, String newFormat) {
	    // Empty text and the literal string null both map to an empty result, as does a parse
	    // failure below.
	    if (TextUtils.isEmpty(dateStr) || "null".equals(dateStr)) {
            return "";
        }
        // Formatters are built on each call from the caller's patterns, which must be valid
        // SimpleDateFormat patterns or the constructor throws IllegalArgumentException.
        SimpleDateFormat oldDateFormat = new SimpleDateFormat(oldFormat);
        try {
            Date date=oldDateFormat.parse(dateStr);
            SimpleDateFormat newDateFormat = new SimpleDateFormat(newFormat);
            return newDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
	
}
