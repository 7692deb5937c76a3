/*
 * Formats Calendar, Date and millisecond values as zero-padded date and time strings, builds
 * relative "ago" labels, and shifts dates by days, months or years. The millisecond formatters set
 * a Calendar and hand it to formatDateTime or formatDate. The relative labels fall back to those
 * formatters once a day has passed, and the Date-based methods read fields through pad2.
 */
package selnotia.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
 * 常用时间操作工具
 * */
public class DateUtil {
	/** 统一的时间格式化，yyyy-MM-dd HH:mm */
	public static String formatDateTime(Calendar c) {
		StringBuffer buffer = new StringBuffer();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1. Each part below 10 gets a leading 0, so
		// month 3 and hour 9 print as 03 and 09.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		buffer.append(year);
		buffer.append("-");
		if (month < 10) {
			buffer.append(0);
		}
		buffer.append(month);
		buffer.append("-");
		if (day < 10) {
			buffer.append(0);
		}
		buffer.append(day);
		buffer.append(" ");
		if (hour < 10) {
			buffer.append(0);
		}
		buffer.append(hour);
		buffer.append(":");
		if (minute < 10) {
			buffer.append(0);
		}
		buffer.append(minute);
		return buffer.toString();
	}

	/** 统一的时间格式化，yyyy-MM-dd */
	public static String formatDate(Calendar c) {
		StringBuffer buffer = new StringBuffer();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		buffer.append(year);
		buffer.append("-");
		if (month < 10) {
			buffer.append(0);
		}
		buffer.append(month);
		buffer.append("-");
		if (day < 10) {
			buffer.append(0);
		}
		buffer.append(day);
		return buffer.toString();
	}

