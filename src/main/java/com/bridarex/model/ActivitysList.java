/*
 * Serializable page of ActivityInfo records, with a page count and a selected index.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivitysList implements KeepClass,Serializable{

	private static final long serialVersionUID = 251038812364139273L;

	private int pages;
	private int selindex;
	/**
	 * Starts as an empty list, so getMsginfolist is non-null until setMsginfolist replaces it. The
	 * setter stores the given list reference itself, so later changes to that list show here.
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
