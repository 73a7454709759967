/*
 * Builds the CalendarDay cells for one calendar page: a 42-cell month grid when
 * GlobalConfig.enabled is true, otherwise a 7-day week strip. Pages share state through static
 * GlobalConfig fields. weekViewDate and monthViewDate anchor each view, monthPage, weekPage and
 * currentPage give page positions, and selectedDay picks the day a week page starts from. The page
 * whose mode equals currentPage writes the other view's anchor back, so switching views keeps the
 * same position. Each cell is colored grey or blue and given an unread marker by where it falls
 * against today.
 */
package com.bridarex.school.model;

import android.graphics.Color;

import com.bridarex.utils.GlobalConfig;
import com.quatevex.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

// 生成日历页的日期：月模式为上月补齐、当月和下月补齐的日期，周模式为一周七天
// getDays 获取
public class MonthCalendar {
    // 当前是星期几
    private int firstWeekDay;

    // 补充前一个月 多少天
    private int leadingDays;

    // 补充后一个月多少天
    private int trailingDays;

    // 当前日期 date
    private Calendar calendar;

    // 当前显示的月的表
    private ArrayList<CalendarDay> monthDays;

    // 周模式下显示的一周
    private ArrayList<CalendarDay> gridDays;

    private CalendarDate today;

    // 本页的位置
    private int mode;

    /**
     * startType is this page's position. It is compared with monthPage, weekPage and currentPage
     * to decide how far to move from the shared anchor dates.
     */
    public MonthCalendar(int startType) {
        mode = startType;

        // 日历
        this.calendar = Calendar.getInstance();

        // Each anchor is filled from the current time only while it is still null, so later pages
        // reuse the stored dates.
        if(GlobalConfig.weekViewDate == null){
            GlobalConfig.weekViewDate = new CalendarDate(this.calendar.get(Calendar.YEAR),
                    this.calendar.get(Calendar.MONTH) + 1,
                    this.calendar.get(Calendar.DATE),
                    calendar.get(Calendar.DAY_OF_WEEK));
        }

        if(GlobalConfig.monthViewDate == null){
            GlobalConfig.monthViewDate = new CalendarDate(this.calendar.get(Calendar.YEAR),
                    this.calendar.get(Calendar.MONTH) + 1,
                    this.calendar.get(Calendar.DATE),
                    calendar.get(Calendar.DAY_OF_WEEK));
        }

        // Month mode must position calendar before buildMonthGrid, because the grid is built from
        // whatever month calendar points at.
        if(GlobalConfig.enabled){
            // 月模式
            positionCalendar();
            buildMonthGrid();

        }else{
            // 周模式
            buildWeekGrid();
        }

    }

    /**
     * Leaves calendar on the first day of this page's month, and on the current page records a
     * week-view anchor on the way.
     */
    private void positionCalendar() {
        // 移到当前观察日期
        calendar.set(GlobalConfig.monthViewDate.getDay(), GlobalConfig.monthViewDate.getMonth() - 1, 1);

        // 把当前观察日移到 当前日的位置
        calendar.add(Calendar.DATE, (GlobalConfig.monthPage - GlobalConfig.weekPage)* 7);

        // The anchor has just moved by whole weeks, (monthPage - weekPage) * 7 days, so pages 2
        // apart means 14 days. Only the currentPage page stores that date as weekViewDate. Other
        // pages step (mode - monthPage) months instead, so mode 4 with monthPage 2 moves two
        // months ahead.
        if(this.mode == GlobalConfig.currentPage){
            // 记录周视图的日期
            GlobalConfig.weekViewDate = new CalendarDate(this.calendar.get(Calendar.YEAR),
                    this.calendar.get(Calendar.MONTH) + 1,
                    this.calendar.get(Calendar.DATE),
                    calendar.get(Calendar.DAY_OF_WEEK));

        }else{
            // 其他月份，这里做移动
            calendar.add(Calendar.MONTH, (this.mode - GlobalConfig.monthPage));
        }

        // 重置 到第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
    }


    /**
     * Must run while calendar is on the 1st of the month. With Calendar numbering Sunday as 1, a
     * month starting on Wednesday (4) gets 3 leading days, and a 31-day month then gets 42 - 31 -
     * 3 = 8 trailing days.
     */
    private void computeLeadingDays() {
        firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
        leadingDays = firstWeekDay - 1;
        // 6 行 7 列共 42 格
        trailingDays = 42 - calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - leadingDays;
    }

