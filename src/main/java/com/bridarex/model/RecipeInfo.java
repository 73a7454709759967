/*
 * Serializable record of one recipe entry: an int id, a week label and a date both kept as
 * strings, and a list of RecipeContent items.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class RecipeInfo  implements KeepClass, Serializable{

	private static final long serialVersionUID = 5642284391405744136L;

	private int id;

	/**
	 * The week label and the date are stored as the given strings; nothing here parses them or
	 * checks their format.
	 */
	private String weekstr;

	private String date;

	/**
	 * Unlike the list in PicCloudMonth, this one is not created lazily, so getContentlist returns
	 * null until a list is set.
	 */
	private List<RecipeContent> contentlist;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWeekstr() {
		return weekstr;
	}

	public void setWeekstr(String weekstr) {
		this.weekstr = weekstr;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<RecipeContent> getContentlist() {
		return contentlist;
	}

	public void setContentlist(List<RecipeContent> contentlist) {
		this.contentlist = contentlist;
	}

}
