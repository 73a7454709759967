/*
 * Describes one tab page with its title, jump link, tab id, icon and four statistics codes, and
 * can be serialized. Every String field starts as "" and the link starts as a new Link, so getters
 * return non-null values unless a setter is given null.
 */
package com.quatevex.subscription.modelex;

import com.quatevex.common.bean.Link;

import java.io.Serializable;

public class ParentingEduPage implements Serializable{
	/**
	 * Must stay the same for previously serialized tabs to load again.
	 */
	private static final long serialVersionUID = 4768241846352129713L;
	
	private String name = "";//标题名称
	/**
	 * Pre-built so callers can read the link without a null check on a fresh instance.
	 */
	private Link link = new Link();//跳转链接
	private String tabId = "";//tab页Id
	private String statCode = "";//tab页统计码
	private String clickCode = "";//tab页点击统计码
	private String visitCode = "";//tab页访问统计码
	private String stayCode = "";//tab页停留统计码
	private String icon = "";//tab页图标

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Link getLink() {
		return link;
	}
	public void setLink(Link link) {
		this.link = link;
	}
	public String getTabId() {
		return tabId;
	}
	public void setTabId(String tabId) {
		this.tabId = tabId;
	}
	public String getStatCode() {
		return statCode;
	}
	public void setStatCode(String statCode) {
		this.statCode = statCode;
	}
	public String getClickCode() {
		return clickCode;
	}
	public void setClickCode(String clickCode) {
		this.clickCode = clickCode;
	}
	public String getStayCode() {
		return stayCode;
	}
	public void setStayCode(String stayCode) {
		this.stayCode = stayCode;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getVisitCode() {
		return visitCode;
	}
	public void setVisitCode(String visitCode) {
		this.visitCode = visitCode;
	}
}
