/*
 * Audio item of a child-task feed; the multi-type list shows it with view type 11.
 */
package com.bridarex.parent.childtask.bean.details;

public class ChildTaskAudioBean extends ChildTaskBaseMultiTypeBean {

	@Override
	public int getViewType() {
		return 11;
	}
}
