/*
 * Builds a date wheel and a morning/afternoon wheel for choosing a day and half-day. Construction
 * generates every day of last, this and next year as two parallel lists: a yyyy-MM-dd string and a
 * display label of month, day and weekday. It then keeps 150 days on either side of today.
 * setStartDate and setEndDate cut both lists further at the index of a given date, keeping them
 * aligned, and setDate schedules the selection for the wheels' first draw. Results are read back
 * through the selected position from either list and joined with the half-day label.
 */
package com.bridarex.widget.mypicker;

import android.content.Context;
import android.view.View;

import com.bridarex.R;
import com.calvorix.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *
 * 日期及上午下午选择控件
 *
 */
public class WheelMainDT
{


    private View view;
    private WheelPicker wv_date;
    private WheelPicker wv_day_time;

    /**
     * The same index names the same day in both lists. The cutting methods keep this true by
     * slicing both lists with equal bounds.
     */
    List<String> originalDates = new ArrayList<>();        //原始日期 作为日历数据存储
    List<String> wrappedlDates = new ArrayList<>();        //作为日历数据存储
    List<String> dayTimes = new ArrayList<>();             //上午或下午

    /**
     * Weekday names start at Sunday to match the 0-based weekday index built in addAllYearDate.
     */
    String[] weeks = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private boolean isCyclic = false;

    public int screenheight;

    private Context mContext;

    public WheelMainDT(View view)
    {
        this.view = view;
        this.mContext = view.getContext();
        // The data must exist before initDlgView hands the lists to the wheels.
        initData();
        initDlgView();
    }


    /**
     * 设置结束日期
     */
    public void setEndDate(Date date)
    {
        // The index comes from the current list, which may already be cut. Cutting to index + 1
        // keeps the end date itself.
        int index = getDateIndex(date);
        wrappedlDates = wrappedlDates.subList(0, index + 1);
        originalDates = originalDates.subList(0, index + 1);
        // Only the date wheel is given the new list; originalDates is sliced the same way so
        // positions still line up.
        wv_date.setData(wrappedlDates);
    }


    /**
     * 初始化日期控件
     */
    private void initDlgView()
    {
        wv_date = (WheelPicker) view.findViewById(R.id.date);
        wv_date.setData(wrappedlDates);
        wv_date.setCyclic(isCyclic);

        wv_day_time = (WheelPicker) view.findViewById(R.id.day_time);
        wv_day_time.setData(dayTimes);
        wv_day_time.setCyclic(isCyclic);
    }

    private void initData()
    {
        Calendar c = Calendar.getInstance();

        Date date = new Date();
        c.setTime(date);

        int currentYear = c.get(Calendar.YEAR);
        // Three whole years make sure 150 days on either side of today exist before cutting.
        addAllYearDate(currentYear - 1);
        addAllYearDate(currentYear);
        addAllYearDate(currentYear + 1);
        cutYearDate();

        dayTimes.add("上午");
        dayTimes.add("下午");
    }

