/*
 * Year, month and day wheels over a date range, where each item is an offset. The year counts from
 * minYear, the month from minMonth in the first year and from 1 otherwise, and the day from minDay
 * in the first year's first month and from 1 otherwise. selectDate(int, int, int) finds and fills
 * the wheels and adds a listener that resizes the day list to the chosen month's length. The
 * string setters and all getters need that call first. Month and day labels come from static lists
 * shared by every instance, and the comparisons and formatters read the date through getYear,
 * getMonth and getDay.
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

public class YearMonthDayPicker {
	private View rootView;

	private Context context;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;

	/**
	 * Zero-padded "01" to "31" and "01" to "12", static and built by the first constructor, so
	 * every instance shares them.
	 */
	private static ArrayList<String> dayNames;
	private static ArrayList<String> monthNames;

	private int minYear;
	private int minMonth;
	private int minDay;
	private int maxYear;
	private int maxMonth;
	private int maxDay;

	public int selectedIndex;

	/**
	 * Wheels that already carry the date listener, so calling selectDate again on the same views
	 * does not attach it a second time.
	 */
	private WheelView listenedYearWheel;
	private WheelView listenedMonthWheel;

	public YearMonthDayPicker(Context context, View rootView, int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
		this.minYear = minYear;
		this.minMonth = minMonth;
		this.minDay = minDay;
		this.maxYear = maxYear;
		this.maxMonth = maxMonth;
		this.maxDay = maxDay;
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
		if (dayWheel != null) {
			dayWheel.onResume();
		}
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	/**
	 * 设置初始时间
	 */
	@SuppressLint("SimpleDateFormat")
	public void setDate(String dateString) {
		try {
			// The day item is the day minus 1 (minus minDay in the minimum year and month), so
			// "2016-03-05" selects day item 4 outside it. Parse failures are printed and ignored.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			cal.setTime(sdf.parse(dateString));
			selectDate(cal);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * In the minimum year the month item counts from minMonth, and in its minimum month the day
	 * item counts from minDay, as the getters read them.
	 */
	private void selectDate(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the + 1 before comparing with minMonth.
		int month = cal.get(Calendar.MONTH) + 1;
		yearWheel.setCurrentItem(year - minYear);
		monthWheel.setCurrentItem(year == minYear ? month - minMonth : month - 1);
		dayWheel.setCurrentItem(year == minYear && month == minMonth ?
				cal.get(Calendar.DAY_OF_MONTH) - minDay : cal.get(Calendar.DAY_OF_MONTH) - 1);
	}

	@SuppressLint("SimpleDateFormat")
	public void setDateChinese(String dateString) {
		try {
			// Same as setDate, but for text with 年, 月 and 日 after the year, month and day.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			Calendar cal = Calendar.getInstance();
			cal.setTime(sdf.parse(dateString));
			selectDate(cal);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择初始时间并初始化wheel
	 */
	public void selectDate(int year, int month, int day) {
		try {
			applyDate(year, month, day);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The start date is out of range if it falls before the minimum or after the maximum,
	 * comparing year, then month, then day only while the higher fields tie. When it is out of
	 * range, all three wheels select item 0, which the getters read back as minYear, minMonth and
	 * minDay.
	 */
	private void applyDate(int initialYear, int initialMonth, int initialDay) {
		// 检查时间是否在范围内
		boolean resetToDefault =
				(initialYear < minYear || initialYear == minYear && initialMonth < minMonth
						|| initialYear == minYear && initialMonth == minMonth && initialDay < minDay) ||
						(initialYear > maxYear || initialYear == maxYear && initialMonth > maxMonth
								|| initialYear == maxYear && initialMonth == maxMonth && initialDay > maxDay);

		// 年wheel
		yearWheel = (WheelView) rootView.findViewById(R.id.year);
		ArrayList<String> years = new ArrayList<String>();
		// Both ends are included: 2010 to 2020 gives 11 items.
		for (int i = minYear; i <= maxYear; i++) {
			years.add(String.valueOf(i));
		}
		yearWheel.setViewAdapter(new WheelArrayAdapter(context, years));
		if (resetToDefault) {
			yearWheel.setCurrentItem(0);
		} else {
			yearWheel.setCurrentItem(initialYear - minYear);
		}
		yearWheel.setCyclic(false);

		// 月wheel
		monthWheel = (WheelView) rootView.findViewById(R.id.month);
		// The month wheel always lists all twelve names, in every year.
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

		// 日wheel
		dayWheel = (WheelView) rootView.findViewById(R.id.day);
		Calendar cal = Calendar.getInstance();
		// The day count comes from the year and month the wheels are set to.
		// Day 3 avoids rolling over into the next month.
		cal.set(resetToDefault ? minYear : initialYear, (resetToDefault ? minMonth : initialMonth) - 1, 3);
		// Gives 28 to 31; a February in a leap year gives 29, so subList(0, 29) keeps "01" to
		// "29".
		int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		List<String> daysList = dayNames.subList(0, days);

		// Copied into a new list, so the adapter does not hold a subList view backed by the shared
		// static dayNames.
		ArrayList<String> daysOption = new ArrayList<String>();
		if (daysList != null) {
			for (String day : daysList) {
				daysOption.add(day);
			}
		}
		dayWheel.setViewAdapter(new WheelArrayAdapter(context, daysOption));
		if (resetToDefault) {
			dayWheel.setCurrentItem(0);
		} else {
			// Mirrors getDay: in the minimum year and month the item is the day minus minDay.
			if (initialYear == minYear && initialMonth == minMonth) {
				dayWheel.setCurrentItem(initialDay - minDay);
			} else {
				dayWheel.setCurrentItem(initialDay - 1);
			}
		}
		// Month and day wheels wrap around, while the year wheel does not.
		dayWheel.setCyclic(true);

		// 年及月滚动监听
		OnWheelChangedListener dateChangeListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDayWheel();
			}
		};
		// Compares by identity: a new view found under R.id.year gets the listener, and the same
		// view is not given it again.
		if (yearWheel != listenedYearWheel) {
			yearWheel.addChangingListener(dateChangeListener);
			listenedYearWheel = yearWheel;
		}
		if (monthWheel != listenedMonthWheel) {
			monthWheel.addChangingListener(dateChangeListener);
			listenedMonthWheel = monthWheel;
		}
	}

	/**
	 * 更新天wheel
	 */
	private void updateDayWheel() {
		try {
			int currentYear = getYear();
			int currentMonth = getMonth();

			Calendar cal = Calendar.getInstance();
			cal.set(currentYear, currentMonth - 1, 3);
			int Days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

			int OldDays = dayWheel.getViewAdapter().getItemsCount();
			if (Days != OldDays) {
				// A 31-day month reuses the static list as is, so no copy is needed.
				if (Days == dayNames.size()) {
					dayWheel.setViewAdapter(new WheelArrayAdapter(context, dayNames));
				} else {
					List<String> dayList = dayNames.subList(0, Days);

					ArrayList<String> daysOption = new ArrayList<String>();
					if (dayList != null) {
						for (String day : dayList) {
							daysOption.add(day);
						}
					}
					dayWheel.setViewAdapter(new WheelArrayAdapter(context, daysOption));
				}

				// The item is clamped only when it lies past the new end, and postInvalidate asks
				// the wheel to redraw.
				if (dayWheel.getCurrentItem() >= Days) {
					dayWheel.setCurrentItem(Days - 1);
					dayWheel.postInvalidate();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getYear() {
		return yearWheel.getCurrentItem() + minYear;
	}

	public int getMonth() {
		// With minYear 2010 and minMonth 6, year item 0 and month item 2 give 8, while year item 1
		// and month item 2 give 3.
		return yearWheel.getCurrentItem() == 0 ? monthWheel.getCurrentItem() + minMonth : monthWheel.getCurrentItem() + 1;
	}

	public int getDay() {
		// minDay is added only when both the year and the month wheels sit on item 0; otherwise
		// the day is the item + 1.
		return yearWheel.getCurrentItem() == 0 && monthWheel.getCurrentItem() == 0 ?
				dayWheel.getCurrentItem() + minDay : dayWheel.getCurrentItem() + 1;
	}

	/**
	 * 判断选中的时间是否不晚于今天
	 */
	public boolean isNotAfterToday() {
		// True when the chosen date is on or before today's local date: if today is the 5th, the
		// 5th and 4th of this month pass and the 6th fails, and any earlier year passes.
		Calendar cal = Calendar.getInstance();
		int curYear = cal.get(Calendar.YEAR);
		int curMonth = cal.get(Calendar.MONTH) + 1;
		int curDay = cal.get(Calendar.DAY_OF_MONTH);

		int year = getYear();
		int month = getMonth();
		int day = getDay();
		return
		// 年份不晚于今年
		(year <= curYear) &&
		// 年份是今年，月份不晚于当前月份
				((year != curYear || month <= curMonth) &&
						// 年份是今年，月份是当前月份，天数不晚于今天
						(year != curYear || month != curMonth || day <= curDay));
	}

	/**
	 * 判断选中的日期是否不晚于一年前的今天
	 */
	public boolean isBeforeThisYearDate() {
		// True when the chosen date is on or before the same month and day one year back: last
		// year's same day passes and the next day fails.
		Calendar cal = Calendar.getInstance();
		int curYear = cal.get(Calendar.YEAR);
		int curMonth = cal.get(Calendar.MONTH) + 1;
		int curDay = cal.get(Calendar.DAY_OF_MONTH);

		int year = getYear();
		int month = getMonth();
		int day = getDay();
		return year <= curYear - 1 &&
				(year != curYear - 1 || month <= curMonth) &&
				(year != curYear - 1 || month != curMonth || day <= curDay);
	}

	/**
	 * 获取文本
	 */
	public String getFormattedDate() {
		String text = null;
		try {
			// Passes year, month and day as format arguments to R.string.format_date; any
			// exception gives null.
			text = context.getString(R.string.format_date, getYear(), getMonth(), getDay());
		}catch (Exception e){
			e.printStackTrace();
		}
		return text;
	}

	@SuppressLint("SimpleDateFormat")
	public void setDateIso(String dateString) {
		try {
			// Parses the same yyyy-MM-dd form as setDate and selects the same way.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			cal.setTime(sdf.parse(dateString));
			selectDate(cal);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getDashedDate() {
		String text = null;
		try {
			// Month 3 and day 5 come out as "-03-05" after the year; null if a getter throws.
			text = getYear() + "-" + formatTwoDigits(getMonth()) + "-" + formatTwoDigits(getDay());
		}catch (Exception e){
			e.printStackTrace();
		}
		return text;
	}

	private String formatTwoDigits(int num) {
		// A fixed locale keeps the padding independent of the device locale.
		return String.format(Locale.CHINA, "%02d", num);
	}

	/**
	 * 获取格式化的日期文本（yyyy-MM-dd）
	 */
	public String getPaddedDate() {
		String text = null;
		try {
			// Builds the same text as getDashedDate.
			text = getYear() + "-" + formatTwoDigits(getMonth()) + "-" + formatTwoDigits(getDay());
		}catch (Exception e){
			e.printStackTrace();
		}
		return text;
	}

}
