/*
 * Text item of a child-task feed, shown with view type 8.
 */
package com.bridarex.parent.childtask.bean.details;

/**
 * Desc：文本
 */
public class ChildTaskTextBean extends ChildTaskBaseMultiTypeBean {

	@Override
	public int getViewType() {
		return 8;
	}
}
