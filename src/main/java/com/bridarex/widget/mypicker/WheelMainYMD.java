/*
 * Drives year, month and day wheels for picking a date between a begin date and an end date. The
 * constructor stores the bounds and fills the shared label lists the first time any instance is
 * built. init must run to bind and preselect the three wheels; afterwards, turning the year or
 * month wheel rebuilds the day wheel so it has as many items as the selected month has days. In
 * the first year, and in the first month of that year, the month and day indexes are offsets from
 * mBeginMonth and mBeginDay, and selectDate and the getters share this rule.
 * selectIgnoringBeginDate uses plain calendar indexes instead. The result getters format the
 * selection, and available and isOneYear compare it with today.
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

/**
 * 年月日选择控件
 * 
 * 
 */
public class WheelMainYMD {
	private View view;
	/**
	 * Static, so the first instance builds "01" to "12" and "01" to "31" once and every later
	 * instance reuses them.
	 */
	private static ArrayList<String> mMonthDatas;
	private static ArrayList<String> mDayDatas;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	public int screenheight;
	private int mBeginYear ;
	private int mBeginMonth ;
	private int mBeginDay ;
	private int mEndYear ;
	private int mEndMonth ;
	private int mEndDay ;
	private Context mContext;

	public WheelMainYMD(Context context, View view, int beginYear, int beginMonth , int beginDay,
						int endYear, int endMonth, int endDay) {
		mBeginYear = beginYear;
		mBeginMonth=beginMonth;
		mBeginDay = beginDay;
		mEndYear = endYear;
		mEndMonth =endMonth;
		mEndDay = endDay;
		mContext = context;
		if (mMonthDatas == null) {
			mMonthDatas = new ArrayList<String>();
			for (int i = 1; i < 13; i++) {
				mMonthDatas.add(String.format("%02d", i));
			}
		}
		if (mDayDatas == null){
			mDayDatas =new ArrayList<String>();
			for (int i = 1; i < 32; i++){
				mDayDatas.add(String.format("%02d", i));
			}
		}
		this.view = view;

		setView(view);
	}
	
	public void onResume(){
		if(wv_year != null)
			wv_year.onResume();
		if(wv_month !=null)
			wv_month.onResume();
		if(wv_day !=null)
			wv_day.onResume();
		
	}

	public void setView(View view) {
		this.view = view;
	}

