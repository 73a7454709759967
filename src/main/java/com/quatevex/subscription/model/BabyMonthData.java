/*
 * Maps years to the months that have data. parse builds it from a JSON object whose "themonth"
 * keys are years and whose values are month arrays, and getSelectYearMonths then looks up one
 * year's months.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabyMonthData implements Serializable {
    private static final long serialVersionUID = -1252388906733261014L;

    private List<Themonth> themonth;

    public List<Themonth> getThemonth() {
        return themonth;
    }

    public void setThemonth(List<Themonth> mThemonth) {
        this.themonth = mThemonth;
    }

    /**
     * Returns the months of the first entry whose year, turned into text, equals selectYear, or
     * null when none matches; because the comparison is on strings, "09" does not match year 9.
     * themonth is null when parse could not read the outer object, and iterating it then throws.
     */
    public List<String> getSelectYearMonths(String selectYear){
        List<String> mStrings = null;
        for(Themonth month : themonth){
            if(selectYear.equals(String.valueOf(month.getYear()))){
                mStrings = month.getMonths();
                break;
            }
        }
        return mStrings;
    }

    public static class Themonth {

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

    // "themonth" 对象的键为年份，值为该年的月份数组
    public static BabyMonthData parse(String content) {
        BabyMonthData monthData = new BabyMonthData();
        try {
            JSONObject jsonObject = new JSONObject(content);
            jsonObject = jsonObject.getJSONObject("themonth");
            List<Themonth> list = new ArrayList<>();
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String key = (String) iterator.next();
                // Each key has its own try, so one bad year is skipped without losing the others;
                // for example, a key "abc" fails Integer.valueOf and only that entry is dropped.
                try {
                    Themonth m = new Themonth();
                    JSONArray ja = jsonObject.getJSONArray(key);
                    List<String> months = new ArrayList<>();
                    for (int i = 0;i<ja.length();i++){
                        // Each element is stored in its toString form, so a numeric 3 and a string
                        // "3" both become "3".
                        months.add(ja.get(i).toString());
                    }
                    m.setYear(Integer.valueOf(key));
                    m.setMonths(months);
                    list.add(m);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached only if the "themonth" object was read; otherwise the outer catch leaves
            // themonth null and an otherwise empty BabyMonthData is returned.
            monthData.setThemonth(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return monthData;
    }
}
