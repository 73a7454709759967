/*
 * Holds the result of a daily sign-in task. It extends the shared task result in TaskInfo with a
 * list of guide entries, an experience value, a server time string and an experience rate. Every
 * value is a plain field that is filled through a setter and read back through a getter, with no
 * logic between them.
 */
package com.bridarex.model.Task;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 天天签到任务
 */
public class LoginEveryDaysTask extends TaskInfo implements KeepClass, Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 5224470231370296323L;

    private List<IntegralTaskGuide> guidelist;
    private String taskexp; // 获得经验
    private String servertime;
    /**
     * As a primitive double it reads 0.0 until set, while the String and list fields stay null.
     */
    private double exprate;

    public static class IntegralTaskGuide implements KeepClass, Serializable {
        private static final long serialVersionUID = 493803657328464580L;

        private String context;
        private String scorenumber;

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getScorenumber() {
            return scorenumber;
        }

        public void setScorenumber(String scorenumber) {
            this.scorenumber = scorenumber;
        }
    }

    public List<IntegralTaskGuide> getGuidelist() {
        return guidelist;
    }

    public void setGuidelist(List<IntegralTaskGuide> guidelist) {
        this.guidelist = guidelist;
    }

    public String getTaskexp() {
        return taskexp;
    }

    public void setTaskexp(String taskexp) {
        this.taskexp = taskexp;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public double getExprate() {
        return exprate;
    }

    public void setExprate(double exprate) {
        this.exprate = exprate;
    }
}
