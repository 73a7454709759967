/*
 * Holds the timing and status of one points task: start time, end or completion time, last update
 * time, a state code and a type code, each read and written through plain getters and setters.
 */
package com.quatevex.common.integral.bean;

import com.quatevex.common.utils.KeepClass;

public class IntegralOverdueBean implements KeepClass {

    private long taskEndTime; //任务结束时间或完成时间
    private long taskStartTime;  //使用任务的开始时间
    private int states; // 任务状态
    /**
     * The type codes 1 to 6 have the same values as the constants in IntegralTaskType, so those
     * constants can be compared with this field directly.
     */
    private int type;  //任务类型 1每日，2每周，3每月，4一次，5特殊，6限时
    private long updataTime; //数据更新的时间

    public long getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(long taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public long getTaskStartTime() {
        return taskStartTime;
    }

    public void setTaskStartTime(long taskStartTime) {
        this.taskStartTime = taskStartTime;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpdataTime() {
        return updataTime;
    }

    public void setUpdataTime(long updataTime) {
        this.updataTime = updataTime;
    }

    @Override
    public String toString() {
        // Prints the times as raw long numbers, not as formatted dates.
        return "IntegralOverdueBean{" +
                "taskEndTime=" + taskEndTime +
                ", taskStartTime=" + taskStartTime +
                ", states=" + states +
                ", type=" + type +
                ", updataTime=" + updataTime +
                '}';
    }
}
