/*
 * Pair one TaskInfoBean with a list of multi-type dynamic items. Both are stored and returned by
 * reference, and stay null until set.
 */
package com.bridarex.parent.childtask.bean;

import com.bridarex.parent.childtask.bean.details.ChildTaskBaseMultiTypeBean;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.List;

public class TaskFinishBean extends BaseBean {

    // 任务
    private TaskInfoBean taskInfo;
    /**
     * The list is returned as the same reference that was set, so callers that change it change
     * this bean's contents.
     */
    private List<ChildTaskBaseMultiTypeBean> dynamicList;

    public TaskInfoBean getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(TaskInfoBean taskInfo) {
        this.taskInfo = taskInfo;
    }

    public List<ChildTaskBaseMultiTypeBean> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(List<ChildTaskBaseMultiTypeBean> dynamicList) {
        this.dynamicList = dynamicList;
    }
}
