/*
 * Year and month wheels over a range, where the month item counts from minMonth in the first year
 * and from 1 otherwise. selectYearMonth finds and fills both wheels and must come before the
 * string setters and the getters, which use those wheels. The comparison methods and the three
 * text formatters all read the choice through getYear and getMonth. The static monthNames and
 * dayNames lists are shared by all instances and built by the first constructor. dayNames is
 * sliced once in applyYearMonth.
 */
package com.bridarex.widget.mypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.bridarex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class YearMonthPicker {
	private View rootView;

	private Context context;
	private WheelView yearWheel;
	private WheelView monthWheel;

	private static ArrayList<String> dayNames;
	private static ArrayList<String> monthNames;

	private int minYear;
	private int minMonth;
	private int maxYear;
	private int maxMonth;

	public int selectedIndex;

	/** The screen height the host passes in, as the other wheel pickers' screenheight. */
	public int screenHeight;

	public YearMonthPicker(Context context, View rootView, int minYear, int minMonth, int maxYear, int maxMonth) {
		this.minYear = minYear;
		this.minMonth = minMonth;
		this.maxYear = maxYear;
		this.maxMonth = maxMonth;
		this.context = context;

		if (monthNames == null) {
			monthNames = new ArrayList<String>();
			for (int i = 1; i < 13; i++) {
				monthNames.add(String.format("%02d", i));
			}
		}
		if (dayNames == null) {
			dayNames = new ArrayList<String>();
			for (int i = 1; i < 32; i++) {
				dayNames.add(String.format("%02d", i));
			}
		}

		this.rootView = rootView;
		setRootView(rootView);
	}

	public void resumeWheels() {
		if (yearWheel != null) {
			yearWheel.onResume();
		}
		if (monthWheel != null) {
			monthWheel.onResume();
		}
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	/**
	 * 设置初始时间
	 */
	@SuppressLint("SimpleDateFormat")
	public void setYearMonth(String dateString) {
		try {
			// Calendar.MONTH is zero-based, so outside minYear "2016-03" selects month item 2 and year item 2016
			// minus minYear. Parse failures are printed and the selection is left unchanged.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			Calendar cal = Calendar.getInstance();
			cal.setTime(sdf.parse(dateString));
			yearWheel.setCurrentItem(cal.get(Calendar.YEAR) - minYear);
			monthWheel.setCurrentItem(cal.get(Calendar.YEAR) == minYear ? cal.get(Calendar.MONTH) + 1 - minMonth : cal.get(Calendar.MONTH));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SimpleDateFormat")
	public void setYearMonthChinese(String dateString) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
			Calendar cal = Calendar.getInstance();
			cal.setTime(sdf.parse(dateString));
			// Same selection as setYearMonth, for text with 年 after the year and 月 after the
			// month.
			yearWheel.setCurrentItem(cal.get(Calendar.YEAR) - minYear);
			monthWheel.setCurrentItem(cal.get(Calendar.YEAR) == minYear ? cal.get(Calendar.MONTH) + 1 - minMonth : cal.get(Calendar.MONTH));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择初始时间并初始化wheel
	 */
	public void selectYearMonth(int year, int month) {
		try {
			applyYearMonth(year, month);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The start month is compared with the range by year first and by month only on a boundary
	 * year. When it counts as out of range, both wheels select item 0, read back as minYear and
	 * minMonth. Otherwise, with minimum 2010/6, an input of 2012/4 selects year item 2 and month
	 * item 3.
	 */
	private void applyYearMonth(int initialYear, int initialMonth) {
		// 检查时间是否在范围内
		boolean resetToDefault =
				(initialYear < minYear || initialYear == minYear && initialMonth < minMonth
						|| initialYear == minYear && initialMonth == minMonth) ||
						(initialYear > maxYear || initialYear == maxYear && initialMonth > maxMonth);

		// 年wheel
		yearWheel = (WheelView) rootView.findViewById(R.id.year);
		ArrayList<String> years = new ArrayList<>();
		for (int i = minYear; i <= maxYear; i++) {
			years.add(String.valueOf(i));
		}
		yearWheel.setViewAdapter(new WheelArrayAdapter(context, years));
		if (resetToDefault) {
			yearWheel.setCurrentItem(0);
		} else {
			yearWheel.setCurrentItem(initialYear - minYear);
		}
		// Unlike the three-wheel picker, the year wheel here wraps around.
		yearWheel.setCyclic(true);

		// 月wheel
		monthWheel = (WheelView) rootView.findViewById(R.id.month);
		monthWheel.setViewAdapter(new WheelArrayAdapter(context, monthNames));
		if (resetToDefault) {
			monthWheel.setCurrentItem(0);
		} else {
			if (initialYear == minYear) {
				monthWheel.setCurrentItem(initialMonth - minMonth);
			} else {
				monthWheel.setCurrentItem(initialMonth - 1);
			}
		}
		monthWheel.setCyclic(true);

		// 月份天数
		Calendar cal = Calendar.getInstance();
		cal.set(initialYear, initialMonth - 1, 3);
		int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		List<String> daysList = dayNames.subList(0, days);

		ArrayList<String> daysOption = new ArrayList<String>();
		if (daysList != null) {
			for (String day : daysList) {
				daysOption.add(day);
			}
		}

		// 年及月滚动监听

		OnWheelChangedListener yearChangeListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

			}
		};
		yearWheel.addChangingListener(yearChangeListener);

		OnWheelChangedListener monthChangeListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

			}
		};
		monthWheel.addChangingListener(monthChangeListener);

	}


	public int getYear() {
		return yearWheel.getCurrentItem() + minYear;
	}

	public int getMonth() {
		// With minYear 2010 and minMonth 6, year item 0 and month item 2 give 8, while year item 1
		// and month item 2 give 3.
		return yearWheel.getCurrentItem() == 0 ? monthWheel.getCurrentItem() + minMonth : monthWheel.getCurrentItem() + 1;
	}

	/**
	 * 判断选中的年月是否早于当前月份
	 */
	public boolean isNotAfterNow() {
		// True only for months strictly before the current one: if it is now month 3, month 2 of
		// this year passes, month 3 fails, and any earlier year passes.
		Calendar cal = Calendar.getInstance();
		int curYear = cal.get(Calendar.YEAR);
		int curMonth = cal.get(Calendar.MONTH) + 1;

		int year = getYear();
		int month = getMonth();
		return
		// 年份不晚于今年
		(year <= curYear) &&
		// 年份是今年，月份不晚于当前月份
				((year != curYear || month <= curMonth) &&
						// 不能是当前月份
						(year != curYear || month != curMonth));
	}

	/**
	 * 判断选中的年月是否早于去年的当前月份
	 */
	public boolean isBeforeThisYear() {
		// True only for months strictly before the current month of last year: if it is now month
		// 3, last year's month 2 passes and its month 3 fails.
		Calendar cal = Calendar.getInstance();
		int curYear = cal.get(Calendar.YEAR);
		int curMonth = cal.get(Calendar.MONTH) + 1;

		int year = getYear();
		int month = getMonth();
		return
		// 年份不晚于去年
		(year <= curYear - 1) &&
		// 年份是去年，月份不晚于当前月份
				((year != curYear - 1 || month <= curMonth) &&
						// 不能是去年的当前月份
						(year != curYear - 1 || month != curMonth));
	}

	/**
	 * 获取文本
	 */
	public String getDisplayText() {
		String dateText = null;
		try {
			// The month is zero-padded, so month 3 appears as 03 between 年 and 月.
			dateText = getYear() + "年" + formatTwoDigits(getMonth()) + "月";
		}catch (Exception e){
			e.printStackTrace();
		}
		return dateText;
	}

	public String getDashedText() {
		String dateText = null;
		try {
			// The year, a dash and the two-digit month; null if a getter throws.
			dateText = getYear() + "-" + formatTwoDigits(getMonth());
		}catch (Exception e){
			e.printStackTrace();
		}
		return dateText;
	}

	/**
	 * 格式化为两位数字形式（不足两位前面补0）
	 */
	private String formatTwoDigits(int number) {
		return String.format(Locale.CHINA, "%02d", number);
	}

	public String getCompactText() {
		String dateText = null;
		try {
			// The year followed directly by the two-digit month, so month 3 gives six digits
			// ending in 03.
			dateText = getYear() + formatTwoDigits(getMonth());
		}catch (Exception e){
			e.printStackTrace();
		}
		return dateText;
	}

}
