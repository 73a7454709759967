/*
 * Month paging bar that keeps all of BaseMonthBar's behavior and adds only a context constructor.
 */
package com.quatevex.szycalendar.month;

import android.content.Context;

import com.quatevex.szycalendar.month.base.BaseMonthBar;

/**
 * des:默认月分页条
 */

public class DefaultMonthBar extends BaseMonthBar {

    public DefaultMonthBar(Context context) {
        super(context);
    }
}
