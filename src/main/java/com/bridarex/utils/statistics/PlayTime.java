/*
 * Serializable play-time report: a zt_id plus a Data value holding edu_id, resource_id and time
 * strings. Data compares by value, so equal reports can be matched in sets or maps.
 */
package com.bridarex.utils.statistics;

import java.io.Serializable;

/**
 * [播放时长统计]
 */
public class PlayTime implements Serializable {

    private String zt_id;
    private Data data;

    public String getZt_id() {
        return zt_id;
    }

    public void setZt_id(String zt_id) {
        this.zt_id = zt_id;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created and compared without a PlayTime instance.
     */
    public static class Data implements Serializable {

        private String edu_id;
        private String resource_id;
        private String time;

        public String getEdu_id() {
            return edu_id;
        }

        public void setEdu_id(String edu_id) {
            this.edu_id = edu_id;
        }

        public String getResource_id() {
            return resource_id;
        }

        public void setResource_id(String resource_id) {
            this.resource_id = resource_id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Equal when all three strings match, with two nulls counting as a match; the instanceof
         * check lets a subclass of Data compare equal too.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Data)) return false;

            Data data = (Data) o;

            if (getEdu_id() != null ? !getEdu_id().equals(data.getEdu_id()) : data.getEdu_id() != null)
                return false;
            if (getResource_id() != null ? !getResource_id().equals(data.getResource_id()) : data.getResource_id() != null)
                return false;
            return getTime() != null ? getTime().equals(data.getTime()) : data.getTime() == null;
        }

        /**
         * Standard 31-multiplier combination with 0 for null, consistent with equals; e.g. edu_id
         * "a" (hash 97) with the rest null gives (97*31+0)*31+0 = 93217.
         */
        @Override
        public int hashCode() {
            int result = getEdu_id() != null ? getEdu_id().hashCode() : 0;
            result = 31 * result + (getResource_id() != null ? getResource_id().hashCode() : 0);
            result = 31 * result + (getTime() != null ? getTime().hashCode() : 0);
            return result;
        }
    }
}