    /**
     * Fills monthDays with exactly 42 cells: the tail of the previous month, every day of this
     * month, then the head of the next month. It leaves calendar back on this month.
     */
    private void buildMonthGrid() {
        monthDays = new ArrayList<>();

        // 计算前后需补充的天数
        computeLeadingDays();

        // 月份先移到上一个月
        calendar.add(Calendar.MONTH, -1);


        // Read after stepping back a month, so this is the previous month's length.
        int beforeTotalDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // 上个月的日子
        for (int i = beforeTotalDays - leadingDays + 1; i < beforeTotalDays + 1; i++) {
            // Starting at beforeTotalDays - leadingDays + 1 takes the last leadingDays dates; with
            // 30 days and 3 leading days that is 28, 29 and 30.
            calendar.set(Calendar.DATE, i);

            CalendarDay day = new CalendarDay(
                    new CalendarDate(calendar.get(Calendar.YEAR),
                            (calendar.get(Calendar.MONTH) + 1),
                            i,
                            calendar.get(Calendar.DAY_OF_WEEK)));

            // Previous-month days are always grey with unread -1.
            day.setColor(Color.parseColor("#cccccc"));
            day.setUnread(-1);
            monthDays.add(day);
        }

        // 回到当月
        calendar.add(Calendar.MONTH, 1);

        int currentTotalDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i < currentTotalDays + 1; i++) {
            calendar.set(Calendar.DATE, i);
            CalendarDay day = new CalendarDay(
                    new CalendarDate(calendar.get(Calendar.YEAR),
                            (calendar.get(Calendar.MONTH) + 1),
                            i,
                            calendar.get(Calendar.DAY_OF_WEEK)));

            // When DateUtils reports a future month, every day is grey; in the current month, days
            // after today are grey. Both get unread -1, while the remaining days are blue with
            // unread 0.
            if(DateUtils.isFutureMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)){
                day.setColor(Color.parseColor("#cccccc"));
                day.setUnread(-1);
            }else if(DateUtils.isCurrentMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1) && DateUtils.getCurrentDay() < i){
                day.setColor(Color.parseColor("#cccccc"));
                day.setUnread(-1);
            }else{
                day.setColor(Color.parseColor("#67b1e8"));
                day.setUnread(0);
            }
            monthDays.add(day);
        }

        // 下一个 月的剩下时间
        trailingDays = trailingDays + 1;
        // trailingDays was raised by one just above because this loop starts at 1 with a strict
        // bound, so it still adds the original count; 8 trailing days gives dates 1 to 8.
        calendar.add(Calendar.MONTH, 1);
        for (int i = 1; i < trailingDays; i++) {
            calendar.set(Calendar.DATE, i);
            CalendarDay day = new CalendarDay(
                    new CalendarDate(calendar.get(Calendar.YEAR),
                            (calendar.get(Calendar.MONTH) + 1),
                            i,
                            calendar.get(Calendar.DAY_OF_WEEK)));

            day.setColor(Color.parseColor("#cccccc"));
            // Next-month days are grey with unread 1, unlike the -1 used for the previous month.
            day.setUnread(1);
            monthDays.add(day);
        }

        // 复位
        calendar.add(Calendar.MONTH, -1);
    }

    /**
     * Fills gridDays with seven consecutive days starting on Sunday by Calendar numbering. On the
     * current page it first stores a date of that week as the month-view anchor.
     */
    private void buildWeekGrid() {
        gridDays = new ArrayList<>();

        // 先复位到周视图的日期
        calendar.set(GlobalConfig.weekViewDate.getDay(), GlobalConfig.weekViewDate.getMonth() - 1, GlobalConfig.weekViewDate.getYear());

        // When the month and week pages differ, the anchor moves by weekPage - monthPage whole
        // months.
        if(GlobalConfig.monthPage != GlobalConfig.weekPage){
            // 两个位置不一致时按差值移动月份
            calendar.add(Calendar.MONTH, (GlobalConfig.weekPage - GlobalConfig.monthPage));
        }


        // 第一次的月份和天
        int firstMonthDate = getFirstDisplayDay();

        // The selected day is used when it falls in the same month as calendar; otherwise the week
        // starts from the 1st.
        calendar.set(Calendar.DATE, firstMonthDate);

        // Keeps the month before the week shift; the color rules below use it to tell that month's
        // days from days outside it.
        int currentMonth = calendar.get(Calendar.MONTH);

        // 根据不同的状态
        if(this.mode != GlobalConfig.weekPage){
            // 需要移动
            calendar.add(Calendar.DATE, (this.mode - GlobalConfig.weekPage) * 7);
        }

        if(this.mode == GlobalConfig.currentPage){
            // 重置当前显示天
            GlobalConfig.monthViewDate = new CalendarDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DATE),
                    calendar.get(Calendar.DAY_OF_WEEK));
        }

        // 移到本周第一天
        firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK is 1 for Sunday, so stepping back firstWeekDay - 1 days lands on Sunday;
        // from a Thursday (5) it moves back 4 days.
        calendar.add(Calendar.DATE, -firstWeekDay + 1);

        for (int i = 0; i < 7; i++) {
            CalendarDay day = new CalendarDay(
                    new CalendarDate(calendar.get(Calendar.YEAR),
                            (calendar.get(Calendar.MONTH) + 1),
                            calendar.get(Calendar.DATE),
                            calendar.get(Calendar.DAY_OF_WEEK)));

            // 处理日的样式
            int todayMonth = DateUtils.getCurrentMonth();
            int dayMonth = calendar.get(Calendar.MONTH);
            // dayMonth is Calendar's 0-based month. Same-month days after today, and days in later
            // months, are grey with unread 1 when their year is not before the current year,
            // otherwise blue. Same-month days up to today are blue.
            if(todayMonth == dayMonth){
                // 今天之后的日期
                if(DateUtils.getCurrentDay() < calendar.get(Calendar.DAY_OF_MONTH)){
                    if(DateUtils.getCurrentYear() <= calendar.get(Calendar.YEAR)){
                        // 相同年，没到时间
                        day.setColor(Color.parseColor("#cccccc"));
                        day.setUnread(1);
                    }else{
                        // 早过去了
                        day.setColor(Color.parseColor("#67b1e8"));
                    }
                }else{
                    day.setColor(Color.parseColor("#67b1e8"));
                }
            }else if(dayMonth > todayMonth){
                if(DateUtils.getCurrentYear() <= calendar.get(Calendar.YEAR)){
                    day.setColor(Color.parseColor("#cccccc"));
                    day.setUnread(1);
                }else{
                    // 早过去了
                    day.setColor(Color.parseColor("#67b1e8"));
                }
            }else{
                // For months before today's, days are blue only inside currentMonth, the month the
                // week was positioned in before the page shift, and grey otherwise.
                if(currentMonth == calendar.get(Calendar.MONTH)){
                    day.setColor(Color.parseColor("#67b1e8"));
                }else{
                    day.setColor(Color.parseColor("#cccccc"));
                }
            }

            gridDays.add(day);

            // Advances one day per cell, letting Calendar roll over month and year ends.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }


    }

    // 选中日与当前月份相同时返回选中日，否则返回 1
    private int getFirstDisplayDay() {
        // A fresh Calendar at the current time is used, so with no selected day this returns
        // today's day of month when this page's month matches the current month.
        Calendar calendar = Calendar.getInstance();

        if(GlobalConfig.selectedDay != null){
            calendar.set(GlobalConfig.selectedDay.getDate().getDay(), GlobalConfig.selectedDay.getDate().getMonth() - 1, GlobalConfig.selectedDay.getDate().getYear());
        }

        int currentMonth = calendar.get(Calendar.MONTH);

        if(this.calendar.get(Calendar.MONTH) == currentMonth){
            return calendar.get(Calendar.DAY_OF_MONTH);
        }else{
            return 1;
        }
    }


    /**
     * Returns whichever list the constructor built while the other stays null, so
     * GlobalConfig.enabled must not change between construction and this call.
     */
    public ArrayList getDays() {
        if (GlobalConfig.enabled) {
            return monthDays;
        } else {
            return gridDays;
        }
    }
}
