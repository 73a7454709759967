/*
 * Carries one parenting guidance item, a video or an article told apart by eduType, with its link,
 * cover, play count and new flag, and can be serialized. Only coverUrl and isNew have defaults;
 * every other field is null until set.
 */
package com.quatevex.subscription.modelex;

import com.quatevex.common.bean.Link;

import java.io.Serializable;

/**
 * 育儿指导
 */
public class ParentingInfo implements Serializable{
	private static final long serialVersionUID = 7697850103377345802L;
	
	private String name;//名称
	private Link link;//链接
	private String contentId;//内容id
	/**
	 * A String, so compare it to "1" or "2" as text; no other value is rejected.
	 */
	private String eduType;// 类型，1视频，2文章
	private String sortDesc;//分类描述
	/**
	 * Defaults to "" so a missing cover reads as an empty URL rather than null.
	 */
	private String coverUrl = "";//图片
	private String playNum;//播放数量
	/**
	 * Defaults to "0", so an item counts as not new unless the data marks it "1".
	 */
	private String isNew = "0";//是否最新，0否，1是
	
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
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public String getEduType() {
		return eduType;
	}
	public void setEduType(String eduType) {
		this.eduType = eduType;
	}
	public String getSortDesc() {
		return sortDesc;
	}
	public void setSortDesc(String sortDesc) {
		this.sortDesc = sortDesc;
	}
	public String getCoverUrl() {
		return coverUrl;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public String getPlayNum() {
		return playNum;
	}
	public void setPlayNum(String playNum) {
		this.playNum = playNum;
	}
	public String getIsNew() {
		return isNew;
	}
	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}
}
