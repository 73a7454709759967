/*
 * Result data for a growth record: two ids, a task name, share title, type, link and description,
 * a points task flattened into string fields, and a LifeRecord. getReturnTask repackages the flat
 * task fields, together with taskname, into a new TaskInfo on each call.
 */
package com.bridarex.model;

import com.bridarex.model.Task.TaskInfo;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class RetRecordLife implements KeepClass, Serializable {


    private static final long serialVersionUID = 4677422863657171572L;
    /**
     * growthid and id are separate strings, and getReturnTask copies neither of them.
     */
    private String growthid;

    private String id;

    private String taskname;

    private String sharetitle;


    private int sharetype;//分享的类型

    /**
     * The share link and the share description.
     */
    private String shareaddr;
    private String growthsharedesc;

    /**
     * The points task that the new record completed, in the flat form Comment and Zan carry.
     */
    private String returntype = "0";
    /**
     * taskscore, scorerate, plusorminus and rateremark are Strings, unlike the int and Double
     * fields in RetIntegralTaskInfo, and they are passed to TaskInfo as they are.
     */
    private String taskscore;
    private String scorerate;
    private String plusorminus;
    private String rateremark;

    /**
     * The published record as the server stores it (the home list puts it in place of its
     * "publishing" placeholder).
     */
    private LifeRecord lifeRecord;

    public String getShareaddr() {
        return shareaddr;
    }

    public void setShareaddr(String shareaddr) {
        this.shareaddr = shareaddr;
    }

    public String getGrowthsharedesc() {
        return growthsharedesc;
    }

    public void setGrowthsharedesc(String growthsharedesc) {
        this.growthsharedesc = growthsharedesc;
    }

    public String getReturntype() {
        return returntype;
    }

    public void setReturntype(String returntype) {
        this.returntype = returntype;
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

    // 做转化处理, as Comment.getReturnTask
    public TaskInfo getReturnTask() {
        // A new TaskInfo is built on every call, so setting fields on the returned object does not
        // change this one. returntype defaults to "0", while the other copied fields are null
        // until set.
        TaskInfo task = new TaskInfo();
        task.setReturntype(returntype);
        task.setTaskscore(taskscore);
        // taskname is also copied, though it sits apart from the flat task fields; the share
        // fields and lifeRecord are not copied.
        task.setTaskname(taskname);
        task.setRateremark(rateremark);
        task.setScorerate(scorerate);
        task.setPlusorminus(plusorminus);
        return task;
    }

    public LifeRecord getLifeRecord() {
        return lifeRecord;
    }

    public void setLifeRecord(LifeRecord lifeRecord) {
        this.lifeRecord = lifeRecord;
    }

    public int getSharetype() {
        return sharetype;
    }

    public void setSharetype(int sharetype) {
        this.sharetype = sharetype;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getGrowthid() {
        return growthid;
    }

    public void setGrowthid(String growthid) {
        this.growthid = growthid;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A static accessor that returns the serialVersionUID constant and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
