/*
 * Static helpers that read the screen size and display metrics, label how long ago a timestamp
 * was, and format a count of seconds as minutes and seconds.
 */
package com.elraro.imageselect.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class ScreenUtils {
	/**
	 * 获得屏幕尺寸
	 */
	@SuppressWarnings("deprecation")
	public static Point getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point out = new Point();
		// Display.getSize exists only from API 13, so older versions fall back to the deprecated
		// width and height getters.
		if (Build.VERSION.SDK_INT >= 13) {
			display.getSize(out);
		} else {
			int width = display.getWidth();
			int height = display.getHeight();
			out.set(width, height);
		}
		return out;
	}

	/* 获取屏幕参数 */
	public static DisplayMetrics getScreenPix(Activity activity) {
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displaysMetrics);
		return displaysMetrics;
	}
	
	
	/**
	 * 时间戳显示方式
	 * 
	 * 今天，本周，这个月，年月
	 */
	public static String calculateShowTime(long time) {

		String s = null;
		Calendar c = Calendar.getInstance();
		// Fields are read in the GMT+8 zone, so today, this week and this month start at midnight
		// there.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		int mDayWeek = c.get(Calendar.DAY_OF_WEEK);// 获取本周（一周中）号数
		// Converts Sunday-first numbering to Monday as 1 through Sunday as 7. On Wednesday
		// DAY_OF_WEEK is 4, giving 3, so the week window below reaches back two days plus today,
		// to Monday midnight.
		mDayWeek = mDayWeek - 1;
		if (mDayWeek == 0) {
			mDayWeek = 7;
		}
		int mHour = c.get(Calendar.HOUR_OF_DAY);// 时
		int mMinute = c.get(Calendar.MINUTE);// 分

		// Time since midnight bounds today: at 10:30, anything under 630 minutes old counts as
		// today. A future timestamp gives a negative difference and also lands here.
		if ((System.currentTimeMillis() - time) < ((mHour * 60 + mMinute) * 60 * 1000)) {

			s = "今天";
		} else if ((System.currentTimeMillis() - time) < (mDayWeek - 1) * 24L * 60L * 60L * 1000L + (mHour * 60 + mMinute) * 60 * 1000) {

			s = "本周";
		} else if ((System.currentTimeMillis() - time) < (c.get(Calendar.DAY_OF_MONTH) - 1)
				* 24L * 60L * 60L * 1000L + (mHour * 60 + mMinute) * 60 * 1000) {

			s = "这个月";
		} else {
			// Timestamps older than the first day of this month are labelled with year and month
			// in yyyy/MM form, formatted in the device's default zone rather than GMT+8.
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM", Locale
					.getDefault());
			String timeString = format.format(time);
			s = timeString;
		}
		return s;
	}

	/**
	 * 切换秒为 分，秒 "00:00"
	 */
	public static String getFomartDuration(int duration){
		String strTmp ="";
		// 125 seconds gives 02:05; minutes are not capped or carried into hours, so 6000 seconds
		// gives 100:00.
		int minute = duration / 60;
		int second = duration % 60;
		if(minute < 10){
			strTmp = strTmp.concat("0").concat(String.valueOf(minute));
		}else{
			strTmp = strTmp.concat(String.valueOf(minute));
		}
		strTmp = strTmp.concat(":");
		if(second < 10){
			strTmp = strTmp.concat("0").concat(String.valueOf(second));
		}else{
			strTmp = strTmp.concat(String.valueOf(second));
		}
		return strTmp;
	}
}
