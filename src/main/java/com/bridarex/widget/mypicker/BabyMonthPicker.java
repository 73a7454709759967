/*
 * Builds a two-wheel year/month picker from BabyMonthData: the year wheel lists every year in the
 * data, and the month wheel lists the month strings of the chosen year. The constructor only
 * stores the initial year and month as text. initWheels must run once the root view holds
 * R.id.rank_year and R.id.rank_month. It fills both wheels, selects the initial items and adds a
 * year listener that swaps the month list. getYear, getMonth and getDateText read the wheels'
 * current items back as numbers.
 */
package com.bridarex.widget.mypicker;

import android.content.Context;
import android.view.View;

import com.bridarex.R;
import com.bridarex.model.BabyMonthData;

import java.util.ArrayList;
import java.util.List;

public class BabyMonthPicker {
    private View rootView;

    private Context context;

    /**
     * The year listener replaces months with a new list rather than changing it in place, so
     * getMonth always indexes the list the month wheel currently shows.
     */
    List<String> years  = new ArrayList<>();
    List<String> months = new ArrayList<>();

    BabyMonthData monthData;

    private WheelView yearWheel;
    private WheelView monthWheel;

    private String selectedYearText;
    private String selectedMonthText;

    public int selectedIndex;

    public BabyMonthPicker(Context context, View rootView, int selectedYear, int selectedMonth, BabyMonthData monthData) {
        // Kept as text because matching uses exact string equality, so a month of 3 matches an
        // entry "3" but not "03".
        this.selectedMonthText = String.valueOf(selectedMonth);
        this.selectedYearText = String.valueOf(selectedYear);
        this.monthData = monthData;
        this.context = context;
        setRootView(rootView);
    }

    public void resumeWheels() {
        if (yearWheel != null) {
            yearWheel.onResume();
        }
        if (monthWheel != null) {
            monthWheel.onResume();
        }
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void initWheels(){
        try {
            // With null data nothing is built and both wheels stay null; getYear and getMonth then
            // return 0 because their lists are empty.
            if(monthData != null){
                List<BabyMonthData.Themonth> themonth = monthData.getThemonth();
                List<String> months_selected = null;
                // Every item's year is appended, including repeats, and when several items match
                // the initial year the last one's months are used.
                for(BabyMonthData.Themonth themonthItem : themonth){
                    years.add(String.valueOf(themonthItem.getYear()));
                    if(selectedYearText.equals(String.valueOf(themonthItem.getYear()))){
                        months_selected = themonthItem.getMonths();
                    }
                }
                // If no year matches, the first item's months are shown; if the data has no items,
                // both lists stay empty.
                if(months_selected != null){
                    months.addAll(months_selected);
                }else if(years.size() > 0){
                    months.addAll(themonth.get(0).getMonths());
                }
                yearWheel = (WheelView) rootView.findViewById(R.id.rank_year);
                monthWheel = (WheelView) rootView.findViewById(R.id.rank_month);

                yearWheel.setViewAdapter(new WheelArrayAdapter(context, years));
                monthWheel.setViewAdapter(new WheelArrayAdapter(context, months));

                // Must come after setViewAdapter, because the indexes it picks refer to the lists
                // these adapters now show.
                selectInitialItems(years,months);

                monthWheel.setCyclic(false);

                OnWheelChangedListener yearChangeListener = new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // getYear reads the year wheel's new item, the month list is fetched again
                        // from monthData, and the month wheel returns to its first item.
                        months = monthData.getSelectYearMonths(String.valueOf(getYear()));
                        monthWheel.setViewAdapter(new WheelArrayAdapter(context, months));
                        monthWheel.setCurrentItem(0);
                    }
                };
                yearWheel.addChangingListener(yearChangeListener);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 选中初始的年份和月份
     */
    public void selectInitialItems(List<String> years,List<String> months) {
        try {
            // There is no break, so the last matching entry wins; with no match the wheel keeps
            // its current item.
            for (int i = 0; i < years.size(); i++) {
                if(years.get(i).equals(selectedYearText)){
                    yearWheel.setCurrentItem(i);
                }
            }
            for (int i = 0; i < months.size(); i++) {
                if(months.get(i).equals(String.valueOf(selectedMonthText))){
                    monthWheel.setCurrentItem(i);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getYear() {
        try{
           // An empty list gives 0, and so does an entry that is not numeric, through the caught
           // NumberFormatException.
           if(years == null || years.size() <= 0){
               return 0;
           }
            return Integer.parseInt(years.get(yearWheel.getCurrentItem()));
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return 0;
    }

    public int getMonth() {
        try{
            if(months == null || months.size() <= 0){
                return 0;
            }
            return Integer.parseInt(months.get(monthWheel.getCurrentItem()));
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return 0;
    }

    public String getDateText() {
        String dateText = null;
        try {
            // Month is not zero-padded: year 2016 with month 3 gives "2016-3", and an empty wheel
            // contributes 0.
            dateText = getYear() + "-" + getMonth();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dateText;
    }
}
