/*
 * Wraps a child's detailed level record together with a ranking. The nested Levelinfovo holds
 * points, level value, color and name, growth marks, a school ranking with its remark, a task
 * bonus with its remark, and lucky-draw display data. getLevelinfovo creates an empty record on
 * first access, so callers can read its fields without a null check. Both classes are plain
 * serializable holders whose getters return exactly what was last set.
 */
package com.bridarex.model;

import java.io.Serializable;

/**
 * 宝宝等级信息
 *
 */
public class BabyLevelInfo implements Serializable {
    private static final long serialVersionUID = -4144502663121429514L;
    private Levelinfovo levelinfovo;
    /**
     * Held apart from Levelinfovo's own ranking field; the two are set and read independently, so
     * changing one never updates the other.
     */
    private int ranking;

    /**
     * A fresh Levelinfovo has int fields at 0 and String fields at "", so an unset record reads as
     * level 0 with no name or color.
     */
    public Levelinfovo getLevelinfovo() {
        if (levelinfovo == null) {
            levelinfovo = new Levelinfovo();
        }
        return levelinfovo;
    }

    public void setLevelinfovo(Levelinfovo levelinfovo) {
        this.levelinfovo = levelinfovo;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }


    /**
     * 等级详细信息
     *
     */
    public static class Levelinfovo implements Serializable {
        /**
         * String fields default to empty strings and int fields to 0, so getters return non-null
         * values unless a setter is explicitly given null.
         */
        private int exp;//积分
        private String color = "";   //等级色值
        private String levelname = "";   //等级名字
        private int levelvalue;   //等级
        private int score;   //获得成长印记
        private int ranking;//除印记外，加上当周积分，在全校中的排名
        private String rankingremark = "";   //全校排名说明
        private int inread;// 0从锁定状态到解锁状态  否则 1从未解锁到解锁状态
        /**
         * Kept apart from exp and score; nothing in this class adds them together, so any combined
         * total has to be computed where the values are read.
         */
        private int taskscore;//完成任务加的分数
        private String taskscoreremark = "";   //小任务加成积分说明

        /**
         * The lucky text, lucky number, mall picture and record URL default to empty, so a record
         * without lucky-draw data yields blanks rather than null.
         */
        private String luckytext = "";//幸运儿
        private String luckynum = "";//当前幸运数
        private String mallpic = "";
        private String crecordurl = "";
        /**
         * An int rather than a boolean, so readers compare it against a number; an unset record
         * carries 0.
         */
        private int showluckyrecord;//是否显示幸运兑换记录
        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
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

        public int getLevelvalue() {
            return levelvalue;
        }

        public void setLevelvalue(int levelvalue) {
            this.levelvalue = levelvalue;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getRankingremark() {
            return rankingremark;
        }

        public void setRankingremark(String rankingremark) {
            this.rankingremark = rankingremark;
        }

        public int getInread() {
            return inread;
        }

        public void setInread(int inread) {
            this.inread = inread;
        }

        public int getTaskscore() {
            return taskscore;
        }

        public void setTaskscore(int taskscore) {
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

        public int getShowluckyrecord() {
            return showluckyrecord;
        }

        public void setShowluckyrecord(int showluckyrecord) {
            this.showluckyrecord = showluckyrecord;
        }
    }

}
