/*
 * Groups the three parts of a personal page: the user's PersonalBean, a child-level block and a
 * set of display switches. The outer class only stores references. The two static nested classes
 * do the same for their own fields, so each part can be built on its own and attached with the
 * matching setter. Each getter returns whatever was last set, so a caller must expect null for any
 * part that was never filled.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

/**
 * 个人信息
 */
public class PersonalInfo implements Serializable {
    private static final long serialVersionUID = 1180813831737558844L;
    /**
     * Held by reference, so each getter returns the same object that was set, and edits made
     * through it change this PersonalInfo.
     */
    private PersonalBean userInfo;
    private ChildInfoBean childInfo;// 等级信息
    private ItemsDisplayBean itemsDisplay;

    public PersonalBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(PersonalBean userInfo) {
        this.userInfo = userInfo;
    }

    public ChildInfoBean getChildInfo() {
        return childInfo;
    }

    public void setChildInfo(ChildInfoBean childInfo) {
        this.childInfo = childInfo;
    }

    public ItemsDisplayBean getItemsDisplay() {
        return itemsDisplay;
    }

    public void setItemsDisplay(ItemsDisplayBean itemsDisplay) {
        this.itemsDisplay = itemsDisplay;
    }

    /**
     * Every field here is a String, including numeric ones such as score, levelvalue, ranking and
     * nextlevelvalue. Comparing levels or animating experience therefore needs parsing by the
     * caller, and null means the value was never set.
     */
    public static class ChildInfoBean implements Serializable {
        private static final long serialVersionUID = 3746042988015615946L;
        
        private String score; // 宝贝等级经验值，跳转宝贝等级页面时需要，固定不变
        private String levelname; // 等级显示名称
        private String levelvalue; // 宝贝等级值，可用于{@code <LevelBar view>}的现实level_one和level_two
        /**
         * The value selects between the three text cases in the note. No enum enforces them, so
         * any other string passes through unchanged.
         */
        private String taskscore; // 是否有领“积分”表示只有积分领取任务，“经验”表示只有经验领取任务，“积分+经验”表示有积分和经验领取任务
        /**
         * A colour string such as #FF6600 must be parsed by the caller before drawing, since
         * nothing here checks its format.
         */
        private String color; // 宝贝等级颜色值，eg：#FF6600
        private String luckytext; // 幸运星文本内容
        private String taskscoreremark; // 领取任务的提示
        private String luckynum; // 幸运星号码
        /**
         * Together with score and exp, this is one of three separate experience values. None of
         * them is derived from another here, and each is set on its own.
         */
        private String inread; // 目前等级的经验值，用于EXP从0冲刺达到一定分数的效果
        private String ranking; // 排名
        private String exp; // 固定不变的经验值，用于判断重置和判断第一次，保留信息查询任务才需要
        private String mallpic; // 领取幸运星号码，直接使用这张图片
        /**
         * Compared as text, so a check should use "1".equals(value), which also copes with null
         * without throwing.
         */
        private String showluckyrecord; // 是否需要显示查看幸运星详情，1表示显示，0表示不显示
        private String crecordurl; // 跳转幸运星详情的网址
        private String rankingremark; // 排名的备注
        private String nextlevelvalue; // 升级后的值

        public String getExp() {
            return exp;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getLevelname() {
            return levelname;
        }

        public void setLevelname(String levelname) {
            this.levelname = levelname;
        }

        public String getLevelvalue() {
            return levelvalue;
        }

        public void setLevelvalue(String levelvalue) {
            this.levelvalue = levelvalue;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getRankingremark() {
            return rankingremark;
        }

        public void setRankingremark(String rankingremark) {
            this.rankingremark = rankingremark;
        }

        public String getInread() {
            return inread;
        }

        public void setInread(String inread) {
            this.inread = inread;
        }

        public String getTaskscore() {
            return taskscore;
        }

        public void setTaskscore(String taskscore) {
            this.taskscore = taskscore;
        }

        public String getTaskscoreremark() {
            return taskscoreremark;
        }

        public void setTaskscoreremark(String taskscoreremark) {
            this.taskscoreremark = taskscoreremark;
        }

        public String getLuckytext() {
            return luckytext;
        }

        public void setLuckytext(String luckytext) {
            this.luckytext = luckytext;
        }

        public String getLuckynum() {
            return luckynum;
        }

        public void setLuckynum(String luckynum) {
            this.luckynum = luckynum;
        }

        public String getMallpic() {
            return mallpic;
        }

        public void setMallpic(String mallpic) {
            this.mallpic = mallpic;
        }

        public String getCrecordurl() {
            return crecordurl;
        }

        public void setCrecordurl(String crecordurl) {
            this.crecordurl = crecordurl;
        }

        public String getShowluckyrecord() {
            return showluckyrecord;
        }

        public void setShowluckyrecord(String showluckyrecord) {
            this.showluckyrecord = showluckyrecord;
        }

        public String getNextlevelvalue() {
            return nextlevelvalue;
        }

        public void setNextlevelvalue(String nextlevelvalue) {
            this.nextlevelvalue = nextlevelvalue;
        }
    }

    /**
     * Three int switches for vip, bean and coupon display. As primitives, they read 0 when never
     * set, which is the same as an explicit 0.
     */
    public static class ItemsDisplayBean implements Serializable {
        private static final long serialVersionUID = 4958672865398802059L;
        private int vip;
        private int bean;
        private int coupon;

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getBean() {
            return bean;
        }

        public void setBean(int bean) {
            this.bean = bean;
        }

        public int getCoupon() {
            return coupon;
        }

        public void setCoupon(int coupon) {
            this.coupon = coupon;
        }
    }

}
