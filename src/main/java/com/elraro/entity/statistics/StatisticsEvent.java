/*
 * Statistics event records share a package-private Base holding a session id, child id, record id
 * and creation time. Page adds an accumulated stay time and a PageId, and Click adds a click count
 * and a BtnId. Base's equality and hash use only childId, id and sessionId, so createTime never
 * affects them. Page extends both with pageId, while Click inherits Base's versions unchanged.
 */
package com.elraro.entity.statistics;

import java.sql.Timestamp;

public class StatisticsEvent {

    static class Base {
        protected String sessionId;
        protected String childId;
        protected long createTime;
        protected String id;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getChildId() {
            return childId;
        }

        public void setChildId(String childId) {
            this.childId = childId;
        }

        public long getCreateTime() {
            return createTime;
        }

        /**
         * Timestamp(long) reads createTime as milliseconds since the epoch and toString formats it
         * as yyyy-mm-dd hh:mm:ss.fffffffff in the JVM's default time zone.
         */
        public String getTimestamp() {
            return new Timestamp(createTime).toString();
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Folds childId, id and sessionId in that order with multiplier 31, counting null as 0;
         * createTime is left out to match equals.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result
                    + ((childId == null) ? 0 : childId.hashCode());
            result = prime * result + ((id == null) ? 0 : id.hashCode());
            result = prime * result
                    + ((sessionId == null) ? 0 : sessionId.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // Exact class comparison means a Page never equals a Click or a plain Base, even with
            // identical ids.
            if (getClass() != obj.getClass())
                return false;
            Base other = (Base) obj;
            if (childId == null) {
                if (other.childId != null)
                    return false;
            } else if (!childId.equals(other.childId))
                return false;
            if (id == null) {
                if (other.id != null)
                    return false;
            } else if (!id.equals(other.id))
                return false;
            if (sessionId == null) {
                if (other.sessionId != null)
                    return false;
            } else if (!sessionId.equals(other.sessionId))
                return false;
            return true;
        }

    }


    public static class Page extends Base {

        private long stayTime;
        private StatisticsId.PageId pageId;

        public long getStayTime() {
            return stayTime;
        }

        public void setStayTime(long stayTime) {
            this.stayTime = stayTime;
        }

        /**
         * Accumulates rather than replaces: stayTime 1200 followed by addStayTime(300) gives 1500.
         */
        public void addStayTime(long time) {
            this.stayTime += time;
        }

        public StatisticsId.PageId getPageId() {
            return pageId;
        }

        public void setPageId(StatisticsId.PageId pageId) {
            this.pageId = pageId;
        }

        /**
         * Extends Base's hash with pageId; an enum's hashCode is identity-based, matching the ==
         * test in equals.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = super.hashCode();
            result = prime * result
                    + ((pageId == null) ? 0 : pageId.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            // super.equals already rejects null and objects of another class, so the cast below
            // cannot fail.
            if (!super.equals(obj))
                return false;
            if (getClass() != obj.getClass())
                return false;
            Page other = (Page) obj;
            // Enum constants are single instances, so == compares them fully, and two null pageIds
            // count as equal.
            if (pageId != other.pageId)
                return false;
            return true;
        }

    }

    /**
     * No equals or hashCode override, so two clicks with the same three ids are equal whatever
     * their btnId or clickTimes.
     */
    public static class Click extends Base {

        private int clickTimes;
        private StatisticsId.BtnId btnId;

        public StatisticsId.BtnId getBtnId() {
            return btnId;
        }

        public void setBtnId(StatisticsId.BtnId btnId) {
            this.btnId = btnId;
        }

        public int getClickTimes() {
            return clickTimes;
        }

        public void setClickTimes(int clickTimes) {
            this.clickTimes = clickTimes;
        }

    }
}
