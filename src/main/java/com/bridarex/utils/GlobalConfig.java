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

    public static CalendarDate schoolModelH;
    public static CalendarDate schoolModelI;
    public static CalendarDay schoolModelJ;


    public static float offsetPx = DisplayUtils.dpToPx(Core.getContext(), 80.0F);

    public static float heightDp = 49;

    public static float offsetDp = -3;

    public static boolean enabled = true;

    public static int limitA = 50,limitB = 50,limitC = 50;

}
