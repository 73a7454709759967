/*
 * Holds a plan with an id, a name, a weeks string and a list of start/end time ranges, and turns
 * that list into display text. ParseBusPlanTime walks the ranges in list order and joins each as
 * "start-end", separated by single spaces. It returns an empty string when nothing was appended.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.List;

public class BusPlan implements Serializable {

    private static final long serialVersionUID = 1846233136091008547L;
    private String planid;
    private String planname;
    private String weeks;
    /**
     * Time ranges read by ParseBusPlanTime; may be null, which that method turns into an empty
     * result.
     */
    private List<TimelistBean> timelist;

    public String getPlanid() {
        return planid;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public String getPlanname() {
        return planname;
    }

    public void setPlanname(String planname) {
        this.planname = planname;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public List<TimelistBean> getTimelist() {
        return timelist;
    }

    public void setTimelist(List<TimelistBean> timelist) {
        this.timelist = timelist;
    }

    /**
     * One time range; start and end are kept as strings with no parsing or validation.
     */
    public static class TimelistBean implements Serializable {

        private String start;
        private String end;

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }

    /**
     * Example: ranges (07:00, 08:00) and (16:30, 17:30) give "07:00-08:00 16:30-17:30". A null
     * list throws inside the outer try, the exception is printed, and the method returns "".
     */
    public static String ParseBusPlanTime(List<BusPlan.TimelistBean> timelist) {

        StringBuffer resu = null;
        try {
            for (int j = 0; j < timelist.size(); j++) {
                try {
                    // The buffer is created on the first range, so the first entry gets no leading
                    // space and an empty list leaves it null.
                    if (resu == null) {
                        resu = new StringBuffer();
                        resu.append(timelist.get(j).getStart()).append("-")
                                .append(timelist.get(j).getEnd());
                    } else {
                        resu.append(" ").append(timelist.get(j).getStart())
                                .append("-").append(timelist.get(j).getEnd());
                    }
                } catch (Exception e) {
                    // A failing element, such as a null entry, is printed and the loop moves on to
                    // the next one.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resu == null ? "" : resu.toString();

    }
}
