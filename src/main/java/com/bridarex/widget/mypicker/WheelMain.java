/*
 * Drives a two-wheel year and month picker limited to a range from a begin year-month to a now
 * year-month. initDlgView fills the year wheel with every year in the range and the month wheel
 * with the months valid for the chosen year; only the first and last years are cut short. A
 * selection outside the range is moved to the last month of the range. A listener on the year
 * wheel swaps the month list when the year moves onto or off either end year, and resets the month
 * to its first entry. The selected month is recovered from a wheel index by adding back the start
 * of the month list shown.
 */
package com.bridarex.widget.mypicker;

import android.content.Context;
import android.view.View;

import com.bridarex.R;

import java.util.ArrayList;
import java.util.List;

public class WheelMain {
	
	
	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	


    public int screenheight;
    /**
     * Shared by all instances and built once by the first constructor, holding "01" to "12".
     * Slices of it are copied into new lists before they go to an adapter, except when the year
     * listener moves onto a middle year and passes the whole list.
     */
    private  static ArrayList<String> mMonthDatas;
    private int mNowYear;
    private int mNowMonth;
    private int mBeginYear;
    private int mBeginMonth;
    private Context mContext;
    

	public WheelMain(Context context,View view, int beginYear, int beginMonth, int nowYear, int nowMonth) {
		mBeginYear = beginYear;
		mBeginMonth = beginMonth;
		mNowYear = nowYear;
		mNowMonth = nowMonth;
		this.mContext = context;
        if(mMonthDatas == null)
        {
            mMonthDatas = new ArrayList<>();
            for (int i = 1; i < 13; i++)
            {
                mMonthDatas.add(String.format("%02d", i));
            }
        }
		this.view = view;
		setView(view);
	}
	public void onResume(){
		if (wv_year != null)
			wv_year.onResume();
		if (wv_month != null)
			wv_month.onResume();
	}

	public void setView(View view){
		this.view = view;
	}
	/**
	 * Reads the current selection before replacing the bounds, because getSelectedYear and
	 * getSelectedMonth compute from the old begin year and month. The wheels must already be
	 * built, since wv_year is read here.
	 */
	public void setRange(int beginYear, int beginMonth, int nowYear, int nowMonth) {
		int year = getSelectedYear();
		int month = getSelectedMonth();
		
		mBeginYear = beginYear;
		mBeginMonth = beginMonth;
		mNowYear = nowYear;
		mNowMonth = nowMonth;
		
		init(year, month);
	}

	public void init(int year, int month){
		try {
			// Any exception from building the wheels is printed and swallowed, not passed to the
			// caller.
			initDlgView(year, month);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 日期控件
	 */
	private void initDlgView(int year, int month) {
		// True when the year-month lies before the begin or after the now year-month. For example,
		// with begin 2020-03 and now 2023-05, a selection of 2023-07 is outside, so the wheels
		// jump to 2023 and 05.
		boolean isOverMaxYear = ((year < mBeginYear) || (year == mBeginYear && month < mBeginMonth))
				|| (year > mNowYear || (year == mNowYear && month > mNowMonth));
		wv_year = (WheelView) view.findViewById(R.id.year);
		ArrayList<String> list_year = new ArrayList<>();
		for(int i=mBeginYear; i<=mNowYear; i++) {
			list_year.add(String.valueOf(i));
		}
		wv_year.setViewAdapter(new WheelArrayAdapter(mContext, list_year));
		if (isOverMaxYear) {
			// Year items start at mBeginYear, so the index is year minus mBeginYear.
			wv_year.setCurrentItem(mNowYear-mBeginYear);
		} else {
			wv_year.setCurrentItem(year-mBeginYear);
		}
		wv_month = (WheelView) view.findViewById(R.id.month);
		int begin,end;
		ArrayList<String> list_month ;
		if (isOverMaxYear) {
			// begin and end are 0-based, inclusive indexes into mMonthDatas. For example, a begin
			// year with mBeginMonth 3 starts at index 2, which is "03".
			if (mNowYear == mBeginYear) {
				begin = mBeginMonth-1;
				end = mNowMonth-1;
			} else {
				begin = 0;
				end = mNowMonth-1;
			}
		} else {
			if (year == mBeginYear) {
				begin = mBeginMonth-1;
				end = 11;

			} else {
				begin = 0;
				end = 11;
			}
			if (year == mNowYear) {
				end = mNowMonth-1;
			}
		}
        // subList is a view of the shared list, so its items are copied into a new list for the
        // adapter.
        List<String> list = mMonthDatas.subList(begin, end+1);
        list_month = new ArrayList<>();
        for (String string : list)
        {
            list_month.add(string);
        }

		wv_month.setViewAdapter(new WheelArrayAdapter(mContext, list_month));
		if (isOverMaxYear) {
			if (mNowYear == mBeginYear) {
				wv_month.setCurrentItem(mNowMonth-mBeginMonth);
			} else {
				wv_month.setCurrentItem(mNowMonth-1);
			}
		} else {
			if (year == mBeginYear) {
				// In the begin year the list starts at mBeginMonth, so month 5 with mBeginMonth 3
				// is item 2.
				wv_month.setCurrentItem(month-mBeginMonth);
			} else {
				wv_month.setCurrentItem(month-1);
			}
		}
		
		wv_year.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				try {
					// Index of the last year, which is the now year.
					int wheelCount = wheel.getViewAdapter().getItemsCount()-1;
					// Index 0 is the begin year. Its months start at mBeginMonth and run up to
					// mNowMonth when the begin and now years are the same.
					if (newValue == 0) {
						int begin = mBeginMonth-1;
						int end = 11;
						if (mBeginYear == mNowYear) {
							end = mNowMonth-1;
						} else {
							end = 11;
						}
                        List<String> list = mMonthDatas.subList(begin, end+1);
                        ArrayList<String> list_month = new ArrayList<>();
                        for (String string : list)
                        {
                            list_month.add(string);
                        }
                        wv_month.setViewAdapter(new WheelArrayAdapter(mContext, list_month));
					} else if (newValue == wheelCount) {
						int begin = 0;
						int end = mNowMonth-1;
                        List<String> list = mMonthDatas.subList(begin, end+1);
                        ArrayList<String> list_month = new ArrayList<>();
                        for (String string : list)
                        {
                            list_month.add(string);
                        }
						wv_month.setViewAdapter(new WheelArrayAdapter(mContext, list_month));
					} else {
						// A full 01 to 12 list is needed only when leaving an end year. Moving
						// between middle years keeps the current list.
						if (oldValue == wheelCount || oldValue == 0) {
							wv_month.setViewAdapter(new WheelArrayAdapter(mContext, mMonthDatas));
						}
						
					}
					// After any year change the month falls back to the first item of the new
					// list, so its index stays in range.
					if (wv_month.getCurrentItem() != 0) {
						wv_month.setCurrentItem(0);
						wv_month.postInvalidate();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	

	public int getSelectedYear() {
		return wv_year.getCurrentItem() + mBeginYear;
	}
	public int getSelectedMonth() {
		// Year index 0 is the begin year, whose list starts at mBeginMonth. For example,
		// mBeginMonth 3 with month item 2 gives 5.
		if (wv_year.getCurrentItem() == 0) {
			return wv_month.getCurrentItem() + mBeginMonth;
		} else {
			return wv_month.getCurrentItem() + 1;
		}
	}
}
