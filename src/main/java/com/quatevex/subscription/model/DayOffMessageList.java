/*
 * Holds a list of leave messages along with a selected index. Unlike most neighbouring models,
 * neither this class nor its nested message type implements Serializable.
 */
package com.quatevex.subscription.model;

import java.util.ArrayList;

public class DayOffMessageList {

    /**
     * Index into messagelist; nothing here checks that it is within the list's bounds or that the
     * list is non-null.
     */
    private int selidex;
    /**
     * Declared as ArrayList rather than List, so the setter needs that concrete type.
     */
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
     * One leave message: a document id, the applicant name, a status code with its description,
     * application and notification times, and an approval remark. The fields have package access,
     * so code in this package can read them without getters.
     */
    public static class DayOffMessage {

        String docid;
        String leaveusername;
        /**
         * The numeric status is kept next to statusdesc; nothing here keeps the two in agreement.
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
