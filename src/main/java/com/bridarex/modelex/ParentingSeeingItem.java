package com.bridarex.modelex;

import java.io.Serializable;

/**
 * Serializable item. Text values, including playNum, stay strings exactly as received.
 */
public class ParentingSeeingItem implements Serializable {

	private static final long serialVersionUID = 917363873929774899L;
	private String name;
	private Link link;
	private String contentId;
	private String playNum;
	private String coverUrl;
	private String eduType;
	private String sortDesc;
	/**
	 * Starts false. It is not transient, so its current value is serialized along with the item.
	 */
	private boolean isExposure = false;
	private String brandName;

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the link
	 */
	public Link getLink() {
		return link;
	}

	/**
	 * @param link the link to set
	 */
	public void setLink(Link link) {
		this.link = link;
	}

	/**
	 * @return the contentId
	 */
	public String getContentId() {
		return contentId;
	}

	/**
	 * @param contentId the contentId to set
	 */
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * @return the playNum
	 */
	public String getPlayNum() {
		return playNum;
	}

	/**
	 * @param playNum the playNum to set
	 */
	public void setPlayNum(String playNum) {
		this.playNum = playNum;
	}

	/**
	 * @return the eduType
	 */
	public String getEduType() {
		return eduType;
	}

	/**
	 * @param refType the eduType to set
	 */
	public void setEduType(String refType) {
		// The parameter is named refType, but it is stored in eduType and read back by getEduType.
		this.eduType = refType;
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

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public boolean isExposure() {
		return isExposure;
	}

	public void setExposure(boolean exposure) {
		isExposure = exposure;
	}
}