    /**
     * 根据年添加日期
     */
    private void addAllYearDate(int year)
    {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat yyyyMMSDF = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat yyyyMMddSDF = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < 12; i++)
        {
            String yearMonthStr;
            // Pads the month to two digits. i is 0-based, so i < 9 covers months 1 to 9.
            if (i < 9)
            {
                yearMonthStr = year + "-0" + (i + 1);
            } else
            {
                yearMonthStr = year + "-" + (i + 1);
            }
            try
            {
                c.setTime(yyyyMMSDF.parse(yearMonthStr));
                // Days in this month, such as 29 for February in a leap year.
                int yearDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int j = 1; j < yearDays + 1; j++)
                {
                    String dayStr;
                    if (j < 10)
                    {
                        dayStr = yearMonthStr + "-0" + j;
                    } else
                    {
                        dayStr = yearMonthStr + "-" + j;
                    }
                    c.setTime(yyyyMMddSDF.parse(dayStr));
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives an index
                    // into weeks.
                    int weekIndex = c.get(Calendar.DAY_OF_WEEK) - 1;
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH) + 1;
                    // For example, 2024-03-05 gives dayStr "2024-03-05" and the label "3月5日 周二".
                    String tempDate = mMonth + "月" + j + "日" + " " + weeks[weekIndex];

                    originalDates.add(dayStr);              //添加原始日期
                    wrappedlDates.add(tempDate);             //添加格式换后的日期
                }
            } catch (ParseException e)
            {
                // A parse failure skips only the rest of that month.
                e.printStackTrace();
            }
        }
    }


    /**
     * 默认显示 现在前后150天
     */
    private void cutYearDate()
    {
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);

        // The window runs from index - 150 inclusive to index + 150 exclusive: 300 days with today
        // at position 150.
        int maxShow = 150;      //前后 显示300天

        int index = getDateIndex(date);

        wrappedlDates = wrappedlDates.subList(index - maxShow, index + maxShow);
        originalDates = originalDates.subList(index - maxShow, index + maxShow);

    }

    /**
     * 获取时间的Index
     */
    private int getDateIndex(Date date)
    {
        // originalDates holds yyyy-MM-dd strings, so a match needs this string in the same form.
        // When no entry matches, -1 is returned.
        String strTempDate = DateUtil.getTimeString(date, 12);

        int index = -1;
        for (String str : originalDates)
        {
            if (str.equalsIgnoreCase(strTempDate))
            {
                // indexOf finds this same entry, because each date appears once.
                index = originalDates.indexOf(str);
                break;
            }
        }

        return index;
    }


    public void setDate(Date date)
    {
        final Calendar c = Calendar.getInstance();
        c.setTime(date);

        // Selection is deferred until the wheel's first draw; the index is taken then, in the lists
        // as setStartDate/setEndDate have cut them.
        wv_date.setOnFirstDrawFinishListener(new WheelPicker.OnFirstDrawFinishListener()
        {
            @Override
            public void onFirstDrawFinish()
            {
                wv_date.setSelectedItemPosition(getDateIndex(date));
            }
        });

        int mHOfDay = c.get(Calendar.HOUR_OF_DAY);
        // Hours 0 to 11 select 上午 (index 0) and 12 to 23 select 下午 (index 1); for example, 13:30
        // gives 1.
        final int finalIndexDayTime = (mHOfDay < 12) ? 0 : 1;

        wv_day_time.setOnFirstDrawFinishListener(new WheelPicker.OnFirstDrawFinishListener()
        {
            @Override
            public void onFirstDrawFinish()
            {
                wv_day_time.setSelectedItemPosition(finalIndexDayTime);
            }
        });
    }


    /**
     * 获取格式化后的日期
     * 上午 下午  星期
     */
    public String getWrappedResut()
    {
        int wrappedDate = wv_date.getSelectedItemPosition();
        int indexDayTime = wv_day_time.getSelectedItemPosition();

        String stringDate = wrappedlDates.get(wrappedDate);
        // Removes the space between day and weekday, so "3月5日 周二" becomes "3月5日周二". The half-day
        // label then follows after one space.
        stringDate = stringDate.replace(" ", "");

        StringBuilder sbContent = new StringBuilder();
        return sbContent.append(stringDate).append(" ").append(dayTimes.get(indexDayTime)).toString();
    }

    /**
     * 获取原始日期
     */
    public String getOriginalResut()
    {
        int originalDate = wv_date.getSelectedItemPosition();
        int indexDayTime = wv_day_time.getSelectedItemPosition();

        StringBuilder sbContent = new StringBuilder();
        // For example, the result is "2024-03-05 上午".
        return sbContent.append(originalDates.get(originalDate)).append(" ").append(dayTimes.get(indexDayTime)).toString();
    }

    /**
     * 设置开始时间
     */
    public void setStartDate(Date date)
    {
        // Cuts both lists to start at the given date, so position 0 becomes that date.
        int index = getDateIndex(date);
        wrappedlDates = wrappedlDates.subList(index, wrappedlDates.size());
        originalDates = originalDates.subList(index, originalDates.size());
        wv_date.setData(wrappedlDates);
    }
}
