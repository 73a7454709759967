/*
 * One page of abnormal checkups as the server sends it. Each entry holds a date, a symptom and a
 * message, all text and all stored without checks.
 */
package com.bridarex.health.check.bean;

import java.util.List;

/**
 * The paged list of abnormal checkups (/health/checkup/p/abnormallist/v1.0).
 */
public class CheckListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One abnormal checkup. The fields are copied as received; none is parsed or required.
     */
    public static class ListBean {

        private String checkDate;
        private String symptom;
        private String message;

        public String getCheckDate() {
            return checkDate;
        }

        public void setCheckDate(String checkDate) {
            this.checkDate = checkDate;
        }

        public String getSymptom() {
            return symptom;
        }

        public void setSymptom(String symptom) {
            this.symptom = symptom;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
