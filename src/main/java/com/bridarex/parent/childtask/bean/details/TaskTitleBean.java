package com.bridarex.parent.childtask.bean.details;

import com.quatevex.uicommon.bean.BaseTypeBean;

/**
 * The title row above a block of the task detail list (related articles, related courses).
 */
public class TaskTitleBean extends BaseTypeBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
