/*
 * Holds a month of sign data: the daily list of CalendarSignBean records, the needattend numbers,
 * a context text, sign tips and a signarray of strings. initCalendarSignBean copies dailylist into
 * the date-keyed map mMonthData, so it must run after dailylist is set and before the map is read.
 */
package com.bridarex.school.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MonthSignBean implements KeepClass,Serializable {


    private List<CalendarSignBean> dailylist;
    private List<Integer> needattend;

    private String context;

    private String  mSignTips;

    private List<String> signarray;

    /**
     * Starts as an empty HashMap and is filled only by initCalendarSignBean; setmMonthData
     * replaces it whole.
     */
    private  HashMap<String, CalendarSignBean>  mMonthData=new HashMap<String,CalendarSignBean>();


    public  HashMap<String, CalendarSignBean> getmMonthData() {
        return mMonthData;
    }

    public void setmMonthData( HashMap<String, CalendarSignBean> mMonthData) {
        this.mMonthData = mMonthData;
    }

    public List<Integer> getNeedattend() {
        return needattend;
    }

    public void setNeedattend(List<Integer> needattend) {
        this.needattend = needattend;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getmSignTips() {
        return mSignTips;
    }

    public void setmSignTips(String mSignTips) {
        this.mSignTips = mSignTips;
    }

    public List<String> getSignarray() {
        return signarray;
    }

    public void setSignarray(List<String> signarray) {
        this.signarray = signarray;
    }

    public List<CalendarSignBean> getDailylist() {
        return dailylist;
    }

    public void setDailylist(List<CalendarSignBean> dailylist) {
        this.dailylist = dailylist;
    }



    /**
     * 初始化数据为HAHMAP<String,CalendarSignBean>
     */
    public void  initCalendarSignBean(){
        if (dailylist!=null){
            for (int i=0;i<dailylist.size();i++){
                CalendarSignBean signBean=dailylist.get(i);
                if (signBean!=null){
                    // Entries are keyed by getDate. Of two records with the same date, only the
                    // later one is kept, and a null date becomes the HashMap's null key. The map
                    // is never cleared, so entries from an earlier list remain after a new list is
                    // loaded.
                    mMonthData.put(signBean.getDate(),signBean);
                }
            }
        }
    }

}
