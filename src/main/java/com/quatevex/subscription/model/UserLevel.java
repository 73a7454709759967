/*
 * Serializable bag of strings describing a user's level, score, ranking, credit info and
 * lucky-number display data, each exposed through a plain getter and setter. No value is parsed,
 * checked or derived from another, so every field is null until set.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

/***
 * 用户等级
 */
public class UserLevel implements Serializable {
    private static final long serialVersionUID = -2031607063037828680L;

    /**
     * Every field is a String, including numeric-looking ones such as exp, score and ranking, so a
     * caller that needs numbers must parse them and handle null or non-numeric text.
     */
    private String exp;
    private String color;
    private String levelname;
    private String levelvalue;
    /**
     * Kept apart from exp and levelvalue; no field here is computed from another.
     */
    private String score;
    private String ranking;
    private String rankingremark;// 排名描述
    private String inread;
    private String taskscore; // 个人学分数信息
    private String taskscoreremark;// 个人学分页 底部提示信息
    private String luckytext;// 幸运数字文案提示语。
    /**
     * Held as text like luckytext, so leading zeros or other formatting pass through unchanged.
     */
    private String luckynum; // 幸运数字
    private String crecordurl;// 幸运数字中奖记录url
    /**
     * A String flag rather than a boolean; which values count as true is not defined in this
     * class.
     */
    private String showluckyrecord;// 是否有幸运数字中奖记录
    private String mallpic;// 积分商城图标

    public String getExp() {
        return exp;
    }

    public void setExp(String mExp) {
        exp = mExp;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String mColor) {
        color = mColor;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String mLevelname) {
        levelname = mLevelname;
    }

    public String getLevelvalue() {
        return levelvalue;
    }

    public void setLevelvalue(String mLevelvalue) {
        levelvalue = mLevelvalue;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String mScore) {
        score = mScore;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String mRanking) {
        ranking = mRanking;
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

    /**
     * These last two pairs list the setter before the getter, but they behave like every other
     * accessor here.
     */
    public void setCrecordurl(String crecordurl) {
        this.crecordurl = crecordurl;
    }

    public String getCrecordurl() {
        return crecordurl;
    }

    public void setShowluckyrecord(String showluckyrecord) {
        this.showluckyrecord = showluckyrecord;
    }

    public String getShowluckyrecord() {
        return showluckyrecord;
    }

}
