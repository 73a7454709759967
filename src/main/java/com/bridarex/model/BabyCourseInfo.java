/*
 * Entry in a PinnedSection-based list holding a title, a date, and separate morning and afternoon
 * content strings. Each is stored as given, with plain getters and setters.
 */
package com.bridarex.model;

import com.bridarex.school.adapter.PinnedSection;

public class BabyCourseInfo extends PinnedSection{
	private String title;
	private String pmcontent;
	private String amcontent;
	private String date;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPmcontent() {
		return pmcontent;
	}
	public void setPmcontent(String pmcontent) {
		this.pmcontent = pmcontent;
	}
	public String getAmcontent() {
		return amcontent;
	}
	public void setAmcontent(String amcontent) {
		this.amcontent = amcontent;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
}
