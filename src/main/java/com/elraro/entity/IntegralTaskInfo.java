/*
 * Describes one points task: its name, score, score rate, experience value and rate, a sign flag
 * for the score, a return type, a count, remarks and a list of IntegralTaskGuide entries. Every
 * member is a plain getter or setter, with nothing computed between fields.
 */
package com.elraro.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分任务
 */
public class IntegralTaskInfo implements Serializable {

    private String taskname;        //任务名称
    private int taskscore;            //任务分数
    /**
     * A boxed Double, so it stays null until set. Unboxing it into a double before then throws
     * NullPointerException.
     */
    private Double scorerate;        //系数
    private int taskexp;            //任务经验值
    private int exprate;            //经验系数
    /**
     * taskscore itself is unsigned. Applying this flag gives the signed score, for example
     * taskscore 5 with plusorminus -1 means -5.
     */
    private int plusorminus;    //任务分数   是否有符号    -1：负号    1：正号
    private int returntype;

    public int getReturntype() {
        return returntype;
    }

    public void setReturntype(int returntype) {
        this.returntype = returntype;
    }

    public int getTaskscore() {
        return taskscore;
    }

    public void setTaskscore(int taskscore) {
        this.taskscore = taskscore;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public Double getScorerate() {
        return scorerate;
    }

    public void setScorerate(Double scorerate) {
        this.scorerate = scorerate;
    }

    public int getTaskexp() {
        return taskexp;
    }

    public void setTaskexp(int taskexp) {
        this.taskexp = taskexp;
    }

    public int getExprate() {
        return exprate;
    }

    public void setExprate(int exprate) {
        this.exprate = exprate;
    }

    public int getPlusorminus() {
        return plusorminus;
    }

    public void setPlusorminus(int plusorminus) {
        this.plusorminus = plusorminus;
    }

    //积分获取途径
    private ArrayList<IntegralTaskGuide> guidelist;
    private int times;
    private String rateremark;
    private String requireinfo;

    public ArrayList<IntegralTaskGuide> getGuidelist() {
        return guidelist;
    }

    public void setGuidelist(ArrayList<IntegralTaskGuide> guidelist) {
        this.guidelist = guidelist;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getRateremark() {
        return rateremark;
    }

    public void setRateremark(String rateremark) {
        this.rateremark = rateremark;
    }

    public String getRequireinfo() {
        return requireinfo;
    }

    public void setRequireinfo(String requireinfo) {
        this.requireinfo = requireinfo;
    }
}
