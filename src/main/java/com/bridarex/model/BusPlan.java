/*
 * Serializable bus plan with an id, a name, a weeks text and a list of start/end time slots.
 * ParseBusPlanTime turns such a slot list into one display string for the plan.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class BusPlan implements KeepClass,Serializable {

	private static final long serialVersionUID = 1846233136091008547L;

	private String planid;
	private String planname;
	private String weeks;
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
     * One slot, with start and end kept as text exactly as received.
     */
    public static class TimelistBean implements Serializable{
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
     * Writes each slot as start-end and separates slots with one space, so slots (7:30, 8:10) and
     * (16:00, 16:40) give "7:30-8:10 16:00-16:40". An empty or null list yields an empty string,
     * and a null start or end appears as the text null.
     */
    public static String ParseBusPlanTime(List<TimelistBean> timelistBeen) {
        StringBuffer stringBuffer = null;
        try {
            for (int i = 0; i < timelistBeen.size(); i++) {
                try {
                    if (stringBuffer != null) {
                        stringBuffer.append(" ").append(timelistBeen.get(i).getStart()).append("-").append(timelistBeen.get(i).getEnd());
                    } else {
                        stringBuffer = new StringBuffer();
                        stringBuffer.append(timelistBeen.get(i).getStart()).append("-");
                        stringBuffer.append(timelistBeen.get(i).getEnd());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer == null ? "" : stringBuffer.toString();
    }
}
