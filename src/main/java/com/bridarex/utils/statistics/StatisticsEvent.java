package com.bridarex.utils.statistics;

import java.sql.Timestamp;

/**
 * Event records; Click and Page add their own fields on top of the shared ids in Base.
 */
public class StatisticsEvent {
    static class Base {
        protected String id; // 数据库id
        protected String childid; // 孩子唯一标示
        protected long createtime; // 创建时间,毫秒
        protected String sessionid;// 用来将一段时间内的事件打包起来作为一次会话

        public String getSessionid() {
            return sessionid;
        }

        public void setSessionid(String mSessionid) {
            sessionid = mSessionid;
        }

        public String getChildid() {
            return childid;
        }

        public void setChildid(String mChildid) {
            childid = mChildid;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long mCreatetime) {
            createtime = mCreatetime;
        }

        /**
         * Formats createtime (milliseconds) with java.sql.Timestamp in the JVM's default time
         * zone, as yyyy-mm-dd hh:mm:ss.f.
         */
        public String getTimestamp() {
            return new Timestamp(createtime).toString();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Combines childid, id and sessionid with factor 31; a null field adds 0. createtime is
         * left out to match equals(), so events differing only in time hash and compare equal.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((childid == null) ? 0 : childid.hashCode());
            result = prime * result + ((id == null) ? 0 : id.hashCode());
            result = prime * result + ((sessionid == null) ? 0 : sessionid.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // Exact class match: a Click never equals a Page or a plain Base, even when all ids
            // match.
            if (getClass() != obj.getClass())
                return false;
            StatisticsEvent.Base other = (StatisticsEvent.Base) obj;
            if (childid == null) {
                if (other.childid != null)
                    return false;
            } else if (!childid.equals(other.childid))
                return false;
            if (id == null) {
                if (other.id != null)
                    return false;
            } else if (!id.equals(other.id))
                return false;
            if (sessionid == null) {
                if (other.sessionid != null)
                    return false;
            } else if (!sessionid.equals(other.sessionid))
                return false;
            return true;
        }


    }

    /**
     * 点击次数
     *
     */
    public static class Click extends Base {
        private int clicks; // 点击次数
        private StatisticsId.BtnId btnid; // 按钮唯一标识

        public int getClicks() {
            return clicks;
        }

        public void setClicks(int mClicks) {
            clicks = mClicks;
        }

        public StatisticsId.BtnId getBtnid() {
            return btnid;
        }

        public void setBtnid(StatisticsId.BtnId mBtnid) {
            btnid = mBtnid;
        }

    }

    /**
     * 页面停留时间
     *
     */
    public static class Page extends Base {
        private long staytime; // 时间
        private StatisticsId.PageId pageid; // 页面唯一标示

        public long getStaytime() {
            return staytime;
        }

        public void setStaytime(long mStaytime) {
            this.staytime = mStaytime;
        }

        public StatisticsId.PageId getPageid() {
            return pageid;
        }

        public void setPageid(StatisticsId.PageId mPageid) {
            this.pageid = mPageid;
        }

        /**
         * Accumulates rather than replaces. Since staytime is not part of equals/hashCode, a Page
         * can keep adding time while stored in a hash-based collection.
         */
        public void addStayTime(long stayTime) {
            this.staytime += stayTime;
        }

        /**
         * Adds pageid to the Base hash so it stays consistent with equals().
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = super.hashCode();
            result = prime * result + ((pageid == null) ? 0 : pageid.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!super.equals(obj))
                return false;
            if (getClass() != obj.getClass())
                return false;
            StatisticsEvent.Page other = (StatisticsEvent.Page) obj;
            // pageid is compared by reference, not with equals().
            if (pageid != other.pageid)
                return false;
            return true;
        }
    }
}
