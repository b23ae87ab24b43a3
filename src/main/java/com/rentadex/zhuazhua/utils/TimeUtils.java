/*
 * Holds millisecond durations and the raw GMT+8 offset, all computed once at class load. initTime
 * has an empty body.
 */
package com.rentadex.zhuazhua.utils;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtils {
	private static long MINUTE_MILLIS = 1000 * 60;
	private static long HOUR_MILLIS = MINUTE_MILLIS * 60;
	private static long DAY_MILLIS = HOUR_MILLIS * 24;
	private static long WEEK_MILLIS = DAY_MILLIS * 7;
	/**
	 * A month is taken as four weeks: 28 days, or 2,419,200,000 ms, which needs a long.
	 */
	private static long MONTH_MILLIS = WEEK_MILLIS * 4;
	private static long HALF_DAY_MILLIS = DAY_MILLIS / 2;
	/**
	 * The raw GMT+8 offset is 8 hours, which is 28,800,000 ms.
	 */
	private static int timeZoneOffset = TimeZone.getTimeZone("GMT+8")
			.getRawOffset();
	private static Calendar calendar = Calendar.getInstance();
	private static StringBuffer stringBuffer = new StringBuffer();

	public static void initTime() {
	}

}
