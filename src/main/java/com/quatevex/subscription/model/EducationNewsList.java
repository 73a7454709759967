/*
 * Holds one page of announcements plus pages and selindex values; no @SerializedName appears here,
 * so a Gson mapping would match these field names directly.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.List;

public class EducationNewsList implements Serializable{

	private int pages;
	private long selindex;
	private List<EducationNews> announcelist;

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public long getSelindex() {
		return selindex;
	}

	/**
	 * Takes an int although the field and getter are long, so only int-range values can be set
	 * this way.
	 */
	public void setSelindex(int selindex) {
		this.selindex = selindex;
	}

	public List<EducationNews> getAnnouncelist() {
		return announcelist;
	}

	public void setAnnouncelist(List<EducationNews> announcelist) {
		this.announcelist = announcelist;
	}
}
