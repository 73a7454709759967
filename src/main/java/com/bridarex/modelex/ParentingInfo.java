/*
 * Serializable entry in a parenting content list: name, link, content id and type, sort text,
 * cover, play count and a new flag. Only coverUrl and isNew have defaults; the rest read as null
 * until set.
 */
package com.bridarex.modelex;

import java.io.Serializable;

public class ParentingInfo implements Serializable{

	private static final long serialVersionUID = 7697850103377345802L;

	private String name; //名字
	private Link link;
    private String contentId;
    private String eduType;
    private String sortDesc;
    /**
     * Empty by default, so getCoverUrl returns "" instead of null before any setter runs.
     */
    private String coverUrl = "";
    /**
     * Stored as a string, so no parsing or range check happens here.
     */
    private String playNum;
    /**
     * Defaults to "0", and the class never changes it except through setIsNew.
     */
    private String isNew  ="0";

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
