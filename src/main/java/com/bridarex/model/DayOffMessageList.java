/*
 * Holds a list of leave-request messages together with an int selidex; the list is null and
 * selidex is 0 until set. Each DayOffMessage carries a document id, the name of the person on
 * leave, a numeric status with a separate text description, application and notify times as
 * strings, and an approval remark. Neither class converts between status and statusdesc or parses
 * the times.
 */
package com.bridarex.model;

import com.bridarex.ding.detail.KeepClass;

import java.util.ArrayList;

public class DayOffMessageList implements KeepClass {
    private int selidex;
    private ArrayList<DayOffMessage> messagelist;

    public int getSelidex() {
        return selidex;
    }

    public void setSelidex(int selidex) {
        this.selidex = selidex;
    }

    public ArrayList<DayOffMessage> getMessagelist() {
        return messagelist;
    }

    public void setMessagelist(ArrayList<DayOffMessage> messagelist) {
        this.messagelist = messagelist;
    }

    /**
     * The fields are package-private, so code in this package can read and write them without
     * going through the accessors.
     */
    public static class DayOffMessage implements KeepClass {
        String docid;
        String leaveusername;
        /**
         * Kept apart from statusdesc; setting one does not update the other.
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
