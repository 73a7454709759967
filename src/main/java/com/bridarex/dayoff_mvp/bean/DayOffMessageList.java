/*
 * Holds a list of leave notification messages together with a selindex value. Each DayOffMessage
 * stores a record's docid and the leave user's name. It also stores a numeric status with its own
 * text description, plus the application time, notification time and approval remark as strings.
 */
package com.bridarex.dayoff_mvp.bean;

import com.quatevex.common.utils.KeepClass;

import java.util.ArrayList;

public class DayOffMessageList implements KeepClass {
    /**
     * An int here, while DayOffList keeps its selIndex as a long.
     */
    private int selindex;
    private ArrayList<DayOffMessage> messagelist;
    public int getSelindex() {
        return selindex;
    }

    public void setSelindex(int selindex) {
        this.selindex = selindex;
    }

    public ArrayList<DayOffMessage> getMessagelist() {
        // Returns the stored list itself, so changes made through it show in this object; it is
        // null until set.
        return messagelist;
    }

    public void setMessagelist(ArrayList<DayOffMessage> messagelist) {
        this.messagelist = messagelist;
    }

    public static class DayOffMessage implements KeepClass {
        /**
         * Package-private fields, so code in this package can read them without the getters.
         */
        String docid;
        String leaveusername;
        /**
         * status and statusdesc are stored side by side, and nothing in this class derives the
         * text from the code.
         */
        int status;
        String statusdesc;
        String leaveapplicationtime;

        String notifytime;
        String approvalremark;

        public String getDocid() {
            return docid;
        }

        public void setDocid(String docid) {
            this.docid = docid;
        }

        public String getLeaveusername() {
            return leaveusername;
        }

        public void setLeaveusername(String leaveusername) {
            this.leaveusername = leaveusername;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusdesc() {
            return statusdesc;
        }

        public void setStatusdesc(String statusdesc) {
            this.statusdesc = statusdesc;
        }

        public String getLeaveapplicationtime() {
            return leaveapplicationtime;
        }

        public void setLeaveapplicationtime(String leaveapplicationtime) {
            this.leaveapplicationtime = leaveapplicationtime;
        }

        public String getNotifytime() {
            return notifytime;
        }

        public void setNotifytime(String notifytime) {
            this.notifytime = notifytime;
        }

        public String getApprovalremark() {
            return approvalremark;
        }

        public void setApprovalremark(String approvalremark) {
            this.approvalremark = approvalremark;
        }
    }
}
