/*
 * The checkups of one day as the server sends them: an overall status with its messages, plus one
 * ListBean per check stage. Every field is stored as received. Text stays text, nothing is parsed
 * or checked, and fields that are never set stay null.
 */
package com.bridarex.health.check.bean;

import java.util.List;

/**
 * The checkups of one day (/health/checkup/p/detail/v1.0).
 */
public class CheckDetailBean {

    /**
     * Overall status of the day as text; its values are not interpreted in this class.
     */
    private String status;
    private String statusMsg;
    private String infectiousMsg;
    /**
     * Null until set. getList returns this same list, so a caller that changes it changes the
     * bean.
     */
    private List<ListBean> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getInfectiousMsg() {
        return infectiousMsg;
    }

    public void setInfectiousMsg(String infectiousMsg) {
        this.infectiousMsg = infectiousMsg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One stage of the day's checkup, with its temperature, symptoms, handling and photos.
     */
    public static class ListBean {

        private String checkStage;
        private String status;
        private String symptom;
        /**
         * The temperature is text, not a number; temperatureDesc is a separate field beside it.
         */
        private String temperature;
        private String temperatureDesc;
        /**
         * Kept as a String rather than a boolean, so callers must compare the text themselves.
         */
        private String isInfectious;
        private String solution;
        private String otherDesc;
        /**
         * Photo entries as strings; null when the server sends none.
         */
        private List<String> checkPhotoList;

        public String getCheckStage() {
            return checkStage;
        }

        public void setCheckStage(String checkStage) {
            this.checkStage = checkStage;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSymptom() {
            return symptom;
        }

        public void setSymptom(String symptom) {
            this.symptom = symptom;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getTemperatureDesc() {
            return temperatureDesc;
        }

        public void setTemperatureDesc(String temperatureDesc) {
            this.temperatureDesc = temperatureDesc;
        }

        public String getIsInfectious() {
            return isInfectious;
        }

        public void setIsInfectious(String isInfectious) {
            this.isInfectious = isInfectious;
        }

        public String getSolution() {
            return solution;
        }

        public void setSolution(String solution) {
            this.solution = solution;
        }

        public String getOtherDesc() {
            return otherDesc;
        }

        public void setOtherDesc(String otherDesc) {
            this.otherDesc = otherDesc;
        }

        public List<String> getCheckPhotoList() {
            return checkPhotoList;
        }

        public void setCheckPhotoList(List<String> checkPhotoList) {
            this.checkPhotoList = checkPhotoList;
        }
    }
}
