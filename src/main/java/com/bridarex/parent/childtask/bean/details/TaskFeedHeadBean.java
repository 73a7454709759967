package com.bridarex.parent.childtask.bean.details;

import com.quatevex.uicommon.bean.BaseTypeBean;

/**
 * The head row of the classmates' submissions in the task detail list.
 */
public class TaskFeedHeadBean extends BaseTypeBean {


    @Override
    public int getViewType() {
        return 13;
    }
}
