/*
 * Serializable page of results holding a page count, a selected index and the list of entries, all
 * exposed through plain getters and setters.
 */
package com.quatevex.subscription.model;

import com.bridarex.model.ActivityInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivitysList implements Serializable{
	private static final long serialVersionUID = 251038812364139273L;
	private int pages;
	private int selindex;
	/**
	 * Starts as an empty list, so getMsginfolist returns non-null until setMsginfolist is given
	 * null; the getter hands out this same list, so changes made by callers change this object.
	 */
	private List<ActivityInfo> msginfolist = new ArrayList<ActivityInfo>();
	public int getPages() {
		return pages;
	}
	public void setPages(int pages) {
		this.pages = pages;
	}
	public int getSelindex() {
		return selindex;
	}
	public void setSelindex(int selindex) {
		this.selindex = selindex;
	}
	public List<ActivityInfo> getMsginfolist() {
		return msginfolist;
	}
	public void setMsginfolist(List<ActivityInfo> msginfolist) {
		this.msginfolist = msginfolist;
	}
}
