/*
 * Image item of a child-task feed, shown with view type 9, that carries an expand flag.
 */
package com.bridarex.parent.childtask.bean.details;

public class ChildTaskImageBean extends ChildTaskBaseMultiTypeBean {
	/**
	 * Only its getter and setter touch this flag; copyData does not carry it across.
	 */
	private boolean hasExpand;

    public boolean isHasExpand() {
        return hasExpand;
    }

    public void setHasExpand(boolean hasExpand) {
        this.hasExpand = hasExpand;
    }

	@Override
	public int getViewType() {
		return 9;
	}
}
