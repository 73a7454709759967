/*
 * Drives a year/month/day date picker plus a morning/afternoon wheel, all four found by id in a
 * caller-supplied layout. The date wheels show item indexes, not dates. `init` builds the adapters
 * and wires year and month changes to rebuild the day wheel. The `getSelected*` methods turn
 * indexes back into dates by adding `mBeginYear`, and in the begin year `mBeginMonth` and
 * `mBeginDay`. `select`, `getResult*` and `getSelected*` dereference the wheel fields, so they
 * need `init` to have run first.
 */
package com.bridarex.widget.mypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.bridarex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WheelMainYMDSX{


    private View view;
    private WheelView wv_other;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    /**
     * 屏幕高度的像素值
     */
    public int screenheight;
    /**
     * Inclusive bounds of the allowed range. The begin values are also the offsets that map wheel
     * indexes to dates in the first year and first month.
     */
    private int mBeginYear;
    private int mBeginMonth;
    private int mBeginDay;
    private int mEndYear;
    private int mEndMonth;
    private int mEndDay;
    private Context mContext;
    /**
     * Static, so the month labels "01".."12" and day labels "01".."31" are built by the first
     * constructor call and shared by every instance.
     */
    private static ArrayList<String> mMonthDatas = null;
    private static ArrayList<String> mDayDatas = null;

    public WheelMainYMDSX(Context context, View view, int beginYear, int beginMonth, int beginDay, int endYear, int endMonth, int endDay) {
        super();
        mBeginYear = beginYear;
        mBeginMonth = beginMonth;
        mBeginDay = beginDay;
        mEndYear = endYear;
        mEndMonth = endMonth;
        mEndDay = endDay;
        mContext = context;

        if (null == mMonthDatas) {
            mMonthDatas = new ArrayList<String>();
            for (int i = 1; i < 13; i++) {
                mMonthDatas.add(String.format("%02d", i));
            }
        }

        if (null == mDayDatas) {
            mDayDatas = new ArrayList<String>();
            for (int i = 1; i < 32; i++) {
                mDayDatas.add(String.format("%02d", i));
            }
        }
        this.view = view;
        setView(view);

    }

    /**
     * The null checks let this be called before `init` has looked up the wheels.
     */
    public void onResume() {
        if (null != wv_year) {
            wv_year.onResume();
        }
        if (null != wv_month) {
            wv_month.onResume();
        }

        if (null != wv_day) {
            wv_day.onResume();
        }
        if (null != wv_other) {
            wv_other.onResume();
        }
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * 设置选中时间
     *
     * @param strTime yyyy-MM-dd
     */
    @SuppressLint("SimpleDateFormat")
    public void select(String strTime) {
        try {
            // A string that does not parse throws, is caught and printed, and leaves the wheels
            // unchanged.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(df.parse(strTime));
            selectDate(calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void selectDate(Calendar calendar) {
        // Year item is an offset from mBeginYear, e.g. 2019 with mBeginYear 2015 gives item 4.
        // Calendar.MONTH is 0-based; in the begin year month items are shifted by
        // mBeginMonth, and in its begin month day items by mBeginDay, matching the getters.
        wv_year.setCurrentItem(calendar.get(Calendar.YEAR) - mBeginYear);
        wv_month.setCurrentItem(calendar.get(Calendar.MONTH)
                + (calendar.get(Calendar.YEAR) == mBeginYear ? 1 - mBeginMonth : 0));
        wv_day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH)
                - (calendar.get(Calendar.YEAR) == mBeginYear && calendar.get(Calendar.MONTH) + 1 == mBeginMonth ? mBeginDay : 1));
    }

    /**
     * 设置选中时间
     *
     * @param strTime yyyy年MM月dd日
     */
    @SuppressLint("SimpleDateFormat")
    public void selectChineseFormat(String strTime) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(df.parse(strTime));
            selectDate(calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param year  当前年份
     * @param month 当前月份
     * @param day   当前日
     */
    public void init(int year, int month, int day) {
        // An exception part-way through is only printed, so some wheels may stay unconfigured.
        try {
            initDlgView(year, month, day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initDlgView(int year, int month, int day) {
        // True when the date falls before the begin date or after the end date. With begin
        // 2020-03-15, the date 2020-03-10 is outside the range, and every wheel then starts at
        // item 0.
        boolean isBeyondRange = (year < mBeginYear
                || (year == mBeginYear && month < mBeginMonth)
                || (year == mBeginYear && month == mBeginMonth && day < mBeginDay)
                || (year > mEndYear)
                || (year == mEndYear && month > mEndMonth)
                || (year == mEndYear && month == mEndMonth && day > mEndDay));

        wv_year = (WheelView) view.findViewById(R.id.year);
        ArrayList<String> list = new ArrayList<String>();
        // Years are inclusive at both ends, so 2015..2020 gives six items and 2019 is item 4.
        for (int i = mBeginYear; i <= mEndYear; i++) {
            list.add(String.valueOf(i));
        }

        wv_year.setViewAdapter(new WheelArrayAdapter(mContext, list));
        if (isBeyondRange) {
            wv_year.setCurrentItem(0);
        } else {
            wv_year.setCurrentItem(year - mBeginYear);
        }
        wv_year.setCyclic(false);

        wv_month = (WheelView) view.findViewById(R.id.month);

        wv_month.setViewAdapter(new WheelArrayAdapter(mContext, mMonthDatas));
        if (isBeyondRange) {
            wv_month.setCurrentItem(0);
        } else {
            // In the begin year, index 0 stands for `mBeginMonth`, matching `getSelectedMonth`.
            // Other years use index 0 for January.
            if (year == mBeginYear) {
                wv_month.setCurrentItem(month - mBeginMonth);
            } else {
                wv_month.setCurrentItem(month - 1);
            }
        }
        wv_month.setCyclic(true);

        wv_day = (WheelView) view.findViewById(R.id.day);
        Calendar calendar = Calendar.getInstance();
        // Day 3 exists in every month, so setting the fields cannot spill into the next month
        // before `getActualMaximum` reads the month length, e.g. 29 for February 2024.
        calendar.set(year, month - 1, 3);// 取该月的天数
        int end = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // `subList` returns a view of the shared static list. Copying the elements gives the
        // adapter its own list.
        List<String> subList = mDayDatas.subList(0, end);
        ArrayList<String> listDay = new ArrayList<String>();
        if (null != subList) {
            for (String string : subList) {
                listDay.add(string);
            }
        }

        wv_day.setViewAdapter(new WheelArrayAdapter(mContext, listDay));
        if (isBeyondRange) {
            wv_day.setCurrentItem(0);
        } else {
            // Day index 0 stands for `mBeginDay` only in the begin year and month, as in
            // `getSelectedDay`.
            if (year == mBeginYear && month == mBeginMonth) {
                wv_day.setCurrentItem(day - mBeginDay);
            } else {
                wv_day.setCurrentItem(day - 1);
            }
        }
        wv_day.setCyclic(true);

        // A change of year or month can change the month length, so either one rebuilds the day
        // wheel.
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

        // Index 0 is morning and index 1 is afternoon, the order that `getSelectedString` relies
        // on.
        ArrayList<String> otherlist = new ArrayList<String>();
        otherlist.add(mContext.getString(R.string.morning));
        otherlist.add(mContext.getString(R.string.afternoon));
        wv_other = (WheelView) view.findViewById(R.id.other);
        wv_other.setViewAdapter(new WheelArrayAdapter(mContext, otherlist));
    }

    private void initWheelDay() {

        try {
            int year = getSelectedYear();
            int month = getSelectedMonth();

            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1, 3);// 取该月的天数
            int end = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            // The adapter is replaced only when the month length differs from the current item
            // count, which keeps the current day when it is unchanged.
            if(end!=wv_day.getViewAdapter().getItemsCount()){
                if (end == mDayDatas.size()) {

                    // A 31-day month can use the whole shared list directly.
                    wv_day.setViewAdapter(new WheelArrayAdapter(mContext, mDayDatas));
                } else {
                    List<String> subList = mDayDatas.subList(0, end);
                    ArrayList<String> listDay = new ArrayList<String>();
                    if (null != subList) {
                        for (String string : subList) {
                            listDay.add(string);
                        }
                    }
                    wv_day.setViewAdapter(new WheelArrayAdapter(mContext, listDay));
                }
                // Moving to a shorter month clamps the day. For example, index 30 (the 31st)
                // moving to February 2023 has end 28, so the index becomes 27, the 28th.
                if(wv_day.getCurrentItem()>=end){
                    wv_day.setCurrentItem(end-1);
                    wv_day.postInvalidate();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取选择的年份
     */
    public int getSelectedYear() {
        return wv_year.getCurrentItem() + mBeginYear;
    }

    /*
    * 获取选择的月份
    * */
    public int getSelectedMonth() {
        // Year index 0 is the begin year, where month index 0 stands for `mBeginMonth`. With begin
        // month 3, index 2 gives 5. In other years index 2 gives 3.
        if (wv_year.getCurrentItem() == 0) {
            return wv_month.getCurrentItem() + mBeginMonth;
        }
        return wv_month.getCurrentItem() + 1;
    }

    /*
    * 获取选择的日
    * */
    public int getSelectedDay() {
        // The `mBeginDay` offset applies only when both the year and the month are at index 0,
        // i.e. the begin month of the begin year.
        if (wv_year.getCurrentItem() == 0 && wv_month.getCurrentItem() == 0) {
            return wv_day.getCurrentItem() + mBeginDay;
        }
        return wv_day.getCurrentItem() + 1;

    }

    public boolean available() {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);

        int year = getSelectedYear();
        int month = getSelectedMonth();
        int day = getSelectedDay();

        // True when the selected date is today or earlier, compared field by field against the
        // device clock.
        return !(year > curYear
                || (year == curYear && month > curMonth)
                || (year == curYear && month == curMonth && day > curDay));
    }


    public boolean isOneYear() {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);

        int year = getSelectedYear();
        int month = getSelectedMonth();
        int day = getSelectedDay();

        // True when the selected date is on or before the same day one year ago. If today is
        // 2024-05-10, then 2023-05-10 gives true and 2023-05-11 gives false.
        return !(year > curYear - 1
                || (year == curYear - 1 && month > curMonth)
                || (year == curYear - 1 && month == curMonth && day > curDay));
    }

    //获取选择的时间（日期 + 上午/下午）
    public String getResult() {
        String strResu = null;
        try {
            // The date comes from the `format_date` string resource, filled with year, month and
            // day, followed by a space and the morning/afternoon label. The result is null if any
            // step throws.
            String dateText = mContext.getString(R.string.format_date
                    , getSelectedYear(), getSelectedMonth()
                    , getSelectedDay());
            String periodText = getSelectedString();
            strResu = dateText + " " + periodText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResu;
    }

    //获取选择的时间 yyyy-MM-dd
    public String getResult2() {
        String strResu = null;
        try {
            // Zero-padding gives fixed-width output, e.g. year 2024, month 3, day 5 becomes
            // "2024-03-05".
            strResu = getSelectedYear()
                    + "-" + getFormatData(getSelectedMonth())
                    + "-" + getFormatData(getSelectedDay());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResu;
    }

    private String getFormatData(int n) {
        return String.format(Locale.CHINA, "%02d", n);
    }

    //获取选择的时间 yyyy-MM-dd
    public String getResult3() {
        String strResu = null;
        try {
            strResu = getSelectedYear()
                    + "-" + getFormatData(getSelectedMonth())
                    + "-" + getFormatData(getSelectedDay());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResu;
    }

    public void setCurrentItem(int index) {
        wv_other.setCurrentItem(index);
    }

    public int getSelectedInt() {
        return wv_other.getCurrentItem();
    }

    public String getSelectedString() {
        String other;
        // Any index other than 1 reads as morning.
        if (1 == getSelectedInt()) {
            other = mContext.getString(R.string.afternoon);
        } else {
            other = mContext.getString(R.string.morning);
        }
        return other;
    }

    public Long getResultDate() {
        Long strResu = null;
        try {

            // The date is built as text and parsed with the default time zone, so the result is
            // local midnight of the selected day.
            String strDate = String.format(Locale.CHINA, "%d-%02d-%02d"
                    , getSelectedYear(), getSelectedMonth(), getSelectedDay());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Date date = sdf.parse(strDate);
            Long millis = date.getTime();
            // Integer division by 86,400,000 ms gives whole days since the epoch. Local midnight
            // in a zone ahead of UTC, such as UTC+8, falls on the previous UTC day, so the count
            // is one lower there.
            Long days = millis / (1000 * 60 * 60 * 24);
            strResu = days;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResu;
    }
}
