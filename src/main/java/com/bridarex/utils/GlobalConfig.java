package com.bridarex.utils;

import android.view.View;

import com.bridarex.school.model.CalendarDate;
import com.bridarex.school.model.CalendarDay;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils;

/**
 * 全局配置参数
 */
public class GlobalConfig {
    public static View view;

    /** Anchor dates of the sign calendar: the month view's date at page monthPage, the week view's at weekPage. */
    public static CalendarDate monthViewDate;
    public static CalendarDate weekViewDate;
    public static CalendarDay selectedDay;


    public static float offsetPx = DisplayUtils.dpToPx(Core.getContext(), 80.0F);

    public static float heightDp = 49;

    public static float offsetDp = -3;

    public static boolean enabled = true;

    /** Pager pages of the sign calendar: the current one, and where the week and month views were anchored. */
    public static int currentPage = 50,weekPage = 50,monthPage = 50;

}
