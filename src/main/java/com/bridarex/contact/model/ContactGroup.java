/*
 * Plain holder for a titled, described list of ContactInfo entries; setters store references as
 * given and getters return them unchanged.
 */
package com.bridarex.contact.model;

import java.util.List;

public class ContactGroup {
	/** 列表各项 */
	private List<ContactInfo> items;

	/** 标题 */
	private String title;
	
	/** 描述 */
	private String summary;
	
	public void setItems(List<ContactInfo> items) {
		this.items = items;
	}
	
	public List<ContactInfo> getItems() {
		return items;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public String getSummary() {
		return summary;
	}

}
