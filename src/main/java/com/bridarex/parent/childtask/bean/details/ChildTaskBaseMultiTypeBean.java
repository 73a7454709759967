/*
 * Shared base for child-task feed items: text, image, video and audio entries extend it and differ
 * only in getViewType plus, for images, one extra flag. It adds task counters and ids to the feed
 * fields inherited from FeedBaseMultiTypeBean, and it is Serializable. copyData overwrites this
 * item with another item's values, so an existing list entry can take new data without being
 * swapped for a new object.
 */
package com.bridarex.parent.childtask.bean.details;

import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import java.io.Serializable;

/**
 * 孩子作业基类
 */

public abstract class ChildTaskBaseMultiTypeBean extends FeedBaseMultiTypeBean implements IMultiItemBean,Serializable{
	/**
	 * taskCount and count are kept as strings, but submitCount, noSubmitCount and taskTotalCount
	 * are ints. Callers must parse the string fields before doing arithmetic on them.
	 */
	private String				taskId;
	private String				tasksubmitId;
	private String				taskCount;
	private String				count;

	private int				    submitCount;
	private String				taskDynamicId;
	private int				    noSubmitCount;
	private int				    taskTotalCount;

	private String	            taskTemplateId;

	private int				  taskType;

    public int getSubmitCount() {
        return submitCount;
    }
    public void setSubmitCount(int submitCount) {
        this.submitCount = submitCount;
    }
	public int getTaskTotalCount() {
		return taskTotalCount;
	}

	public void setTaskTotalCount(int taskTotalCount) {
		this.taskTotalCount = taskTotalCount;
	}

	public String getTaskDynamicId() {
		return taskDynamicId;
	}

	public void setTaskDynamicId(String taskDynamicId) {
		this.taskDynamicId = taskDynamicId;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public String getTaskTemplateId() {
		return taskTemplateId;
	}

	public void setTaskTemplateId(String taskTemplateId) {
		this.taskTemplateId = taskTemplateId;
	}

	public int getNoSubmitCount() {
		return noSubmitCount;
	}

	public void setNoSubmitCount(int noSubmitCount) {
		this.noSubmitCount = noSubmitCount;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTasksubmitId() {
		return tasksubmitId;
	}

	public void setTasksubmitId(String tasksubmitId) {
		this.tasksubmitId = tasksubmitId;
	}

	public String getTaskCount() {
		return taskCount;
	}

	public void setTaskCount(String taskCount) {
		this.taskCount = taskCount;
	}

	/**
	 * Returns false and changes nothing when data is null; otherwise it copies field by field and
	 * returns true. It copies the task fields and the inherited feed fields through their setters.
	 * taskType, taskTemplateId and any subclass field, such as the image flag hasExpand, keep this
	 * object's current values. data may be a different subclass from this, for example a video
	 * item copied into a text item, because the view type comes from the class and is never
	 * copied.
	 */
	public boolean copyData(ChildTaskBaseMultiTypeBean data) {
		if(data == null){
			return false ;
		}
		this.setTaskId(data.getTaskId());
		this.setTasksubmitId(data.getTasksubmitId());
		this.setNoSubmitCount(data.getNoSubmitCount());
		this.setTaskCount(data.getTaskCount());
		this.setCount(data.getCount());
		this.setContentId(data.getContentId());
		this.setContentType(data.getContentType());
		this.setUserId(data.getUserId());
		this.setRoleType(data.getRoleType());
		this.setState(data.getState());
		this.setName(data.getName());
		this.setRelation(data.getRelation());
		this.setVisible(data.getVisible());
		this.setUserPic(data.getUserPic());
		this.setStudentId(data.getStudentId());
		this.setSchoolId(data.getSchoolId());
		this.setClassId(data.getClassId());
		this.setBabyId(data.getBabyId());
		this.setContent(data.getContent());
		this.setCanCollect(data.isCanCollect());
		this.setFeedCommentsBean(data.getFeedCommentsBean());
        this.setSubmitCount(data.getSubmitCount());
		this.setTaskTotalCount(data.getTaskTotalCount());
		this.setTaskDynamicId(data.getTaskDynamicId());
		return true;
	}
}
