/*
 * Static helpers that turn epoch milliseconds, yyyyMMdd integers and yyyy-MM-dd strings into
 * display text, mostly Chinese, and parse some of these forms back into milliseconds. Each
 * formatting method builds its own SimpleDateFormat, and several pick a Chinese or a dash pattern
 * by whether the default locale equals Locale.CHINA. The integer-date helpers go through
 * formatDaytoLong, which gives local midnight of a yyyyMMdd day. The age, day-count and
 * month-ratio methods subtract such instants, divide by a day's milliseconds, and pass the
 * year/month/day split to private formatters, or pass a negative span to a week-count formatter.
 * The static mCalendar is shared by many methods, and each of them reassigns it before reading it.
 */
package com.nordenix.yikuhouse.common.utils;

import android.annotation.SuppressLint;

import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.view.calendar.SimpleMonthAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
	public static final String DATE_TYPE_EN = "yyyy年MM月dd日";
	public static final String DATE_TYPE_CN = "yyyy年MM月dd日";
	public static final String DATE_TYPE_CN_AB = "yyyy年M月d日";
	public static final String DATE_TYPE_CN_Y_M = "yyyy年M月";
	public static final String DATE_TYPE_CN_M_D = "M月d日";
	public static final String DATE_TYPE_CN_Y = "yyyy年";
	public static final String DATE_TYPE_EN_AB = "yyyy-M-d";
	public static final String DATE_TYPE_EN_Y_M = "yyyy-M";
	public static final String DATE_TYPE_EN_M_D = "M-d";
	public static final String DATE_TYPE_EN_Y = "yyyy年";
	public static final String DATE_TYPE_COMMON = "yyyy-MM-dd";
	public static final String DATE_TYPE_DOT = "yyyy.MM.dd";
	public static final String DATE_TYPE_DEFAULT = "MM-dd";

	private static final String MIDNIGHT = "午夜";
	private static final String AM = "上午";
	private static final String NOON = "正午";
	private static final String PM = "下午";
	private static final String SPACE = " ";
	private static final String COLON = ":";
	private static final int DAYLENGTH = 8;
	private static final String TAG = "DateUtil";

	static String ThisYearSDF = "M-d HH:mm";
	static Date now = new Date();
	static String otherSDF = "yyyy-M-d HH:mm";
	static String todaySDF = "今天 HH:mm";
	static String yesterDaySDF = "昨天 HH:mm";

	/**
	 * Shared scratch calendar: every method that uses it first replaces it with
	 * Calendar.getInstance(), so whatever it held after an earlier call carries no meaning.
	 */
	private static Calendar mCalendar = null;

	/**
	 * Accepts only DateFormat.FULL, LONG or MEDIUM; any other value, SHORT included, throws
	 * IllegalArgumentException.
	 */
	private static void checkStyle(int style) {
		if (style != DateFormat.FULL
				&& style != DateFormat.LONG
				&& style != DateFormat.MEDIUM) {
			throw new IllegalArgumentException("bad style " + style);
		}
	}

	/**
	 * 仅显示年月
	 * 
	 * @param time
	 * @return
	 */
	public static String format_YM(long time) {
		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		SimpleDateFormat format = null;

		Locale locale = Locale.getDefault();
		// Only an exact match with Locale.CHINA picks the Chinese pattern, so a locale of plain zh
		// or zh_TW falls through; March 2016 renders as 2016年3月 or as 2016-3.
		if (locale.equals(Locale.CHINA)) {
			format = new SimpleDateFormat(DATE_TYPE_CN_Y_M, locale);
		} else {
			format = new SimpleDateFormat(DATE_TYPE_EN_Y_M, locale);
		}

		return format.format(mCalendar.getTime());
	}

	/**
	 * 仅显示年份
	 *
	 * @param time
	 * @return
	 */
	public static String format_Y(long time) {
		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		SimpleDateFormat format = null;

		Locale locale = Locale.getDefault();
		// Both branches use the yyyy年 pattern, so 2016 gives 2016年 whatever the default locale.
		if (locale.equals(Locale.CHINA)) {
			format = new SimpleDateFormat(DATE_TYPE_CN_Y, locale);
		} else {
			format = new SimpleDateFormat(DATE_TYPE_CN_Y, locale);
		}

		return format.format(mCalendar.getTime());
	}

	/**
	 * 格式化时间
	 * 
	 * @param time
	 * @return
	 */
	public static String format_Y_M_D(long time) {
		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		Locale locale = Locale.getDefault();
		int oldyear = mCalendar.get(Calendar.YEAR);
		// The current year, day and month are each read from a new Calendar, independent of
		// mCalendar.
		int nowyear = Calendar.getInstance().get(Calendar.YEAR);

		SimpleDateFormat format = null;
		// Three outcomes: another year than now gives the full short date (2015年3月5日 or 2015-3-5);
		// the same year, month and day gives 今天; otherwise only month and day are shown (3月5日 or
		// 3-5).
		if (oldyear != nowyear) {
			if (locale.equals(Locale.CHINA)) {
				format = new SimpleDateFormat(DATE_TYPE_CN_AB, locale);
			} else {
				format = new SimpleDateFormat(DATE_TYPE_EN_AB, locale);
			}
		} else {
			int oldDay = mCalendar.get(Calendar.DAY_OF_MONTH);
			int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			int oldMonth = mCalendar.get(Calendar.MONTH);
			int nowMonth = Calendar.getInstance().get(Calendar.MONTH);
			if ((oldDay == nowDay) && (oldMonth == nowMonth)) {
				return "今天";
			}
			if (locale.equals(Locale.CHINA)) {
				format = new SimpleDateFormat(DATE_TYPE_CN_M_D, locale);
			} else {
				format = new SimpleDateFormat(DATE_TYPE_EN_M_D, locale);
			}
		}
		return format.format(mCalendar.getTime());
	}

	/**
	 * 格式化时间
	 * 
	 * @param time
	 * @return
	 */
	public static String format_Y_M_D(long time, String type) {
		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		Locale locale = Locale.getDefault();
		int oldyear = mCalendar.get(Calendar.YEAR);
		int nowyear = Calendar.getInstance().get(Calendar.YEAR);

		SimpleDateFormat format = null;
		// Every branch builds the same caller-supplied pattern, so the result depends only on
		// type, formatted in the default locale.
		if (oldyear != nowyear) {
			if (locale.equals(Locale.CHINA)) {
				format = new SimpleDateFormat(type, locale);
			} else {
				format = new SimpleDateFormat(type, locale);
			}
		} else {
			if (locale.equals(Locale.CHINA)) {
				format = new SimpleDateFormat(type, locale);
			} else {
				format = new SimpleDateFormat(type, locale);
			}
		}
		return format.format(mCalendar.getTime());
	}

	/**
	 * @return 当前日期的整型值
	 */
	public static int getNowDay() {
		int nowDayInt = 0;
		try {
			// Today as an eight-digit int, for example 20 May 2016 gives 20160520; if anything
			// fails the stack trace is printed and 0 is returned.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			Date curDate = new Date(System.currentTimeMillis());
			nowDayInt = Integer.valueOf(formatter.format(curDate));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nowDayInt;
	}

	/**
	 * @param dayInt
	 *            日期整型值
	 * @return 毫秒值
	 */
	public static long formatDaytoLong(int dayInt) {
		long longTime = 0;
		try {
			// Parses the int as yyyyMMdd in the default time zone, giving local midnight of that
			// day. SimpleDateFormat is lenient by default, so 20160230 yields 1 March 2016 instead
			// of an error; a real parse failure prints the trace and returns 0.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			Date curDate = formatter.parse(String.valueOf(dayInt));
			longTime = curDate.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return longTime;
	}

	/**
	 * @param dayInt
	 *            日期整型值
	 * @return 20160229 转化成 2016年02月29日
	 */
	public static String formatDay(int dayInt) {
		String dayStr = "";
		try {
			// On any parse failure the empty string is returned.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			Date date = formatter.parse(String.valueOf(dayInt));
			SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日");
			dayStr = formatter1.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dayStr;
	}

	/**
	 * @param dayInt
	 *            日期整型值
	 * @return 按inputPattern解析后再按returnPattern格式化的日期，失败返回""
	 */
	public static String formatDay(int dayInt, String inputPattern,
			String returnPattern) {
		String dayStr = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(inputPattern);
			Date date = formatter.parse(String.valueOf(dayInt));
			SimpleDateFormat formatter1 = new SimpleDateFormat(returnPattern);
			dayStr = formatter1.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dayStr;
	}

	/**
	 * The pattern is always MM-dd, so a time on 20 May gives 05-20.
	 */
	public static String format(long time, boolean isShort) {
		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);

		SimpleDateFormat dateForm = new SimpleDateFormat();
		int oldYear = mCalendar.get(Calendar.YEAR);
		int nowYear = Calendar.getInstance().get(Calendar.YEAR);
		// 组合日期格式
		dateForm.applyPattern(DATE_TYPE_DEFAULT);

		Date date = mCalendar.getTime();

		return dateForm.format(date);
	}

	/**
	 * 将非标准的日期格式（类似：20160520）格式化为 类似2016-05-20的格式
	 * 
	 * @param orginalDateStr
	 * @return 2016-05-20
	 */
	public static String formatDate(String orginalDateStr) {
		// Cuts fixed character positions with no check, so the input needs at least eight
		// characters or substring throws StringIndexOutOfBoundsException; 20160520 gives
		// 2016-05-20.
		String year = orginalDateStr.substring(0, 4);
		String month = orginalDateStr.substring(4, 6);
		String day = orginalDateStr.substring(6, 8);
		return new StringBuilder().append(year).append("-").append(month)
				.append("-").append(day).toString();
	}

	/**
	 * 按照指定的pattern 格式化毫秒值
	 * 
	 * @param milliseconds
	 * @param pattern
	 * @return
	 */
	public static String format(long milliseconds, String pattern) {
		String formateDate = "";
		// Formats in the default locale and time zone.
		DateFormat df = new SimpleDateFormat(pattern);
		formateDate = df.format(new Date(milliseconds));
		return formateDate;
	}

	/**
	 * 显示年月日（中文格式）
	 * 
	 * @param time
	 * @return
	 */
	public static String format_CN(long time) {
		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		// Locale.CHINA is fixed here, so 20 May 2016 always gives 2016年05月20日 with zero-padded
		// month and day.
		SimpleDateFormat format = new SimpleDateFormat(DATE_TYPE_CN,
				Locale.CHINA);
		return format.format(mCalendar.getTime());
	}

	/**
	 * 获得小时
	 * 
	 * @param time
	 * @return
	 */
	public static int getHour(long time) {
		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		// HOUR_OF_DAY is 0 to 23 in the default time zone.
		return mCalendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 获得分钟
	 * 
	 * @param time
	 * @return
	 */
	public static int getMinute(long time) {
		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		return mCalendar.get(Calendar.MINUTE);
	}

	/**
	 * 格式：上午 7:34
	 * 
	 * @param time
	 * @return
	 */
	public static String getLocalShortTime(long time) {
		// Starts as 下午 and switches to 上午 only when AM_PM reports AM, so midnight gives 上午 12:00.
		String amOment = PM;
		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		if (mCalendar.get(Calendar.AM_PM) == Calendar.AM) {
			amOment = AM;
		}
		// HOUR runs from 0 to 11, so 0 is shown as 12, and the minute is padded to two digits. So
		// 7:05 in the morning gives "上午 7:05" and 12:30 gives "下午 12:30".
		return amOment + SPACE + (mCalendar.get(Calendar.HOUR) == 0 ? 12 : mCalendar.get(Calendar.HOUR)) + COLON
				+ String.format(Locale.US, "%02d", mCalendar.get(Calendar.MINUTE));
	}

	/**
	 * 获得 月份
	 * 
	 * @param toDay
	 *            今天 整型值
	 * @param old
	 *            早一天 整型值
	 * @return 返回日期差值与日期年月天转化的月份的比值
	 */
	public static float getMonth(int toDay, int old) {
		// Both days go through formatDaytoLong, and the whole-day difference is divided by a flat
		// 30. For example 20160101 to 20160301 is 60 days, giving 2.0; an old day after toDay
		// gives -1.
		long toDayLong = formatDaytoLong(toDay);
		long oldLong = formatDaytoLong(old);
		long day = (toDayLong - oldLong) / (1000 * 60 * 60 * 24);
		if (day < 0) {
			return (float) -1;
		} else {
			return ((float) day) / 30;
		}
	}

	/**
	 * @param birthday
	 * @return 返回年龄格式（1岁3个月4天）
	 */
	public static String getAge(int birthday) {
		Date nowDate = new Date();
		// Whole days since birth midnight, split with 365-day years and 30.5-day months. For
		// example 400 days gives year 1 with 35 left, month (int)(35 / 30.5) = 1, and day 35 %
		// 30.5 = 4.5 truncated to 4, so 1岁1个月4天.
		int days = (int) ((nowDate.getTime() - formatDaytoLong(birthday)) / (1000 * 60 * 60 * 24));
		int year = days / 365;
		int month = (int) ((days - (year * 365)) / 30.5);
		int day = (int) ((days - (year * 365)) % 30.5);
		// Negative days mean the birthday is still ahead; they are shown as a week count instead
		// of an age.
		if (days < 0) {
			return getBeforeBirthdayFormat(days);
		} else {
			return getAgeFormat(year, month, day);
		}
	}

	/**
	 * @param birthday
	 *            格式 19890328
	 * @return 返回岁数
	 */
	public static String getAge(String birthday) {
		// Only an eight-character string passes; it must be all digits or Integer.valueOf throws
		// NumberFormatException.
		if (StringUtil.isEmpty(birthday) || birthday.length() != 8) {
			return "";
		}

		Date nowDate = new Date();
		int brithYear = Integer.valueOf(birthday.substring(0, 4));
		int brithMonth = Integer.valueOf(birthday.substring(4, 6));
		int brithDay = Integer.valueOf(birthday.substring(6, 8));
		// Date的月份从0开始
		Date brithData = new Date(brithYear - 1900, brithMonth - 1, brithDay);
		int days = (int) ((nowDate.getTime() - brithData.getTime()) / (1000
				* 60 * 60 * 24));
		// Only whole 365-day years are returned, for example 1000 days gives 2.
		int year = days / 365;
		int month = days % 365;
		if (days < 0) {
			return getBeforeBirthdayFormat(days);
		} else {
			return "" + year;
		}
	}

	/**
	 * @param birthday
	 *            格式 19890328
	 * @return 返回年龄格式（1岁3个月4天）
	 */
	public static String getAgeContainMonth(String birthday) {
		// Same rules as getAge(String), but the result keeps months and days through getAgeFormat,
		// as in getAge(int).
		if (StringUtil.isEmpty(birthday) || birthday.length() != 8) {
			return "";
		}

		Date nowDate = new Date();
		int brithYear = Integer.valueOf(birthday.substring(0, 4));
		int brithMonth = Integer.valueOf(birthday.substring(4, 6));
		int brithDay = Integer.valueOf(birthday.substring(6, 8));
		// Date的月份从0开始
		Date brithData = new Date(brithYear - 1900, brithMonth - 1, brithDay);
		int days = (int) ((nowDate.getTime() - brithData.getTime()) / (1000
				* 60 * 60 * 24));
		int year = days / 365;
		int month = (int) ((days - (year * 365)) / 30.5);
		int day = (int) ((days - (year * 365)) % 30.5);
		if (days < 0) {
			return getBeforeBirthdayFormat(days);
		} else {
			return getAgeFormat(year, month, day);
		}
	}

	/**
	 * @param timeStamp
	 *            当前 毫秒值
	 * @param birthday
	 *            整型值
	 */
	public static String getAge(long timeStamp, int birthday) {
		// Same split as getAge(int), measured up to the caller's timestamp. For example 30 days
		// after birth gives year 0, month 0 and day 30, which formats as 新生30天.
		long brithData = formatDaytoLong(birthday);
		long days = (timeStamp - brithData) / (1000 * 60 * 60 * 24);
		int year = (int) (days / 365);
		int month = (int) ((days - (year * 365)) / 30.5);
		int day = (int) ((days - (year * 365)) % 30.5);
		if (days < 0) {
			return getBeforeBirthdayFormat((int) days);
		} else {
			return getAgeFormat(year, month, day);
		}
	}

	/**
	 * @param timeStamp
	 *            当前日期 整型值
	 * @param birthday
	 *            整型值
	 */
	public static String getAge(int timeStamp, int birthday) {
		// Both ints go through formatDaytoLong, so the span runs between two local midnights. For
		// example 20150520 to 20160520 is 366 days, giving year 1, month 0 and day 1, so 1岁1天.
		long nowDate = formatDaytoLong(timeStamp);
		long brithData = formatDaytoLong(birthday);
		long days = (nowDate - brithData) / (1000 * 60 * 60 * 24);
		int year = (int) (days / 365);
		int month = (int) ((days - (year * 365)) / 30.5);
		int day = (int) ((days - (year * 365)) % 30.5);
		if (days < 0) {
			return getBeforeBirthdayFormat((int) days);
		} else {
			return getAgeFormat(year, month, day);
		}
	}

	/**
	 * @param timeStamp
	 *            当前 毫秒值
	 * @param birthday
	 *            整型值
	 */
	public static String getDayNumber(long timeStamp, int birthday) {
		// Same split as getAge(long, int), but formatted by getDayNumberFormat, which uses 年
		// instead of 岁 and adds no 新生 or 出生 marker.
		long brithData = formatDaytoLong(birthday);
		long days = (timeStamp - brithData) / (1000 * 60 * 60 * 24);
		int year = (int) (days / 365);
		int month = (int) ((days - (year * 365)) / 30.5);
		int day = (int) ((days - (year * 365)) % 30.5);
		if (days < 0) {
			return getBeforeBirthdayFormat((int) days);
		} else {
			return getDayNumberFormat(year, month, day);
		}
	}

	/**
	 * Raw whole-day count, negative before the birthday, with no formatting.
	 */
	public static int getDayNumbers(long timeStamp, int birthday) {
		long brithData = formatDaytoLong(birthday);
		return (int) ((timeStamp - brithData) / (1000 * 60 * 60 * 24));
	}
	/**
	 * Integer.valueOf drops leading zeros, so 20160520 gives 2016年5月20日; non-digit input throws
	 * NumberFormatException.
	 */
	public static String transformBirthday(String birthday){
		String newBirthday = "";
		if(StringUtil.isEmpty(birthday) || birthday.length() != 8){
			return newBirthday;
		}
		int brithYear = Integer.valueOf(birthday.substring(0, 4));
		int brithMonth = Integer.valueOf(birthday.substring(4, 6));
		int brithDay = Integer.valueOf(birthday.substring(6, 8));
		newBirthday = brithYear+"年"+brithMonth+"月"+brithDay+"日";
		return newBirthday;
	}
	
/**
 * Keeps the raw substrings, so 20160520 gives 2016年05月20日 and non-digit input is copied through
 * without error.
 */
public static String transformBirthday2(String birthday){
	String newBirthday = "";
	if(StringUtil.isEmpty(birthday) || birthday.length() != 8){
		return newBirthday;
	}
	newBirthday = birthday.substring(0, 4)+"年"+birthday.substring(4, 6)+"月"+birthday.substring(6, 8)+"日";
	return newBirthday;
}


	/**
	 * 格式化年龄的显示
	 * 
	 * @param years
	 *            岁数
	 * @param month
	 *            月份
	 * @param day
	 *            天数
	 * @return 1岁3个月4天 ，不足1岁则显示 2个月30天
	 */
	private static String getAgeFormat(int years, int month, int day) {
		// Zero parts are left out. When years and months are both zero, 新生 comes before a nonzero
		// day count (新生12天), and 出生 stands alone when all three are zero. If any part is negative,
		// the text starts with - and each nonzero part is shown as its absolute value.
		StringBuffer sbuff = new StringBuffer();
		if (years >= 0 && month >= 0 && day >= 0) {
			if (years != 0) {
				sbuff.append(years).append("岁");
			}
			if (month != 0) {
				sbuff.append(month).append("个月");
			}
			if (day != 0) {
				if (years == 0 && month == 0) {
					sbuff.append("新生");
				}
				sbuff.append(day).append("天");
			} else {
				if (years == 0 && month == 0) {
					sbuff.append("出生");
				}
			}
		} else {
			sbuff.append("-");
			if (years != 0) {
				sbuff.append(Math.abs(years)).append("岁");
			}
			if (month != 0) {
				sbuff.append(Math.abs(month)).append("个月");
			}
			if (day != 0) {
				sbuff.append(Math.abs(day)).append("天");
			}
		}

		return sbuff.toString();
	}

	/**
	 * Same layout as getAgeFormat but with 年 for years; when all three are zero the result is the
	 * empty string.
	 */
	private static String getDayNumberFormat(int years, int month, int day) {
		StringBuffer sbuff = new StringBuffer();
		if (years >= 0 && month >= 0 && day >= 0) {
			if (years != 0) {
				sbuff.append(years).append("年");
			}
			if (month != 0) {
				sbuff.append(month).append("个月");
			}
			if (day != 0) {
				sbuff.append(day).append("天");
			}
		} else {
			sbuff.append("-");
			if (years != 0) {
				sbuff.append(Math.abs(years)).append("年");
			}
			if (month != 0) {
				sbuff.append(Math.abs(month)).append("个月");
			}
			if (day != 0) {
				sbuff.append(Math.abs(day)).append("天");
			}
		}

		return sbuff.toString();
	}

	/**
	 * Counts forward from -280: a value below it gives the empty string; otherwise the distance
	 * from -280 is split into weeks and days. For example -100 gives 180 days, 25 weeks and 5
	 * days, so 孕25周5天; exactly -280 gives just 孕.
	 */
	private static String getBeforeBirthdayFormat(int remainderDay) {
		if (remainderDay < -280) {
			return "";
		}
		StringBuffer sbuff = new StringBuffer();
		int remainderday = Math.abs(remainderDay + 280);
		int weeks = remainderday / 7;
		int days = remainderday % 7;
		sbuff.append("孕");
		if (weeks > 0) {
			sbuff.append(weeks).append("周");
		}
		if (days > 0) {
			sbuff.append(days).append("天");
		}
		return sbuff.toString();
	}

	/**
	 * @param years
	 *            岁数
	 * @param day
	 *            天数
	 * @return 格式 1岁5天
	 */
	private static String getAgeFormat(int years, int day) {
		// Two-part form: zero parts are left out, so 0 and 0 give the empty string, and a negative
		// part adds a leading - with absolute values.
		StringBuffer sbuff = new StringBuffer();
		if (years >= 0 && day >= 0) {
			if (years != 0) {
				sbuff.append(years).append("岁");
			}

			if (day != 0) {
				sbuff.append(day).append("天");
			}
		} else {
			sbuff.append("-");
			if (years != 0) {
				sbuff.append(Math.abs(years)).append("岁");
			}

			if (day != 0) {
				sbuff.append(Math.abs(day)).append("天");
			}
		}

		return sbuff.toString();
	}

	/**
	 * @return 20160520 转为 2016
	 */
	public static int getYearOfDay(int birthdayInt) {
		// Returns 0 unless the decimal form is exactly eight characters, for example 990101 gives
		// 0.
		int year = 0;
		try {
			String dayStr = String.valueOf(birthdayInt);
			if (dayStr.length() == 8) {
				year = Integer.parseInt(dayStr.substring(0, 4));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return year;
	}

	/**
	 * @return 20160520 转为 5
	 */
	public static int getMonthOfDay(int birthdayInt) {
		// parseInt drops the leading zero, so 05 becomes 5.
		int month = 0;
		try {
			String dayStr = String.valueOf(birthdayInt);
			if (dayStr.length() == 8) {
				String monthStr = dayStr.substring(4, 6);
				month = Integer.parseInt(monthStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return month;
	}

	/**
	 * @return 20160520 转为 20
	 */
	public static int getDayOfDay(int birthdayInt) {
		// Same eight-character rule as the year and month helpers; 20160508 gives 8.
		int day = 0;
		try {
			String dayStr = String.valueOf(birthdayInt);
			if (dayStr.length() == 8) {
				String dayOfMonth = dayStr.substring(6, 8);
				day = Integer.parseInt(dayOfMonth);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return day;
	}

	/**
	 * @param birthday
	 *            20160520
	 * @param split
	 *            分割符
	 * @return 年月日用split隔开： 2016:05:20
	 */
	public static String format_Y_M_D(int birthday, String split, boolean isToday) {
		// Splits the eight digits as 4-2-2 and joins them with split, for example 20160520 with
		// "/" gives 2016/05/20; any other length gives the empty string.
		String y_m_d = "";
		try {
			String birthStr = String.valueOf(birthday);
			if (birthStr.length() == 8) {
				String year = birthStr.substring(0, 4);
				String month = birthStr.substring(4, 6);
				String day = birthStr.substring(6, 8);
				y_m_d = year + split + month + split + day;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return y_m_d;
	}

	/** 按指定格式获取当前日期和时间 */
	public static String getCurrentTime(String patten) {

		Date date = new Date();
		// Formats the current moment in the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(patten, Locale.getDefault());
		String currentTime = sdf.format(date);

		return currentTime;
	}

	public static String getCurrentTime() {
		// The pattern puts two spaces between date and time, for example 2016-05-20  14:03:09.
		return getCurrentTime("yyyy-MM-dd  HH:mm:ss");

	}
	public static String getCurrentTimeNoMin(){
		return getCurrentTime("yyyy-MM-dd  HH:mm");
		
	}

	/**
	 * month is zero-based like Calendar.MONTH, so 1 means February. The Gregorian leap rule picks
	 * the table, so (1900, 1) gives 28 and (2000, 1) gives 29; a month outside 0 to 11 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getDayNumber(int year, int month) {
		int[] leapYearDays = new int[] { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int[] noLeapyearDays = new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		return year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? leapYearDays[month] : noLeapyearDays[month];
	}

	/**
	 * 比较两个calendar的时间差
	 * 
	 * @param startCalendar
	 *            开始
	 * @param endCalendar
	 *            结束
	 * @return 返回 long[4]:依次是 years months day days(包括时分秒的整天)
	 */
	public static long[] getDateInteval(Calendar startCalendar, Calendar endCalendar) {
		long[] diff = new long[4];
		try {
			// Field differences are borrowed downward. A negative day difference takes one month
			// and adds the length of the start month; a negative month difference takes one year
			// and adds 12. For example 2016-01-31 to 2016-03-01 starts as 0, 2, -30 and becomes 0
			// years, 1 month and 31 - 30 = 1 day.
			diff[0] = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR);
			diff[1] = endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);
			diff[2] = endCalendar.get(Calendar.DAY_OF_MONTH) - startCalendar.get(Calendar.DAY_OF_MONTH);

			// The long division truncates before Math.ceil sees it, so diff[3] counts complete
			// 24-hour spans; 36 hours gives 1, and the example above gives 30.
			diff[3] = (long) Math.ceil((endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis())
					/ (1000 * 60 * 60 * 24));

			if (diff[2] < 0) {
				diff[1] = diff[1] - 1;
				diff[2] = getDayNumber(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH))
						- Math.abs(diff[2]);
			}
			if (diff[1] < 0) {
				diff[0] = diff[0] - 1;
				diff[1] = 12 - Math.abs(diff[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return diff;
	}

	/**
	 * bdate比smdate多的天数
	 * 
	 * @param smdate
	 * @param bdate
	 * @return
	 */
	public static int daysBetween(String smdate, String bdate) throws ParseException {
		// Both strings are parsed as local midnight. For example 2016-05-01 and 2016-05-20 give
		// 19, and swapping them gives -19; a ParseException from either string reaches the caller.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(sdf.parse(smdate));
		long time1 = cal.getTimeInMillis();
		cal.setTime(sdf.parse(bdate));
		long time2 = cal.getTimeInMillis();
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		return Integer.parseInt(String.valueOf(between_days));
	}

	public static String getMonthDayStr(String mydate1) {
		String mydate2 = "";
		// For example 2016-05-20 gives 05月20日 with leading zeros kept; fewer than three dash parts
		// give the empty string.
		String[] arr = mydate1.split("-");
		StringBuilder sb = new StringBuilder();
		if (arr.length > 2) {
			sb.append(arr[1]).append("月").append(arr[2]).append("日").toString();
			mydate2 = sb.toString();
		}
		return mydate2;
	}

	public static String shortDate(String date) {
		// Needs at least three dash parts or ArrayIndexOutOfBoundsException is thrown; 2016-05-20
		// gives 05-20.
		String[] arr = date.split("-");
		return arr[1] + "-" + arr[2];
	}

	public static String deldate(String date) {
		// Joins the first three dash parts, so 2016-05-20 gives 20160520.
		String[] arr = date.split("-");
		return arr[0] + arr[1] + arr[2];
	}

	/**
	 * @param year
	 * @param b
	 *            月份（1-12）
	 * @return 判断一个月份有多少天
	 */
	public static int tianshu(int year, int b) {
		int c = 0;
		// month is one-based here, unlike getDayNumber(int, int); February 2100 gives 28 by the
		// leap rule, and any month outside 1 to 12 gives 0.
		switch (b) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			c = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			c = 30;
			break;
		case 2:
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				c = 29;
				break;
			} else {
				c = 28;
			}
			break;
		default:
			break;
		}
		return c;
	}

	/**
	 * 从生日获取相应的年龄，150岁内
	 * 
	 * @param birthday
	 *            ,生日，格式要求yyyy-MM-dd
	 * @return String
	 */
	public static String getAgeFromBirthday(String birthday) {
		// 这个birthday格式必须为yyyy-MM-dd
		// 否则转化为日期时，Date类会报错如下：
		// java.text.ParseException: Unparseable date: "1990/01-01"
		SimpleDateFormat dd1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat dd2 = new SimpleDateFormat("yyyy");
		SimpleDateFormat dd3 = new SimpleDateFormat("MMdd");
		Date d1;
		String result = "未公开";
		try {
			d1 = dd1.parse(birthday);
			String birthyear = dd2.format(d1);
			Date now = new Date();
			String thisyear = dd2.format(now);
			// The calendar years are subtracted, less one while this year's birthday (month and
			// day) is still to come. An age of 150 or more, or a parse failure, keeps "未公开".
			int age = Integer.parseInt(thisyear) - Integer.parseInt(birthyear);
			// Both MMdd strings are four zero-padded digits, so string order matches date order;
			// for example 0519 before 0520 means this year's birthday has not come yet.
			if (dd3.format(now).compareTo(dd3.format(d1)) < 0) {
				age--;
			}
			if (age < 150) {
				result = "" + age;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 2011-10-11 10:10:10 转换为时间戳用于计算时间差
	 * 
	 * @param date_str
	 *            ex: "2011-10-11 10:10:10"
	 * @param format
	 *            "yyyy-MM-dd HH:mm:ss"
	 * @return
	 */
	public static String date2TimeStamp(String date_str, String format) {
		// Returns epoch milliseconds as a decimal string, parsed in the default time zone; any
		// failure gives the empty string.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return String.valueOf(sdf.parse(date_str).getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 直接传入时间差(秒)计算间隔
	 * 
	 * @param time
	 * @return
	 */
	public static String getInterval(int time) {

		String txt = null;

		// For example 90061 seconds splits into 1 day, 1 hour, 1 minute and 1 second, giving
		// 1天1小时1分1秒 after the leading text; 0 gives all zeros and a negative value gives 已过期.
		if (time >= 0) {

			long day = time / (24 * 60 * 60);
			long hour = (time % (24 * 60 * 60) / (60 * 60));
			long min = (time % (60 * 60) / 60);
			long sec = (time % 60);

			txt = " 距离现在还有：" + day + "天" + hour + "小时" + min + "分" + sec + "秒";

		} else {
			txt = "已过期";
		}

		return txt;
	}

	/**
	 * 返回yyyy-MM-dd日期对应的星期（一、二……六、天）
	 * 
	 * @param time
	 * @return
	 */
	public static String getWeek(String time) {
		// If parsing fails, the calendar still holds the current moment, so today's weekday is
		// returned.
		String Week = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, mapped to 天, 一 and so on to 六.
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			Week += "天";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week += "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week += "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week += "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week += "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week += "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week += "六";
		}
		return Week;
	}

	// 时间戳转时间字符串
	@SuppressLint("SimpleDateFormat")
	public static String stampToDate(String s) {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The string must be a decimal long of epoch milliseconds, or NumberFormatException is
		// thrown; formatting uses the default time zone, unlike dateToStamp.
		long lt = new Long(s);
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}

	// 时间字符串转时间戳
	public static long dateToStamp(String s) {
		long res;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Parsing is fixed to the Asia/Shanghai zone whatever the device zone is, so one
			// string always maps to one instant; any failure returns -1.
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			Date date = simpleDateFormat.parse(s);
			res = date.getTime();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * 将CalendarDay对象的日期转换为2016-06-08的形式
	 * 
	 * @param calendarDay
	 * @return 2016-06-08
	 */
	public static String formatCalendarDate(SimpleMonthAdapter.CalendarDay calendarDay) {
		// calendarDay.month is treated as zero-based, hence the +1, and month and day are padded
		// to two digits; year 2016, month 5, day 8 gives 2016-06-08.
		int realMonth = calendarDay.month + 1;
		int realDay = calendarDay.day;
		String month = realMonth < 10 ? "0" + realMonth : "" + realMonth;
		String day = realDay < 10 ? "0" + realDay : "" + realDay;
		return calendarDay.year + "-" + month + "-" + day;
	}

	/**
	 * 分割字符串为 年月日 将2016-05-25 转化成 [2016,4,25]
	 * 
	 * @param inputDate
	 * @return
	 */
	public static int[] splitDateString(String inputDate) {
		// The month comes back zero-based. Null input, or a string without exactly three dash
		// parts, gives the two-element {0, 0}, so callers must check the length before reading
		// index 2; non-numeric parts throw NumberFormatException.
		int[] date;
		if (null != inputDate) {
			String strings[] = inputDate.split("-");
			if (3 == strings.length) {
				int year = Integer.valueOf(strings[0]);
				int month = Integer.valueOf(strings[1]) - 1;
				int day = Integer.valueOf(strings[2]);
				date = new int[] { year, month, day };
			} else {
				date = new int[] { 0, 0 };
			}
		} else {
			date = new int[] { 0, 0 };
		}

		return date;
	}

	/**
	 * 判断日期是否合法，如果这一天超出当月天数，月增加1，日设为1
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return [月份，日] int[] {int,int}
	 */
	public static int[] getCorrectDay(int year, int month, int day) {
		int dayTemp = day;
		int monthTemp = month;
		// month is zero-based, so tianshu gets month + 1. Only an overflowing day is corrected,
		// and only by one step: (2016, 1, 30) gives {2, 1}, and (2016, 11, 32) gives {12, 1},
		// since the month is not wrapped here.
		int maxDays = tianshu(year, month + 1);
		if (day > maxDays) {
			dayTemp = 1;
			monthTemp = month + 1;
		}
		return new int[] { monthTemp, dayTemp };
	}

	/**
	 * 判断月份是否合法，如果月份超过12，年增加1，月设为1
	 * 
	 * @param year
	 * @param month
	 * @return [年份，月份] int[] {int,int}
	 */
	public static int[] getCorrectYear(int year, int month) {
		int monthTemp = month;
		int yearTemp = year;
		// Any month above 12 resets to 1 with the next year, so (2016, 13) gives {2017, 1}, and
		// (2016, 14) also gives {2017, 1} because no remainder is taken.
		if (month > 12) {
			monthTemp = 1;
			yearTemp = year + 1;
		}
		return new int[] { yearTemp, monthTemp };
	}
}
