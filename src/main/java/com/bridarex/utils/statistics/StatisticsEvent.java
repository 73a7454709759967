/*
 * Holds statistics event records and event name strings. Base carries a database id, a child id, a
 * creation time in milliseconds and a session id. Click adds a click count and a button id, and
 * Page adds a stay time that addStayTime grows, plus a page id. Equality and hash codes rest only
 * on the identifying fields (id, childid and sessionid, plus pageid for Page), never on times or
 * counts, so an equal record finds one already held in a hash set or map, which can then be
 * updated in place. The string constants are kept in ASCII order of name.
 */
package com.bridarex.utils.statistics;

import java.sql.Timestamp;

public class StatisticsEvent {
    /**
     * Package-private, yet its public getters and setters reach callers outside the package
     * through the public Click and Page subclasses.
     */
    static class Base {
        protected String id; // 数据库id
        protected String childid; // 孩子唯一标示
        /**
         * Milliseconds since the epoch, the unit that java.sql.Timestamp takes in getTimestamp.
         */
        protected long createtime; // 创建时间,毫秒
        /**
         * Takes part in equals and hashCode, so two records that differ only in session id are
         * distinct keys.
         */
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

        public String getTimestamp() {
            // Timestamp.toString gives yyyy-mm-dd hh:mm:ss followed by the fraction without
            // trailing zeros, in the JVM default time zone; with a UTC default, createtime 1500
            // gives "1970-01-01 00:00:01.5" and createtime 0 gives "1970-01-01 00:00:00.0".
            return new Timestamp(createtime).toString();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Hashes childid, id and sessionid but not createtime, matching equals; changing any of
         * the three after a record is stored in a hash set or map leaves it under its old hash,
         * where lookups miss it.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            // With all three fields null the result is ((1*31+0)*31+0)*31+0 = 29791; a null field
            // adds 0 at its step.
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
            // Using getClass rather than instanceof means a Click never equals a Page or a plain
            // Base, even when all three ids match.
            if (getClass() != obj.getClass())
                return false;
            StatisticsEvent.Base other = (StatisticsEvent.Base) obj;
            // Each field pair counts as equal when both sides are null or when equals holds; null
            // on only one side fails.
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
        /**
         * Click overrides neither equals nor hashCode, so clicks and btnid play no part in them:
         * two Clicks with the same ids but different buttons or counts are equal.
         */
        private int clicks; // 点击次数
        private StatisticsId.BtnId btnid; // 按钮唯一标识

        public int getClicks() {
            return clicks;
        }

        /**
         * Replaces the count outright; unlike Page.addStayTime, nothing here adds to the stored
         * value.
         */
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
        /**
         * Left out of equals and hashCode, so it can grow through addStayTime while the record
         * sits in a hash collection.
         */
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
         * Adds to the running total, so two calls with 3000 on a record at 0 leave 6000; a
         * negative argument lowers the total, and long overflow wraps without an error.
         */
        public void addStayTime(long stayTime) {
            this.staytime += stayTime;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            // Starts from the Base hash and mixes in pageid; with every field null this is
            // 29791*31 = 923521.
            int result = super.hashCode();
            result = prime * result + ((pageid == null) ? 0 : pageid.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            // super.equals has already rejected null and a different class, so the check below
            // repeats it and the cast cannot fail.
            if (!super.equals(obj))
                return false;
            if (getClass() != obj.getClass())
                return false;
            StatisticsEvent.Page other = (StatisticsEvent.Page) obj;
            // Compared with != rather than equals, so only the same PageId instance, or null on
            // both sides, matches.
            if (pageid != other.pageid)
                return false;
            return true;
        }
    }

    /*
     * Event ids that the screens report under these names. The ids themselves are in no file, so each
     * constant's own name stands as its id string.
     */
    public static final String ACTIVITY_CLICK = "ACTIVITY_CLICK";
    /**
     * Each of these is a compile-time constant, so the Java compiler copies its value into the
     * classes that use it; a changed value reaches them only after they are recompiled.
     */
    public static final String ACTIVITY_EXPOSURE = "ACTIVITY_EXPOSURE";
    public static final String ACTIVITY_ITEM_CLICK = "ACTIVITY_ITEM_CLICK";
    public static final String ACTIVITY_PAGE_ENTER = "ACTIVITY_PAGE_ENTER";
    public static final String ACTIVITY_STAY_TIME = "ACTIVITY_STAY_TIME";
    public static final String AD_APPEAR = "AD_APPEAR";
    public static final String AD_CLICK = "AD_CLICK";
    public static final String AD_EXPOSURE = "AD_EXPOSURE";
    public static final String AD_ITEM_CLICK = "AD_ITEM_CLICK";
    public static final String AD_REQUEST = "AD_REQUEST";
    public static final String AD_RESPONSE = "AD_RESPONSE";
    public static final String AD_SHOW = "AD_SHOW";
    public static final String AD_SKIP = "AD_SKIP";
    /**
     * Names run in ASCII order, for example SHOPPING_MSG_ITEM_CLICK before SHOP_SUBMIT because 'P'
     * sorts before '_'; a new constant goes in its sorted slot.
     */
    public static final String ALL_BILL_PAGE = "ALL_BILL_PAGE";
    public static final String ARTICLE_ITEM_CLICK_TYPE0 = "ARTICLE_ITEM_CLICK_TYPE0";
    public static final String ARTICLE_ITEM_CLICK_TYPE1 = "ARTICLE_ITEM_CLICK_TYPE1";
    public static final String ARTICLE_ITEM_CLICK_TYPE2 = "ARTICLE_ITEM_CLICK_TYPE2";
    public static final String ARTICLE_LIKE = "ARTICLE_LIKE";
    public static final String ARTICLE_SHARE = "ARTICLE_SHARE";
    public static final String ASK_EXPERT_CLICK = "ASK_EXPERT_CLICK";
    public static final String AUDIO_PLAY_DURATION = "AUDIO_PLAY_DURATION";
    public static final String AUDIO_PLAY_PAGE = "AUDIO_PLAY_PAGE";
    public static final String AUDIO_SHARE = "AUDIO_SHARE";
    public static final String AUDIO_SHOW = "AUDIO_SHOW";
    public static final String BABY_BUS_PAGE = "BABY_BUS_PAGE";
    public static final String BABY_RANK = "BABY_RANK";
    public static final String BANNER_CLICK = "BANNER_CLICK";
    public static final String BANNER_EXPOSURE = "BANNER_EXPOSURE";
    public static final String BANNER_SHOW = "BANNER_SHOW";
    public static final String CLASS_RANK_CLICK = "CLASS_RANK_CLICK";
    public static final String CLICK_COURSE_ITEM = "CLICK_COURSE_ITEM";
    public static final String CLICK_EDU_PAGE_TAB = "CLICK_EDU_PAGE_TAB";
    public static final String CLICK_EDU_TAB_ITEM = "CLICK_EDU_TAB_ITEM";
    public static final String CLICK_EXPERT_SOLVING = "CLICK_EXPERT_SOLVING";
    public static final String CLICK_FAVORITE_ITEM = "CLICK_FAVORITE_ITEM";
    public static final String CLICK_FREE_LIMITED = "CLICK_FREE_LIMITED";
    public static final String CLICK_PARENTING_LINK_PAGE_6 = "CLICK_PARENTING_LINK_PAGE_6";
    public static final String CLICK_PARENTING_LINK_PAGE_7 = "CLICK_PARENTING_LINK_PAGE_7";
    public static final String CLICK_RECOMMEND_BRAND = "CLICK_RECOMMEND_BRAND";
    public static final String CLICK_SEARCHING_AUDIO_VISUAL = "CLICK_SEARCHING_AUDIO_VISUAL";
    public static final String CLICK_SEARCHING_ESSAY = "CLICK_SEARCHING_ESSAY";
    public static final String CLICK_SEARCHING_QA = "CLICK_SEARCHING_QA";
    public static final String CLICK_WEEKLY_DETAIL = "CLICK_WEEKLY_DETAIL";
    public static final String ENCYCLOPEDIA_BANNER_CLICK = "ENCYCLOPEDIA_BANNER_CLICK";
    public static final String ENCYCLOPEDIA_BANNER_EXPOSURE = "ENCYCLOPEDIA_BANNER_EXPOSURE";
    public static final String ENCYCLOPEDIA_ITEM_CLICK = "ENCYCLOPEDIA_ITEM_CLICK";
    public static final String ENCYCLOPEDIA_ITEM_EXPOSURE = "ENCYCLOPEDIA_ITEM_EXPOSURE";
    public static final String ENCYCLOPEDIA_PAGE_DURATION = "ENCYCLOPEDIA_PAGE_DURATION";
    public static final String ENCYCLOPEDIA_PAGE_ENTER = "ENCYCLOPEDIA_PAGE_ENTER";
    /**
     * Being final String constants, these can serve as case labels in a switch on a String.
     */
    public static final String ENTER_PAGE = "ENTER_PAGE";
    public static final String ESSAY_EXPOSURE = "ESSAY_EXPOSURE";
    public static final String EXPERT_ENTRY = "EXPERT_ENTRY";
    public static final String EXPERT_SOLVING_CLICK = "EXPERT_SOLVING_CLICK";
    public static final String EXPERT_SOLVING_EXPOSURE = "EXPERT_SOLVING_EXPOSURE";
    public static final String EXPOSE_COURSE_ITEM = "EXPOSE_COURSE_ITEM";
    public static final String EXPOSE_EDU_TAB_ITEM = "EXPOSE_EDU_TAB_ITEM";
    public static final String EXPOSE_ESSAY_ITEM = "EXPOSE_ESSAY_ITEM";
    public static final String EXPOSE_EXPERT_SOLVING = "EXPOSE_EXPERT_SOLVING";
    public static final String EXPOSE_FAVORITE_ITEM = "EXPOSE_FAVORITE_ITEM";
    public static final String EXPOSE_FREE_LIMITED = "EXPOSE_FREE_LIMITED";
    public static final String EXPOSE_ORIGINAL_ITEM = "EXPOSE_ORIGINAL_ITEM";
    public static final String EXPOSE_WEEKLY_COLUMN = "EXPOSE_WEEKLY_COLUMN";
    public static final String EXPOSE_WEEKLY_ITEM = "EXPOSE_WEEKLY_ITEM";
    public static final String FEED_EXPOSURE_POS_1 = "FEED_EXPOSURE_POS_1";
    public static final String FEED_EXPOSURE_POS_2 = "FEED_EXPOSURE_POS_2";
    public static final String FREE_LIMITED_CLICK = "FREE_LIMITED_CLICK";
    public static final String FREE_LIMITED_EXPOSURE = "FREE_LIMITED_EXPOSURE";
    public static final String GOODS_BUY = "GOODS_BUY";
    public static final String GOODS_DETAIL_BUY = "GOODS_DETAIL_BUY";
    public static final String GOODS_DETAIL_DURATION = "GOODS_DETAIL_DURATION";
    public static final String GOODS_DETAIL_ENTER = "GOODS_DETAIL_ENTER";
    public static final String GOODS_DETAIL_SHARE = "GOODS_DETAIL_SHARE";
    public static final String GOODS_DETAIL_SHARE_CHANNEL = "GOODS_DETAIL_SHARE_CHANNEL";
    public static final String GOODS_DETAIL_STAY_TIME = "GOODS_DETAIL_STAY_TIME";
    public static final String GOODS_DETAIL_SUBMIT = "GOODS_DETAIL_SUBMIT";
    public static final String GOODS_DETAIL_VIEW = "GOODS_DETAIL_VIEW";
    public static final String GOODS_SHARE = "GOODS_SHARE";
    /**
     * GOODS_SHARE is a prefix of this value, so these strings must be matched with equals; a
     * startsWith test for GOODS_SHARE would also match GOODS_SHARE_TYPE.
     */
    public static final String GOODS_SHARE_TYPE = "GOODS_SHARE_TYPE";
    public static final String INTO_BABY_CREDITS = "INTO_BABY_CREDITS";
    public static final String INTO_CUSTOMER_SERVICE = "INTO_CUSTOMER_SERVICE";
    public static final String INTO_MY_BABY = "INTO_MY_BABY";
    public static final String INTO_MY_BEANS = "INTO_MY_BEANS";
    public static final String INTO_MY_COUPON = "INTO_MY_COUPON";
    public static final String INTO_MY_FAVOURITES = "INTO_MY_FAVOURITES";
    public static final String INTO_MY_ORDERS = "INTO_MY_ORDERS";
    public static final String INTO_MY_QA = "INTO_MY_QA";
    public static final String INTO_MY_WALLET = "INTO_MY_WALLET";
    public static final String INTO_OUTBOX = "INTO_OUTBOX";
    public static final String INTO_PAGE = "INTO_PAGE";
    public static final String INTO_PERSONAL_INFO = "INTO_PERSONAL_INFO";
    public static final String INTO_POINTS_SHOP = "INTO_POINTS_SHOP";
    public static final String INTO_POINTS_TASK = "INTO_POINTS_TASK";
    public static final String INTO_RANK_LIST = "INTO_RANK_LIST";
    public static final String INTO_SYSTEM_SETUP = "INTO_SYSTEM_SETUP";
    public static final String ITEM_CLICK = "ITEM_CLICK";
    /**
     * ITEM_CLICK is a prefix of ITEM_CLICK_EVENT, so only an exact comparison keeps the two apart.
     */
    public static final String ITEM_CLICK_EVENT = "ITEM_CLICK_EVENT";
    public static final String LAUNCH_AD_CLICK = "LAUNCH_AD_CLICK";
    public static final String LAUNCH_AD_EXPOSURE = "LAUNCH_AD_EXPOSURE";
    public static final String LAUNCH_AD_SHOW = "LAUNCH_AD_SHOW";
    public static final String LAUNCH_AD_SKIP = "LAUNCH_AD_SKIP";
    public static final String LEAVE_PAGE = "LEAVE_PAGE";
    public static final String NOTICE_ITEM_CLICK = "NOTICE_ITEM_CLICK";
    public static final String NOTICE_TAB_SHOW = "NOTICE_TAB_SHOW";
    public static final String ORDER_BEAN_RECHARGE = "ORDER_BEAN_RECHARGE";
    public static final String ORDER_LIST_CONFIRM_PAY = "ORDER_LIST_CONFIRM_PAY";
    public static final String OTHER_ADS_SHOW = "OTHER_ADS_SHOW";
    public static final String PAGE_ENTER = "PAGE_ENTER";
    public static final String PAGE_HOME = "PAGE_HOME";
    public static final String PAGE_INVITE_FAMILY = "PAGE_INVITE_FAMILY";
    public static final String PAGE_STAY_TIME = "PAGE_STAY_TIME";
    public static final String PARENTING_AUDIO_CLICK = "PARENTING_AUDIO_CLICK";
    public static final String PARENTING_AUDIO_EXPOSURE = "PARENTING_AUDIO_EXPOSURE";
    public static final String PARENTING_ITEM_CLICK = "PARENTING_ITEM_CLICK";
    public static final String PARENTING_ITEM_PAGE_6_CLICK = "PARENTING_ITEM_PAGE_6_CLICK";
    public static final String PARENTING_ITEM_PAGE_7_CLICK = "PARENTING_ITEM_PAGE_7_CLICK";
    public static final String PARENTING_LIFE_ITEM_CLICK = "PARENTING_LIFE_ITEM_CLICK";
    public static final String PARENTING_SUBJECT_CLICK = "PARENTING_SUBJECT_CLICK";
    public static final String PERSONAL_PAGE_STAY = "PERSONAL_PAGE_STAY";
    public static final String POS0_ARTICLE_EXPOSURE = "POS0_ARTICLE_EXPOSURE";
    public static final String POS0_CELL3_EXPOSURE = "POS0_CELL3_EXPOSURE";
    public static final String POS0_CELL5_EXPOSURE = "POS0_CELL5_EXPOSURE";
    public static final String POS0_GROUPED_CELL_EXPOSURE = "POS0_GROUPED_CELL_EXPOSURE";
    public static final String POS1_ARTICLE_EXPOSURE = "POS1_ARTICLE_EXPOSURE";
    public static final String POS2_ARTICLE_EXPOSURE = "POS2_ARTICLE_EXPOSURE";
    /**
     * POS2_ARTICLE_EXPOSURE sorts before POST_DETAIL because the digit '2' comes before 'T'.
     */
    public static final String POST_DETAIL = "POST_DETAIL";
    /**
     * POST_DETAIL is a prefix of this value, the same prefix overlap as the GOODS and ITEM pairs
     * above.
     */
    public static final String POST_DETAIL_STAY_TIME = "POST_DETAIL_STAY_TIME";
    public static final String QUESTION_ASK_EXPERT = "QUESTION_ASK_EXPERT";
    public static final String QUESTION_DETAIL = "QUESTION_DETAIL";
    /**
     * QUESTION_DETAIL is a prefix of this value as well.
     */
    public static final String QUESTION_DETAIL_STAY = "QUESTION_DETAIL_STAY";
    public static final String QUESTION_LIKE = "QUESTION_LIKE";
    public static final String QUESTION_SHARE = "QUESTION_SHARE";
    public static final String RANK_LIST_VISITED = "RANK_LIST_VISITED";
    public static final String SCHOOL_INTRODUCTION = "SCHOOL_INTRODUCTION";
    public static final String SEARCH_AUDIO_VISUAL = "SEARCH_AUDIO_VISUAL";
    public static final String SEARCH_ENCYCLOPEDIA = "SEARCH_ENCYCLOPEDIA";
    public static final String SEARCH_QUESTION_ANSWER = "SEARCH_QUESTION_ANSWER";
    public static final String SEARCH_SEEING_ITEM_CLICK = "SEARCH_SEEING_ITEM_CLICK";
    public static final String SEEING_ITEM_EXPOSURE = "SEEING_ITEM_EXPOSURE";
    public static final String SHARE_EVENT_ID = "SHARE_EVENT_ID";
    public static final String SHARE_EVENT_NAME = "SHARE_EVENT_NAME";
    public static final String SHOPPING_MSG_ITEM_CLICK = "SHOPPING_MSG_ITEM_CLICK";
    public static final String SHOP_SUBMIT = "SHOP_SUBMIT";
    public static final String STARTADS_TIMEOUT = "STARTADS_TIMEOUT";
    public static final String SUBMIT_QUESTION = "SUBMIT_QUESTION";
    public static final String TAB4_TYPE0_CLICK = "TAB4_TYPE0_CLICK";
    public static final String TAB4_TYPE0_EXPOSURE = "TAB4_TYPE0_EXPOSURE";
    public static final String TOPIC_ARTICLE_CLICK = "TOPIC_ARTICLE_CLICK";
    public static final String TOPIC_CLICK = "TOPIC_CLICK";
    public static final String TOPIC_NEWEST_VIEW = "TOPIC_NEWEST_VIEW";
    public static final String TOPIC_PAGE_ENTER = "TOPIC_PAGE_ENTER";
    public static final String TOPIC_PAGE_STAY_TIME = "TOPIC_PAGE_STAY_TIME";
    public static final String TOPIC_POST_EVENT = "TOPIC_POST_EVENT";
    public static final String TOPIC_READ_DURATION = "TOPIC_READ_DURATION";
    public static final String TOPIC_STICK_ARTICLE_CLICK = "TOPIC_STICK_ARTICLE_CLICK";
    /**
     * Digits sort character by character, so a later TYPE_MINUS9 name would go after TYPE_MINUS13,
     * not before TYPE_MINUS10.
     */
    public static final String TYPE_MINUS10_EXPOSURE = "TYPE_MINUS10_EXPOSURE";
    public static final String TYPE_MINUS11_EXPOSURE = "TYPE_MINUS11_EXPOSURE";
    public static final String TYPE_MINUS12_CLICK = "TYPE_MINUS12_CLICK";
    public static final String TYPE_MINUS12_EXPOSURE = "TYPE_MINUS12_EXPOSURE";
    public static final String TYPE_MINUS13_CLICK = "TYPE_MINUS13_CLICK";
    public static final String TYPE_MINUS13_EXPOSURE = "TYPE_MINUS13_EXPOSURE";
    public static final String USER_HOMEPAGE_ENTER = "USER_HOMEPAGE_ENTER";
    public static final String VIDEO_ITEM_CLICK_TYPE0 = "VIDEO_ITEM_CLICK_TYPE0";
    public static final String WEEKLY_DETAIL_CLICK = "WEEKLY_DETAIL_CLICK";
    public static final String WEEKLY_DETAIL_EXPOSURE = "WEEKLY_DETAIL_EXPOSURE";
    // Parenting home page (raisingchild ParentingHomepageFragment): module ads, banner links, icons, stay.
    public static final String bT = "bT";
    /**
     * These short values still spell their names exactly, case included, and String.equals
     * compares them case-sensitively.
     */
    public static final String bU = "bU";
    public static final String bV = "bV";
    public static final String bW = "bW";
    public static final String bX = "bX";
    public static final String bY = "bY";
    /**
     * Uppercase letters sort before lowercase in ASCII, which is why cH, cI and cJ precede cs, ct
     * and cy.
     */
    public static final String cH = "cH";
    public static final String cI = "cI";
    public static final String cJ = "cJ";
    public static final String cs = "cs";
    public static final String ct = "ct";
    /**
     * Last entry in sort order; a new name with a lowercase first letter after 'c' goes below it.
     */
    public static final String cy = "cy";
}
