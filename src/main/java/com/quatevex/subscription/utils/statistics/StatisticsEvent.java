/*
 * Defines plain data holders for statistics records, along with string constants that name events.
 * Base holds a session id, child id, creation time and id. Page adds a page id and a stay time
 * that can be accumulated, and Click adds a button id and a click count. Equality in Base uses
 * only childid, id and sessionid and ignores createtime, so records made at different times can
 * compare equal. Page adds pageid to both equals and hashCode. Click overrides neither, so it
 * inherits Base's rules.
 */
package com.quatevex.subscription.utils.statistics;

import java.sql.Timestamp;

public class StatisticsEvent {

    /**
     * Package-private, so only this package can name Base. Its public accessors are still
     * reachable through Page and Click.
     */
    static class Base {
        protected String sessionid; //String（用户UI统计需要）否
        protected String childid; //二级id 否
        /**
         * Treated as milliseconds since the epoch, because getTimestamp passes it straight to
         * java.sql.Timestamp.
         */
        protected long createtime; //时间戳 是
        protected String id;  //id   是

        public String getSessionid() {
            return sessionid;
        }

        public void setSessionid(String mSessionid) {
            this.sessionid = mSessionid;
        }

        public String getChildid() {
            return childid;
        }

        public void setChildid(String mChildid) {
            this.childid = mChildid;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long mCreatetime) {
            this.createtime = mCreatetime;
        }

        /**
         * Timestamp.toString renders the instant in the JVM default time zone as yyyy-mm-dd
         * hh:mm:ss.f... A value of 0 therefore prints the epoch shifted to local time.
         */
        public String getTimestamp() {
            Timestamp ts = new Timestamp(createtime);
            return ts.toString();
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * createtime is left out to match equals, so equal records always hash alike.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // With all three fields null, the result is 31*(31*(31*1+0)+0)+0 = 29791.
            result = prime * result + ((childid == null) ? 0 : childid.hashCode());
            result = prime * result + ((id == null) ? 0 : id.hashCode());
            result = prime * result + ((sessionid == null) ? 0 : sessionid.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // Comparing exact classes means a Base never equals a Page or a Click, even when every
            // field matches.
            if (getClass() != obj.getClass()) {
                return false;
            }
            Base other = (Base) obj;
            if (childid == null) {
                if (other.childid != null) {
                    return false;
                }
            } else if (!childid.equals(other.childid)) {
                return false;
            }
            if (id == null) {
                if (other.id != null) {
                    return false;
                }
            } else if (!id.equals(other.id)) {
                return false;
            }
            if (sessionid == null) {
                if (other.sessionid != null) {
                    return false;
                }
            } else if (!sessionid.equals(other.sessionid)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Equality is Base equality plus pageid. staytime never affects equals or hashCode.
     */
    public static class Page extends Base {//U_VIEW
        private StatisticsId.PageId pageid; //页面id 是
        private long staytime; //long 是 页面停留时长（页面stop-页面start）

        public long getStaytime() {
            return staytime;
        }

        public void setStaytime(long mStaytime) {
            this.staytime = mStaytime;
        }

        public StatisticsId.PageId getPageid() {
            return pageid;
        }

        public void setPageid(StatisticsId.PageId pageid2) {
            pageid = pageid2;
        }


        @Override
        public int hashCode() {
            final int prime = 31;
            // The hash starts from the Base hash, multiplies by 31 and adds the pageid hash. A
            // null pageid adds 0.
            int result = super.hashCode();
            result = result * prime + ((pageid == null) ? 0 : pageid.hashCode());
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
            Page other = (Page) obj;
            // pageid is compared by reference identity, not by equals.
            if (pageid != other.pageid)
                return false;
            return true;
        }

        /**
         * Unlike setStaytime, this adds to the current total. For example, 3000 and then 2000
         * leave staytime at 5000.
         */
        public void addStayTime(long stayTime) {
            this.staytime += stayTime;
        }


    }

    /**
     * With no equals override, btnid and clicks are ignored. Two Clicks with the same Base ids but
     * different buttons compare equal.
     */
    public static class Click extends Base { // BT_CLICK
        private StatisticsId.BtnId btnid; //按钮id 是
        private int clicks; //int 否

        public int getClicks() {
            return clicks;
        }

        public void setClicks(int mClicks) {
            this.clicks = mClicks;
        }

        public StatisticsId.BtnId getBtnid() {
            return btnid;
        }

        public void setBtnid(StatisticsId.BtnId btnid2) {
            btnid = btnid2;
        }

    }

    /*
     * Event ids that the screens report under these names. The ids themselves are in no file, so each
     * constant's own name stands as its id string.
     */
    public static final String AD_CLICK = "AD_CLICK";
    public static final String AD_REQUEST = "AD_REQUEST";
    public static final String AD_RESPONSE = "AD_RESPONSE";
    public static final String AD_SHOW = "AD_SHOW";
    public static final String ARTICLE_ENTER = "ARTICLE_ENTER";
    public static final String ARTICLE_LIKE = "ARTICLE_LIKE";
    public static final String ARTICLE_READ_TIME = "ARTICLE_READ_TIME";
    public static final String ARTICLE_SHARE = "ARTICLE_SHARE";
    public static final String ARTICLE_VIEW = "ARTICLE_VIEW";
    public static final String COMMODITY_CLICK = "COMMODITY_CLICK";
    public static final String ESSENCE_ARTICLE_EXPOSURE = "ESSENCE_ARTICLE_EXPOSURE";
    public static final String HOME_COVER_ARTICLE_EXPOSURE = "HOME_COVER_ARTICLE_EXPOSURE";
    public static final String HOME_HOT_ARTICLE_EXPOSURE = "HOME_HOT_ARTICLE_EXPOSURE";
    public static final String HOME_TEXT_ARTICLE_EXPOSURE = "HOME_TEXT_ARTICLE_EXPOSURE";
    public static final String PARENT_RECOMMEND = "PARENT_RECOMMEND";
    public static final String USER_HOME_ARTICLE_EXPOSURE = "USER_HOME_ARTICLE_EXPOSURE";
    public static final String USER_PAGE = "USER_PAGE";
    // Parenting home page banner ads (raisingchild ParentingHomepageFragment): exposure, click.
    public static final String n = "n";
    public static final String o = "o";
}
