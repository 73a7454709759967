/*
 * Keeps a single selected calendar cell. On each click of a DefaultCellView it restores the
 * previously chosen cell to today or normal styling, then marks the new cell as chosen. It
 * remembers the view and its CalendarDay for the next click.
 */
package com.bridarex.school.listeners;

import android.view.View;

import com.bridarex.school.model.CalendarDay;
import com.bridarex.school.ui.views.DefaultCellView;
import com.bridarex.utils.DateUtils;

/**
 * Function：日历选中事件类
 */
public class CalendarCellSelectListener extends CalendarCellListener {
    private View selectedView;
    private CalendarDay selectedCalendarDay;

    @Override
    public void onCellClick(View view, CalendarDay selectedDay) {

        // Clicks on any other view type are ignored and leave the selection unchanged.
        if ((view instanceof DefaultCellView)) {
            // 之前选中的view不为空
            if (selectedView != null) {
                // view相等时
                if (selectedView == view) {
                    // A second click on the already selected cell does nothing, so its chosen
                    // style stays.
                    return;
                }

                // 之前选中的日期是今天时，恢复今天的样式
                if (selectedCalendarDay.getDate().equals(DateUtils.getToday())) {
                    ((DefaultCellView) selectedView).setDateToday();
                } else {
                    ((DefaultCellView) selectedView).setDateNormal(selectedCalendarDay.getColor(), selectedCalendarDay);
                }
            }
            ((DefaultCellView) view).setDateChoose(selectedDay.getColor());
            // Both the view and the day are kept so the next click can restore this cell's style.
            selectedView = view;
            selectedCalendarDay = selectedDay;

        }
    }
}
