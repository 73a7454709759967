/*
 * Shared mutable static state for the calendar view. It holds the cell size, whether month or week
 * mode is shown, the pager positions used when switching between modes, and the currently selected
 * day and its view.
 */
package com.bridarex.utils;

import android.view.View;

import com.bridarex.school.model.DateData;
import com.bridarex.school.model.DayData;
import com.calvorix.app.Core;

public class CellConfig {
    /**
     * Computed once at class load from 80 dp, so Core must already hold a context when the class
     * is first touched.
     */
    public static float cellWidth = DensityUtil.dip2px(
            Core.getInstance().getContext(), 80);// 各个日期所占的总体宽高
    public static float cellHeight = 49;

    public static float lastY = -3;

    public static DateData w2mPointDate, m2wPointDate;// week2month 和
    // month2week分割线位置
    public static boolean ifMonth = true;// 是否是显示是月份

    /**
     * All three positions start at 50 and are changed in place by whatever code uses them.
     */
    public static int middlePosition = 50;
    public static int Month2WeekPos = 50;
    public static int Week2MonthPos = 50;

    public static DayData currentSelectedDate;
    public static View currentSelectedView;
}
