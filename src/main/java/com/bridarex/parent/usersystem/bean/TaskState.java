/*
 * Value object describing a task's progress: a state code from the STATE_ constants, a progress
 * number, a message and a baby-change flag, of which toString prints only the state.
 */
package com.bridarex.parent.usersystem.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

public class TaskState extends BaseTypeBean {

    public static final String TASK_LOGIN = "Login";

    /**
     * State codes passed to the constructor and setState; nothing here checks that a value is one
     * of them.
     */
    public static final int STATE_SUCCESS = 0;
    public static final int STATE_FAIL = 1;
    public static final int STATE_PROCESS = 2;
    public static final int STATE_PREPARE = 3;

    private int state;
    /**
     * Progress value stored as given, with no range enforced.
     */
    private int persent;
    private String msg;

    /**
     * False unless setChangeBaby is called, since the constructor does not set it.
     */
    private boolean isChangeBaby;

    public TaskState(int state, int persent, String msg) {
        this.state = state;
        this.persent = persent;
        this.msg = msg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPersent() {
        return persent;
    }

    public void setPersent(int persent) {
        this.persent = persent;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isChangeBaby() {
        return isChangeBaby;
    }

    public void setChangeBaby(boolean changeBaby) {
        isChangeBaby = changeBaby;
    }

    @Override
    public String toString() {
        return "state=" + state;
    }
}
