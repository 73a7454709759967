/*
 * Task-detail response that wraps one TaskInfoBean on top of the fields inherited from
 * BaseTypeBean.
 */
package com.bridarex.parent.childtask.bean.details;

import com.bridarex.parent.childtask.bean.TaskInfoBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

/**
 * Desc：作业详情
 */

public class TaskDetilsBean extends BaseTypeBean {
	/**
	 * Stays null unless it is set, so readers should check for null before using it.
	 */
	private TaskInfoBean taskInfo;

	public TaskInfoBean getTaskInfo() {
		return taskInfo;
	}

	public void setTaskInfo(TaskInfoBean taskInfo) {
		this.taskInfo = taskInfo;
	}
}
