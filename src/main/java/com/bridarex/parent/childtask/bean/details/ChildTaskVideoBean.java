/*
 * Video item of a child-task feed, shown with view type 10.
 */
package com.bridarex.parent.childtask.bean.details;

/**
 * Desc：视频
 */

public class ChildTaskVideoBean extends ChildTaskBaseMultiTypeBean {

	@Override
	public int getViewType() {
		return 10;
	}
}