	/**
	 * call the select
	 * @param strTime format "yyyy-MM-dd"
     */
	@SuppressLint("SimpleDateFormat")
	public void select(String strTime){
		try {
	        // In the first year the month index counts from mBeginMonth, and in its first month the
	        // day index counts from mBeginDay, as in initDlgView; otherwise "2019-03-05" selects
	        // month 2 and day 4. A failure is printed and may leave the wheels partly moved.
	        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(df.parse(strTime));
			selectDate(calendar);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void selectDate(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		// With begin date 2019-03-10, the date 2019-03-15 gives indexes 0, 0 and 5, while
		// 2020-03-15 gives 1, 2 and 14.
		wv_year.setCurrentItem(year - mBeginYear);
		wv_month.setCurrentItem(year == mBeginYear ? month - mBeginMonth : month - 1);
		wv_day.setCurrentItem(year == mBeginYear && month == mBeginMonth ? calendar.get(Calendar.DATE) - mBeginDay : calendar.get(Calendar.DATE) - 1);
	}

	/**
	 * call the select `'yyyy年MM月dd日'
	 * @param strTime format
     */
	@SuppressLint("SimpleDateFormat")
	public void selectChineseFormat(String strTime){
		try {
	        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(df.parse(strTime));
			// Same mapping as select, for a string such as "2019年03月05日".
			selectDate(calendar);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * init the data
	 * @param year
     * @param month
     * @param day
     */
	public void init(int year, int month , int day) {
		try {
			initDlgView(year, month, day);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 填充视图
	 * 
	 * @param year
	 *            输入当前日期
	 * @param month
	 *            输入当前月
	 * 
	 */
	private void initDlgView(int year, int month, int day) {
		boolean isBeyondRange = false;//超出了可显示的日期范围
//		1.判断当前日期是否在可拥有的日期范围，若不是，则输入年月日设置为最小可拥有年月日
		if (year < mBeginYear ||(year == mBeginYear && month <mBeginMonth) || (year ==mBeginYear && month == mBeginMonth && day < mBeginDay)
				|| year > mEndYear ||(year == mEndYear && month >mEndMonth) || (year ==mEndYear && month == mEndMonth && day > mEndDay)){
			// A date equal to either bound stays in range; a date outside the range resets all
			// three wheels to index 0.
			isBeyondRange = true;
		}
//		^^^^^^^^^^^^^^设置年^^^^^^^^^^^^^^^^^^^^
		wv_year = (WheelView) view.findViewById(R.id.year);
		ArrayList<String> list = new ArrayList<String>();
		for (int y = mBeginYear; y <= mEndYear; y++) {
			list.add(String.valueOf(y));
		}
		wv_year.setViewAdapter(new WheelArrayAdapter(mContext, list));
		if (isBeyondRange) {
			wv_year.setCurrentItem(0);//设置为最陈年的
		} else {
			wv_year.setCurrentItem(year - mBeginYear);
		}
		// The year wheel does not wrap, while the month and day wheels below do.
		wv_year.setCyclic(false);

//		^^^^^^^^^^^^^^设置月^^^^^^^^^^^^^^^^^^^^
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setViewAdapter(new WheelArrayAdapter(mContext, mMonthDatas));
		if (isBeyondRange) {
			wv_month.setCurrentItem(0);
		} else {
			if(year == mBeginYear ){
				// In the first year the month index is an offset from mBeginMonth, e.g. begin
				// month 3 and month 5 give index 2, matching getSelectedMonth.
				wv_month.setCurrentItem(month - mBeginMonth);
			}else{
				wv_month.setCurrentItem(month - 1);
			}
		}
		wv_month.setCyclic(true);

//		^^^^^^^^^^^^^^日^^^^^^^^^^^^^^^^^^^^
		wv_day = (WheelView) view.findViewById(R.id.day);
		Calendar calendar = Calendar.getInstance();
		// Days 1 to 28 exist in every month, so day 3 keeps the calendar in the given month and
		// end is that month's length.
		calendar.set(year, month -1, 3);
		int end = calendar.getActualMaximum(Calendar.DATE);

		// Copies as many day labels as the month has days, e.g. 29 items for February 2020.
		List<String> subList = mDayDatas.subList(0, end);
		ArrayList<String> listDay = new ArrayList<String>();
		if(subList != null){
			for (String string : subList) {
				listDay.add(string);
			}
		}

		wv_day.setViewAdapter(new WheelArrayAdapter(mContext, listDay));
		if (isBeyondRange) {
			//年月超出了可显示的范围，日：月X 天1
			wv_day.setCurrentItem(0);
		} else {
			if(year == mBeginYear && month == mBeginMonth){
				// The day is an offset from mBeginDay only in the begin month of the begin year,
				// e.g. begin day 10 and day 15 give index 5.
				wv_day.setCurrentItem(day - mBeginDay);
			}else{
				wv_day.setCurrentItem(day - 1);
			}
		}
		wv_day.setCyclic(true);
		// Both listeners recompute the day list, because a year change can alter February's length
		// and a month change can alter any month's length.
		wv_year.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				initWheelDay();
			}
		});
		wv_month.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				initWheelDay();
			}
		});
	}


