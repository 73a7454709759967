/*
 * Drives three date wheels (year, month, day) and a two-item morning/afternoon wheel found inside
 * a caller-supplied root view, converting between calendar dates and wheel item indexes.
 * setSelectedDate must run first: it looks up the wheels, fills their adapters and selects the
 * start date, and setDate, setDateChinese and the getters then read or move those wheels. Indexes
 * are offset from the configured minimum, so in the minimum year the month index counts from
 * minMonth and in the minimum month the day index counts from minDay. Changing the year or month
 * rebuilds the day list to that month's length.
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

public class WheelDatePicker {
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private WheelView periodWheel;

	/**
	 * Static and built only when still null, so all instances share them: zero-padded labels 01 to
	 * 12 and 01 to 31; day lists for shorter months are prefixes of DAYS.
	 */
	private static ArrayList<String> MONTHS;
	private static  ArrayList<String> DAYS;
	private View rootView;
	private Context context;

	/**
	 * Inclusive bounds of the selectable range, with months counted from 1.
	 */
	private int minYear, minMonth, minDay, maxYear, maxMonth, maxDay;
    public int displayMode;

	public WheelDatePicker(Context context,View rootView, int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
		super();
		this.minYear = minYear;
		this.minMonth = minMonth;
		this.minDay = minDay;
		this.maxYear = maxYear;
		this.maxMonth = maxMonth;
		this.maxDay = maxDay;
		this.context = context;

		if(MONTHS == null) {
			MONTHS = new ArrayList<String>();
			for (int i=1; i<=12; i++) {
				MONTHS.add(String.format("%02d", i));
			}
		}

		if (DAYS == null){
			DAYS = new ArrayList<String>();
			for (int i=1; i<=31; i++) {
				DAYS.add(String.format("%02d", i));
			}
		}

		this.rootView = rootView;
		setRootView(rootView);
	}

	/**
	 * Each wheel is resumed only if initWheels has already looked it up; before setSelectedDate
	 * all are null and nothing happens.
	 */
	public void resumeWheels(){
		if(yearWheel != null)
			yearWheel.onResume();
		if(monthWheel != null)
			monthWheel.onResume();
		if(dayWheel != null)
			dayWheel.onResume();
		if (periodWheel != null) {
			periodWheel.onResume();
		}
	}

	public void setRootView(View rootView){
		this.rootView = rootView;
	}

	@SuppressLint("SimpleDateFormat")
	public void setDate(String date) {
		// Any exception, including calling this before setSelectedDate while the wheels are still
		// null, is printed and swallowed; a parse failure leaves the wheels untouched.
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar now = Calendar.getInstance();
			now.setTime(dateFormat.parse(date));
			selectDate(now);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * In the minimum year the month item counts from minMonth, and in its minimum month the day
	 * item counts from minDay.
	 */
	private void selectDate(Calendar now) {
		// Year item 0 is minYear, so with minYear 2000 a date in year 2003, month 7, day 15
		// selects year item 3, month item 6 and day item 14.
		yearWheel.setCurrentItem(now.get(Calendar.YEAR) - minYear);
		if (now.get(Calendar.YEAR) == minYear) {
			monthWheel.setCurrentItem(now.get(Calendar.MONTH) + 1 - minMonth);
		} else {
			monthWheel.setCurrentItem(now.get(Calendar.MONTH));
		}
		if (now.get(Calendar.YEAR) == minYear && now.get(Calendar.MONTH) + 1 == minMonth) {
			dayWheel.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - minDay);
		} else {
			dayWheel.setCurrentItem(now.get(Calendar.DAY_OF_MONTH)-1);
		}
	}

	@SuppressLint("SimpleDateFormat")
	public void setDateChinese(String date) {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
			Calendar now = Calendar.getInstance();
			now.setTime(dateFormat.parse(date));
			selectDate(now);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	public void setSelectedDate(int year,int month,int day){
		try {
			initWheels(year, month, day);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	private void initWheels(int year, int month, int day) {
		// limit is set when the requested date lies before the minimum or after the maximum; every
		// wheel then selects item 0, which the getters read back as the minimum date. With minimum
		// 2000, month 3, day 5, a request in 1999 shows year 2000, month item 0 read as 3 and day
		// item 0 read as 5.
		boolean limit = false;
		if (year < minYear || year == minYear && month < minMonth
				|| (year == minYear && month == minMonth && day < minDay)
				|| year > maxYear || year == maxYear && month > maxMonth
				|| (year == maxYear && month == maxMonth && day > maxDay)) {
			limit = true;
		}

		// Year
		yearWheel = (WheelView) rootView.findViewById(R.id.year);
		ArrayList<String> yearList = new ArrayList<String>();
		// One item per year from minYear to maxYear inclusive.
		for (int i=minYear; i<=maxYear; i++) {
			yearList.add(String.valueOf(i));
		}
		yearWheel.setViewAdapter(new WheelArrayAdapter(context, yearList));
		if (limit) {
			yearWheel.setCurrentItem(0);
		} else {
			yearWheel.setCurrentItem(year - minYear);
		}
		yearWheel.setCyclic(false);

		// Month
		monthWheel = (WheelView) rootView.findViewById(R.id.month);
		monthWheel.setViewAdapter(new WheelArrayAdapter(context, MONTHS));
		if (limit) {
			monthWheel.setCurrentItem(0);
		} else {
			if (year == minYear) {
				monthWheel.setCurrentItem(month - minMonth);
			} else {
				monthWheel.setCurrentItem(month - 1);
			}
		}
		monthWheel.setCyclic(true);

		// Day
		dayWheel = (WheelView) rootView.findViewById(R.id.day);
		Calendar cal = Calendar.getInstance();
		// Day 3 exists in every month, so the lenient Calendar cannot roll into the next month the
		// way day 31 would for February; getActualMaximum then gives that month's length, such as
		// 29 for February of a leap year, keeping labels 01 to 29.
		cal.set(year, month - 1, 3);
		int dayToset = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// subList is a view of the shared DAYS list, so its items are copied into a list of the
		// adapter's own.
		List<String> dayList = DAYS.subList(0, dayToset);
		ArrayList<String> dlis = new ArrayList<String>();
		if (dayList != null)
			for (String desple : dayList) {
				dlis.add(desple);
			}
		dayWheel.setViewAdapter(new WheelArrayAdapter(context, dlis));
		
		
		if (limit) {
			dayWheel.setCurrentItem(0);
		} else {
			if (year == minYear && month == minMonth) {
				dayWheel.setCurrentItem(day - minDay);
			} else {
				dayWheel.setCurrentItem(day - 1);
			}
		}
		dayWheel.setCyclic(true);

		// Year and month changes both rebuild the day wheel; the day wheel itself has no listener.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDayWheel();
			}
		};
		yearWheel.addChangingListener(listener);
		monthWheel.addChangingListener(listener);

		ArrayList<String> periodList = new ArrayList<String>();
		periodList.add(context.getString(R.string.morning));
		periodList.add(context.getString(R.string.afternoon));
		// The period items are morning then afternoon, so item 1 is what getPeriodText reads as
		// afternoon.
		periodWheel = (WheelView) rootView.findViewById(R.id.other);
		periodWheel.setViewAdapter(new WheelArrayAdapter(context, periodList));
	}

	private void updateDayWheel() {
		try {
			int year = getYear();
			int month = getMonth();
			Calendar cal = Calendar.getInstance();
			cal.set(year, month - 1, 3);
			int dayToset = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			// The adapter is replaced only when the month length differs from the current item
			// count, so moving between two 31-day months keeps the wheel as it is.
			if(dayToset!=dayWheel.getViewAdapter().getItemsCount()){
				if(dayToset==DAYS.size())
					dayWheel.setViewAdapter(new WheelArrayAdapter(context, DAYS));
				else{
					List<String> dayList = DAYS.subList(0, dayToset);
					ArrayList<String> dlis = new ArrayList<String>();
					if (dayList != null)
						for (String desple : dayList) {
							dlis.add(desple);
						}
					dayWheel.setViewAdapter(new WheelArrayAdapter(context, dlis));
				}

				// Clamps a selection past the new month's end: day 31 (item 30) becomes day 30
				// (item 29) on switching to April.
				if(dayWheel.getCurrentItem()>=dayToset){
					dayWheel.setCurrentItem(dayToset-1);
					dayWheel.postInvalidate();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	public int getYear() {
		return yearWheel.getCurrentItem() + minYear;
	}

	public int getMonth() {
		// Inverse of the offsets used when selecting: year item 0 is minYear, where month items
		// count from minMonth.
		if (yearWheel.getCurrentItem() == 0) {
			return monthWheel.getCurrentItem() + minMonth;
		} else {
			return monthWheel.getCurrentItem() + 1;
		}
	}

	public int getDay() {
		// Day items count from minDay only when both the year and month wheels are at item 0,
		// meaning the minimum year and month.
		if (yearWheel.getCurrentItem() == 0 && monthWheel.getCurrentItem() == 0) {
			return dayWheel.getCurrentItem() + minDay;
		} else {
			return dayWheel.getCurrentItem() + 1;
		}
	}

	/**
	 * 不晚于今天
	 */
	public boolean isNotAfterToday() {
		Calendar now = Calendar.getInstance();
		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH) + 1;
		int nowDay = now.get(Calendar.DAY_OF_MONTH);

		int year = getYear();
		int month = getMonth();
		int day = getDay();
		// Compares year, then month, then day: with today being day 10 of the current month, a
		// selection on day 11 of that same month passes the year and month tests but fails day <=
		// nowDay, giving false.
		if (year <= nowYear && (year != nowYear || month <= nowMonth)
				&& (year != nowYear || month != nowMonth || day <= nowDay))
			return true;
		else
			return false;
	}

	/**
	 * 不晚于一年前的今天
	 */
	public boolean isBeforeToday() {
		Calendar now = Calendar.getInstance();
		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH) + 1;
		int nowDay = now.get(Calendar.DAY_OF_MONTH);

		int year = getYear();
		int month = getMonth();
		int day = getDay();
		// The same comparison against the same month and day one year earlier: true only for a
		// selection on or before that day.
		if (year <= nowYear-1 && (year != nowYear-1 || month <= nowMonth)
				&& (year != nowYear-1 || month != nowMonth || day <= nowDay))
			return true;
		else
			return false;
	}

	public String getDisplayDate() {
		try {
			// The format_date resource receives year, month and day as three arguments, followed
			// by a space and the morning or afternoon text; any failure returns null.
			return context.getString(R.string.format_date, getYear(), getMonth(), getDay())+" "+getPeriodText();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public String getDateString() {
		try {
			return getYear() + "-" + formatTwoDigits(getMonth()) + "-" + formatTwoDigits(getDay());
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	private String formatTwoDigits(int i) {
		// A fixed locale keeps the digits independent of the device's default locale.
		return String.format(Locale.CHINA, "%02d", i);
	}

	public String getDateText() {
		try {
			return getYear() + "-" + formatTwoDigits(getMonth()) + "-" + formatTwoDigits(getDay());
		}catch(Exception e){
			e.printStackTrace();;
		}
		return null;
	}

	public void setPeriod(int period) {
		periodWheel.setCurrentItem(period);
	}

	public int getPeriod() {
		return periodWheel.getCurrentItem();
	}

	public String getPeriodText() {
		// Any period other than 1 reads as morning.
		if (1 == getPeriod())
			return context.getString(R.string.afternoon);
		else
			return context.getString(R.string.morning);
	}

	/**
	 * 获取天数
	 */
	public Long getTimestampDays() {
		try {
			String funDate = String.format(Locale.CHINA, "%d-%02d-%02d", getYear(), getMonth(), getDay());
			SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
			// Parses the selection as local midnight and divides its epoch milliseconds by
			// 86,400,000; integer division truncates toward zero, and any failure returns null.
			return simple.parse(funDate).getTime() / (24 * 60 * 60 * 1000);
		}catch(Exception e){
			e.printStackTrace();;
		}
		return null;
	}
	
}
