/*
 * Drives a year wheel and a month wheel for picking a year and month between a begin pair and an
 * end pair. The constructor stores the bounds and fills the shared label lists the first time any
 * instance is built. init must then run to bind and preselect the wheels; after that, select or
 * selectChineseFormat can move them from a formatted string. The year wheel lists every year from
 * mBeginYear to mEndYear and the month wheel all twelve months, so the selection is read back as
 * index plus mBeginYear and index plus one. The result getters format that pair, and available and
 * isOneYear compare it with the current month.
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
 * 年月选择器
 */
public class WheelMainYM {
	private View view;
	/**
	 * Static, so these lists are built by the first instance and shared by all later ones; months
	 * hold "01" to "12" and days "01" to "31".
	 */
	private static ArrayList<String> mMonthDatas;
	private static ArrayList<String> mDayDatas;
	private WheelView wv_year;
	private WheelView wv_month;
	public int screenheight;
	private int mBeginYear;
	private int mBeginMonth ;
	private int mEndYear;
	private int mEndMonth;
	private Context mContext;

	public WheelMainYM(Context context, View view, int beginYear, int beginMonth, int endYear, int endMonth) {
		mBeginYear = beginYear;
		mBeginMonth=beginMonth;
		mEndYear = endYear;
		mEndMonth =endMonth;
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
		
	}

	public void setView(View view) {
		this.view = view;
	}

