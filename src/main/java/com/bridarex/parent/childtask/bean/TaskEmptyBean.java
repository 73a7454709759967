/*
 * Hold one empty-state text and report view type 0 for every instance, whatever the text is.
 */
package com.bridarex.parent.childtask.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

public class TaskEmptyBean extends BaseBean{

    private String taskEmptyText;

    public String getTaskEmptyText() {
        return taskEmptyText;
    }

    public void setTaskEmptyText(String taskEmptyText) {
        this.taskEmptyText = taskEmptyText;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
