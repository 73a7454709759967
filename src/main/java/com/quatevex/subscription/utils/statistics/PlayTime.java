/*
 * Serializable record of a zt_id string and a nested Data holding edu_id, resource_id and time
 * strings. Only Data defines value equality; two PlayTime objects compare by identity.
 */
package com.quatevex.subscription.utils.statistics;

import java.io.Serializable;

public class PlayTime implements Serializable{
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
     * Value type whose equals and hashCode use all three fields, so equal Data objects act as the
     * same set member or map key.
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

        @Override
        public boolean equals(Object o) {
            // Using instanceof rather than a class check lets a subclass instance compare equal; a
            // null argument fails instanceof and returns false.
            if (this == o) return true;
            if (!(o instanceof Data)) return false;

            Data data = (Data) o;

            // Each field matches when both sides are null, or when they are equal by
            // String.equals.
            return (getEdu_id() != null ? getEdu_id().equals(data.getEdu_id()) : data.getEdu_id() == null) && (getResource_id() != null ? getResource_id().equals(data.getResource_id()) : data.getResource_id() == null) && (getTime() != null ? getTime().equals(data.getTime()) : data.getTime() == null);

        }

        @Override
        public int hashCode() {
            // A 31-multiplier mix with 0 for null fields, consistent with equals. For example,
            // edu_id and resource_id null and time "a" gives 31*(31*0+0)+97 = 97.
            int result = getEdu_id() != null ? getEdu_id().hashCode() : 0;
            result = 31 * result + (getResource_id() != null ? getResource_id().hashCode() : 0);
            result = 31 * result + (getTime() != null ? getTime().hashCode() : 0);
            return result;
        }
    }
}
