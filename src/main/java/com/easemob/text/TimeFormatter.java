/*
 * Formats chat message times relative to today, in Chinese or US style depending on whether the
 * app's locale language contains "zh". Today's times show as HH:mm. Chinese shows yesterday as 昨天
 * HH:mm, the past week as weekday and time, and older times as a full date; other languages use
 * MM-dd HH:mm outside today. It also tests whether two times are within 30 seconds of each other
 * and formats durations in seconds as mm:ss.
 */
package com.easemob.text;

import android.annotation.SuppressLint;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.hxold.TimeRange;
import com.quatevex.common.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间格式化工具。
 */
@SuppressLint("SimpleDateFormat")
public class TimeFormatter {

	/**
	 * 默认的容差时间，毫秒单位，30秒内的2个时间视为足够接近
	 */
	private static final long TOLERANCE_MILLIS = 1000L * 30;

	/**
	 * 格式化消息时间
	 */
	public static String formatMessageTime(Date time) {
		// The language is read from the current configuration on each call, so a locale change
		// applies to the next message formatted.
		boolean isZhLanguage = SBApplication.getInstance().getResources()
				.getConfiguration().locale.getLanguage().contains("zh");
		long timeMillis = time.getTime();
		String formatter;
		if (isToday(timeMillis)) {
			formatter = "HH:mm";// 24小时格式
			Calendar calendar = GregorianCalendar.getInstance();
			calendar.setTime(time);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			if (hour > 17) {
				if (isZhLanguage)
					formatter = "HH:mm";
			} else if (hour >= 0 && hour <= 6) {
				if (isZhLanguage)
					formatter = "HH:mm";
			} else if (hour > 11 && hour <= 17) {
				if (isZhLanguage)
					formatter = "HH:mm";
			} else {
				if (isZhLanguage)
					formatter = "HH:mm";
			}
		} else if (isYesterday(timeMillis)) {
			if (isZhLanguage)
				formatter = "昨天 HH:mm";
			else
				formatter = "MM-dd HH:mm";
		} else if (daysSince(time) < 7) {
			// Reached only when neither today nor yesterday matches; fewer than 7 whole days since
			// now gives the weekday name, for example 3.5 days ago counts as 3.
			if (isZhLanguage)
				formatter = "EEEE HH:mm";
			else
				formatter = "MM-dd HH:mm";
		} else {
			if (isZhLanguage) {
				formatter = "y年M月d日 HH:mm";
			} else {
				formatter = "MM-dd HH:mm";
			}
		}
		if (isZhLanguage) {
			return new SimpleDateFormat(formatter, Locale.CHINA).format(time);
		} else {
			return new SimpleDateFormat(formatter, Locale.US).format(time);
		}
	}

	private static long daysSince(Date time) {
		long days = 0;
		try {
			Date now = new Date();
			long timeOffset = now.getTime() - time.getTime();
			// Integer division counts whole 24-hour periods, so 36 hours gives 1.
			days = timeOffset / (1000 * 60 * 60 * 24);
		} catch (Exception e) {
		}
		return days;
	}

	/**
	 * 判断两个时间点是否足够接近。如果2个时间点的距离在{@link #TOLERANCE_MILLIS}之内则认为他们是足够接近的。
	 */
	public static boolean isWithinTolerance(long timeMillis1, long timeMillis2) {
		// Order doesn't matter, since the difference is made positive; for example 10000 and 45000
		// differ by 35000 ms, which is not within 30000.
		long diff = timeMillis1 - timeMillis2;
		if (diff < 0) {
			diff = -diff;
		}
		return diff < TOLERANCE_MILLIS;
	}

	/**
	 * The day's range is rebuilt on each call from the device's local calendar.
	 */
	private static boolean isToday(long timeMillis) {
		TimeRange timeRange = todayRange();
		return timeMillis > timeRange.getStart() && timeMillis < timeRange.getEnd();
	}

	private static boolean isYesterday(long timeMillis) {
		TimeRange timeRange = yesterdayRange();
		return timeMillis > timeRange.getStart() && timeMillis < timeRange.getEnd();
	}

	/**
	 * 将秒数格式化为 mm:ss，超过一小时的部分不显示
	 */
	public static String formatDuration(int duration) {
		// Hours are dropped: 3725 seconds gives 62 minutes, which becomes 2, with 5 seconds, so
		// the result is "02:05".
		int minuteTime = duration / 60;
		if (minuteTime >= 60) {
			minuteTime = minuteTime % 60;
		}
		int secondTime = duration % 60;

		StringBuffer durationTime = new StringBuffer();
		if (minuteTime >= 10) {
			durationTime.append(minuteTime);
		} else {
			durationTime.append("0" + minuteTime);
		}
		durationTime.append(":");
		if (secondTime >= 10) {
			durationTime.append(secondTime);
		} else {
			durationTime.append("0" + secondTime);
		}
		LogUtil.error("jda", "时间:" + durationTime.toString());
		return durationTime.toString();
	}

	/**
	 * Covers the previous calendar day in local time, from 00:00:00.000 to 23:59:59.999.
	 */
	public static TimeRange yesterdayRange() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long start = calendar.getTime().getTime();

		calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -1);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		long end = calendar.getTime().getTime();
		TimeRange timeRange = new TimeRange();
		timeRange.setStart(start);
		timeRange.setEnd(end);
		return timeRange;
	}

	public static TimeRange todayRange() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long start = calendar.getTime().getTime();

		calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		long end = calendar.getTime().getTime();
		TimeRange timeRange = new TimeRange();
		timeRange.setStart(start);
		timeRange.setEnd(end);
		return timeRange;
	}
}
