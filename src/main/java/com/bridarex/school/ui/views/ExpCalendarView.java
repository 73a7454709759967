package com.bridarex.school.ui.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.bridarex.school.adapter.CalendarExpAdapter;
import com.bridarex.school.listeners.CalendarCellListener;
import com.bridarex.school.listeners.OnMonthScrollListener;
import com.bridarex.school.model.CalendarDay;
import com.bridarex.school.model.CalendarSignBean;
import com.bridarex.school.model.MonthCalendar;
import com.bridarex.utils.GlobalConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sign-in calendar header: a pager of calendar pages, each a 7-column grid of day cells
 * (CalendarExpAdapter over MonthCalendar's days). GlobalConfig.enabled picks the form: a whole
 * month (6 rows) or one week (1 row); the callers set it, then call expand() or shrink(). Pages
 * are numbered as GlobalConfig's pages (all start at 50), and the page on show is
 * GlobalConfig.currentPage.
 */
public class ExpCalendarView extends ViewPager {

    private static final int PAGE_COUNT = 100;
    /** A month grid has 42 cells and its leading days are at most 6, so cell 14 is in the month. */
    private static final int MONTH_CELL = 14;

    private final SparseArray<CalendarExpAdapter> pageAdapters = new SparseArray<>();
    private OnMonthScrollListener onMonthScrollListener;
    private Map<String, CalendarSignBean> signData;
    private List<Integer> needAttend;
    private int lastPage = -1;

    public ExpCalendarView(Context context) {
        this(context, null);
    }

    public ExpCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(1);
        setAdapter(new CalendarPagerAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onMonthScrollListener != null) {
                    onMonthScrollListener.onMonthScroll(positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
    }

    /**
     * The page now on show becomes GlobalConfig.currentPage; building its days writes the shared
     * anchor dates (MonthCalendar's rule for the current page), and the month it shows is told to
     * the listener as (old page, year, month).
     */
    private void onPageShown(int position) {
        int old = lastPage;
        lastPage = position;
        GlobalConfig.currentPage = position;
        MonthCalendar calendar = new MonthCalendar(position);
        if (onMonthScrollListener == null) {
            return;
        }
        int year;
        int month;
        if (GlobalConfig.enabled) {
            ArrayList days = calendar.getDays();
            if (days == null || days.size() <= MONTH_CELL) {
                return;
            }
            // MonthCalendar builds its dates as (year, month, day): getDay() holds the year.
            CalendarDay day = (CalendarDay) days.get(MONTH_CELL);
            year = day.getDate().getDay();
            month = day.getDate().getMonth();
        } else {
            if (GlobalConfig.monthViewDate == null) {
                return;
            }
            year = GlobalConfig.monthViewDate.getDay();
            month = GlobalConfig.monthViewDate.getMonth();
        }
        onMonthScrollListener.onMonthChange(old, year, month);
    }

    @Override
    public void setCurrentItem(int item) {
        boolean changed = item != getCurrentItem();
        super.setCurrentItem(item);
        if (!changed) {
            GlobalConfig.currentPage = item;
            lastPage = item;
        }
    }

    /** Shows whole months (GlobalConfig.enabled is already true). */
    public void expand() {
        rebuildPages();
    }

    /** Shows one week (GlobalConfig.enabled is already false). */
    public void shrink() {
        rebuildPages();
    }

    private void rebuildPages() {
        PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestLayout();
    }

    /**
     * The month's sign records (keyed "yyyy-MM-d") and the days that need attendance; every page
     * on show is redrawn with them.
     */
    public void setSignData(Map<String, CalendarSignBean> data, List<Integer> needAttendDays) {
        signData = data;
        needAttend = needAttendDays;
        for (int i = 0; i < pageAdapters.size(); i++) {
            CalendarExpAdapter adapter = pageAdapters.valueAt(i);
            adapter.setWeek(needAttendDays);
            adapter.setSignInfosMaps(data);
        }
    }

    /** Resets the count of days awaiting attendance that the pages keep while drawing. */
    public void setDataSize(int size) {
        for (int i = 0; i < pageAdapters.size(); i++) {
            pageAdapters.valueAt(i).setQueIndex(size);
        }
    }

    /** Every day cell hands its taps to this listener (the cells read the shared default). */
    public void setOnDateClickListener(CalendarCellListener listener) {
        CalendarCellListener.defaultListener = listener;
        for (int i = 0; i < pageAdapters.size(); i++) {
            pageAdapters.valueAt(i).notifyDataSetChanged();
        }
    }

    public void setOnMonthScrollListener(OnMonthScrollListener listener) {
        this.onMonthScrollListener = listener;
    }

    /** As tall as the tallest page: six rows of cells for a month, one for a week. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class CalendarPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView grid = new NoScrollGridView(getContext());
            grid.setNumColumns(7);
            grid.setVerticalScrollBarEnabled(false);
            CalendarExpAdapter adapter = new CalendarExpAdapter(getContext(), 0, new MonthCalendar(position).getDays());
            adapter.setWeek(needAttend);
            if (signData != null) {
                adapter.setSignInfosMaps(signData);
            }
            grid.setAdapter(adapter);
            pageAdapters.put(position, adapter);
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pageAdapters.remove(position);
            container.removeView((View) object);
        }

        /** expand()/shrink() rebuild every page in the new form. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
