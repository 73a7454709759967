/*
 * Drives three wheels (day, hour and five-minute step) inside a given root view and turns their
 * positions back into date strings. The day wheel lists every date from the start date to the end
 * date inclusive, so its index is a day offset from the start. The hour index equals the hour, and
 * the minute index times 5 equals the minute. The constructor stores the range and initWheels
 * builds the wheels; setSelectedTime and the getters read those wheels, so they only work after
 * that. The hour, minute and weekday label tables are static, are filled once, and are shared by
 * every instance.
 */
package com.bridarex.health.takemedicine.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.bridarex.R;
import com.bridarex.widget.mypicker.WheelArrayAdapter;
import com.bridarex.widget.mypicker.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MedicineDateTimePicker {

    /**
     * 24 labels, where the index equals the hour.
     */
    private static ArrayList<String> hourList;
    /**
     * 12 labels in five-minute steps, so index 7 is minute 35.
     */
    private static ArrayList<String> minuteList;
    /**
     * Loaded from the first context's resources and indexed by Calendar.DAY_OF_WEEK minus 1, so
     * Sunday (1) maps to entry 0.
     */
    private static String[] weekNames;
    public int selectedDay;
    private View rootView;

    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    private Context context;
    /**
     * Months are 1-based here, unlike Calendar's. Every use subtracts 1 before calling
     * Calendar.set.
     */
    private int startYear, startMonth, startDay,endYear, endMonth, endDay;

    public MedicineDateTimePicker(Context context , View rootView, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        this.context = context;
        //初始化弹出列表
		if (hourList == null) {
			hourList = new ArrayList<>();
			for (int i = 0; i < 24; i++) {
				hourList.add(String.format("%02d", i) + "时");
			}
		}
		if (minuteList == null) {
			minuteList = new ArrayList<>();
			for (int i = 0; i <12; i++) {
				minuteList.add(String.format("%02d", i*5) + "分");
			}
		}
        if (weekNames == null) {
            weekNames = context.getResources().getStringArray(R.array.week);
        }

        this.rootView = rootView;
        this.setRootView(rootView);
    }


    public void resumeWheels(){
        if(dayWheel!=null){
            dayWheel.onResume();
        }
        if(hourWheel!=null){
            hourWheel.onResume();
        }
        if(minuteWheel!=null){
            minuteWheel.onResume();
        }
    }

    public void setRootView(View rootView){
        this.rootView = rootView;
    }

	/**
	 * Parses yyyy-MM-dd HH:mm, the same format getSelectedDateTime produces, so an earlier result
	 * restores the wheels. Minutes round down to the five-minute step; for example, 37 selects
	 * index 7. A parse failure, or wheels not built yet, is caught and printed, and the wheels are
	 * left unchanged or only partly set.
	 */
	@SuppressLint("SimpleDateFormat")
	public void setSelectedTime(String defaultTimeStr) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Calendar defaultCal = Calendar.getInstance();
			defaultCal.setTime(sdf.parse(defaultTimeStr));
			hourWheel.setCurrentItem(defaultCal.get(Calendar.HOUR_OF_DAY));
			minuteWheel.setCurrentItem(defaultCal.get(Calendar.MINUTE)/5);

			// Both calendars are moved to about 01:01, so their difference is whole days plus one
			// second. The extra second stops startCal's leftover milliseconds from pulling the
			// integer division one day short.
			defaultCal.set(Calendar.HOUR_OF_DAY, 1);
			defaultCal.set(Calendar.MINUTE, 1);
			defaultCal.set(Calendar.SECOND, 2);

			//和开始时间的时间差作为天数
			Calendar startCal = Calendar.getInstance();
			startCal.set(startYear, startMonth - 1, startDay, 1, 1, 1);
			long dTimeStamp = defaultCal.getTimeInMillis() - startCal.getTimeInMillis();
			int day = (int) (dTimeStamp / (24 * 3600 * 1000));
			dayWheel.setCurrentItem(day);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before setSelectedTime and the getters. Exceptions are caught and printed.
	 */
	public void initWheels(int hour,int minutes,int day_of_week) {
		try {
			populateWheels(hour,minutes,day_of_week);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	private void populateWheels(int hour,int minutes, int day_of_week) {
		try {
			//年月日数据
			this.dayWheel = (WheelView) this.rootView.findViewById(R.id.date);
			ArrayList<String> dateList = new ArrayList<>();
			// The first label uses the weekday the caller passes instead of computing it, so
			// day_of_week must match the start date.
			dateList.add(formatDateLabel(startYear, startMonth, startDay, day_of_week));
			Calendar tempCalendar = Calendar.getInstance();
			// Calendar.set normalizes an overflowing day, so startDay + 1 on the 31st rolls over
			// into the next month.
			tempCalendar.set(startYear, startMonth - 1, startDay + 1);
			// In the end month a day is added only while day <= endDay.
			while(tempCalendar.get(Calendar.YEAR) < endYear
                    || (tempCalendar.get(Calendar.YEAR) == endYear && (tempCalendar.get(Calendar.MONTH)+1) < endMonth)
					|| (tempCalendar.get(Calendar.YEAR) == endYear && (tempCalendar.get(Calendar.MONTH) +1)== endMonth && tempCalendar.get(Calendar.DATE) <= endDay)
					) {
				dateList.add(formatDateLabel(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH)+1,
						                     tempCalendar.get(Calendar.DATE), tempCalendar.get(Calendar.DAY_OF_WEEK)));
				tempCalendar.add(Calendar.DATE, 1);
			}

			dayWheel.setViewAdapter(new WheelArrayAdapter(context, dateList));
			// From 15:00 onward the second entry is preselected instead of the first.
			// setSelectedTime can override this later.
			if (hour < 15) {//如果是15点前，直接显示当天。否则显示次日
				dayWheel.setCurrentItem(0);
			} else
				dayWheel.setCurrentItem(1);

			//小时数设置
			this.hourWheel = (WheelView) this.rootView.findViewById(R.id.hour);
			hourWheel.setViewAdapter(new WheelArrayAdapter(context, hourList));
			// Between 08:00 and 14:59 the hour defaults to 19; at any other time it defaults to
			// 12.
			if(hour>=8&&hour<15){
				hourWheel.setCurrentItem(19);
			}else
				hourWheel.setCurrentItem(12);
			hourWheel.setCyclic(true);

			//分钟数设置
			this.minuteWheel = (WheelView) this.rootView.findViewById(R.id.minute);
			minuteWheel.setViewAdapter(new WheelArrayAdapter(context, minuteList));
			minuteWheel.setCurrentItem(0);
			minuteWheel.setCyclic(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


    /**
     * Builds a label from the zero-padded month, the zero-padded day and the weekday. The year
     * goes in front only when it differs from the current year.
     */
    private String formatDateLabel(int year, int month, int day, int day_of_week) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int nowYear = cal.get(Calendar.YEAR);

        StringBuilder s = new StringBuilder();
        if (year != nowYear)
            s.append(year).append(context.getString(R.string.year));
        s.append(String.format(Locale.CHINA, "%02d", month)).append(context.getString(R.string.month));
        s.append(String.format(Locale.CHINA,"%02d", day)).append(context.getString(R.string.day)).append(weekNames[day_of_week-1]);

        return s.toString();
    }


    /**
     * Uses the day wheel's label format followed by a space and HH:mm, with the minute taken as
     * the index times 5. Returns an empty string if anything fails.
     */
    public String getDisplayTime() {
        String result = "";
        try {
            Calendar cal = this.getSelectedCalendar();
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(new Date());
            int nowYear = nowCal.get(Calendar.YEAR);
            StringBuilder s = new StringBuilder();
            if (cal.get(Calendar.YEAR) != nowYear)
                s.append(cal.get(Calendar.YEAR)+ this.context.getString(R.string.year));
            s.append(String.format(Locale.CHINA,"%02d",(cal.get(Calendar.MONTH) + 1))).append(this.context.getString(R.string.month));
            s.append(String.format(Locale.CHINA,"%02d", cal.get(Calendar.DATE))).append(this.context.getString(R.string.day)).append(weekNames[cal.get(Calendar.DAY_OF_WEEK ) - 1]);
            s.append(" ").append(String.format(Locale.CHINA, "%02d", hourWheel.getCurrentItem()))
                    .append(":").append(String.format(Locale.CHINA, "%02d", minuteWheel.getCurrentItem()*5));
            result = s.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Produces yyyy-MM-dd HH:mm; for example, hour index 9 and minute index 7 give 09:35 after the
     * date. Returns an empty string on failure.
     */
    public String getSelectedDateTime() {
        String result = "";
        try {
            Calendar cal = this.getSelectedCalendar();
            StringBuilder s = new StringBuilder();
            s.append(cal.get(Calendar.YEAR)).append("-");
            s.append(String.format(Locale.CHINA, "%02d", (cal.get(Calendar.MONTH) + 1))).append("-");
            s.append(String.format(Locale.CHINA, "%02d", cal.get(Calendar.DATE))).append(" ");
            s.append(String.format(Locale.CHINA, "%02d", hourWheel.getCurrentItem())).append(":");
            s.append(String.format(Locale.CHINA, "%02d", minuteWheel.getCurrentItem() * 5));

            result = s.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Counts the whole days from the start (at 01:01:01) to now, then shifts today by the wheel
     * index minus that count. With a start 183 days ago and index 185, the result is two days
     * after today.
     */
    private Calendar getSelectedCalendar() {
        Calendar cal = Calendar.getInstance();
        Calendar startCal = Calendar.getInstance();
        startCal.set(startYear, startMonth - 1, startDay, 1, 1, 1);
        Calendar nowCal = Calendar.getInstance();
        long dTimeStamp = nowCal.getTimeInMillis() - startCal.getTimeInMillis();
        int selectedDay = (int)(dTimeStamp/ (24 * 3600 * 1000));

        cal.add(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem() - selectedDay);
        return cal;
    }



}
