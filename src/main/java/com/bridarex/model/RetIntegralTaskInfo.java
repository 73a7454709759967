/*
 * Serializable description of one points task: name, requirement text, score, score rate and its
 * note, experience and experience rate, a sign flag, a times count, a return type and a list of
 * guide entries. All members are plain properties with no checks or derived values. This class
 * does not combine score, rate or sign into a total.
 */
package com.bridarex.model;

import com.bridarex.model.Task.LoginEveryDaysTask;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

public class RetIntegralTaskInfo implements KeepClass,Serializable {
    /**
     * 功能要求或数量说明
     */
    private String requireinfo;

    /**
     * returntype is a String, while the score, experience and sign values are ints.
     */
    private String returntype;

    /**
     * taskscore reads 0 when unset; neither plusorminus nor any rate is applied to it here.
     */
    private int taskscore;
    /**
     * 任务名称
     */
    private String taskname;
    /**
     * 任务的成长值系数
     */
    private Double scorerate;
    /**
     * 成长值系数的说明
     */
    private String rateremark;
    /**
     * 任务经验
     */
    private int taskexp;
    /**
     * 任务经验系数
     */
    private int exprate;
    /**
     * 任务加减号
     */
    private int plusorminus;

    /**
     * 引导数据
     */
    private ArrayList<LoginEveryDaysTask.IntegralTaskGuide> guidelist;

    /**
     * times reads 0 when unset; nothing here counts or limits it.
     */
    private int times;

    public String getReturntype() {
        return returntype;
    }

    public void setReturntype(String returntype) {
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

    /**
     * Returns the boxed Double, which is null when no rate was set; unboxing it into a double
     * without a null check throws NullPointerException.
     */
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

    /**
     * Returns the stored list or null; no empty default is created.
     */
    public ArrayList<LoginEveryDaysTask.IntegralTaskGuide> getGuidelist() {
        return guidelist;
    }

    public void setGuidelist(ArrayList<LoginEveryDaysTask.IntegralTaskGuide> guidelist) {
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
