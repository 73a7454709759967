/*
 * Base result type for the task classes, which extend it and add their own fields. It only stores
 * values through getters and setters and neither checks nor converts any of them.
 */
package com.bridarex.model.Task;

import com.bridarex.model.BeanInfo;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 任务返回结果的父类
 */
public class TaskInfo implements KeepClass, Serializable {
    private static final long serialVersionUID = -46714115641531994L;

    /**
     * This is the only field with a default: it reads "0" until set, while every other field here
     * is null until its setter runs.
     */
    private String returntype = "0";
    private String taskname;
    /**
     * The score, rate and sign are kept as raw strings, so any arithmetic must parse them first.
     */
    private String taskscore;
    private String scorerate;
    private String plusorminus;
    private String rateremark;
    /**
     * A nested BeanInfo held by reference, so the getter returns the same instance that was set.
     */
    private BeanInfo returnSns;
    private String times;

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getReturntype() {
        return returntype;
    }

    public void setReturntype(String returntype) {
        this.returntype = returntype;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getTaskscore() {
        return taskscore;
    }

    public void setTaskscore(String taskscore) {
        this.taskscore = taskscore;
    }

    public String getScorerate() {
        return scorerate;
    }

    public void setScorerate(String scorerate) {
        this.scorerate = scorerate;
    }

    public String getPlusorminus() {
        return plusorminus;
    }

    public void setPlusorminus(String plusorminus) {
        this.plusorminus = plusorminus;
    }

    public String getRateremark() {
        return rateremark;
    }

    public void setRateremark(String rateremark) {
        this.rateremark = rateremark;
    }

    public BeanInfo getReturnSns() {
        return returnSns;
    }

    public void setReturnSns(BeanInfo returnSns) {
        this.returnSns = returnSns;
    }

}
