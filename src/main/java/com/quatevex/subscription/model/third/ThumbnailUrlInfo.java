/*
 * Describes a stored file and its compressed or snapshot copy: a URL, height, width and size for
 * each, plus a duration for the original. Numbers are strings that default to "0" and URLs default
 * to "", so a new instance returns no null until a setter is given null.
 */
package com.quatevex.subscription.model.third;

import java.io.Serializable;

public class ThumbnailUrlInfo implements Serializable {

	private static final long serialVersionUID = -468111097078138948L;

	private String qiniufileurl = "";

	private String height = "0";

	private String width = "0";

	private String size = "0";
	
	/**
	 * Only the original has a duration; the zip group has no matching field.
	 */
	private String duration = "0";

	/************************** 压缩图或是截图 *****************************************/

	private String qiniuzipurl = "";

	/**
	 * The zip defaults mirror the original's, so an unset copy reads as an empty URL with zero
	 * dimensions.
	 */
	private String zipheight = "0";

	private String zipwidth = "0";

	private String zipsize = "0";

	public String getQiniufileurl() {
		return qiniufileurl;
	}

	public void setQiniufileurl(String qiniufileurl) {
		this.qiniufileurl = qiniufileurl;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getQiniuzipurl() {
		return qiniuzipurl;
	}

	public void setQiniuzipurl(String qiniuzipurl) {
		this.qiniuzipurl = qiniuzipurl;
	}

	public String getZipheight() {
		return zipheight;
	}

	public void setZipheight(String zipheight) {
		this.zipheight = zipheight;
	}

	public String getZipwidth() {
		return zipwidth;
	}

	public void setZipwidth(String zipwidth) {
		this.zipwidth = zipwidth;
	}

	public String getZipsize() {
		return zipsize;
	}

	public void setZipsize(String zipsize) {
		this.zipsize = zipsize;
	}
}
