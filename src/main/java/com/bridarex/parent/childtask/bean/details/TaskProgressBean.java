package com.bridarex.parent.childtask.bean.details;

import java.io.Serializable;

/**
 * One day of a check-in task's progress row: type 1 done (red mark), else not done.
 */
public class TaskProgressBean implements Serializable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