	/**
	 * Rebuilds the day adapter only when the selected month's length differs from the current item
	 * count. A 31-day month reuses mDayDatas itself, while shorter months get a copy of its first
	 * entries.
	 */
	private void initWheelDay() {
		try {
			int year = getSelectedYear();
			int month = getSelectedMonth();

			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month-1, 3);

			int end = calendar.getActualMaximum(Calendar.DATE);
			if(end != wv_day.getViewAdapter().getItemsCount()){

				if(end == mDayDatas.size()){
					wv_day.setViewAdapter(new WheelArrayAdapter(mContext, mDayDatas));
				}else{
					List<String> subList = mDayDatas.subList(0, end);
					ArrayList<String> listDay = new ArrayList<String>();
					if(subList != null){
						for (String string : subList) {
							listDay.add(string);
						}
					}

					wv_day.setViewAdapter(new WheelArrayAdapter(mContext, listDay));
				}

				// Clamps the day to the new last day, e.g. index 30 (the 31st) becomes 29 after a
				// move to a 30-day month.
				if(wv_day.getCurrentItem() >= end){
					wv_day.setCurrentItem(end - 1);
					wv_day.postInvalidate();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 获取当前设定年
	 * 
	 * @return
	 */
	public int getSelectedYear() {
		return wv_year.getCurrentItem() + mBeginYear;
	}

	/**
	 * 获取当前设定月
	 * 
	 * @return
	 */
	public int getSelectedMonth() {
		// In the first year the month is the index plus mBeginMonth, otherwise the index plus 1,
		// e.g. with mBeginMonth 3, index 2 gives 5 in the first year but 3 in later years.
		return wv_year.getCurrentItem() == 0 ? wv_month.getCurrentItem() + mBeginMonth : wv_month.getCurrentItem() + 1;
	}

	/**
	 * 获取当前设定日
	 * 
	 * @return
	 */
	public int getSelectedDay() {
		// The day is the index plus mBeginDay only while both the year and month indexes are 0;
		// otherwise it is the index plus 1.
		return  wv_year.getCurrentItem() == 0 && wv_month.getCurrentItem() == 0 ? wv_day.getCurrentItem() + mBeginDay : wv_day.getCurrentItem() + 1;
	}


    //当前时间是否可用 年月日
	public boolean available(){
		Calendar calendar =Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1.
		int curMonth =calendar.get(Calendar.MONTH)+1;
		int curDay =calendar.get(Calendar.DATE);

		int year = getSelectedYear();
		int month = getSelectedMonth();
	    int day = getSelectedDay();

		// Returns false only when the selection is after today; today itself counts as available.
		if (year > curYear || (year == curYear && month > curMonth) || (year ==curYear && month == curMonth && day > curDay)){
			return false;
		}
		return true;
	}
    //当前年的上一年的今天
	public boolean isOneYear(){
		Calendar calendar =Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		int curMonth =calendar.get(Calendar.MONTH)+1;
		int curDay =calendar.get(Calendar.DATE);

		int year = getSelectedYear();
		int month = getSelectedMonth();

		int day = getSelectedDay();

		// Same test against the same date one year earlier; that date itself gives true.
		if (year > curYear-1 || (year == curYear-1 && month > curMonth) || (year ==curYear-1 && month == curMonth && day > curDay)){
			return false;
		}
		return true;
	}

	public String getResult(){

		String strResu = null;

		try {
			// Formats through the format_date string resource, with year, month and day passed as
			// its arguments.
			strResu = mContext.getString(R.string.format_date, getSelectedYear(), getSelectedMonth(), getSelectedDay());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResu;
	}

	/**
	 * call the select
	 * @param strTime format "yyyy-MM-dd"
	 */
	@SuppressLint("SimpleDateFormat")
	public void selectIgnoringBeginDate(String strTime){
		try {
	        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(df.parse(strTime));
			// Uses plain calendar indexes regardless of the begin date, e.g. "2020-07-21" gives
			// month index 6 and day index 20. A parse failure is printed before any wheel moves.
			wv_year.setCurrentItem(calendar.get(Calendar.YEAR) - mBeginYear);
			wv_month.setCurrentItem(calendar.get(Calendar.MONTH));
			wv_day.setCurrentItem(calendar.get(Calendar.DATE)-1);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getResult2(){
		
		String strResu = null;
		
		try {
		
			// Month and day are zero-padded, e.g. 2019, 3 and 5 give "2019-03-05".
			strResu = getSelectedYear() + "-" + getFormatData(getSelectedMonth()) + "-" + getFormatData(getSelectedDay());
			
		} catch (Exception e) {
			e.printStackTrace();	
		}
		return strResu;
	}
	
	private String getFormatData(int n){
		return String.format(Locale.CHINA, "%02d", n);
	}
	
	public String getResult3(){
		String strResu = null;
		try {
		
			// Builds the same string as getResult2.
			strResu = getSelectedYear() + "-" + getFormatData(getSelectedMonth()) + "-" + getFormatData(getSelectedDay());
			
		} catch (Exception e) {
			e.printStackTrace();	
		}
		return strResu;
	}
}