	/**
	 * call the select
	 * @param strTime format "yyyy-MM"
	 */
	@SuppressLint("SimpleDateFormat")
	public void select(String strTime){
		try {
	        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
			Calendar calendar = Calendar.getInstance();
			// The year index is the parsed year minus mBeginYear, and the month index is the
			// zero-based Calendar.MONTH, e.g. "2019-03" with mBeginYear 2015 gives year index 4
			// and month index 2. A parse failure is printed before either wheel moves.
			calendar.setTime(df.parse(strTime));
			wv_year.setCurrentItem(calendar.get(Calendar.YEAR) - mBeginYear);
			wv_month.setCurrentItem(calendar.get(Calendar.MONTH));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * call the select `'yyyy年MM月'
	 * @param strTime format
	 */
	@SuppressLint("SimpleDateFormat")
	public void selectChineseFormat(String strTime){
		try {
	        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月");
			Calendar calendar = Calendar.getInstance();
			// Same index rule as select, for a string such as "2019年03月".
			calendar.setTime(df.parse(strTime));
			wv_year.setCurrentItem(calendar.get(Calendar.YEAR) - mBeginYear);
			wv_month.setCurrentItem(calendar.get(Calendar.MONTH));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * init the data
	 * @param year
	 * @param month
	 */
	public void init(int year, int month) {
		try {
			initDlgView(year, month);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * fill the view
	 * 
	 * @param year
	 *            输入当前日期
	 * @param month
	 *            输入当前月
	 * 
	 */
	private void initDlgView(int year, int month) {
		boolean isBeyondRange = false;//超出了可显示的日期范围
//		1.判断当前日期是否在可拥有的日期范围，若不是，则输入年月设置为最小可拥有年月
		if (year < mBeginYear || (year == mBeginYear && month < mBeginMonth) || (year == mBeginYear && month == mBeginMonth)
				|| year > mEndYear || (year == mEndYear && month > mEndMonth) || (year == mEndYear && month == mEndMonth)) {
			// Months are compared as 1 to 12, and a year and month equal to either bound is also
			// treated as out of range by this test.
			isBeyondRange = true;
		}
//		^^^^^^^^^^^^^^设置年^^^^^^^^^^^^^^^^^^^^
		wv_year = (WheelView) view.findViewById(R.id.year);
		ArrayList<String> list = new ArrayList<String>();
		// One label per year with both bounds included, e.g. 2015 to 2020 gives six items, so
		// index 0 is mBeginYear.
		for (int y = mBeginYear; y <= mEndYear; y++) {
			list.add(String.valueOf(y));
		}
		wv_year.setViewAdapter(new WheelArrayAdapter(mContext, list));
		// Out of range, the wheels start at the first year and its begin month.
		if (isBeyondRange) {
			wv_year.setCurrentItem(0);//设置为最陈年的
		} else {
			wv_year.setCurrentItem(year - mBeginYear);
		}
		// Cyclic, so scrolling past the last year wraps around to mBeginYear.
		wv_year.setCyclic(true);

//		^^^^^^^^^^^^^^设置月^^^^^^^^^^^^^^^^^^^^
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setViewAdapter(new WheelArrayAdapter(mContext, mMonthDatas));
		if (isBeyondRange) {
			wv_month.setCurrentItem(mBeginMonth - 1);
		} else {
			// The wheel lists all twelve months, so the month index counts from January in every
			// year, e.g. month 5 gives index 4.
			wv_month.setCurrentItem(month - 1);
		}
		wv_month.setCyclic(true);

		// 当月天数列表，未绑定到控件
		Calendar calendar = Calendar.getInstance();
		// Days 1 to 28 exist in every month, so day 3 keeps the calendar in the given month and
		// getActualMaximum returns that month's length, 28 to 31.
		calendar.set(year, month -1, 3);
		int end = calendar.getActualMaximum(Calendar.DATE);

		// end is at most 31, the size of mDayDatas, so subList stays in bounds.
		List<String> subList = mDayDatas.subList(0, end);
		ArrayList<String> listDay = new ArrayList<String>();
		if(subList != null){
			for (String string : subList) {
				listDay.add(string);
			}
		}
		wv_year.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
		wv_month.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
	}


	/**
	 * 获取当前设定年
	 * 
	 * @return
	 */
	public int getSelectedYear() {
		// Index 0 is mBeginYear, e.g. index 4 with mBeginYear 2015 gives 2019.
		return wv_year.getCurrentItem() + mBeginYear;
	}

	/**
	 * 获取当前设定月
	 * 
	 * @return
	 */
	public int getSelectedMonth() {
		// Mirrors the index rule in initDlgView: the index counts from January in every year, so
		// add 1.
		return wv_month.getCurrentItem() + 1;
	}


    //当前时间是否可用 年月
	public boolean available(){
		Calendar calendar =Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1 to compare with getSelectedMonth.
		int curMonth =calendar.get(Calendar.MONTH)+1;

		int year = getSelectedYear();
		int month = getSelectedMonth();

		// Returns true only when the selection is strictly before the current month; the current
		// month and any later one give false.
		if (year > curYear || (year == curYear && month > curMonth) || (year ==curYear && month == curMonth)){
			return false;
		}
		return true;
	}
    //当前年的上一年的今天
	public boolean isOneYear(){
		Calendar calendar =Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		int curMonth =calendar.get(Calendar.MONTH)+1;

		int year = getSelectedYear();
		int month = getSelectedMonth();

		// Same test against the same month one year back, e.g. in March 2020, February 2019 gives
		// true and March 2019 gives false.
		if (year > curYear-1 || (year == curYear-1 && month > curMonth) || (year ==curYear-1 && month == curMonth)){
			return false;
		}
		return true;
	}
	public String getResult(){

		String strResu = null;

		try {

			// The month is zero-padded, e.g. 2019 and 3 give "2019年03月".
			strResu = getSelectedYear() + "年" + getFormatData(getSelectedMonth()) + "月"  ;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResu;
	}

	public String getResult2(){

		String strResu = null;

		try {

			// Gives, e.g., "2019-03".
			strResu = getSelectedYear() + "-" + getFormatData(getSelectedMonth()) ;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResu;
	}
	
	private String getFormatData(int n){
		// A fixed locale keeps the %02d output independent of the device locale.
		return String.format(Locale.CHINA, "%02d", n);
	}

	public String getResult3(){

		String strResu = null;

		try {

			// No separator, e.g. "201903".
			strResu = getSelectedYear() + getFormatData(getSelectedMonth()) ;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResu;
	}
}
