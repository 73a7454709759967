package com.bridarex.video.opentime;

import java.util.ArrayList;

/**
 * One day of a camera's open-time list (/camera 10609, body "data"): the week day and its open
 * periods.
 */
public class VideoTimeBean {
    private String week;
    private ArrayList<Periods> periods;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public ArrayList<Periods> getPeriods() {
        return periods;
    }

    public void setPeriods(ArrayList<Periods> periods) {
        this.periods = periods;
    }

    /** One open period, start and end as the server writes them (e.g. 08:00). */
    public static class Periods {
        private String starttime;
        private String endtime;

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }
}