	/** 将毫秒时刻格式化成:yyyy-MM-dd HH:mm  */
	public static String formatMillis(long mill) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(mill);
		return formatDateTime(c);
	}

	/** 将毫秒时刻格式化成:yyyy-MM-dd(只有日期，不会有具体时间，时分秒) */
	public static String formatMillisDate(long mill) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(mill);
		return formatDate(c);
	}

	/** 将时间戳转换成:刚刚，分钟前，小时前，具体日期(yyyy-MM-dd) */
	public static String timeAgo(long mill) {
		long now = Calendar.getInstance().getTimeInMillis();
		// Both times are cut to whole seconds before subtracting, and minutes and hours are
		// floored. Example: 3,700 seconds gives 61 minutes and 1 hour, so the label is "1小时前". A
		// future timestamp gives a negative difference and lands in the first branch.
		long second = now / 1000 - mill / 1000;
		long minit = second / 60;
		long hour = minit / 60;

		if (second < 60) {
			return "刚刚";
		} else if (minit < 60) {
			return minit + "分钟前";
		} else if (hour < 24) {
			return hour + "小时前";
		} else {
			return formatMillisDate(mill);
		}
	}

	/** 将时间戳转换成:刚刚，分钟前，小时前，具体日期(yyyy-MM-dd HH:mm) */
	public static String timeAgoDate(long mill) {
		long now = Calendar.getInstance().getTimeInMillis();
		// The thresholds match timeAgo; only the fallback after 24 hours also shows hours and
		// minutes.
		long second = now / 1000 - mill / 1000;
		long minit = second / 60;
		long hour = minit / 60;

		if (second < 60) {
			return "刚刚";
		} else if (minit < 60) {
			return minit + "分钟前";
		} else if (hour < 24) {
			return hour + "小时前";
		} else {
			return formatMillis(mill);
		}
	}

	/** 将时间戳转换成:[00:00,23:59] (yyyy-MM-dd [00:00,23:59]) */
	public static String formatChatTime(long mill) {
		Calendar c = Calendar.getInstance();
		// now is read before the Calendar is moved to mill. The same-day test then compares the
		// day, month and year of both dates.
		Date now = c.getTime();
		c.setTimeInMillis(mill);
		Date d = c.getTime();
		if (now.getDate() == d.getDate() && now.getMonth() == d.getMonth() && now.getYear() == d.getYear()) {
			return pad2(d.getHours()) + ":" + pad2(d.getMinutes());
		}
		return formatMillisDate(mill) + " " + pad2(d.getHours()) + ":" + pad2(d.getMinutes());
	}

	/** 将yyyy-MM-dd HH:mm格式的字符串转换成时间 */
	public static final Date parseDateTime(String date) {
		// A new SimpleDateFormat is built on each call. A string that fails to parse is logged and
		// yields null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			return sdf.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static final String formatTime(Date d) {
		return pad2(d.getHours()) + ":" + pad2(d.getMinutes());
	}

	/** 将时间转换成：yyyy-MM-dd [00:00,23:59] */
	public static final String formatDateTimeSafe(Date date) {
		try {
			// A null date, or any exception, produces the all-zero placeholder instead of
			// throwing.
			if (date == null)
				return "0000-00-00 00:00";
			return formatDateOnly(date) + " " + pad2(date.getHours()) + ":" + pad2(date.getMinutes());
		} catch (Exception e) {
			e.printStackTrace();
			return "0000-00-00 00:00";
		}
	}

	/** 返回 yyyy-MM-dd 格式的日期字符串 */
	public static final String formatDateOnly(Date date) {
		if (date == null)
			return "0000-00-00";
		// Date.getYear counts from 1900 and getMonth counts from 0, hence the offsets.
		return (date.getYear() + 1900) + "-" + pad2(date.getMonth() + 1) + "-" + pad2(date.getDate());
	}

	/** 生成补0的字符串(补齐成两位数字的字符串) */
	public static final String pad2(int n) {
		if (n < 10)
			return "0" + n;
		return "" + n;
	}

	/** 返回当前日期yyyy-MM-dd格式 */
	public static final String getToday() {
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		Date date = calendar.getTime();
		return (date.getYear() + 1900) + "-" + pad2(date.getMonth() + 1) + "-" + pad2(date.getDate());
	}

	/** 返回当前日期yyyy-MM-dd HH:mm格式 */
	public static final String getTodayDateTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		Date date = calendar.getTime();
		return (date.getYear() + 1900) + "-" + pad2(date.getMonth() + 1) + "-" + pad2(date.getDate()) + " " + pad2(date.getHours()) + ":" + pad2(date.getMinutes());
	}

	/** 返回本周周一的日期，yyyy-MM-dd格式 */
	public static final String getMondayDate() {
		Calendar calendar = Calendar.getInstance();
		// With Monday as the first day, setting DAY_OF_WEEK stays inside the Monday-to-Sunday week
		// that holds today, so on a Sunday the result is the preceding Monday.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		Date date = calendar.getTime();
		return (date.getYear() + 1900) + "-" + pad2(date.getMonth() + 1) + "-" + pad2(date.getDate());
	}

	/** 返回本周指定星期几(Calendar.DAY_OF_WEEK取值)的日期，yyyy-MM-dd格式 */
	public static final String getWeekDayDate(int calendar_WEEK_DAY) {
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		// Same week rule as getMondayDate, for any Calendar.DAY_OF_WEEK constant.
		calendar.set(Calendar.DAY_OF_WEEK, calendar_WEEK_DAY);
		Date date = calendar.getTime();
		return (date.getYear() + 1900) + "-" + pad2(date.getMonth() + 1) + "-" + pad2(date.getDate());
	}

	/**  返回当前时间HH:mm */
	public static final String getNowTime() {
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		return pad2(date.getHours()) + ":" + pad2(date.getMinutes());
	}

	/** 新建日期的增减操作 */
	public static Date addDays(Date time, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(time);
		// The default lenient Calendar rolls overflowing days into the next month. For example,
		// day 30 plus 5 in a 31-day month becomes day 4 of the next month.
		c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + days);
		return c.getTime();
	}

	/** 新建日期的增减操作 */
	public static Date addMonths(Date time, int months) {
		Calendar c = Calendar.getInstance();
		c.setTime(time);
		// Setting MONTH keeps the day number, and lenient normalization can carry it forward: the
		// 31st plus one month into a 28-day February ends on the 3rd of March.
		c.set(Calendar.MONTH, c.get(Calendar.MONTH) + months);
		return c.getTime();
	}

	/** 新建日期的增减操作 */
	public static Date addYears(Date time, int years) {
		Calendar c = Calendar.getInstance();
		c.setTime(time);
		c.set(Calendar.YEAR, c.get(Calendar.YEAR) + years);
		return c.getTime();
	}

}
