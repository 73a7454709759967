/*
 * Lists which months have data for each year, parsed by hand from JSON with org.json. parse turns
 * the themonth object into one Themonth per year key. getSelectYearMonths then looks up one year's
 * month list in that result.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能: 按月
 */
public class BabyMonthData implements KeepClass,Serializable{

    private static final long serialVersionUID = -1252388906733261014L;

    private List<Themonth> themonth;
    public static class Themonth implements KeepClass {
        private int year;

        private List<String> months;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public List<String> getMonths() {
            return months;
        }

        public void setMonths(List<String> months) {
            this.months = months;
        }

        @Override
        public String toString() {
            return "Themonth{" +
                    "year=" + year +
                    ", months=" + months +
                    '}';
        }
    }

    public List<Themonth> getThemonth() {
        return themonth;
    }

    public void setThemonth(List<Themonth> themonth) {
        this.themonth = themonth;
    }

    /**
     * Linear search that compares year to the decimal string of each Themonth year, so "05" does
     * not match 5. Returns the first matching list, or null when none match. themonth and year
     * must both be non-null.
     */
    public List<String> getSelectYearMonths(String year){
        List<String> months = null;
        for (Themonth themo : themonth) {
            if(year.equals(String.valueOf(themo.getYear()))) {
                months = themo.getMonths();
                break;
            }
        }
        return months;
    }

    /**
     * Never throws. Bad JSON or a missing themonth object is logged, and an object whose themonth
     * is still null is returned. A year key that fails to parse is skipped and the rest are kept.
     */
    public static BabyMonthData parse(String body) {
        BabyMonthData monthDataList = new BabyMonthData();
        try {
            JSONObject monthData = new JSONObject(body);

            JSONObject themonth = monthData.getJSONObject("themonth");

            List<Themonth> list = new ArrayList<>();
            Iterator<String> keys = themonth.keys();
            while (keys.hasNext()){
                String key = keys.next();
                try {
                    Themonth monthObject  = new Themonth();

                    JSONArray months = themonth.getJSONArray(key);

                    List<String> monthList = new ArrayList<>();
                    for (int j =0;j<months.length();j++){
                        monthList.add(months.get(j).toString());
                    }
                    // A key that is not an integer throws here, and the inner catch drops only
                    // that year. For example, key "100" with value [1, 2] gives year 100 with
                    // months "1" and "2".
                    monthObject.setYear(Integer.valueOf(key));
                    monthObject.setMonths(monthList);
                    list.add(monthObject);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            monthDataList.setThemonth(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return monthDataList;
    }
}
