/*
 * Formats epoch-millisecond timestamps into strings and turns them into Chinese weekday and
 * relative-day labels, using Calendar in the device's default time zone. Each Long-taking format
 * method returns null for null input. Otherwise it calls get() on its ThreadLocal field, so each
 * thread formats with its own SimpleDateFormat. parseDate works the other way: it reads a
 * yyyy-MM-dd string with a fresh formatter and falls back to 0 when the text can't be parsed.
 */
package com.rentadex.zhuazhua.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils
{
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	private static final DateFormat MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm");
	private static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
	private static final DateFormat CHINESE_MONTH_DAY_FORMAT = new SimpleDateFormat("MM月dd号");
	public static int count = 0;

	/**
	 * Each of these ThreadLocal fields gives every calling thread its own SimpleDateFormat,
	 * because a SimpleDateFormat keeps mutable state while it formats.
	 */
	private static ThreadLocal<SimpleDateFormat>  chineseMonthDayFormat = new ChineseMonthDayFormatHolder ();

	private static ThreadLocal<SimpleDateFormat>  chineseYearMonthDayFormat		= new ChineseYearMonthDayFormatHolder();

	private static ThreadLocal<SimpleDateFormat>  compactDateFormat		= new CompactDateFormatHolder();

	private static ThreadLocal<SimpleDateFormat>  dayFormat 		= new DayFormatHolder();

	private static ThreadLocal<SimpleDateFormat>  yearMonthFormat		= new YearMonthFormatHolder();

	private static ThreadLocal<SimpleDateFormat>  dashMonthDayFormat		= new DashMonthDayFormatHolder();

	private static ThreadLocal<SimpleDateFormat> dateFormat   = new DateFormatHolder();

	private static ThreadLocal<SimpleDateFormat>  yearMonthDayFormat		= new YearMonthDayFormatHolder();

	private static ThreadLocal<SimpleDateFormat> chineseMonthDayTimeFormat = new ChineseMonthDayTimeFormatHolder();

	private static ThreadLocal<SimpleDateFormat> dotMonthDayFormat			= new DotMonthDayFormatHolder();

	private static ThreadLocal<SimpleDateFormat> dateTimeShortFormat  = new DateTimeShortFormatHolder();



	/*
	 * 获得当前系统时间
	 */

	public static String formatNow()
	{
		// The current time is autoboxed to a non-null Long, so this never returns null.
		return formatDate(System.currentTimeMillis());
	}

	/*
	 * 当前微秒时间
	 */
	public static long currentMicros()
	{
		long ret = 0;

		try
		{
			// The value is only the millisecond clock scaled by 1000, so the last three digits are
			// always zero: 1,500 ms gives 1,500,000. If anything throws, ret stays 0.
			ret = System.currentTimeMillis() * 1000l;
		} catch (Exception exception)
		{

		}

		return ret;
	}

	/**
	 * 日期格式化
	 */
	public static String formatDate(Long date)
	{
		return date == null ? null : dateFormat.get().format(date);
	}

	public static String formatDateTimeShort(Long date)
	{
		return date == null ? null : dateTimeShortFormat.get().format(date);
	}

	public static String formatMonthDayTime(Long time)
	{
		return time == null ? null : chineseMonthDayTimeFormat.get().format(time);
	}

	public static String formatDay(Long time)
	{
		return time == null ? null : dayFormat.get().format(time);
	}


	/**
	 * A null timestamp throws NullPointerException when it is unboxed for new Date. DAY_OF_WEEK is
	 * always one of the seven cases below, so the empty default label is never returned.
	 */
	public static String getChineseWeekday(Long timestamp) {
		Date d = new Date(timestamp);
		String label = "";
		if (d != null)
		{

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

			switch (dayOfWeek) {
				case Calendar.SUNDAY:
					label = "(星期天)";
					break;
				case Calendar.MONDAY:
					label = "(星期一)";
					break;
				case Calendar.TUESDAY:
					label = "(星期二)";
					break;
				case Calendar.WEDNESDAY:
					label = "(星期三)";
					break;
				case Calendar.THURSDAY:
					label = "(星期四)";
					break;
				case Calendar.FRIDAY:
					label = "(星期五)";
					break;
				case Calendar.SATURDAY:
					label = "(星期六)";
					break;
			}
		}
		return label;
	}

	/**
	 * Returns 今天 when the date falls on the current calendar day and 明天 when it falls on the day
	 * that contains now plus 24 hours. Every other date gets a month-day label with no year,
	 * including past dates.
	 */
	public static String getRelativeDayLabel(long date) {
		String label;

		Calendar dayCalendar = Calendar.getInstance();
		dayCalendar.setTimeInMillis(date);

		Calendar nowCalendar = Calendar.getInstance();
		long nowTimestamp = nowCalendar.getTimeInMillis();

		// 86,400,000 ms per day fits in an int.
		int MILSECS_PER_DAY = 24 * 60 * 60 * 1000;
		// check today
		if (nowCalendar.get(Calendar.YEAR) == dayCalendar.get(Calendar.YEAR)
				&& nowCalendar.get(Calendar.MONTH) == dayCalendar.get(Calendar.MONTH)
				&& nowCalendar.get(Calendar.DAY_OF_MONTH) == dayCalendar.get(Calendar.DAY_OF_MONTH)) {
			label = "今天";
		} else {
			// check tomorrow
			Calendar tomorrowCalendar = Calendar.getInstance();
			tomorrowCalendar.setTime(new Date(nowTimestamp + MILSECS_PER_DAY));
			if (tomorrowCalendar.get(Calendar.YEAR) == dayCalendar.get(Calendar.YEAR)
					&& tomorrowCalendar.get(Calendar.MONTH) == dayCalendar.get(Calendar.MONTH)
					&& tomorrowCalendar.get(Calendar.DAY_OF_MONTH) == dayCalendar.get(Calendar.DAY_OF_MONTH)) {
				label = "明天";
			} else {
				Calendar.getInstance().setTime(new Date(nowTimestamp + 2 * MILSECS_PER_DAY));
				// Calendar months are zero-based, so a date on the 5th of March has MONTH 2 and
				// becomes 3月5日.
				label = (dayCalendar.get(Calendar.MONTH) + 1)+"月"+dayCalendar.get(Calendar.DAY_OF_MONTH)+"日";
			}
		}

		return label;
	}
	/**
	 * A new formatter is built on every call, so no formatter is shared between threads. The
	 * string is read in the default time zone, so the result is local midnight. Text after a
	 * matching yyyy-MM-dd prefix is ignored. An unparsable string prints its stack trace and
	 * returns 0, which can't be told apart from the epoch itself.
	 */
	public static long parseDate(String date) {

		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd", Locale.CHINA);
		// 将字符串转换成date类型
		long time;
		try {
			time = format.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			time = 0L;
		}
		return time;
	}

}
