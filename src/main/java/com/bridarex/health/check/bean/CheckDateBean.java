/*
 * A month of checkups as the server sends it: a list of days, each with a date and a status kept
 * as text and not interpreted here.
 */
package com.bridarex.health.check.bean;

import java.util.List;

/**
 * The per-day checkup status of one month (/health/checkup/p/monly/detail/v1.0).
 */
public class CheckDateBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One day of the month. Both fields are stored as received, with no check of format or value.
     */
    public static class ListBean {

        private String checkDate;
        private String status;

        public String getCheckDate() {
            return checkDate;
        }

        public void setCheckDate(String checkDate) {
            this.checkDate = checkDate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
